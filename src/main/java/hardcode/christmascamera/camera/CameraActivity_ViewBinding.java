/*
 * Connects CameraActivity's fields to views found under a root view and wires the switch-camera
 * and take-photo buttons to the activity's click handlers. Each findRequired lookup throws when
 * the view is missing or of the wrong type. The two button views are kept in fields so unbind can
 * detach their listeners. unbind nulls the activity fields and listeners, and a second call throws
 * because the target is already cleared.
 */
package hardcode.christmascamera.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hardcode.christmascamera.R;
import hardcode.christmascamera.motionviews.widget.MotionView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View view7f080057;

  private View view7f080058;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.attractionName = Utils.findRequiredViewAsType(source, R.id.tv_attraction_name, "field 'attractionName'", TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", com.wonderkiln.camerakit.CameraView.class);
    target.stickersContainer = Utils.findRequiredViewAsType(source, R.id.stickers_container, "field 'stickersContainer'", ViewGroup.class);
    target.motionView = Utils.findRequiredViewAsType(source, R.id.main_motion_view, "field 'motionView'", MotionView.class);
    target.stickerLeft = Utils.findRequiredViewAsType(source, R.id.ic_sticker_left, "field 'stickerLeft'", ImageView.class);
    target.stickerRight = Utils.findRequiredViewAsType(source, R.id.ic_sticker_right, "field 'stickerRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'switchCameraClicked'");
    view7f080057 = view;
    // The debouncing listener ignores further clicks until the current one has been processed, so
    // a quick double tap triggers one switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'takePhotoClicked'");
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhotoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // target is cleared before the fields are reset, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attractionName = null;
    target.cameraView = null;
    target.stickersContainer = null;
    target.motionView = null;
    target.stickerLeft = null;
    target.stickerRight = null;

    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
  }
}
