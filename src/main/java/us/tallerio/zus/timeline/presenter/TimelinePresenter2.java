/*
 * Builds the timeline shown for the current vehicle: status cards for Bluetooth being off and for
 * camera state, followed by content cards queried one week window at a time from many sources.
 * initTimeline must run first, since it caches the vehicle's managers, starts the status and
 * content chains, and queries the first page. Each page query zips eleven sources into one list,
 * adds tips, and appends the result to pagedContent, which contentSubject emits. The content chain
 * merges that list with the parking card and a header card, sorts it, adds date headers and stores
 * the result in contentList. notifyData joins statusEntities and contentList into displaySubject,
 * and watchTimeline maps each emission to a TimelineState diffed against the previous one.
 */
package us.tallerio.zus.timeline.presenter;

import android.bluetooth.BluetoothAdapter;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.CarFinderManager;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.MileageManager;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.cam.camera.CamState;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.dealership.dtc.data.DTCBO;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.alarm.AlarmProvider;
import us.tallerio.zus.timeline.data.card.BCamCard;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.BluetoothCard;
import us.tallerio.zus.timeline.data.card.CarvanaCard;
import us.tallerio.zus.timeline.data.card.DtcCard;
import us.tallerio.zus.timeline.data.card.HeaderCard;
import us.tallerio.zus.timeline.data.card.MileageDayCard;
import us.tallerio.zus.timeline.data.card.MileageWeekCard;
import us.tallerio.zus.timeline.data.card.MiningRewardCard;
import us.tallerio.zus.timeline.data.card.MiningRewardListCard;
import us.tallerio.zus.timeline.data.card.OperationCard;
import us.tallerio.zus.timeline.data.card.ParkingCard;
import us.tallerio.zus.timeline.data.card.SafetyIssueCard;
import us.tallerio.zus.timeline.data.card.TipsCard;
import us.tallerio.zus.timeline.data.card.TirePressureCard;
import us.tallerio.zus.timeline.data.card.VoltageCard;
import us.tallerio.zus.timeline.data.TimelineTipsStore;
import us.tallerio.zus.timeline.ui.adapter.TimelineDiffCallback;
import us.tallerio.zus.timeline.ui.model.TimelineState;
import us.tallerio.zus.timeline.ui.model.WeekQueryTime;

public class TimelinePresenter2 implements TimelinePresenter {

    /**
     * Limit read by isWithinMaxDays, which decides both couldLoadMore and whether the parking card
     * is shown; 90 days is 7,776,000,000 ms.
     */
    private static final long MAX_HISTORY_DAYS = 90;
    private us.tallerio.zus.vehiclemanagement.devicebind.CarvanaInfoStore carvanaManager;
    @Inject
    private CurrentVehicleProvider vehicleProvider;
    @Inject
    private AlarmProvider alarmProvider;
    @Inject
    private AccountManager accountManager;
    @Inject
    private DealershipService dealershipService;
    private Vehicle vehicle;

    private MileageManager mileageManager;
    private VoltageHistoryManager voltageHistoryManager;
    private DeviceManager deviceManager;
    private CarFinderManager carFinderManager;
    private TpmsHistoryService tpmsHistoryManager;
    private TireSettings tpmsConfigManager;
    private MiningService miningManager;
    private SafetyManager safetyManager;

    /**
     * Scratch list rebuilt under the lock by notifyData and notifyDataWithChanged; only a copy of
     * it is ever emitted.
     */
    private List<BaseTimelineCard> displayList = new ArrayList<>();

    /**
     * Status cards, rebuilt on every status combination: Bluetooth card first, then camera card.
     */
    private List<BaseTimelineCard> statusEntities = new ArrayList<>();
    /**
     * Latest output of the content chain (sorted, with date headers); cleared by refreshTimeline.
     */
    private List<BaseTimelineCard> contentList = new ArrayList<>();
    /**
     * Raw results of every loaded page, in load order. contentSubject always emits this same
     * instance.
     */
    private List<BaseTimelineCard> pagedContent = new ArrayList<>();
    /**
     * Last list turned into a TimelineState; the old side of the next diff. While empty, the next
     * state carries no diff.
     */
    private List<BaseTimelineCard> previousList = new ArrayList<>();

