package me.alrelia.assholelibrary;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Entry of the blocking overlay: show() covers the resumed activity's content with a container
 * that takes every touch and key, showNewWindow() puts it in a window of its own above the
 * activity (and its dialogs), and hide() removes either. init must run first, so the resumed
 * activity is known. Called off the main thread, each runs on the main thread a moment later.
 */
public final class Asshole {

  private static AssholeContainerManager containerManager = new DefaultContainerManager();
  private static AssViewCreator assViewCreator = new DefaultAssViewCreator();
  private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
  /**
   * The container shown by showNewWindow, with the window manager that holds it.
   */
  private static ViewGroup windowContainer;
  private static WindowManager windowManager;

  private Asshole() {
  }

  public static void init(@NonNull Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override public void onActivityStarted(Activity activity) {
      }

      @Override public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
      }

      @Override public void onActivityPaused(Activity activity) {
      }

      @Override public void onActivityStopped(Activity activity) {
      }

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override public void onActivityDestroyed(Activity activity) {
        if (windowContainer != null && windowManager == activity.getWindowManager()) {
          if (windowContainer.isAttachedToWindow()) {
            windowManager.removeViewImmediate(windowContainer);
          }
          windowContainer = null;
          windowManager = null;
        }
        if (currentActivity.get() == activity) {
          currentActivity = new WeakReference<>(null);
        }
      }
    });
  }

  public static void setAssViewCreator(@NonNull AssViewCreator creator) {
    assViewCreator = creator;
  }

  /**
   * Does nothing without a resumed activity or when its content already holds a container.
   */
  public static void show() {
    if (runOnMainThread(Asshole::show)) {
      return;
    }
    Activity activity = currentActivity.get();
    if (activity == null || activity.isFinishing() || containerManager.find(activity) != null) {
      return;
    }
    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    if (content == null) {
      return;
    }
    content.addView(containerManager.create(activity, assViewCreator),
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public static void showNewWindow() {
    if (runOnMainThread(Asshole::showNewWindow)) {
      return;
    }
    Activity activity = currentActivity.get();
    if (activity == null || activity.isFinishing() || windowContainer != null) {
      return;
    }
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
    windowManager = activity.getWindowManager();
    windowContainer = containerManager.create(activity, assViewCreator);
    windowManager.addView(windowContainer, params);
  }

  /**
   * Removes the window container and the one in the resumed activity, whichever are shown.
   */
  public static void hide() {
    if (runOnMainThread(Asshole::hide)) {
      return;
    }
    if (windowContainer != null) {
      if (windowContainer.isAttachedToWindow()) {
        windowManager.removeViewImmediate(windowContainer);
      }
      windowContainer = null;
      windowManager = null;
    }
    Activity activity = currentActivity.get();
    if (activity == null) {
      return;
    }
    ViewGroup container = containerManager.find(activity);
    if (container != null && container.getParent() instanceof ViewGroup) {
      ((ViewGroup) container.getParent()).removeView(container);
    }
  }

  /**
   * Posts the call to the main thread when made from another one; true if it was posted.
   */
  private static boolean runOnMainThread(Runnable call) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      return false;
    }
    new Handler(Looper.getMainLooper()).post(call);
    return true;
  }
}
