/*
 * A point given as fractions of a view's width and height, with public mutable coordinates, used
 * for the guideline corners.
 */
package us.tallerio.zus.cam.ui.setting.guideline.model;

public class RatioPoint {

    public double x;
    public double y;

    public RatioPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Config {" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    /**
     * This is an overload taking a RatioPoint. It compares both coordinates with exact double
     * equality, so corners recomputed from pixels may differ in the last bits.
     */
    public boolean equals(RatioPoint point) {
        return this.x == point.x && this.y == point.y;
    }


}
