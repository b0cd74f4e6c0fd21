// Stand-in for co.mobiwise.materialintro.view.MaterialIntroView (MaterialIntroView library).
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * An intro overlay: a full-window mask in the given colour with the info text beside the target,
 * shown once per usage id (remembered in the "material_intro_preferences" preferences, key = usage
 * id). A touch dismisses it if dismissOnTouch is set and clicks the target if performClick is set.
 */
public class MaterialIntroView extends FrameLayout {
    static final String PREFERENCES = "material_intro_preferences";

    private final TextView infoView;
    private View target;
    private int targetPadding;
    private boolean dismissOnTouch;
    private boolean performClick;
    private String usageId;

    public MaterialIntroView(Context context) {
        super(context);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        infoView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        infoView.setPadding(padding, 0, padding, 0);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Places the info text above a target in the lower half, else below it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) return;
        int[] targetPos = new int[2];
        int[] ownPos = new int[2];
        target.getLocationInWindow(targetPos);
        getLocationInWindow(ownPos);
        int targetTop = targetPos[1] - ownPos[1];
        int height = infoView.getMeasuredHeight();
        int y = targetTop + target.getHeight() / 2 > getHeight() / 2
                ? targetTop - targetPadding - height
                : targetTop + target.getHeight() + targetPadding;
        y = Math.max(0, Math.min(y, getHeight() - height));
        infoView.layout(0, y, getWidth(), y + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (dismissOnTouch) dismiss();
        if (performClick && target != null) target.performClick();
        return true;
    }

    /** Removes the overlay from the window. */
    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    private void show(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (usageId != null && preferences.getBoolean(usageId, false)) return;
        // Added on the next pass of the main thread: the activity may still be being created.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.post(() -> {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (usageId != null) preferences.edit().putBoolean(usageId, true).apply();
        });
    }

    /** Builds and shows the overlay. Dot, icon, focus and fade options are accepted but not drawn. */
    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            view.infoView.setText(text);
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setMaskColor(int color) {
            view.setBackgroundColor(color);
            return this;
        }

        /** Space between the target and the info text, in pixels. */
        public Builder setTargetPadding(int padding) {
            view.targetPadding = padding;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
