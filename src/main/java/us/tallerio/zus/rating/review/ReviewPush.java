/*
 * Chooses a store review link for the vehicle's devices and turns it into push text. getJumpUrl
 * sorts the rules by priority and returns the first matching rule's comment URL. getStoreName
 * classifies that URL, and getRatingPushContent maps the class to a string resource.
 */
package us.tallerio.zus.rating.review;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rating.state.rule.RatingRule;
import us.tallerio.zus.util.ResourceUtils;

public class ReviewPush {
    private static final String GOOGLE_PLAY = "GooglePlay";
    private static final String AMAZON = "Amazon";

    public static String getJumpUrl(VehicleManager vehicleManager, List<RatingRule> rules) {
        if (rules == null || rules.isEmpty()) return null;

        // Sorts the caller's list in place by ascending priority, so the lowest priority value is
        // tried first and the list stays reordered afterwards.
        Collections.sort(rules, new Comparator<RatingRule>() {
            @Override
            public int compare(RatingRule o1, RatingRule o2) {
                return o1.realmGet$priority() - o2.realmGet$priority();
            }
        });

        // Returns the first rule whose device type the vehicle has. With no match the result is an
        // empty string, unlike the null returned for a null or empty rule list.
        for (RatingRule rule : rules) {
            if (vehicleManager.containsDevice(rule.realmGet$deviceType())) {
                return rule.realmGet$commentUrl();
            }
        }

        return "";
    }

    private static String getStoreName(VehicleManager vehicleManager, List<RatingRule> rules) {
        String url = getJumpUrl(vehicleManager, rules);
        // Null (no rules) and empty (no match) both fall back to Google Play.
        if (TextUtils.isEmpty(url)) {
            return GOOGLE_PLAY;
        }

        // Case-sensitive search for "amazon" in the URL; any other non-empty URL yields an empty
        // name, which selects the none content in the switch below.
        if (url.contains(AMAZON.toLowerCase())) {
            return AMAZON;
        }

        return "";
    }

    public static String getRatingPushContent(VehicleManager vehicleManager, List<RatingRule> rules) {
        int resId;
        String storeName = getStoreName(vehicleManager, rules);
        switch (storeName) {
            case AMAZON:
                resId = R.string.amazon_review_push_content;
                break;
            case GOOGLE_PLAY:
                resId = R.string.googleplay_review_push_content;
                break;
            default:
                resId = R.string.none_review_push_content;
                break;
        }

        return ResourceUtils.getString(resId);
    }
}
