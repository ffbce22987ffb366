/*
 * Sends a camera heartbeat on a 30-second timer. resume starts a fresh timer, pause only sets a
 * flag that the timer's filter checks, and destroy completes stopSignal. connected is set from
 * outside and also gates each tick.
 */
package us.tallerio.zus.dcam.logic;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.nvtkit.CameraClient;
import us.tallerio.zus.rx.SimpleObserver;

public class DCHeartBeater {

  private boolean connected;
  private boolean started;
  private boolean paused;

  private final Subject<RxVoid> stopSignal = PublishSubject.create();
  private int failCount = 0;

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public void resume() {
    Timber.d("DCHeartBeater resume");
    startHeartBeat();
  }

  public void pause() {
    Timber.d("DCHeartBeater pause");
    if (started && !paused) {
      paused = true;
    }
  }

  public void destroy() {
    Timber.d("DCHeartBeater destroy");
    started = false;
    paused = false;
    stopSignal.onComplete();
  }

  /**
   * 每 30 秒发送一次心跳；
   * 仅在已启动、未暂停、已连接且失败次数少于 2 时发送。
   */
  private void startHeartBeat() {
    started = true;
    paused = false;

    failCount = 0;
    // Emitting here ends any timer left from an earlier resume through its takeUntil, so only one
    // timer sends at a time.
    stopSignal.onNext(RxVoid.INSTANCE);
    Observable.interval(0, 30, TimeUnit.SECONDS)
        .takeUntil(stopSignal)
        .filter(this::shouldSendHeartBeat)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObserver<Long>() {
          @Override
          public void onNext(Long ignored) {
            Timber.d("DCHeartBeater send");
            CameraClient.get().sendHeartBeat();
            failCount = 0;
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
            // onError ends this subscription; the next resume resets the count.
            failCount++;
          }
        });
  }

  private boolean shouldSendHeartBeat(Long ignored) throws Exception {
    return started && !paused && connected && failCount < 2;
  }
}
