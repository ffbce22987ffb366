/*
 * Schedules string-keyed tasks as wake-up alarms that broadcast to PollingReceiver, with the task
 * id as the intent action. The singleton keeps two static maps, one from id to Task and one from
 * id to a cached PendingIntent. addTask fills both and arms the alarm; removeTask cancels the
 * alarm and drops the cached intent. init() must run before addTask or removeTask, since both need
 * the context and AlarmManager it sets.
 */
package us.tallerio.job.polling;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>需要在AndroidManifest.xml定义PollingReceiver </b>
 * <receiver android:name="us.tallerio.job.polling.PollingReceiver"/>
 */
public final class PollingManager {

  public static PollingManager getInstance() {
    return PollingManager.SingletonHolder.instance;
  }

  public static void init(Context context) {
    PollingManager.getInstance().contextHolder = new ContextHolder(context);
    PollingManager.getInstance().alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  /**
   * These maps are static, yet they are created in the private constructor, which the holder class
   * runs once.
   */
  private static HashMap<String, PendingIntent> pendingIntents;
  private static HashMap<String, Task> tasks;

  private ContextHolder contextHolder;
  private AlarmManager alarmManager;

  private PollingManager() {
    pendingIntents = new HashMap<>();
    tasks = new HashMap<>();
  }

  /**
   * Stores only the application context, so passing an Activity does not keep it alive.
   */
  private static final class ContextHolder {
    private final Context context;

    private ContextHolder(Context context) {
      this.context = context.getApplicationContext();
    }
  }

  /**
   * JVM class initialization creates the instance lazily and once, on the first getInstance().
   */
  private static final class SingletonHolder {
    @SuppressLint("StaticFieldLeak")
    private static final PollingManager instance = new PollingManager();
  }

  /**
   * Re-adding an id replaces its Task and reuses the cached PendingIntent, and scheduling with the
   * same PendingIntent replaces the earlier alarm.
   */
  public void addTask(String taskId, Task task) {
    if (TextUtils.isEmpty(taskId) || task == null) return;

    PendingIntent intent = getOrCreatePendingIntent(taskId);
    tasks.put(taskId, task);
    scheduleAlarm(task, intent);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void scheduleAlarm(Task task, PendingIntent intent) {
    // An interval above zero, e.g. 60000, takes the first branch; zero or a negative value
    // schedules a one-shot alarm at triggerMillis, read as wall-clock epoch milliseconds.
    if (task.getIntervalMillis() > 0) { // 重复任务
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, task.getTriggerMillis(), task.getIntervalMillis(), intent);
      } else {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, task.getTriggerMillis(), task.getIntervalMillis(), intent);
      }
    } else { // 一次性任务
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, task.getTriggerMillis(), intent);
      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, task.getTriggerMillis(), intent);
      }
    }
  }

  public Task getTask(String taskId) {
    if (taskId == null || taskId.length() < 1) return null;

    return tasks.get(taskId);
  }

  public void removeAllTask() {
    if (tasks == null || tasks.size() <= 0) return;

    for (Map.Entry<String, Task> entry : tasks.entrySet()) {
      removeTask(entry.getKey());
    }
  }

  public boolean removeTask(String taskId) {
    if (cancelAlarm(taskId)) {
      removePendingIntent(taskId);
      return true;
    }
    return false;
  }

  private boolean cancelAlarm(String taskId) {
    PendingIntent intent = getOrCreatePendingIntent(taskId);
    if (intent != null) {
      alarmManager.cancel(intent);
      return true;
    }
    return false;
  }

  private PendingIntent getOrCreatePendingIntent(String taskId) {
    if (pendingIntents.get(taskId) != null) return pendingIntents.get(taskId);

    PendingIntent intent = createPendingIntent(taskId);

    pendingIntents.put(taskId, intent);

    return intent;
  }

  /**
   * Every id uses request code 0, and the differing action keeps their PendingIntents apart.
   * FLAG_CANCEL_CURRENT first cancels any earlier PendingIntent with the same action.
   */
  private PendingIntent createPendingIntent(String taskId) {
    Intent intent = new Intent(contextHolder.context, PollingReceiver.class);
    intent.setAction(taskId);

    return PendingIntent.getBroadcast(contextHolder.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  }

  private boolean removePendingIntent(String taskId) {
    return pendingIntents.remove(taskId) != null;
  }

  public boolean containsTask(@NonNull String taskId) {
    return tasks.containsKey(taskId);
  }
}
