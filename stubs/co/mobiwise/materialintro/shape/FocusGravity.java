// Stand-in for co.mobiwise.materialintro.shape.FocusGravity (MaterialIntroView library).
package co.mobiwise.materialintro.shape;

/**
 * Where on the target the focus shape sits; accepted but not drawn by the stand-in.
 */
public enum FocusGravity {
    CENTER
}
