package hardcode.christmascamera.motionviews.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import hardcode.christmascamera.motionviews.viewmodel.Layer;

/**
 * A bitmap placed in a MotionView as its Layer says (top-left corner and scale). The MotionView
 * fits and centres it when it is added, so the canvas size given here is not needed for sizing
 * and may be 0 before layout.
 */
public class ImageEntity {
    private static final Paint BITMAP_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Layer layer;
    private final Bitmap bitmap;

    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.bitmap = bitmap;
    }

    public Layer getLayer() {
        return layer;
    }

    /** Width in pixels after scaling; 0 without a bitmap. */
    public float getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth() * layer.getScale();
    }

    /** Height in pixels after scaling; 0 without a bitmap. */
    public float getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight() * layer.getScale();
    }

    public RectF getRect() {
        return new RectF(layer.getX(), layer.getY(), layer.getX() + getWidth(), layer.getY() + getHeight());
    }

    public boolean pointInLayerRect(float x, float y) {
        return getRect().contains(x, y);
    }

    /** Draws the bitmap; a non-null border paint strokes its outline (the selected look). */
    public void draw(Canvas canvas, Paint selectedBorderPaint) {
        if (bitmap == null) return;
        RectF rect = getRect();
        canvas.drawBitmap(bitmap, null, rect, BITMAP_PAINT);
        if (selectedBorderPaint != null) {
            canvas.drawRect(rect, selectedBorderPaint);
        }
    }
}