    /**
     * A BehaviorSubject, so a subscriber to watchTimeline that arrives late still gets the latest
     * display list.
     */
    private Subject<List<BaseTimelineCard>> displaySubject = BehaviorSubject.create();
    /**
     * A BehaviorSubject, so combineLatest in the content chain still receives the last page list
     * if a page lands before it subscribes.
     */
    private Subject<List<BaseTimelineCard>> contentSubject = BehaviorSubject.create();

    /**
     * Fired by removeSettingsListener; ends the status and content chains through takeUntil.
     */
    private Subject<RxVoid> stopSubject = PublishSubject.create();
    /**
     * Fired on refresh and by removeSettingsListener; cancels any page query still running through
     * takeUntil.
     */
    private Subject<RxVoid> refreshSubject = PublishSubject.create();

    /**
     * Window of the page being loaded. queryFirstPage queries it directly, queryNextPage queries
     * whatever nextWeek returns, and refreshTimeline resets it.
     */
    private WeekQueryTime timeWindow = WeekQueryTime.EMPTY;
    private boolean isLoadingMore = false;
    private boolean isLoadingFirstPage = false;

    // Nothing is published before the first page's content has arrived: status changes until then
    // are shown with it, so the first state is never the status cards alone.
    private boolean contentArrived = false;
    /**
     * Kept in a field so the exact instance passed to addOnSettingsChangedListener is the one
     * later removed; a method reference evaluated a second time need not be the same object.
     */
    private TireSettings.OnSettingsChangedListener settingsChangedListener;

    public TimelinePresenter2() {
        settingsChangedListener = TimelinePresenter2.this::notifyDataWithChanged;
    }

    /**
     * Every query and watch method reads the fields set here, so this must run before the chains
     * and the first query are started.
     */
    private void initManagers() {
        vehicle = vehicleProvider.get();
        alarmProvider.bindVehicle(vehicle);
        carFinderManager = vehicle.getCarFinderManager();
        deviceManager = vehicle.getDeviceManager();
        mileageManager = vehicle.getMileageManager();
        voltageHistoryManager = vehicle.getVoltageHistoryManager();
        tpmsHistoryManager = vehicle.getTpmsHistoryProManager();
        tpmsConfigManager = vehicle.getVehicleConfigManager().getTpmsConfigManager();
        miningManager = accountManager.getMiningManager();
        safetyManager = vehicle.getSafetyManager();
        carvanaManager = vehicle.getCarvanaManager();

        // Prepares the window that queryFirstPage will query.
        timeWindow.initCurrentWeekQueryTime();
    }

    private void addSettingsListener() {
        tpmsConfigManager.addOnSettingsChangedListener(settingsChangedListener);
    }

    /**
     * Runs when the watchTimeline stream terminates or is disposed. The refresh signal drops any
     * in-flight page query, and the stop signal ends the status and content chains. Only
     * initTimeline starts those chains again.
     */
    private void removeSettingsListener() {
        tpmsConfigManager.removeSettingChangedListener(settingsChangedListener);
        refreshSubject.onNext(RxVoid.INSTANCE);
        stopSubject.onNext(RxVoid.INSTANCE);
    }


    @Override
    public void initTimeline() {
        // Managers come first because observeStatus, observeTimelineContent and the page query all
        // read them.
        initManagers();
        observeStatus();
        observeTimelineContent();
        queryFirstPage();
    }

