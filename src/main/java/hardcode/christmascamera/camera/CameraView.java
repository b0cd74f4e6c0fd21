/*
 * Callbacks the presenter invokes on the screen: switch lens, capture, and show a photo for
 * sharing.
 */
package hardcode.christmascamera.camera;

import android.graphics.Bitmap;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CameraView extends MvpView {

    void switchCamera(LensPosition newPosition);

    void takePhoto();

    void openSharePhotoActivity(Bitmap photo);

}
