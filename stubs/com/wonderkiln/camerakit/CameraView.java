// Stand-in for com.wonderkiln.camerakit.CameraView (CameraKit library), which needs a device camera.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

/**
 * A camera view without a camera: start, stop and the lens facing are kept as state, and
 * captureImage delivers a plain dark JPEG frame of the view's size to the listener.
 */
public class CameraView extends FrameLayout {
    private CameraListener cameraListener;
    private int facing = CameraKit.Constants.FACING_BACK;
    private boolean started;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Stand-in only. */
    public boolean isStarted() {
        return started;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /** Posts a JPEG frame (view size, at least 1x1) to the listener on the main thread. */
    public void captureImage() {
        post(() -> {
            Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            frame.recycle();
            if (cameraListener != null) cameraListener.onPictureTaken(jpeg.toByteArray());
        });
    }
}
