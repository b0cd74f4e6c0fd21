/*
 * Holds image stickers in one list whose order is the drawing order and, read backwards, the
 * hit-test order, so the entity added last is drawn on top and is picked first.
 * addEntityAndPosition fits a new entity, centres it and makes it the selection. onDraw gives only
 * the selected entity a border. onTouchEvent selects on ACTION_DOWN and moves that entity by each
 * ACTION_MOVE's distance from the previous touch point. unselectEntity drops the selection and
 * redraws without the border.
 */
package hardcode.christmascamera.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import hardcode.christmascamera.PxDpConvert;
import hardcode.christmascamera.motionviews.widget.entity.ImageEntity;

/**
 * Draws image entities (stickers); a touch selects the topmost one under the finger and moving
 * the finger drags it. The selected entity gets a border.
 */
public class MotionView extends View {
    private final List<ImageEntity> entities = new ArrayList<>();
    /**
     * The border is a white 3 dp stroke around the selected entity's rectangle, and the stroke is
     * centred on the rectangle's edge.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageEntity selectedEntity;
    /**
     * Position of the previous ACTION_DOWN or ACTION_MOVE, from which each move's delta is taken.
     */
    private float lastX;
    private float lastY;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(PxDpConvert.convertDpToPixel(3, context));
        borderPaint.setColor(Color.WHITE);
    }

    public List<ImageEntity> getEntities() {
        return entities;
    }

    public ImageEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Adds the entity centred in the view, scaled down to at most half the view's smaller side,
     * and selects it.
     */
    public void addEntityAndPosition(ImageEntity entity) {
        // The scale goes back to 1 so that getWidth and getHeight give the bitmap's own size.
        // Example: a 1200x600 bitmap in a 1080x1920 view gives maxSide 540 and scale 0.45, so the
        // entity is 540x270 at x 270, y 825. A bitmap already within maxSide keeps scale 1, and so
        // does any bitmap in a view that still has zero size.
        entity.getLayer().setScale(1f);
        float width = entity.getWidth();
        float height = entity.getHeight();
        float maxSide = Math.min(getWidth(), getHeight()) / 2f;
        if (width > 0 && height > 0 && maxSide > 0) {
            float scale = Math.min(1f, maxSide / Math.max(width, height));
            entity.getLayer().setScale(scale);
            width *= scale;
            height *= scale;
        }
        entity.getLayer().setX((getWidth() - width) / 2f);
        entity.getLayer().setY((getHeight() - height) / 2f);
        entities.add(entity);
        selectedEntity = entity;
        invalidate();
    }

    /** Clears the selection so that no border is drawn (e.g. before the view is captured). */
    public void unselectEntity() {
        selectedEntity = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ImageEntity entity : entities) {
            entity.draw(canvas, entity == selectedEntity ? borderPaint : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The selection is cleared first, so a touch on empty space ends with nothing
                // selected and no border.
                selectedEntity = null;
                for (int i = entities.size() - 1; i >= 0; i--) {
                    if (entities.get(i).pointInLayerRect(event.getX(), event.getY())) {
                        selectedEntity = entities.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning true claims the gesture even when nothing was hit, so the following
                // ACTION_MOVE events still reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedEntity != null) {
                    selectedEntity.getLayer().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                // The position is updated even without a selection, so each delta covers only the
                // last step.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
