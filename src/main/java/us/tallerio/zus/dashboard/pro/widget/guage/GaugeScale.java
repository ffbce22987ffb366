/*
 * Maps sizes from an original design size onto a view size, scaling widths and heights by separate
 * ratios. The nested builder collects the four dimensions and is the only way to create an
 * instance, since the constructor is private.
 */
package us.tallerio.zus.dashboard.pro.widget.guage;

public class GaugeScale extends BaseScale {

    private int originalWidth;
    private int originalHeight;
    private int viewWidth;
    private int viewHeight;

    private GaugeScale(int originalWidth, int originalHeight, int viewWidth, int viewHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected float scaleWidth(float f) {
        // Multiplies before dividing, in float arithmetic, so the ratio keeps its fraction: with
        // originalWidth 400 and viewWidth 200, scaleWidth(100) gives 50.
        return f * viewWidth / originalWidth;
    }

    @Override
    protected float scaleHeight(float f) {
        return f * viewHeight / originalHeight;
    }

    /**
     * Each setter returns the builder so calls can be chained; any dimension left unset stays 0.
     */
    public static class GaugeScaleBuilder {
        private int originalWidth;
        private int originalHeight;
        private int viewWidth;
        private int viewHeight;

        public GaugeScaleBuilder originalWidth(int originalWidth) {
            this.originalWidth = originalWidth;
            return this;
        }

        public GaugeScaleBuilder originalHeight(int originalHeight) {
            this.originalHeight = originalHeight;
            return this;
        }

        public GaugeScaleBuilder viewWidth(int viewWidth) {
            this.viewWidth = viewWidth;
            return this;
        }

        public GaugeScaleBuilder viewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
            return this;
        }

        public GaugeScale build() {
            return new GaugeScale(originalWidth, originalHeight, viewWidth, viewHeight);
        }
    }
}
