/*
 * Presenter that tracks which lens is active and forwards button actions to the attached view.
 * Every action is dropped when no view is attached.
 */
package hardcode.christmascamera.camera;

import android.graphics.Bitmap;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

class CameraPresenter extends MvpBasePresenter<CameraView> {

    private LensPosition lensPosition = LensPosition.BACK;

    @Override
    public void attachView(CameraView view) {
        super.attachView(view);
        // Each attach resets the tracked lens to BACK, so the first switch after an attach always
        // goes to FRONT.
        lensPosition = LensPosition.BACK;
    }

    void switchCameraClicked() {
        if (isViewAttached()) {
            // Toggles between the two lenses and tells the view which one to use.
            lensPosition = lensPosition == LensPosition.BACK ? LensPosition.FRONT : LensPosition.BACK;
            getView().switchCamera(lensPosition);
        }
    }

    void takePhotoClicked() {
        if (isViewAttached()) {
            getView().takePhoto();
        }
    }

    void photoTaken(Bitmap photo) {
        if (isViewAttached()) {
            getView().openSharePhotoActivity(photo);
        }
    }

}
