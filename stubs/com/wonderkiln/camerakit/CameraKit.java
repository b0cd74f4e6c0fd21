// Stand-in for com.wonderkiln.camerakit.CameraKit (CameraKit library): its constants.
package com.wonderkiln.camerakit;

/**
 * Holds the camera constants.
 */
public final class CameraKit {

    private CameraKit() {
    }

    public static final class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;

        private Constants() {
        }
    }
}
