/*
 * Fills BottomSheet's bound fields by finding each view by id and checking its type, and clears
 * them again on unbind. BottomSheet.init depends on this by binding right after inflating its
 * layout.
 */
package hardcode.christmascamera.view.bottomsheet;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hardcode.christmascamera.R;

public class BottomSheet_ViewBinding implements Unbinder {
  private BottomSheet target;

  public BottomSheet_ViewBinding(BottomSheet target) {
    // The sheet itself is both the object whose fields are filled and the root searched for the
    // views.
    this(target, target);
  }

  public BottomSheet_ViewBinding(BottomSheet target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here rather than
    // leaving a null field. The quoted field name is used in that failure's message.
    target.attractionRecyclerView = Utils.findRequiredViewAsType(source, R.id.attractionsRecyclerView, "field 'attractionRecyclerView'", RecyclerView.class);
    target.toggleChristmasTree = Utils.findRequiredViewAsType(source, R.id.toggleChristmasTree, "field 'toggleChristmasTree'", ToggleButton.class);
    target.toggleAdventCalendar = Utils.findRequiredViewAsType(source, R.id.toggleAdventCalendar, "field 'toggleAdventCalendar'", ToggleButton.class);
    target.toggleBethlehem = Utils.findRequiredViewAsType(source, R.id.toggleBethlehem, "field 'toggleBethlehem'", ToggleButton.class);
    target.bottomSheetTitle = Utils.findRequiredViewAsType(source, R.id.bottomSheetTitle, "field 'bottomSheetTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomSheet target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attractionRecyclerView = null;
    target.toggleChristmasTree = null;
    target.toggleAdventCalendar = null;
    target.toggleBethlehem = null;
    target.bottomSheetTitle = null;
  }
}
