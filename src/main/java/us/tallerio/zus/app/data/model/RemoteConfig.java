/*
 * A read-only view over a CommonConfigDO of remote settings: survey URL, activity entrance, rating
 * push rules, feature flags and a formatted withdrawal release date. NULL wraps a new, empty
 * CommonConfigDO, and isNull tells it apart by identity.
 */
package us.tallerio.zus.app.data.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import us.tallerio.zus.app.data.entity.CommonConfigDO;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.rating.state.rule.RatingRule;

public class RemoteConfig {
    /**
     * Not final, so reassigning it changes what isNull compares against for every instance.
     */
    public static RemoteConfig NULL = new RemoteConfig(new CommonConfigDO());

    private CommonConfigDO config;

    public RemoteConfig(CommonConfigDO object) {
        this.config = object;
    }

    @Nullable
    public String getStsmSurveyUrl() {
        return config.realmGet$stsmSurveyUrl();
    }

    @Nullable
    public String getActivityEntranceTitle() {
        return config.realmGet$projectCAEntranceTitle();
    }

    public boolean isActivityEnabled() {
        // Only this getter checks isNull. The others read the sentinel's empty CommonConfigDO
        // directly.
        return !isNull() && config.realmGet$projectCAEnabled();
    }

    @Nullable
    public String getActivityIcon() {
        return config.realmGet$projectCACornerIcon();
    }

    @Nullable
    public String getActivityEntranceUrl() {
        return config.realmGet$projectCEntranceUrl();
    }

    public List<RatingRule> getRatingRules(){
        // A null rule list gives a new empty ArrayList on each call, so items added to it are not
        // kept; otherwise the stored list itself is returned.
        return config.realmGet$commentPushRules() == null ?
                new ArrayList<>() : config.realmGet$commentPushRules();
    }

    public boolean isRatingPushEnable(){
        return config.realmGet$commentPushEnabled();
    }

    public boolean isBcamCustomerSupportEnabled() {
        return config.realmGet$bcamCustomerSupportEnabled();
    }

    public boolean isMiningEnable() {
        return config.realmGet$miningEnabled();
    }

    public boolean isWithdrawalEnable() {
        return config.realmGet$withdrawalEnabled();
    }

    public String getWithdrawalReleaseDate() {
        // Formatting is left to TimeFormatter, and the raw stored value is not exposed.
        return TimeFormatter.formatWithdrawalDate(config.realmGet$withdrawalReleaseDate());
    }

    public boolean isAwsTrackingEnabled() {
        return  config.realmGet$awsTrackingEnabled();
    }

    public boolean isNull(){
        // equals is not overridden, so only the NULL object itself matches.
        return equals(NULL);
    }
}
