/*
 * Holds the four corners of the guideline as fractions of the view's bounds, with 0 at the left or
 * top edge and 1 at the right or bottom edge. It is read from and written to JSON through the
 * shared Gson instance. The getters fill any unset corner with a default, but the fields
 * themselves stay null, so serialising requires all four corners to be set. The default shape is a
 * trapezoid that narrows upward: the bottom corners sit at x 0.25 and 0.75 with y 1.0, and the top
 * corners at x 0.375 and 0.625 with y 0.6.
 */
package us.tallerio.zus.cam.ui.setting.guideline.model;

import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import us.tallerio.zus.util.GsonProvider;

public class GuideLineConfig {

    private RatioPoint bottomLeft;
    private RatioPoint bottomRight;
    private RatioPoint topLeft;
    private RatioPoint topRight;

    private static RatioPoint DEFAULT_TOP_LEFT = new RatioPoint(3.0 / 8.0, 0.6);
    private static RatioPoint DEFAULT_TOP_RIGHT = new RatioPoint(5.0 / 8.0, 0.6);
    private static RatioPoint DEFAULT_BOTTOM_LEFT = new RatioPoint(0.25, 1.0);
    private static RatioPoint DEFAULT_BOTTOM_RIGHT = new RatioPoint(0.75, 1.0);

    /**
     * EMPTY has all four corners null, so its getters return the DEFAULT geometry while
     * toStringConfig returns an empty string. Both constants are single shared instances, so a
     * setter called on either changes it for every holder.
     */
    public static GuideLineConfig EMPTY = new GuideLineConfig();
    public static GuideLineConfig DEFAULT = new GuideLineConfig(DEFAULT_BOTTOM_LEFT, DEFAULT_BOTTOM_RIGHT, DEFAULT_TOP_LEFT, DEFAULT_TOP_RIGHT);

    public GuideLineConfig() { }

    public GuideLineConfig(RatioPoint bottomLeft, RatioPoint bottomRight, RatioPoint topLeft, RatioPoint topRight) {
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    public void setBottomLeft(RatioPoint bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public void setBottomRight(RatioPoint bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setTopLeft(RatioPoint topLeft) {
        this.topLeft = topLeft;
    }

    public void setTopRight(RatioPoint topRight) {
        this.topRight = topRight;
    }

    /**
     * This null fallback and the three like it let a config loaded from partial JSON still yield a
     * full shape.
     */
    public RatioPoint getBottomLeft() {
        return bottomLeft != null ? bottomLeft : DEFAULT_BOTTOM_LEFT;
    }

    public RatioPoint getBottomRight() {
        return bottomRight != null ? bottomRight : DEFAULT_BOTTOM_RIGHT;
    }

    public RatioPoint getTopLeft() {
        return topLeft != null ? topLeft : DEFAULT_TOP_LEFT;
    }

    public RatioPoint getTopRight() {
        return topRight != null ? topRight : DEFAULT_TOP_RIGHT;
    }

    /**
     * Malformed JSON is logged and yields EMPTY, so callers see the default corners. Well-formed
     * JSON that lacks some corners leaves those fields null, and the getters then supply defaults
     * for them.
     */
    public static GuideLineConfig createConfig(String config) {
        try {
            return GsonProvider.getGson().fromJson(config, GuideLineConfig.class);
        } catch (JsonSyntaxException e) {
            Timber.e(e, "GuideLineConfig");
            return GuideLineConfig.EMPTY;
        }
    }

    public String toStringConfig() {
        // toJson writes the raw fields, not the getters' defaults, so a config with any unset
        // corner is refused and yields an empty string.
        if (hasNull()) {
            Timber.e("toStringConfig", "has null");
            return "";
        }
        return GsonProvider.getGson().toJson(this);
    }

    private boolean hasNull() {
        return bottomLeft == null || bottomRight == null || topLeft == null || topRight == null;
    }

    @Override
    public String toString() {
        return "GuideLineConfig{" +
                "bottomLeft=" + bottomLeft +
                ", bottomRight=" + bottomRight +
                ", topLeft=" + topLeft +
                ", topRight=" + topRight +
                '}';
    }

    /**
     * Overload, not an override of Object.equals, so collections and Object-typed calls still
     * compare identity. Defaults apply to the missing corners of both configs.
     */
    public boolean equals(GuideLineConfig config) {
        return getBottomLeft().equals(config.getBottomLeft()) &&
                getBottomRight().equals(config.getBottomRight()) &&
                getTopLeft().equals(config.getTopLeft()) &&
                getTopRight().equals(config.getTopRight());
    }
}
