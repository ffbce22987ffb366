package us.tallerio.zus.dashboard.main.render.entity;

/**
 * Size of the car picture on the basic dashboard. NORMAL shows the car with its tires; SCALED
 * shows the larger picture without tires (the "notire" images).
 */
public enum CarScaleType {
    NORMAL(false),
    SCALED(true);

    private final boolean scale;

    CarScaleType(boolean scale) {
        this.scale = scale;
    }

    public boolean shouldScale() {
        return scale;
    }
}
