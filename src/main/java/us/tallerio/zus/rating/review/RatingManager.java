/*
 * Persists rating-prompt state in one shared-preferences file: a RatingDates bean of per-event day
 * strings, stored as Gson JSON, plus separate boolean flags for rated, dialog-needed and the daily
 * push switch. The update methods stamp today's date into the bean and save it. shouldShowRating
 * and hasAlarmedToday compare those stamps with today. Each update method returns early once
 * hasAlreadyRated is true, so stamps stop changing after a rating. The bean is loaded once in the
 * constructor and then kept in memory, and getInstance hands out one lazily created shared
 * instance.
 */
package us.tallerio.zus.rating.review;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.rating.state.RatingDates;
import us.tallerio.zus.util.GsonProvider;

public class RatingManager {
    private final static String FILE_NAME = "FILE_NAME_RATE";
    private final static String KEY_RATING_BEAN = "KEY_RATINGBEAN";
    private final static String KEY_NEED_SHOW_DIALOG = "KEY_NEED_SHOW_RATING_DIALOG";
    private final static String KEY_HAS_RATED = "KEY_HAS_RATED";
    private final static String KEY_EVERY_CARSTOP_SEND_PUSH = "EVERY_CARSTOP_SEND_PUSH";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RatingManager instance;

    private SharedPrefsWrapper prefs;
    private RatingDates ratingBean;

    /**
     * The bean is loaded before any other method can read it; shouldShowRating and hasAlarmedToday
     * still guard against a null bean.
     */
    public RatingManager() {
        prefs = new SharedPrefsWrapper(FILE_NAME);
        loadRatingBean();
    }

    public static RatingManager getInstance() {
        if (instance == null) {
            instance = new RatingManager();
        }
        return instance;
    }

    private void loadRatingBean() {
        String json = prefs.obtainString(KEY_RATING_BEAN);
        // No stored JSON, as on first run, starts from an empty bean, so every stored date
        // compares unequal to today.
        if (TextUtils.isEmpty(json)) {
            ratingBean = new RatingDates();
            return;
        }

        try {
            ratingBean = GsonProvider.getGson().fromJson(json, RatingDates.class);
        } catch (JsonSyntaxException e) {
            ratingBean = new RatingDates();
        }
    }

    private void saveRatingBean() {
        // Locks on whichever bean object is current and serializes the whole bean, so each save
        // rewrites every date, not just the one that changed.
        synchronized (ratingBean) {
            prefs.putString(KEY_RATING_BEAN, GsonProvider.getGson().toJson(ratingBean));
        }
    }

    /**
     * True only when the stored flag is set and the push switch is off; since
     * isEveryCarStopSendPush returns false, the result follows the stored flag alone, which
     * defaults to false.
     */
    public boolean hasAlreadyRated() {
        //用户评价每日提示Push发送提示
        return prefs.obtainBoolean(KEY_HAS_RATED, false) && !isEveryCarStopSendPush();
    }

    public void setHasRated() {
        setHasRated(true);
    }

    /**
     * Writes the flag straight to prefs; reset passes false so the update methods start stamping
     * again.
     */
    public void setHasRated(boolean rated) {
        prefs.putBoolean(KEY_HAS_RATED, rated);
    }

    /**
     * 更新定位失败的日期
     */
    public void updateLocateFailed() {
        if (hasAlreadyRated()) {
            return;
        }

        // Stamping today makes shouldShowRating return false for the rest of the day, because its
        // last check rejects a locate failure dated today.
        ratingBean.setLocateFailedDate(currentDate());
        saveRatingBean();
    }

    /**
     * 更新成功找车的日期
     */
    public void updateCarFindSucceed() {
        if (hasAlreadyRated()) {
            return;
        }

        ratingBean.setCarFindSucceedtDate(currentDate());
        saveRatingBean();
    }

    /**
     * 更新成功停车的日期
     */
    public void updateCarStopSucceed() {
        if (hasAlreadyRated()) {
            return;
        }

        ratingBean.setCarStopSucceedDate(currentDate());
        saveRatingBean();
    }

    /**
     * 更新已经弹出rate dialog的日期
     */
    public void updateAlarmDate() {
        if (hasAlreadyRated()) {
            return;
        }

        // This is the date hasAlarmedToday compares against today.
        ratingBean.setHasAlarmedDate(currentDate());
        saveRatingBean();
    }

