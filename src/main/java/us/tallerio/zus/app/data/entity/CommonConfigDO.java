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
    @SerializedName("withdrawal_release_date")
    public String withdrawalReleaseDate;
    @SerializedName("comment_push_enabled")
    public boolean commentPushEnabled;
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

    @PrimaryKey
    String key;

    /**
     * The fixed key "config" keeps a single config row. Gson calls this constructor, so when the
     * JSON omits these three keys they stay true.
     */
    public CommonConfigDO() {
        key = "config";
        commentPushEnabled = true;
        bcamCustomerSupportEnabled = true;
        miningEnabled = true;
    }
}
