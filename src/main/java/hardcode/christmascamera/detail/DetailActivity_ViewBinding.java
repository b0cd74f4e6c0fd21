/*
 * Connects DetailActivity's annotated fields to its views. The constructor finds each view by id
 * under the source view, stores it in the activity's fields, wires the go button to
 * navigateToAttraction and resolves the status bar color from resources. unbind reverses this by
 * nulling the view fields and removing the click listener, and it can succeed only once per
 * binding.
 */
package hardcode.christmascamera.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hardcode.christmascamera.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a second call.
   */
  private DetailActivity target;

  /**
   * Keeps the go button so that unbind can remove its click listener.
   */
  private View view2131230800;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root that every view id is looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is raised when a required view is
    // missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coverPhoto = Utils.findRequiredViewAsType(source, R.id.coverPhoto, "field 'coverPhoto'", ImageView.class);
    target.navigatePhoto = Utils.findRequiredViewAsType(source, R.id.navigatePhoto, "field 'navigatePhoto'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'navigateToAttraction'");
    view2131230800 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not start
    // navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToAttraction();
      }
    });
    Context context = source.getContext();
    // statusBarColor is a plain int resolved once here, so unbind leaves it unchanged.
    target.statusBarColor = ContextCompat.getColor(context, R.color.translucentStatusBar);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.coverPhoto = null;
    target.navigatePhoto = null;
    target.typeText = null;
    target.title = null;
    target.description = null;

    // Removing the listener drops the inner class's reference to the activity.
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}
