package hardcode.christmascamera.motionviews.viewmodel;

/**
 * Where an entity sits in its MotionView: top-left corner in pixels and scale.
 */
public class Layer {
    private float x;
    private float y;
    private float scale = 1f;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void postTranslate(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
