/*
 * Value holding everything needed to post one notification, filled in through NoticeBuilder. The
 * builder supplies defaults: the app name as title, the status bar icon, a black icon color, the
 * FLAG_UPDATE_CURRENT pending intent flag, public visibility, and auto-cancel and timestamp
 * switched on. The constructor copies every builder field, then replaces the id with one that
 * NoticeIds computes from type, vehicle id and offset. Getters supply a channel when none was set
 * and a ticker when none was given. NoticeData later copies the type, computed id and vehicle id
 * from a built Notice.
 */
package us.tallerio.zus.app.notice.data;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import us.tallerio.zus.elm327.R;

import java.io.Serializable;
import java.util.Locale;

import us.tallerio.zus.app.notice.NoticeIds;
import us.tallerio.zus.util.ResourceUtils;

/**
 * An abstraction for NotificationCompat.Builder
 * All fields passed to Notification should be put here rather than Builder.
 */

public class Notice implements Serializable {

    /**
     * Channel used when no channel was set and the notice has no vehicle id.
     */
    private static final String CHANNEL_SYSTEM = "CHANNEL_SYSTEM";
    /**
     * Feeds the id computation and is read by toString, which calls toString on it.
     */
    private NoticeType type;
    /**
     * Always holds the value from setId; whatever was passed to NoticeBuilder.setId does not
     * survive construction.
     */
    private int id;
    private String vehicleId;
    private String title;
    private String text;
    /**
     * Optional; when null, getTickerText builds a ticker from title and text.
     */
    private String ticker;
    @DrawableRes
    private int smallIcon;
    @ColorRes
    private int smallIconColor;
    @RawRes
    private int raw;
    /**
     * Taken from the builder without copying, so later changes to the caller's array show through.
     */
    private long pattern[];
    private boolean showWhen;
    private boolean autoCancel;
    private boolean ongoing;
    /**
     * Pending intent flags, FLAG_UPDATE_CURRENT unless set otherwise.
     */
    private int flags;
    private String group;
    /**
     * Used only as an input to the id computation, alongside type and vehicle id.
     */
    private int offsetId;
    private int visibility;
    private Bundle bundle;
    /**
     * May stay null; getChannelId then picks a default.
     */
    private String channelId;
    private boolean isSilent;

    /**
     * Package-private, so code outside this package creates notices through NoticeBuilder.build.
     */
    Notice(NoticeBuilder builder) {
        this.type = builder.type;
        this.vehicleId = builder.vehicleId;
        this.id = builder.id;
        this.offsetId = builder.offsetId;
        this.title = builder.title;
        this.text = builder.text;
        this.ticker = builder.ticker;
        this.smallIcon = builder.smallIcon;
        this.smallIconColor = builder.smallIconColor;
        this.raw = builder.raw;
        this.pattern = builder.pattern;
        this.showWhen = builder.showWhen;
        this.autoCancel = builder.autoCancel;
        this.ongoing = builder.ongoing;
        this.visibility = builder.visibility;
        this.flags = builder.flags;
        this.group = builder.group;
        this.bundle = builder.bundle;
        this.channelId = builder.channelId;
        this.isSilent = builder.silent;

        // Must run after type, vehicleId and offsetId are copied, because the id is computed from
        // them.
        setId();
    }

    private void setId () {
        this.id = NoticeIds.getId(this.type, this.vehicleId, this.offsetId);
    }

    public NoticeType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @DrawableRes
    public int getSmallIcon() {
        return smallIcon;
    }

    @ColorRes
    public int getSmallIconColor() {
        return smallIconColor;
    }

    @RawRes
    public int getRaw() {
        return raw;
    }

    public long[] getPattern() {
        return pattern;
    }

    public boolean isShowWhen() {
        return showWhen;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public int getFlags() {
        return flags;
    }

    public String getGroup() {
        return group;
    }

    public int getVisibility() {
        return visibility;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * No channel with vehicle id "v1" gives CHANNEL_VEHICLE; no channel with a null or empty
     * vehicle id gives CHANNEL_SYSTEM; an explicit channel is returned as set.
     */
    @NonNull
    public String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            return TextUtils.isEmpty(vehicleId) ? CHANNEL_SYSTEM : CHANNEL_VEHICLE;
        }
        return channelId;
    }

    /**
     * Static, so it is set at class load even though it is declared after getChannelId.
     */
    private static final String CHANNEL_VEHICLE = "CHANNEL_VEHICLE";

    /**
     * Title "Alert" and text "Low battery" with no ticker give "Alert: Low battery"; a null text
     * prints as "null".
     */
    public String getTickerText() {
        return ticker == null
                ? String.format(Locale.getDefault(), "%s: %s", title, text)
                : ticker;
    }

    public boolean isSilent() {
        return isSilent;
    }

    @Override
    public String toString() {
        return "Notice{"+" channelId="+channelId+
                " type=" + type.toString() +
                ", id=" + id +
                ", vehicleId='" + vehicleId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Builder whose goal is to initialize all fields in Notice
     */
    public static class NoticeBuilder {
        /**
         * Package-private so the Notice constructor can read the fields directly.
         */
        NoticeType type;
        int id;
        int offsetId;
        String vehicleId;
        /**
         * Resolves the string resource when the builder is created, so a title is present even if
         * setTitle is never called.
         */
        String title = ResourceUtils.getString(R.string.app_name);
        String text;
        String ticker;
        @DrawableRes
        int smallIcon = us.tallerio.zus.elm327.R.mipmap.ic_tallerio_status_bar;
        @ColorRes
        int smallIconColor = us.tallerio.zus.elm327.R.color.color_black;
        @RawRes
        int raw;
        long[] pattern;
        boolean showWhen = true;
        boolean autoCancel = true;
        boolean ongoing = false;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        int visibility = NotificationCompat.VISIBILITY_PUBLIC;
        String group;
        Bundle bundle;
        String channelId;
        boolean silent;

        public NoticeBuilder(@NonNull NoticeType type) {
            this.type = type;
        }

        public NoticeBuilder setType(@NonNull NoticeType type) {
            this.type = type;
            return this;
        }

        /**
         * Kept for chaining, but the Notice constructor overwrites the id it sets.
         */
        public NoticeBuilder setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Changing the offset changes the computed notice id for the same type and vehicle.
         */
        public NoticeBuilder setOffsetId(int offsetId) {
            this.offsetId = offsetId;
            return this;
        }

        public NoticeBuilder setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }

        public NoticeBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public NoticeBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public NoticeBuilder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public NoticeBuilder setSmallIcon(@DrawableRes int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public NoticeBuilder setSmallIconColor(@ColorRes int smallIconColor) {
            this.smallIconColor = smallIconColor;
            return this;
        }

        public NoticeBuilder setRaw(@RawRes int raw) {
            this.raw = raw;
            return this;
        }

        public NoticeBuilder setShowWhen(boolean showWhen) {
            this.showWhen = showWhen;
            return this;
        }

        public NoticeBuilder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public NoticeBuilder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public NoticeBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public NoticeBuilder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public NoticeBuilder setGroup(String group) {
            this.group = group;
            return this;
        }

        public NoticeBuilder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public NoticeBuilder setPattern(long[] pattern) {
            this.pattern = pattern;
            return this;
        }

        public NoticeBuilder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        /**
         * Returns void, so it must be called as a separate statement rather than inside a setter
         * chain.
         */
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        /**
         * Each call creates a new Notice from the builder's current values; Bundle and pattern
         * references are shared with every notice built from this builder.
         */
        public Notice build() {
            return new Notice(this);
        }
    }
}
