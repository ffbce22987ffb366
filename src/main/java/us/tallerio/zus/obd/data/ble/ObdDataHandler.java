/*
 * Drives the polling of one OBD adapter and turns its text replies into reactive streams of
 * readings. startPolling fills the command queue and starts a thread that sends one command at a
 * time. onDataReceive appends incoming text to a buffer, and parseBuffer matches it against the
 * queue's finders, publishes the value and, for most kinds, saves it, then sets commandReady so
 * the poll thread may send the next command. commandReady passes back and forth between the poll
 * thread and the receiving thread, and useQueue switches the loop between the queue and the
 * ATDR_OFF command.
 */
package us.tallerio.zus.obd.data.ble;

import android.support.annotation.WorkerThread;

import com.github.pires.obd.commands.ObdCommand;
import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.regex.Matcher;

import timber.log.Timber;

import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.ObdDataRepository;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.obd.data.realm.MphRecord;
import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;

/**
 * OBD 数据产生类，持有所有的数据 Subject
 * 解析蓝牙数据，提供 RPM，升压等数据
 */
public class ObdDataHandler implements us.tallerio.zus.obd.data.ObdDataHandler {

    private static final int BUFFER_MAX_LENGTH = 1024;
    private static final String TAG = "OBD_DATA";
    private static final int INIT_DELAY_MS = 1000;
    private static final int POLL_DELAY_MS = 10;
    /**
     * Monitor for the send/receive handshake; the poll loop also waits on it after sending
     * ATDR_OFF.
     */
    private static final Integer LOCK = 3;
    /**
     * If no reply is parsed within this many ms after a send, the poll loop stops waiting and
     * sends again from the queue.
     */
    private static final int PROTECT_TIMEOUT_MS = 1300;

    private String deviceAddress;
    private ObdDevice2 connection;
    /**
     * Cleared by stopPolling; the poll loop checks it on each pass and ends when it is false.
     */
    private volatile boolean monitoring = true;
    /**
     * The poll thread started last. Any other poll thread leaves its loop.
     */
    private volatile Thread pollThread;
    /**
     * True when the next command may be sent; the poll loop sets it false on send, and parseBuffer
     * sets it true after a match.
     */
    private boolean commandReady = true;
    /**
     * False after an ATDR reply, which makes the loop send ATDR_OFF instead of the next queued
     * command until another reply matches or the timeout fires.
     */
    private boolean useQueue = true;
    private String vinCode;
    /**
     * Subtracted from raw BOOST readings; starts at 101 and is replaced by any nonzero value from
     * an ATM reply.
     */
    private int boostBaseline = 101;
    /**
     * Latches to true at the first boost reading at or above the baseline; before that, boost
     * readings publish BoostModel.NULL.
     */
    private boolean boostOffsetReached = false;
    /**
     * Milliseconds between the two latest matches, used only for logging.
     */
    private long responseTimeMs;

    @Inject
    private ObdDataStore dataStore = new ObdDataRepository();
    /**
     * Keeps raw text across calls, so a reply split over several packets is matched once it is
     * complete.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * Serialized subjects deliver onNext calls from different threads one at a time; the public
     * getters expose them through hide().
     */
    private Subject<VehicleSpeedModel> mphSubject = PublishSubject.<VehicleSpeedModel>create().toSerialized();
    private Subject<RpmModel> rpmSubject = PublishSubject.<RpmModel>create().toSerialized();
    private Subject<SpeedModel> speedSubject = PublishSubject.<SpeedModel>create().toSerialized();
    private Subject<EngineLoadModel> loadSubject = PublishSubject.<EngineLoadModel>create().toSerialized();
    private Subject<BoostModel> boostSubject = PublishSubject.<BoostModel>create().toSerialized();
    private Subject<CoolantTempModel> coolantSubject = PublishSubject.<CoolantTempModel>create().toSerialized();

