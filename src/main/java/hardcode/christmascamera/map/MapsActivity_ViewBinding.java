/*
 * Wires MapsActivity to its layout: the constructor looks up the activity's views, assigns them to
 * its fields, attaches click forwarders and reads colours and a dimension from resources. Four
 * clickable views are kept in this object's own fields so that unbind can detach their listeners
 * later. Construction must come before unbind, and unbind may run only once per instance.
 */
package hardcode.christmascamera.map;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hardcode.christmascamera.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View viewTakePhoto;

  private View viewLocateMe;

  private View viewSchedule;

  private View viewInfo;

  /**
   * Uses the activity's decor view as the root, so every lookup searches the whole window content.
   */
  public MapsActivity_ViewBinding(MapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ViewGroup.class);
    target.icHat = Utils.findRequiredViewAsType(source, R.id.ic_hat, "field 'icHat'", ImageView.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    // The description string is used only to describe the failed lookup if the id is absent; the
    // same view serves as a field and as the take-photo click source.
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto' and method 'takePhotoClick'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_take_photo, "field 'btnTakePhoto'", ViewGroup.class);
    viewTakePhoto = view;
    // Clicks go through a debouncing listener, so rapid repeat taps are not all forwarded to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_locate_me, "method 'locateMeClick'");
    viewLocateMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.locateMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_schedule, "method 'scheduleClick'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scheduleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'infoClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infoClick();
      }
    });

    // Resource values are read once here and copied into activity fields as resolved ints, colours
    // as ARGB and the height in pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.statusBarColor = ContextCompat.getColor(context, R.color.statusBarColor);
    target.showcaseOverlay = ContextCompat.getColor(context, R.color.showcaseOverlay);
    target.accuracyCircleColor = ContextCompat.getColor(context, R.color.accuracyCircle);
    target.bottomSheetHeight = res.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height);
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
    target.icHat = null;
    target.tvTakePhoto = null;
    target.btnTakePhoto = null;

    // Listeners are cleared before the references are dropped so the anonymous listeners, which
    // capture target, stop referencing the activity.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewLocateMe.setOnClickListener(null);
    viewLocateMe = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
