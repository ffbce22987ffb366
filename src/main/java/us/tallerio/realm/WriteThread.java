/*
 * Owns one background looper thread shared by all Realm tasks, so tasks run one at a time in the
 * order they were posted. Delayed tasks can carry a token, and cancel removes every message posted
 * with that token.
 */
package us.tallerio.realm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

enum WriteThread {
  INSTANCE;

  private final Handler mWorkerHandler;

  WriteThread() {
    HandlerThread handlerThread = new HandlerThread("rm_write");
    handlerThread.start();
    mWorkerHandler = new Handler(handlerThread.getLooper());
  }

  static void submit(Runnable command) {
    INSTANCE.mWorkerHandler.post(command);
  }

  static void submit(Runnable command, Object token, long delayInMillis) {
    // postAtTime counts uptime, so the delay does not advance while the device is in deep sleep.
    long when = SystemClock.uptimeMillis() + delayInMillis;
    INSTANCE.mWorkerHandler.postAtTime(command, token, when);
  }

  static void cancel(Object token) {
    INSTANCE.mWorkerHandler.removeCallbacksAndMessages(token);
  }
}
