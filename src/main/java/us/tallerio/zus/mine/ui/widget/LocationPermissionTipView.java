/*
 * Shows a banner saying location is unavailable and, when tapped, leads the user to fix it. The
 * constructor inflates the layout, applies the icon, colors and default texts from styled
 * attributes, and keeps two title and content pairs: one for missing permission and one for
 * location not in high-accuracy mode. checkHasPermission hides the view when permission is granted
 * and high accuracy is on; otherwise it shows the matching pair. The click listener repeats that
 * check and either opens GPS settings or requests permission from the hosting Activity.
 */
package us.tallerio.zus.mine.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.tool.checker.location.LocationChecker;
import us.tallerio.zus.elm327.R;

public class LocationPermissionTipView extends FrameLayout {

    private String noPermissionTitle;
    private String noPermissionContent;
    private String noGpsTitle;
    private String noGpsContent;

    private TextView titleView;
    private TextView contentView;

    public LocationPermissionTipView(@NonNull Context context) {
        this(context, null);
    }

    public LocationPermissionTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.location_permission_tip_view, this, true);
        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        titleView = (TextView) findViewById(R.id.tv_trip_title);
        contentView = (TextView) findViewById(R.id.tv_trip_content);

        // Attributes are read by position in this styleable array: 2 icon, 8 title color, 1
        // content color, 7 default title, 0 default content, 4 and 3 the no-permission pair, 6 and
        // 5 the no-GPS pair. Reordering the array's declared attributes breaks these indices.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.LocationPermissionTipView);
        if (typedArray != null) {
            int highlightIconId = typedArray.getResourceId(2, -1);
            // -1 marks an unset icon attribute, which falls back to icon_location.
            if (highlightIconId == -1) {
                imgLeft.setImageResource(R.drawable.icon_location);
            } else {
                imgLeft.setImageResource(highlightIconId);
            }

            int itemHighlightColor = typedArray.getColor(8, ContextCompat.getColor(context, R.color.guide_highlight));
            titleView.setTextColor(itemHighlightColor);

            int itemColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.white));
            contentView.setTextColor(itemColor);

            String defaultTitle = typedArray.getString(7);
            if (!TextUtils.isEmpty(defaultTitle)) {
                titleView.setText(defaultTitle);
            }
            String defaultContent = typedArray.getString(0);
            if (!TextUtils.isEmpty(defaultContent)) {
                contentView.setText(defaultContent);
            }

            // Each of these is null when its attribute is absent, and setTipTexts then blanks the
            // matching text.
            noPermissionTitle = typedArray.getString(4);
            noPermissionContent = typedArray.getString(3);
            noGpsTitle = typedArray.getString(6);
            noGpsContent = typedArray.getString(5);

            // Recycled only after every index has been read; no read may follow it.
            typedArray.recycle();
        }

        setOnClickListener(new TipClickListener(context));
    }

    /**
     * Visibility changes only when this is called; the view does not recheck on its own.
     */
    public void checkHasPermission() {
        if (LocationChecker.get().checkHasLocationPermission()) {
            if (LocationChecker.get().isHighAccuracyLocationMode()) {
                setVisibility(GONE);
            } else {
                setTipTexts(noGpsTitle, noGpsContent);
                setVisibility(VISIBLE);
            }
        } else {
            setTipTexts(noPermissionTitle, noPermissionContent);
            setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty value clears the text rather than restoring the default title or content
     * from attributes.
     */
    private void setTipTexts(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText("");
        }
    }

    private class TipClickListener implements OnClickListener {

        /**
         * Held weakly, so once the context is gone a tap does nothing.
         */
        private final WeakReference<Context> contextRef;

        TipClickListener(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {
            // With permission granted and high-accuracy mode already on, a tap does nothing.
            if (LocationChecker.get().checkHasLocationPermission()) {
                if (!LocationChecker.get().isHighAccuracyLocationMode()) {
                    Context context = contextRef.get();
                    if (context != null) {
                        new IntentNavigator(context).openGPS();
                    }
                }
            } else {
                Context context = contextRef.get();
                // A permission request needs an Activity, so any other kind of context makes the
                // tap do nothing.
                if (context instanceof Activity) {
                    LocationChecker.get().requestLocationPermission((Activity) context);
                }
            }
        }
    }
}
