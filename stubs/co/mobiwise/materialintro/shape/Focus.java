// Stand-in for co.mobiwise.materialintro.shape.Focus (MaterialIntroView library).
package co.mobiwise.materialintro.shape;

/**
 * How much of the target the focus shape covers; accepted but not drawn by the stand-in.
 */
public enum Focus {
    MINIMUM
}
