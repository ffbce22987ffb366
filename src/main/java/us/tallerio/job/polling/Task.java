/*
 * Plain holder of a trigger time, a repeat interval and a Runnable. PollingManager reads the two
 * times: it treats the trigger as wall-clock epoch milliseconds and uses an interval above zero to
 * choose its repeating branch.
 */
package us.tallerio.job.polling;

import java.io.Serializable;

public class Task implements Serializable {

  private long triggerMillis = 0;

  private long intervalMillis = 0;

  private Runnable handler;

  /**
   * @param intervalMillis repeating if intervalMillis is greater than 0
   */
  public Task(long triggerMillis, long intervalMillis, Runnable handler) {
    this.triggerMillis = triggerMillis;
    this.intervalMillis = intervalMillis;
    this.handler = handler;
  }

  /**
   * An interval of 0 makes this a one-shot task.
   */
  public Task(long triggerMillis, Runnable handler) {
    this(triggerMillis, 0, handler);
  }

  public long getTriggerMillis() {
    return triggerMillis;
  }

  public void setTriggerMillis(long triggerMillis) {
    this.triggerMillis = triggerMillis;
  }

  public long getIntervalMillis() {
    return intervalMillis;
  }

  public void setIntervalMillis(long intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public Runnable getHandler() {
    return handler;
  }

  public void setHandler(Runnable handler) {
    this.handler = handler;
  }
}
