/*
 * Loads the dash cam's file list and gives it to the view, reloading after each connection change
 * or refresh request. A refresh subject seeded with one value is combined with the device's
 * connection stream. Each combined value passes through detectReconnect and, after one second,
 * starts a load. The load fetches the card issue, then either the card's video list or the local
 * videos, and turns them into entities grouped by date. startConnect opens this chain, and
 * onDestroy ends it and pauses the device heartbeat. Downloads and card formatting are separate
 * one-shot calls on the device.
 */
package us.tallerio.zus.dcam.ui.player;

import android.util.Pair;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.cam.domain.ExceptionTracker;
import us.tallerio.zus.dcam.DashCamRepository;
import us.tallerio.zus.dcam.data.DCFileBO;
import us.tallerio.zus.dcam.logic.DCRepository;
import us.tallerio.zus.dcam.ui.contract.DCamListView;
import us.tallerio.zus.dcam.ui.entity.BlankEntity;
import us.tallerio.zus.dcam.ui.entity.DCEntity;
import us.tallerio.zus.dcam.ui.entity.DCIssue;
import us.tallerio.zus.dcam.ui.entity.HeaderEntity;
import us.tallerio.zus.dcam.ui.entity.IssueEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class DCFileListPresenter extends LifecyclePresenter<DCamListView> implements DCFileListActions {

    /**
     * Filled by AppInjector.inject, which the constructor calls before it reads this field.
     */
    @Inject private CurrentVehicleProvider interactorProvider;

    /**
     * Starts with one value so combineLatest in connectionChanges can emit as soon as the device
     * stream does. refresh pushes further values to start another load.
     */
    private Subject<RxVoid> refreshSubject = BehaviorSubject.createDefault(RxVoid.INSTANCE);
    /**
     * Completed by onDestroy; the takeUntil in subscribeDCList ends the list subscription when
     * that happens.
     */
    private Subject<RxVoid> destroySubject = PublishSubject.create();

    /**
     * Last flag seen by detectReconnect. It starts false, so the first connected value counts as a
     * reconnect.
     */
    private boolean wasConnected = false;

    private DcamDevice2 device;
    private DCRepository dcamRepository;

    public DCFileListPresenter(DCamListView view) {
        super(view);
        AppInjector.inject(this);

        // Throws ClassCastException unless the current vehicle's generic dash cam is a
        // DcamDevice2.
        device = (DcamDevice2) interactorProvider.get().getDeviceManager().getGeneraDCam();
        dcamRepository = new DashCamRepository(device);
    }

    @Override
    public void startConnect() {
        LoadingOverlay.show();
        view.showVersion(device.getVersionManager().getWifiFirmware());
        subscribeDCList();
    }

    private void subscribeDCList() {
        // Each value waits one second, then switchMapSingle starts a load and drops any load still
        // running. takeUntil and bindToDestroy end the chain on destroy, and disposing it hides
        // the overlay.
        connectionChanges()
                .delay(1, TimeUnit.SECONDS)
                .doOnSubscribe(this::showLoadingOnConnect)
                .doOnDispose(LoadingOverlay::hide)
                .takeUntil(destroySubject)
                .switchMapSingle(connected -> loadOnConnect(connected))
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<List<DCEntity>>() {
                    @Override
                    public void onNext(List<DCEntity> list) {
                        LoadingOverlay.hide();
                        view.showNeverShow(dcamRepository.isNeverShow());
                        view.refresh(list);
                        // Resumes the device heartbeat after every delivered list; onDestroy is
                        // where it is paused.
                        resumeHeartBeat();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures never arrive here, because loadOnConnect swallows them.
                        // Only errors from the connection stream itself end up in this method.
                        super.onError(e);
                        LoadingOverlay.hide();
                        resumeHeartBeat();
                        ExceptionTracker.trackException("getDCList", e);
                    }
                });
    }

    private void showLoadingOnConnect(Disposable d) throws Exception {
        LoadingOverlay.show();
    }

    /**
     * The flag is not read, so every value from connectionChanges loads. Errors are reported
     * through onLoadError and then replaced by a Single that never emits. This keeps the outer
     * stream alive until the next value switches the load out.
     */
    private SingleSource loadOnConnect(Boolean connected) throws Exception {
        return loadDCEntities()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onLoadError)
                .onErrorResumeNext(Single.never());
    }

    private void onLoadError(Throwable e) {
        LoadingOverlay.hide();
        resumeHeartBeat();
        ExceptionTracker.trackException("getDCList", e);
    }

    @Override
    public void refresh() {
        refreshSubject.onNext(RxVoid.INSTANCE);
    }

    /**
     * combineLatest emits once both sources have a value, then again whenever either changes. The
     * refresh value is dropped, so a refresh re-sends the latest connection flag.
     */
    private Observable<Boolean> connectionChanges() {
        final Observable<Boolean> deviceAction = device.behaviorConnectChanged();

        return Observable.combineLatest(refreshSubject.hide(), deviceAction, (rx, connected) -> connected)
                         .map(this::detectReconnect);
    }

    // True only when the device goes from disconnected to connected.
    private Boolean detectReconnect(Boolean connected) throws Exception {
        // Example: inputs true, true, false, true give true, false, false, true.
        final boolean shouldReload = connected && !wasConnected;
        wasConnected = connected;
        return shouldReload;
    }

    @Deprecated
    private Single<List<DCEntity>> loadWithHeartBeat(boolean connected) {
        if (connected) {
            return heartBeatStateWithFallback()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(this::showDeviceStatus)
                    .flatMap(this::loadAfterHeartBeat);
        } else {
            return loadDCEntities();
        }
    }

    private void showDeviceStatus(Integer status) throws Exception {
        view.showDeviceStatus(status);
    }

    private SingleSource loadAfterHeartBeat(Integer status) throws Exception {
        return loadDCEntities();
    }

    private Single<List<DCEntity>> loadLocalVideos() {
        return toEntities(dcamRepository.getLocalVideoList());
    }

    private Single<List<DCEntity>> loadDCEntities() {
        // A single list is shared by both steps below. appendIssueOrVideos may add the issue row
        // first, and mergeLists then appends the videos after it, which keeps the issue row on
        // top.
        final List<DCEntity> entities = new ArrayList<>();
        // Runs on the io scheduler. Subscribing shows the overlay and disposing hides it.
        return dcamRepository.getDCIssue()
                             .flatMap(issue -> appendIssueOrVideos(entities, issue))
                             .map(videos -> mergeLists(entities, videos))
                             .doOnSubscribe(this::showLoadingOnSubscribe)
                             .doOnDispose(LoadingOverlay::hide)
                             .subscribeOn(Schedulers.io());
    }

    private SingleSource<List<DCEntity>> appendIssueOrVideos(List<DCEntity> entities, DCIssue issue) throws Exception {
        final SingleSource<List<DCEntity>> singleSource;
        // With no issue, the device's own video list is used. With any issue, an issue row is
        // added and local videos are listed instead.
        if (issue == DCIssue.NO_ISSUE) {
            singleSource = toEntities(dcamRepository.getVideoList());
        } else {
            entities.add(new IssueEntity(issue));
            singleSource = loadLocalVideos();
        }
        return singleSource;
    }

    private static List<DCEntity> mergeLists(List<DCEntity> entities, List<DCEntity> videos) throws Exception {
        entities.addAll(videos);
        return entities;
    }

    private void showLoadingOnSubscribe(Disposable d) throws Exception {
        LoadingOverlay.show();
    }

    private Single<List<DCEntity>> toEntities(Single<List<DCFileBO>> source) {
        return source.map(DCFileListPresenter::toVideoEntities)
                     .map(DCFileListPresenter::toDCEntityList);
    }

    /**
     * Returns a raw List so the result can be passed to toDCEntityList, which takes
     * List<DCEntity>.
     */
    private static List toVideoEntities(List<DCFileBO> bos) throws Exception {
        final List<VideoEntity> entityList = new ArrayList<>();
        for (DCFileBO dcfileBO : bos) {
            entityList.add(new VideoEntity(dcfileBO));
        }
        return entityList;
    }

    /**
     * Sorts the input in place by the entities' natural order. It then puts a header before the
     * first video of each startOfDate key and a blank entity after every video. Example: two
     * videos sharing a key and one with another give header, video, blank, video, blank, header,
     * video, blank. Empty input gives an empty list.
     */
    private static List toDCEntityList(List<DCEntity> videos) throws Exception {
        final Set<Long> dateSet = new HashSet<>();
        Collections.sort(videos);
        final List<DCEntity> dcList = new ArrayList<>();

        for (DCEntity video : videos) {
            long startOfDate = TimeUtils.resetToZero(video.getCardTime());
            if (!dateSet.contains(startOfDate)) {
                dcList.add(new HeaderEntity(video.getCardTime()));
                dateSet.add(startOfDate);
            }
            dcList.add(video);
            dcList.add(new BlankEntity());
        }
        return dcList;
    }

    @Override
    public void download(VideoEntity videoEntity, final int position) {
        dcamRepository.download(videoEntity.getDCFileBO())
                      .observeOn(AndroidSchedulers.mainThread())
                      .compose(bindToDestroy())
                      .subscribe(new SimpleObserver<Pair<Long, Long>>() {
                          @Override
                          public void onNext(Pair<Long, Long> pair) {
                              view.showDownload(pair.first, pair.second);
                              Timber.d("progress " + pair.first);
                          }

                          @Override
                          public void onComplete() {
                              super.onComplete();
                              view.showDownloadComplete(position);
                              Timber.d("complete");
                          }

                          @Override
                          public void onError(Throwable e) {
                              super.onError(e);
                              view.showDownloadError();
                              Timber.d("error " + e.toString());
                          }
                      });
    }

    @Override
    public void downloadCancel() {
        device.getNVTKitCore().downloadFileCancel();
    }

    @Override
    public void formatCard() {
        // On success it shows the success message and calls refresh to reload the list. The
        // subscription is disposed when the activity stops.
        device.getNVTKitCore()
              .formatStorage("1")
              .compose(Transformers.async())
              .compose(Transformers.waiting())
              .compose(bindUntilEvent(ActivityEvent.STOP))
              .subscribe(new SimpleSingleObserver<Boolean>() {
                  @Override
                  public void onSuccess(Boolean result) {
                      Parrot.chirp(R.string.operation_successful);

                      refresh();
                  }
              });
    }

    @Override
    public void onDestroy() {
        // A completed subject cannot emit again, so the list chain from subscribeDCList cannot be
        // restarted on this presenter.
        destroySubject.onComplete();

        device.pauseBeating();
    }

    @Deprecated
    private Single<Integer> heartBeatStateWithFallback() {
        // Maps true to 0 and false to 1, and any error becomes 2.
        return device.getNVTKitCore()
                     .devHeartBeat()
                     .map(DCFileListPresenter::mapConnectState)
                     .onErrorReturnItem(2);
    }

    private static Integer mapConnectState(Boolean connected) throws Exception {
        // streamStatus is always 0 and is only logged; the result depends only on connected.
        final int streamStatus = 0;
        Timber.d("init state is " + streamStatus);
        if (connected) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setNeverShow() {
        dcamRepository.setNeverShow();
        // Reads the flag back from the repository rather than assuming it, so the view shows the
        // stored value.
        view.showNeverShow(dcamRepository.isNeverShow());
    }

    @Override
    public boolean isConnected() {
        return device.isConnected();
    }

    private void resumeHeartBeat() {
        device.resumeBeating();
    }
}
