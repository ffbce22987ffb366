/*
 * Realm entity for app-wide settings read from JSON: feature switches, URLs, titles and a list of
 * rating rules. The constructor pins the primary key so the config is stored as a single row, and
 * it switches three flags on by default. The realmGet$ and realmSet$ methods simply read and write
 * the matching public fields.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.rating.state.rule.RatingRule;

@SuppressWarnings("unused")
public class CommonConfigDO extends RealmObject {

    @SerializedName("aws_tracking_enabled")
    public boolean awsTrackingEnabled;
    @SerializedName("withdrawal_enabled")
    public boolean withdrawalEnabled;
    /**
     * The release date stays a raw String; nothing here parses it.
     */
    @SerializedName("withdrawal_release_date")
    public String withdrawalReleaseDate;
    @SerializedName("comment_push_enabled")
    public boolean commentPushEnabled;
    /**
     * The JSON key is singular while the field holds a RealmList of rules; a response without the
     * key leaves the list null.
     */
    @SerializedName("comment_push_rule")
    public RealmList<RatingRule> commentPushRules;
    @SerializedName("bcam_customer_support_enabled")
    public boolean bcamCustomerSupportEnabled;
    @SerializedName("stsm_survey_url")
    public String stsmSurveyUrl;
    @SerializedName("project_c_a_entrance_title")
    public String projectCAEntranceTitle;
    @SerializedName("project_c_a_entrance_url")
    public String projectCEntranceUrl;
    @SerializedName("project_c_a_corner_icon")
    public String projectCACornerIcon;
    @SerializedName("project_c_a_enabled")
    public boolean projectCAEnabled;
    @SerializedName("mining_entrance_enabled")
    public boolean miningEnabled;

    /**
     * Set only by the constructor or realmSet$key, so config objects share one row unless the key
     * is changed.
     */
    @PrimaryKey
    String key;

    /**
     * Gson calls this no-arg constructor before filling fields, so the defaults survive keys the
     * response omits: with JSON {"aws_tracking_enabled": true}, awsTrackingEnabled becomes true,
     * commentPushEnabled, bcamCustomerSupportEnabled and miningEnabled stay true, and
     * withdrawalEnabled stays false. A key sent as false still overrides its default.
     */
    public CommonConfigDO() {
        key = "config";
        commentPushEnabled = true;
        bcamCustomerSupportEnabled = true;
        miningEnabled = true;
    }

    /**
     * Plain field accessors; none of them apply defaults or validation.
     */
    public boolean realmGet$awsTrackingEnabled() {
        return awsTrackingEnabled;
    }

    public void realmSet$awsTrackingEnabled(boolean value) {
        awsTrackingEnabled = value;
    }

    public boolean realmGet$withdrawalEnabled() {
        return withdrawalEnabled;
    }

    public void realmSet$withdrawalEnabled(boolean value) {
        withdrawalEnabled = value;
    }

    public String realmGet$withdrawalReleaseDate() {
        return withdrawalReleaseDate;
    }

    public void realmSet$withdrawalReleaseDate(String value) {
        withdrawalReleaseDate = value;
    }

    public boolean realmGet$commentPushEnabled() {
        return commentPushEnabled;
    }

    public void realmSet$commentPushEnabled(boolean value) {
        commentPushEnabled = value;
    }

    /**
     * Returns the field's list itself, so changes made through it change this object.
     */
    public RealmList<RatingRule> realmGet$commentPushRules() {
        return commentPushRules;
    }

    public void realmSet$commentPushRules(RealmList<RatingRule> value) {
        commentPushRules = value;
    }

    public boolean realmGet$bcamCustomerSupportEnabled() {
        return bcamCustomerSupportEnabled;
    }

    public void realmSet$bcamCustomerSupportEnabled(boolean value) {
        bcamCustomerSupportEnabled = value;
    }

    public String realmGet$stsmSurveyUrl() {
        return stsmSurveyUrl;
    }

    public void realmSet$stsmSurveyUrl(String value) {
        stsmSurveyUrl = value;
    }

    public String realmGet$projectCAEntranceTitle() {
        return projectCAEntranceTitle;
    }

    public void realmSet$projectCAEntranceTitle(String value) {
        projectCAEntranceTitle = value;
    }

    public String realmGet$projectCEntranceUrl() {
        return projectCEntranceUrl;
    }

    public void realmSet$projectCEntranceUrl(String value) {
        projectCEntranceUrl = value;
    }

    public String realmGet$projectCACornerIcon() {
        return projectCACornerIcon;
    }

    public void realmSet$projectCACornerIcon(String value) {
        projectCACornerIcon = value;
    }

    public boolean realmGet$projectCAEnabled() {
        return projectCAEnabled;
    }

    public void realmSet$projectCAEnabled(boolean value) {
        projectCAEnabled = value;
    }

    public boolean realmGet$miningEnabled() {
        return miningEnabled;
    }

    public void realmSet$miningEnabled(boolean value) {
        miningEnabled = value;
    }

    public String realmGet$key() {
        return key;
    }

    public void realmSet$key(String value) {
        key = value;
    }
}
