package us.tallerio.zus.dashboard.pro.widget.guage;

/**
 * Maps lengths from a design space into a view. Subclasses decide how each axis scales.
 */
public abstract class BaseScale {

    protected abstract float scaleWidth(float f);

    protected abstract float scaleHeight(float f);

    public float x(float f) {
        return scaleWidth(f);
    }

    public float y(float f) {
        return scaleHeight(f);
    }
}