    private String currentDate() {
        return formatCurrentDate();
    }

    private String formatCurrentDate() {
        // Builds a new formatter on each call, producing a zero-padded year-month-day string in
        // the default locale and time zone, so plain string equality means the same calendar day
        // on this device.
        return new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
    }

    /**
     * 是否允许弹出rating dialog
     */
    public boolean needShowRatingDialog() {
        return prefs.obtainBoolean(KEY_NEED_SHOW_DIALOG, false);
    }

    public void setNeedShowRatingDialog(boolean needShow) {
        prefs.putBoolean(KEY_NEED_SHOW_DIALOG, needShow);
    }




    /**
     * 是否可以显示rating page
     * 愉快的执行条件： 设备用户每日提醒打开
     *  或
     * 不愉快的执行条件：
     *  1 未评价过
     *  2 当天找车成功
     *  3 当天停车成功
     *  4 当天没有定位失败的记录
     */
    public boolean shouldShowRating() {
        if (ratingBean == null) {
            return false;
        }

        //若打开每天停车成功提示push的开关后，该逻辑执行后永远执行决策
        if (isEveryCarStopSendPush()) {
            return true;
        }

        if (hasAlreadyRated()) {
            return false;
        }

        // For a true result both success dates must equal today and the locate-failed date must
        // not; e.g. find and stop stamped today with a failure stamped the day before passes,
        // while a stop stamped the day before fails at the second check.
        String today = formatCurrentDate();
        if (!today.equals(ratingBean.getCarFindSucceedtDate())) {
            return false;
        }

        if (!today.equals(ratingBean.getCarStopSucceedDate())) {
            return false;
        }

        if (today.equals(ratingBean.getLocateFailedDate())) {
            return false;
        }

        return true;
    }

    public boolean hasAlarmedToday() {
        if (ratingBean == null) {
            return false;
        }

        //若打开每天停车成功提示push的开关后，该逻辑执行后永远不弹rate dialog
        if (isEveryCarStopSendPush()) {
            return false;
        }

        String today = formatCurrentDate();
        // A null or older stored date fails equals, so the method returns false.
        if (today.equals(ratingBean.getHasAlarmedDate())) {
            return true;
        }

        return false;
    }

    /**
     * Clears the in-memory dates and writes both flags as false.
     */
    public void reset() {
        ratingBean = new RatingDates();
        setNeedShowRatingDialog(false);
        setHasRated(false);
    }

    /**
     * Builds a six-line readable dump of the flags and stored dates, each line ending in a
     * newline; a null date prints as "null" through string concatenation.
     */
    public String getRatingReslut() {
        String issued = "是否rate过: ";
        issued += hasAlreadyRated();

        String dialogShow = "是否显示rate dialog： ";
        dialogShow += needShowRatingDialog();

        String setAlarm = "已设置闹钟的日期： ";
        setAlarm += ratingBean.getHasAlarmedDate();

        String stopSucceed = "上次停车成功日期： ";
        stopSucceed += ratingBean.getCarStopSucceedDate();

        String findSucceed = "上次找车成功日期： ";
        findSucceed += ratingBean.getCarFindSucceedtDate();

        String locateFailed = "上次定位失败日期： ";
        locateFailed += ratingBean.getLocateFailedDate();

        return issued + "\n"
                + dialogShow + "\n"
                + setAlarm + "\n"
                + stopSucceed + "\n"
                + findSucceed + "\n"
                + locateFailed + "\n";
    }


    /**
     * 每天停车成功给push提示的开关状态
     * 会读取已保存的开关，但当前始终返回false
     */
    public boolean isEveryCarStopSendPush() {
        prefs.obtainBoolean(KEY_EVERY_CARSTOP_SEND_PUSH, false);
        return false;
    }

    /**
     * 设置每天停车成功给push提醒
     * @param isEveryCarStopSendPush true 打开此开关 false 关闭开关
     */
    public void setEveryCarStopSendPush(boolean isEveryCarStopSendPush) {
        prefs.putBoolean(KEY_EVERY_CARSTOP_SEND_PUSH, isEveryCarStopSendPush);
    }
}