    private CommandQueue commandQueue = new CommandQueue();
    /**
     * -1 means the timeout clock for the current send has not started yet.
     */
    private long lastSendTime = -1;
    /**
     * Stays 0 until the first match, so no response time is computed for that match.
     */
    private long lastMatchTime = 0;


    public ObdDataHandler(String address) {
        this.deviceAddress = address;
    }

    @Override
    public void onConnected(Device connectedDevice) {
        // The cast fails with ClassCastException for any other Device type.
        this.connection = (ObdDevice2) connectedDevice;

        dataStore.clearData(deviceAddress);

        startPolling();
    }

    /**
     * Speed and RPM are queued three times each among ten entries, so each comes up three times
     * per round. The ATDR finder is added without a command so that adapter replies matching it
     * are still caught.
     */
    private void initCommands() {
        commandQueue.clear();
        commandQueue.addCommand(ScheduledCommand.speedCommand);
        commandQueue.addCommand(ScheduledCommand.rpmCommand);
        commandQueue.addCommand(ScheduledCommand.loadCommand);
        commandQueue.addCommand(ScheduledCommand.boostCommand);
        commandQueue.addCommand(ScheduledCommand.speedCommand);
        commandQueue.addCommand(ScheduledCommand.rpmCommand);
        commandQueue.addCommand(ScheduledCommand.coolantCommand);
        commandQueue.addCommand(ScheduledCommand.speedCommand);
        commandQueue.addCommand(ScheduledCommand.rpmCommand);
        commandQueue.addCommand(ScheduledCommand.atmCommand);
        commandQueue.addDataFinder(ScheduledCommand.atdrOffCommand.getDataFinder());
    }

    private void startPolling() {
        initCommands();
        monitoring = true;

        // Each call starts another thread running pollLoop and ends the previous one.
        Thread previous = pollThread;
        if (previous != null) {
            previous.interrupt();
        }
        pollThread = new Thread(this::pollLoop);
        pollThread.start();
    }

