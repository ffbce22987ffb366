/*
 * Wraps one UserDO and turns its raw fields into display values. These include a full name that
 * falls back to the email, a spelled-out gender, a birth date or year, an avatar URL, and a VIP
 * flag taken from the expiry time. It also builds a SubscriptionStatus and a PublicUserDO from the
 * same record. Each call reads the wrapped UserDO at that moment, so values follow any change made
 * to it.
 */
package us.tallerio.zus.account.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.account.auth.entity.UserVipInfoDO;
import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.util.CalendarUtils;

public class UserInfo {

    /**
     * EMPTY wraps no UserDO. Of the methods here, only getUserTrackingPriority checks for that (it
     * returns 0); the others call straight into the user.
     */
    public static final UserInfo EMPTY = new UserInfo(null);

    private UserDO user;

    public UserInfo(UserDO user) {
        this.user = user;
    }

    public String getId() {
        return user.getId();
    }

    public String getName() {
        return user.getUsername();
    }

    /**
     * firstname may be empty
     */
    public String getFirstName() {
        return user.getFirstName();
    }

    /**
     * lastname maybe empty
     */
    public String getLastName() {
        return user.getLastName();
    }

    /**
     * first name + last name, return email if both empty
     */
    public String getUserName() {
        // Adds a single space only when both parts are non-empty. First name X with an empty last
        // name gives "X", only last name Y gives "Y", and both give "X Y".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(getFirstName())) {
            sb.append(getFirstName());
            if (!TextUtils.isEmpty(getLastName())) {
                sb.append(" ");
                sb.append(getLastName());
            }
        } else if (!TextUtils.isEmpty(getLastName())) {
            sb.append(getLastName());
        }
        //如果用户的名称都没有得到，那么就用用户的email来替代
        if (TextUtils.isEmpty(sb)) {
            // An email that is null or empty gives "", so this method never returns null.
            if (TextUtils.isEmpty(getEmail())) {
                return "";
            }
            return getEmail();
        } else {
            return sb.toString();
        }
    }

    public String getPhoneNumber() {
        return user.getPhoneNumber();
    }

    public String getGender() {
        // The constant is the receiver, so a null gender falls through to the last branch instead
        // of throwing. "F" or "f" maps to "female", "M" or "m" maps to "male", and any other value
        // (null included) is returned as stored.
        if ("f".equalsIgnoreCase(user.getGender())) {
            return "female";
        } else if ("m".equalsIgnoreCase(user.getGender())) {
            return "male";
        } else {
            return user.getGender();
        }
    }

    public int getAge() {
        return user.getAge();
    }

    /**
     * 使用 getBirthYear() 替代
     */
    @Deprecated
    @SuppressLint("SimpleDateFormat")
    public String getBirth() {
        // A birth value of 0 means unset and gives "". Any other value is read as epoch
        // milliseconds and formatted in the device's default time zone.
        if (user.getBirth() == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(user.getBirth()));
    }

    public String getBirthYear() {
        if (user.getBirth() == 0) {
            return "";
        }
        // Uses the default time zone, so a birth instant close to a year boundary can give a
        // different year on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(user.getBirth());
        return Integer.toString(calendar.get(Calendar.YEAR));
    }

    public String getCountry() {
        return user.getCountry();
    }

    public String getCountryCode() {
        return user.getCountryCode();
    }

    public String getState() {
        return user.getState();
    }

    public String getEmail() {
        return user.getEmail();
    }

    public boolean isEmailVerified() {
        return user.getEmailVerified();
    }

    public SubscriptionStatus getSubscriptionInfo() {
        // A new SubscriptionStatus is built on every call from the current subscription list.
        return new SubscriptionStatus(user.getSubscriptions());
    }

    public UserConfigDO getUserConfig() {
        return user.getConfig();
    }

    public int getUserTrackingPriority() {
        return user == null ? 0 : user.getTrackingLevel();
    }

    public UserDO getUserDo() {
        return user;
    }

    public PublicUserDO toPublicUser() {
        // Only id, avatar, country, country code, first and last name and email are passed on;
        // username, phone and gender are not.
        PublicUserDO dao = new PublicUserDO();
        dao.realmSet$id(user.getId());
        dao.realmSet$avatar(user.getAvatar());
        dao.realmSet$country(user.getCountry());
        dao.realmSet$countryCode(user.getCountryCode());
        dao.realmSet$firstName(user.getFirstName());
        dao.realmSet$lastName(user.getLastName());
        dao.realmSet$email(user.getEmail());
        return dao;
    }

    @Nullable
    public String getAvatarUrl() {
        UploadFileDO ufdo = user.getAvatar();
        if (ufdo == null) {
            return "";
        }
        // A missing avatar and an avatar without a URL both give "".
        return ufdo.getUrl() == null ? "" : ufdo.getUrl();
    }

    public Boolean isVip() {
        UserVipInfoDO vipInfo = user.getVipInfo();
        if (vipInfo == null) {
            return false;
        }
        // The user is VIP only while the expiry is strictly later than the current timestamp. At
        // equality, or with no VIP info, the result is false. The expiry must use the same unit as
        // CalendarUtils.getGregorianTimestamp.
        long expiredAt = vipInfo.getExpiredAt();
        long now = CalendarUtils.getGregorianTimestamp();
        return expiredAt > now;
    }
}
