/*
 * A square-by-default image view whose measured height follows its measured width times a settable
 * ratio. The adapter sets a different ratio per item, and each change triggers a new layout, so
 * items in one grid get varied heights.
 */
package hardcode.christmascamera.view.attractionimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AttractionImageView extends AppCompatImageView {

    private double widthHeightRatio = 1;

    public AttractionImageView(Context context) {
        super(context);
    }

    public AttractionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height comes only from the width and the ratio, so any height the parent offers is
        // ignored: a width of 500 with ratio 1.2 gives a height of 600, and with ratio 0.8 gives
        // 400.
        setMeasuredDimension(widthMeasureSpec, (int) (widthSize * widthHeightRatio));
    }

    public void setWidthHeightRatio(double widthHeightRatio){
        this.widthHeightRatio = widthHeightRatio;
        // A new ratio changes the size, so a fresh measure pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

}
