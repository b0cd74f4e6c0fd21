// Stand-in for com.wonderkiln.camerakit.CameraListener (CameraKit library).
package com.wonderkiln.camerakit;

/**
 * Receives the camera's pictures; does nothing by default.
 */
public abstract class CameraListener {

    /** A taken picture as JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