    private void pollLoop() {
        try {
            // Startup sequence: wait, send ATDR_OFF, wait, enable notifications, wait, with
            // INIT_DELAY_MS for each sleep.
            Thread.sleep(INIT_DELAY_MS);
            connection.sendCommand(OBDCMD.ATDR_OFF);
            Thread.sleep(INIT_DELAY_MS);
            connection.notification();
            Thread.sleep(INIT_DELAY_MS);

            commandReady = true;
            // Ends once monitoring is cleared or a newer thread has replaced this one in
            // pollThread.
            while (monitoring && Thread.currentThread() == pollThread) {
                if (connection != null && connection.isConnected()) {
                    Thread.sleep(POLL_DELAY_MS);
                    synchronized (LOCK) {

                        if (commandReady) {

                            // After an ATDR reply the queue is bypassed and ATDR_OFF is sent
                            // instead.
                            ScheduledCommand readyCommand = useQueue ? commandQueue.popCommand() : ScheduledCommand.atdrOffCommand;

                            // Empty queue: keep polling without sending anything.
                            if (readyCommand == null) {
                                continue;
                            }

                            commandReady = false;
                            // Reset so the timeout clock starts on the next pass that finds
                            // commandReady false.
                            lastSendTime = -1;
                            connection.sendCommand(readyCommand.getObdCmd());

                            if (!useQueue) {
                                // wait releases LOCK, so parseBuffer can still take it while this
                                // thread pauses for up to INIT_DELAY_MS.
                                LOCK.wait(INIT_DELAY_MS);
                            }

                        } else {
                            if (lastSendTime == -1) {
                                lastSendTime = System.currentTimeMillis();
                            }

                            long passTime = System.currentTimeMillis() - lastSendTime;
                            // Example: a command sent at t starts the clock at about t+10, so with
                            // no match by roughly t+1310 the loop gives up on the reply and
                            // returns to the queue.
                            if (passTime > PROTECT_TIMEOUT_MS) {
                                Timber.d(">>>>>> Protect Handler <<<<<<<");
                                commandReady = true;
                                useQueue = true;
                            }
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // startPolling interrupts the previous thread, which lands here and ends.
            e.printStackTrace();
        }

    }

    private void stopPolling() {
        // Only the flag is cleared; the thread leaves on its next loop check, after any sleep or
        // wait it is in has ended.
        monitoring = false;
    }

    @Override
    public void onDisConnected() {
        stopPolling();
    }

    @WorkerThread
    @Override
    public void onDataReceive(String data) {
        Timber.v("ObdDataHandler " + data);
        buffer.append(data);
        // Trimming drops the first 1024 characters, e.g. 1030 buffered characters leave the newest
        // 6.
        if (buffer.length() > BUFFER_MAX_LENGTH) {
            buffer = buffer.delete(0, BUFFER_MAX_LENGTH);
        }

        parseBuffer();
    }

    private void parseBuffer() {
        // Finders are tried in HashSet order, which is not fixed, and only the first one that
        // matches is handled per call; any other complete reply stays in the buffer until the next
        // receive.
        for (DataFinder f : commandQueue.getDataFinderSet()) {
            final Matcher matcher = f.getPattern().matcher(buffer.toString());
            if (!matcher.find()) {
                continue;
            }

            // Deleting the matched text keeps the same reply from being parsed again.
            removeMatched(matcher);

            if (lastMatchTime != 0) {
                responseTimeMs = System.currentTimeMillis() - lastMatchTime;
            }

            if (matcher.groupCount() > 0) {
                Timber.tag(TAG).v(f.getLabel() + " => " + matcher.group(1) + " >> " + responseTimeMs + " ms");
            }

            lastMatchTime = System.currentTimeMillis();
            // Any match hands control back to the queue, unless it is an ATDR reply below.
            useQueue = true;
            switch (f) {
                case BOOST:
                    if (containsNull(matcher.group(1))) {
                        boostSubject.onNext(BoostModel.NULL);
                        break;
                    }
                    // Example: a reading of 120 KPA with baseline 101 gives 19; while the latch is
                    // unset, negative results publish NULL.
                    int data = Integer.valueOf(matcher.group(2));
                    int boost = data - this.boostBaseline;
                    boostOffsetReached = boostOffsetReached ? true : (boost >= 0);
                    if (boostOffsetReached) {
                        emitBoost(boost);
                    } else {
                        boostSubject.onNext(BoostModel.NULL);
                    }
                    break;
                case MPH:
                    // Group 2 is the unit: "100KM" has length 5, so L/100KM readings are
                    // published, while L/H readings publish 0.
                    if (matcher.group(2).length() == 5) {
                        emitMph(Float.valueOf(matcher.group(1)));
                    } else {
                        emitMph(0f);
                    }
                    break;
                case RPM:
                    if (containsNull(matcher.group(1))) {
                        rpmSubject.onNext(RpmModel.NULL);
                        break;
                    }
                    emitRpm(Integer.valueOf(matcher.group(2)));
                    break;
                case SPEED:
                    if (containsNull(matcher.group(1))) {
                        speedSubject.onNext(SpeedModel.NULL);
                        break;
                    }
                    emitSpeed(Float.valueOf(matcher.group(2)));
                    break;
                case LOAD:
                    if (containsNull(matcher.group(1))) {
                        loadSubject.onNext(EngineLoadModel.NULL);
                        break;
                    }
                    emitLoad(Float.valueOf(matcher.group(2)));
                    break;
                case COOLANT_TEMP:
                    if (containsNull(matcher.group(1))) {
                        coolantSubject.onNext(CoolantTempModel.NULL);
                        break;
                    }
                    emitCoolantTemp(Integer.valueOf(matcher.group(2)));
                    break;
                case ATM:
                    // A NULL reply removes the ATM command and its finder, so no further ATM
                    // requests are sent. Otherwise the hex byte, e.g. 65 = 101, becomes the boost
                    // baseline, and 0 is ignored.
                    if (matcher.group(1).contains("NULL")) {
                        commandQueue.removeCommand(ScheduledCommand.atmCommand);
                    } else {
                        int baseLine = Integer.parseInt(matcher.group(2), 16);
                        if (baseLine != 0) {
                            this.boostBaseline = baseLine;
                        }
                    }
                    break;
                case VIN:
                    if (containsNull(matcher.group(1))) {
                        Timber.d("NO VIN CODE FOUND");
                    } else {
                        vinCode = matcher.group(1);
                    }
                    // The VIN command and finder are removed after any VIN reply, found or not.
                    commandQueue.removeCommand(ScheduledCommand.vinCommand);
                    break;
                case ATDR:
                    Timber.d("ATDR is false");
                    useQueue = false;
                    break;
                case CLEAR_DTC:
                case OIL_PRESSURE:
                case OIL_REST:
                case OIL_TEMP:
                default:
                    break;
            }

            // Reopens sending for the poll thread under the same lock it checks commandReady with.
            synchronized (LOCK) {
                commandReady = true;
            }

            break;
        }
    }

    private boolean containsNull(String content) {
        // A missing group counts as not NULL.
        return content != null && content.contains("NULL");
    }

    private void emitBoost(int boost) {
        BoostModel boostData = new BoostModel(new BoostRecord(deviceAddress, boost));
        // subscribe() triggers the save with no result handler, and publishing follows.
        dataStore.saveBoost(boostData)
                .subscribe();
        boostSubject.onNext(boostData);
    }

    private void emitCoolantTemp(Integer coolant) {
        CoolantTempModel data = new CoolantTempModel(new CoolantTempRecord(deviceAddress, coolant));
        dataStore.saveCoolantTemp(data)
                .subscribe();
        coolantSubject.onNext(data);
    }

    private void emitMph(Float mpg) {
        VehicleSpeedModel record = new VehicleSpeedModel(new MphRecord(deviceAddress, mpg));
        dataStore.saveMph(record).subscribe();
        mphSubject.onNext(record);
    }

    private void emitRpm(int rpm) {
        RpmModel rpmRecord = new RpmModel(new RpmRecord(deviceAddress, rpm));
        dataStore.saveRpm(rpmRecord)
                .subscribe();
        rpmSubject.onNext(rpmRecord);
    }

    private void emitSpeed(Float speed) {
        // Speed is published but not saved to the store.
        SpeedModel data = new SpeedModel(new VehicleSpeedRecord(deviceAddress, speed));
        speedSubject.onNext(data);
    }

    private void emitLoad(Float load) {
        EngineLoadModel data = new EngineLoadModel(new LoadRecord(deviceAddress, load));
        dataStore.saveLoad(data)
                .subscribe();
        loadSubject.onNext(data);
    }

    private void removeMatched(Matcher matcher) {
        buffer.delete(matcher.start(), matcher.end());
    }

    @Override
    public void onDataReceive(ObdCommand command) {
        // do nothing
    }

    @Override
    public Observable<VehicleSpeedModel> mph() {
        return mphSubject.hide();
    }

    @Override
    public Observable<RpmModel> rpm() {
        return rpmSubject.hide();
    }

    @Override
    public Observable<EngineLoadModel> load() {
        return loadSubject.hide();
    }

    @Override
    public Observable<CoolantTempModel> coolant() {
        return coolantSubject.hide();
    }

    @Override
    public Observable<BoostModel> boost() {
        return boostSubject.hide();
    }

    @Override
    public Observable<SpeedModel> speed() {
        return speedSubject.hide();
    }


    @Override
    public void setMonitorState(boolean monitor) {
        // An unchanged state returns at once, so repeated calls neither start a second thread nor
        // stop the running one.
        if (this.monitoring == monitor) {
            return;
        }
        this.monitoring = monitor;
        if (this.monitoring) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    @Override
    public boolean isMonitored() {
        return monitoring;
    }

    @Override
    public String getVinCode() {
        return vinCode;
    }
}