    /**
     * combineLatest emits only after both Bluetooth and camera have emitted once. Each combination
     * rebuilds statusEntities, then notifyData, which publishes nothing until content has arrived.
     */
    private void observeStatus() {

        Observable
                .combineLatest(bluetoothStatusChanges(), watchBCamStatus(), this::onStatusCombined)
                .takeUntil(stopSubject)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean bool) {
                        notifyData();
                    }
                });
    }

    /**
     * The Boolean only signals that a combination happened; its value is never read.
     */
    private Boolean onStatusCombined(BluetoothCard mBTEntity, BCamCard mBCamEntity) throws Exception {
        updateStatusEntities(mBTEntity, mBCamEntity);
        return true;
    }

    private Observable<BluetoothCard> bluetoothStatusChanges() {
        // distinctUntilChanged comes after the filter, so an ON followed by an ON reached through
        // other states yields a single card.
        return BluetoothChecker.get().watchState()
                .filter(TimelinePresenter2::isBluetoothActiveState)
                .distinctUntilChanged()
                .map(BluetoothCard::new);
    }

    /**
     * Only STATE_OFF and STATE_ON pass. Any other value is dropped before distinctUntilChanged, so it
     * never produces a card or resets the current one.
     */
    private static boolean isBluetoothActiveState(Integer state) throws Exception {
        return state.intValue() == BluetoothAdapter.STATE_OFF || state.intValue() == BluetoothAdapter.STATE_ON;
    }

    private Observable<ParkingCard> watchParkingChanges() {
        // Emits once both parking and parking-alarm streams have emitted; repeated equal parking
        // values are dropped before a card is built and passed through LocationImageLoader.
        return Observable.combineLatest(
                carFinderManager.parkingChanges()
                        .distinctUntilChanged(TimelinePresenter2::isSameParkingState),
                carFinderManager.parkingAlarmChanges()
                        .distinctUntilChanged(),
                ParkingCard::new)
                .map(LocationImageLoader.create());
    }

    private static boolean isSameParkingState(LastParking first, LastParking second) throws Exception {
        return first.equals(second);
    }


    private Observable<BCamCard> watchBCamStatus() {
        // switchMap drops the previous camera's updates whenever the device count changes and
        // queries the camera afresh.
        return deviceManager.deviceCountChanges()
                .distinctUntilChanged()
                .switchMap(this::queryBCamStatus);
    }

    private ObservableSource queryBCamStatus(Integer integer) throws Exception {
        // When no camera is bound, a single EMPTY card is emitted, which updateStatusEntities
        // leaves out through isNull.
        GeneralBCamDevice camera = (GeneralBCamDevice) deviceManager.getGeneraBCam();
        if (camera != null) {
            return camera.bcamDataUpdate()
                    .map(CamState::getState)
                    .distinctUntilChanged()
                    .map(BCamCard::new);
        }
        return Observable.just(BCamCard.EMPTY);
    }

    /**
     * Synchronized with notifyData, so a display list is never built from a half-cleared status
     * list. The Bluetooth card is kept only while Bluetooth is off.
     */
    private synchronized void updateStatusEntities(BluetoothCard btEntity, BCamCard bCamEntity) {
        statusEntities.clear();

        if (btEntity.isBluetoothOff()) {
            Timber.d("add mBluetoothEntity");
            statusEntities.add(btEntity);
        }

        if (!bCamEntity.isNull()) {
            Timber.d("add mDeBcamEntity");
            statusEntities.add(bCamEntity);
        }
    }

    private void observeTimelineContent() {
        // One list instance is cleared and refilled on every combination; updateContent copies the
        // transformed result into contentList.
        List mergedSourceItems = new ArrayList<BaseTimelineCard>();
        Observable
                .combineLatest(watchParkingChanges(), contentSubject.hide(),
                        (card, cards) -> mergeTimelineItems(mergedSourceItems, card, cards))
                .compose(DateHeaderTransformer.create())
                .doOnNext(this::updateContent)
                .takeUntil(stopSubject)
                .subscribe(new SimpleObserver<List<BaseTimelineCard>>() {
                    @Override
                    public void onNext(List<BaseTimelineCard> value) {
                        notifyData();
                    }
                });
    }

    /**
     * Result is the parking card if present and no more than 90 days old, plus all page content
     * and the creation header card, sorted by the cards' natural ordering.
     */
    private List<BaseTimelineCard> mergeTimelineItems(List mergedSourceItems, ParkingCard parkingCard, List content) throws Exception {
        mergedSourceItems.clear();

        if (!parkingCard.isNull() && isWithinMaxDays(parkingCard.getCardTime())) {
            mergedSourceItems.add(parkingCard);
        }

        mergedSourceItems.addAll(content);
        addCreateTimeItem(mergedSourceItems);

        Collections.sort(mergedSourceItems);
        return mergedSourceItems;
    }

    private void addCreateTimeItem(List<BaseTimelineCard> mergedItems) {
        // The header card is added only when timeWindow.isAfterFrom accepts the vehicle's creation
        // time.
        long createTime = vehicle.getCreateAt();
        if (timeWindow.isAfterFrom(createTime)) {
            mergedItems.add(new HeaderCard(createTime));
        }
    }


    private void queryFirstPage() {
        Timber.d("queryFirstPageTimeline");
        // Blocks refreshTimeline until a state is delivered to a subscriber or the query fails.
        isLoadingFirstPage = true;
        queryTimeWindow(timeWindow);
    }

    private void queryNextPage() {
        Timber.d("queryNextPageTimeline");
        // With no usable window, a next page request becomes a first page query.
        if (timeWindow.isNull()) {
            queryFirstPage();
            return;
        }

        isLoadingMore = true;
        queryTimeWindow(timeWindow.nextWeek());
    }

    /**
     * Splits a span into one window per day, each ending one second before the next starts. For
     * from = 0 and days = 2: [0, 86,399,000] and [86,400,000, 172,799,000].
     */
    private List<WeekQueryTime> splitIntoDays(long from, int days) {
        List<WeekQueryTime> result = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            long startTime = from + TimeUnit.DAYS.toMillis(1) * i;
            long endTime = from + TimeUnit.DAYS.toMillis(1) * (i + 1) - TimeUnit.SECONDS.toMillis(1);
            result.add(new WeekQueryTime(startTime, endTime));
        }
        return result;
    }


    private void queryTimeWindow(WeekQueryTime window) {

        // Voltage and TPMS are queried per day; every other source is queried over the whole
        // window.
        List<WeekQueryTime> days = splitIntoDays(window.startTime, window.days);

        Observable<List<MileageDayCard>> sharedTrips = queryTrips(window.startTime, window.endTime);
        Observable<MileageWeekCard> tripsByWeek = sharedTrips.compose(TimelineSummaryTransformer.create(window));
        Observable<List<VoltageCard>> voltageObservable = queryVoltageHistories(days);
        Observable<List<TirePressureCard>> tpmsObservable = queryTpmsHistories(days);
        Observable<List<BaseTimelineCard>> alarms = queryAlarms(window.startTime, window.endTime);
        Observable<List<MiningRewardCard>> miningHistory = queryMiningHistory(window.startTime, window.endTime);
        Observable<List<MiningRewardListCard>> miningReward = queryMiningReward(window.startTime, window.endTime);
        Observable<List<DtcCard>> dtcCodes = queryDtcCodes(window.startTime, window.endTime);
        Observable<List<SafetyIssueCard>> safetyIssues = queryIssues(window.startTime, window.endTime);
        Observable<List<CarvanaCard>> carvanaInfos = queryCarvanaInfo(window.startTime, window.endTime);
        Observable<List<OperationCard>> operations = queryCachedOperations(window.startTime, window.endTime);

        // With delayError false, the first error from any source fails the page. Only trips,
        // voltage and TPMS fall back to empty lists, so an error in any other source ends in
        // onError. takeUntil(refreshSubject) drops a page still loading when a refresh clears
        // pagedContent, so stale results are not appended.
        Observable
                .zipArray(os -> mergeQueryResults(os), false, Observable.bufferSize()
                        , sharedTrips, tripsByWeek, voltageObservable, tpmsObservable, alarms, miningHistory
                        , dtcCodes, safetyIssues, miningReward, carvanaInfos, operations)
                .takeUntil(refreshSubject)
                .doOnNext(it -> addTipsEntities(window, it))
                .subscribe(new SimpleObserver<List<BaseTimelineCard>>() {
                    @Override
                    public void onNext(List<BaseTimelineCard> list) {
                        Timber.d("queryData size = " + list.size());
                        appendContent(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.d("queryData error " + t.toString());
                        // Both flags are cleared so that refresh and load more can be tried again
                        // after a failed page.
                        isLoadingMore = false;
                        isLoadingFirstPage = false;
                        super.onError(t);
                    }
                });
    }

    /**
     * The week summary is the only element that is not a list and is kept only when not null; each
     * other element is flattened in source order. Trips with 2 cards, a non-null summary and 0
     * voltage cards give 3 cards.
     */
    private static List<BaseTimelineCard> mergeQueryResults(Object[] os) throws Exception {
        List list = new ArrayList<BaseTimelineCard>();
        for (Object o : os) {
            if (o instanceof MileageWeekCard) {
                if (!((MileageWeekCard) o).isNull()) {
                    list.add((BaseTimelineCard) o);
                    Timber.d("tlMileageWeeklyEntity not null");
                }
            } else {
                list.addAll((Collection) o);
            }
        }
        return list;
    }

    /**
     * Tips come synchronously from TimelineTipsStore for the same window and are appended to the
     * zipped list before appendContent sees it.
     */
    private void addTipsEntities(WeekQueryTime window, List content) throws Exception {
        List<TipsCard> tipsCards = findTips(window.startTime, window.endTime);
        content.addAll(tipsCards);
    }

    private Observable<List<VoltageCard>> queryVoltageHistories(List<WeekQueryTime> days) {
        // flatMap may interleave the daily results, so the order is not day order;
        // mergeTimelineItems sorts everything later. Any error gives an empty list.
        return Observable.fromIterable(days)
                .flatMap(this::queryVoltageWindow)
                .toList()
                .toObservable()
                .onErrorReturnItem(new ArrayList<>());
    }

    private ObservableSource queryVoltageWindow(WeekQueryTime window) throws Exception {
        return voltageHistoryManager.getTimelineHistory(window.startTime, window.endTime)
                .compose(VoltageTransformer.create());
    }

    private Observable<List<TirePressureCard>> queryTpmsHistories(List<WeekQueryTime> days) {
        // One card per day; null cards are removed before collecting, and an error gives an empty
        // list.
        return Observable
                .fromIterable(days)
                .flatMap(this::queryTpmsWindow)
                .filter(TimelinePresenter2::isTpmsValid)
                .toList()
                .toObservable()
                .onErrorReturnItem(new ArrayList<>());
    }

    private ObservableSource<TirePressureCard> queryTpmsWindow(WeekQueryTime window) throws Exception {
        // Collects the readings of every tire position for one day, then TpmsPressureTransformer
        // builds the day's card from that list.
        return Observable
                .fromIterable(TirePositions.getTireIndexList())
                .flatMap(it -> queryTpmsTire(window, it))
                .toList()
                .toObservable()
                .compose(TpmsPressureTransformer.create());
    }

    private ObservableSource queryTpmsTire(WeekQueryTime window, Integer tire) throws Exception {
        return tpmsHistoryManager
                .getTimeline(tire, window.startTime, window.endTime);
    }

    private static boolean isTpmsValid(TirePressureCard tirePressureCard) throws Exception {
        return !tirePressureCard.isNull();
    }

    private Observable<List<MileageDayCard>> queryTrips(long from, long to) {
        // Trips grouped per day over the window; an error gives an empty list, so one failing
        // source does not fail the page.
        return mileageManager.getTripsBetweenDate(from, to)
                .compose(TripsByDayTransformer.create(from, to))
                .toObservable()
                .onErrorReturnItem(new ArrayList<>());
    }

    private Observable<List<BaseTimelineCard>> queryAlarms(long from, long to) {
        return alarmProvider.queryAlarm(from, to)
                .compose(SlowLeakTransformer.create());
    }

    private Observable<List<MiningRewardCard>> queryMiningHistory(long from, long to) {
        return miningManager.getMiningHistory4Timeline(from, to)
                .compose(Transformers.listConvertor(MiningRewardCard::new));
    }

    private Observable<List<MiningRewardListCard>> queryMiningReward(long from, long to) {
        return miningManager.getMiningReward4Timeline(from, to)
                .compose(MiningRewardGrouper.create());
    }

    private Observable<List<DtcCard>> queryDtcCodes(long from, long to) {
        return dealershipService.loadDTCCode(vehicle.getId(), from, to)
                .compose(Transformers.listConvertor(TimelinePresenter2::toDtcEntity))
                .toObservable();
    }

    private static DtcCard toDtcEntity(DTCDO dtcdo) throws Exception {
        return new DtcCard(new DTCBO(dtcdo));
    }

    private Observable<List<SafetyIssueCard>> queryIssues(long from, long to) {
        return safetyManager.getIssueOfTimeline(from, to)
                .compose(Transformers.listConvertor(SafetyIssueCard::new));
    }

    private Observable<List<CarvanaCard>> queryCarvanaInfo(long from, long to) {
        return carvanaManager.getCarvanaInfo(from, to)
                .compose(Transformers.listConvertor(CarvanaCard::new));
    }

    private Observable<List<OperationCard>> queryCachedOperations(long from, long to) {
        // A new repository instance is created for each page query.
        return new AppDataRepository().getCachedOperation(from, to)
                .compose(Transformers.listConvertor(OperationCard::new));
    }


    private List<TipsCard> findTips(long from, long to) {
        return TimelineTipsStore.getInstance().findAllTipsEntity(vehicle.getId(), from, to);
    }

    /**
     * pagedContent grows across pages and is emitted as the same instance each time. This and a
     * failed page are what clear isLoadingMore.
     */
    private synchronized void appendContent(List<BaseTimelineCard> content) {
        // Cleared here rather than by the content chain, so load more is possible again as soon as
        // the page is stored.
        isLoadingMore = false;
        Timber.d("append ContentList");
        pagedContent.addAll(content);
        contentSubject.onNext(pagedContent);
    }


    /**
     * Runs in the content chain just before notifyData. Setting contentArrived unlocks both notify
     * methods, and nothing here sets it back to false.
     */
    private synchronized void updateContent(List<BaseTimelineCard> content) {
        Timber.d("update ContentList");
        contentList.clear();
        contentList.addAll(content);
        contentArrived = true;
    }

    @Override
    public Observable<TimelineState> watchTimeline() {
        // Serialized because notifyData is reached from both the status chain and the content
        // chain. Subscribing registers the TPMS settings listener; termination or disposal removes
        // it and stops all streams.
        return displaySubject.serialize()
                .doOnSubscribe(this::onTimelineSubscribed)
                .doOnTerminate(this::removeSettingsListener)
                .doOnDispose(this::removeSettingsListener)
                .map(TpmsGateValueUpdater.create(tpmsConfigManager))
                .map(this::buildTimelineState)
                .doOnNext(this::onTimelineDelivered);
    }

    private void onTimelineSubscribed(Disposable disposable) throws Exception {
        addSettingsListener();
    }

    private void onTimelineDelivered(TimelineState timelineState) throws Exception {
        // Cleared on every delivered state, including one triggered only by a status change.
        isLoadingFirstPage = false;
    }

    /**
     * isPageAdded is true when the list grows from non-empty, or shrinks to a still non-empty
     * size: 10 to 15 and 15 to 10 are both true, 10 to 10 is false. The first list after
     * previousList is empty carries no diff.
     */
    @NonNull
    private TimelineState buildTimelineState(List<BaseTimelineCard> items) {
        boolean isPageAdded = previousList.size() != 0 && previousList.size() < items.size();
        if (previousList.size() > items.size() && items.size() != 0) {
            isPageAdded = true;
        }

        if (previousList.isEmpty()) {
            previousList.addAll(items);
            return new TimelineState(items, isLoadingFirstPage);
        }
        // The diff is computed before previousList is replaced, because the callback reads the old
        // contents.
        DiffUtil.DiffResult result = DiffUtil
                .calculateDiff(new TimelineDiffCallback(previousList, items));

        previousList.clear();
        previousList.addAll(items);
        return new TimelineState(items, result, isPageAdded, isLoadingFirstPage);
    }

    @Override
    public void refreshTimeline() {
        // Ignored while the first page is loading. isLoadingFirstPage is cleared when a state is
        // delivered to a subscriber or a page fails.
        if (isLoadingFirstPage) {
            return;
        }

        // The running query is cancelled before the window and lists are reset, so it cannot
        // append into the new first page.
        refreshSubject.onNext(RxVoid.INSTANCE);
        timeWindow.reset();
        contentList.clear();
        pagedContent.clear();
        queryFirstPage();
    }

    @Override
    public void loadMoreTimeline() {
        // Ignored while a next page is loading; appendContent or a failed page clears the flag.
        if (isLoadingMore) {
            return;
        }

        queryNextPage();
    }

    @Override
    public boolean couldLoadMore() {
        // A window starting 91 days ago gives false, so paging stops near the 90-day limit.
        return !isLoadingMore && isWithinMaxDays(timeWindow.startTime);
    }

    private boolean isWithinMaxDays(long from) {
        long maxTime = TimeUnit.DAYS.toMillis(MAX_HISTORY_DAYS);
        long now = System.currentTimeMillis();
        // Inclusive: a start exactly 90 days before now still counts as within range.
        return (now - from) <= maxTime;
    }


    /**
     * Publishes the status cards followed by the content cards, once content has arrived: a copy,
     * as the list shown on the main thread must not change under it.
     */
    private synchronized void notifyData() {
        if (!contentArrived) {
            return;
        }

        Timber.d("notifyData");
        displayList.clear();
        displayList.addAll(statusEntities);
        displayList.addAll(contentList);

        displaySubject.onNext(new ArrayList<>(displayList));
    }

    /**
     * Called on TPMS settings changes. It emits nothing until content has arrived, so changes made
     * before the first display are not published.
     */
    private synchronized void notifyDataWithChanged() {
        if(!contentArrived) {
            return;
        }
        Timber.d("notifyDataWithChanged");
        // Re-emits the current cards unchanged so they run again through the map steps in
        // watchTimeline, which take tpmsConfigManager.
        displayList.clear();
        displayList.addAll(statusEntities);
        displayList.addAll(contentList);

        displaySubject.onNext(new ArrayList<>(displayList));
    }


}
