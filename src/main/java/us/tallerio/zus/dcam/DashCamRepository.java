/*
 * Repository for dash camera videos that combines files listed on the connected camera with
 * downloaded copies recorded in a local store. getVideoList zips the remote and local lists,
 * concatenates them and passes the result through a deduplicator. The remote side is queried only
 * while the device is connected, and the local side drops records whose video file is missing on
 * disk. The delete methods remove the camera's HD and small videos and, where asked, the saved
 * video and its store record. Video details are read with MediaMetadataRetriever on an IO thread,
 * and each source falls back to an empty info entity on error or timeout.
 */
package us.tallerio.zus.dcam;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.CameraClient;
import us.tallerio.nvtkit.result.FileInfo;
import us.tallerio.zus.app.domain.device.DcamDevice2;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.dcam.data.DCFileBO;
import us.tallerio.zus.dcam.data.DCFileDO;
import us.tallerio.zus.dcam.data.DCFileDataStore;
import us.tallerio.zus.dcam.data.DCFileRecord;
import us.tallerio.zus.dcam.logic.DCFileDeduplicator;
import us.tallerio.zus.dcam.logic.DCFileMapper;
import us.tallerio.zus.dcam.logic.DCFileUtils;
import us.tallerio.zus.dcam.logic.DCIssueMapper;
import us.tallerio.zus.dcam.logic.DCRepository;
import us.tallerio.zus.dcam.ui.entity.DCIssue;
import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.transform.Transformers;

public class DashCamRepository implements DCRepository {

    /**
     * Timeout for the remote file list; the local list uses 5 s and each metadata read uses 10 s.
     */
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * One shared instance returned for every empty case; mergeLists copies its inputs into a new
     * list, so the merged result never aliases it.
     */
    private static final List<DCFileBO> EMPTY_FILES = new ArrayList<>();
    private DcamDevice2 device;
    private DCFileDataStore fileStore;

    public DashCamRepository(Device device) {
        // The cast needs a DcamDevice2; any other Device fails here with ClassCastException.
        this.device = (DcamDevice2) device;
        this.fileStore = new DCFileDataStore();
    }

    @Override
    public Observable<Pair<Long, Long>> download(DCFileBO file) {
        // Emits progress pairs from the camera client. The file is marked downloaded and saved to
        // the store only when the stream completes, so a failed or cancelled download leaves its
        // flag unset.
        return getNvtKit().downloadFile(file.getFileSavePath(), file.getHDVideoPath())
                .doOnComplete(() -> markDownloaded(file));
    }

    private void markDownloaded(DCFileBO file) throws Exception {
        file.setDownloaded(true);
        fileStore.saveDCFile(file.getFileDO());
    }

    @Override
    public Single<List<DCFileBO>> getVideoList() {
        // Single.zip waits for both lists. fetchRemoteVideoList only logs errors, so a remote
        // failure, including its 30 s timeout, fails the whole call. The local side instead falls
        // back to an empty list.
        return Single.zip(
                fetchRemoteVideoList(), getLocalVideoList(),
                DashCamRepository::mergeLists)
                .compose(DCFileDeduplicator.create());
    }

    private static List<DCFileBO> mergeLists(List<DCFileBO> a, List<DCFileBO> b) throws Exception {
        // Remote entries come first, then local ones. For example, 3 remote and 2 local entries
        // give a 5-item list before deduplication.
        List<DCFileBO> list = new ArrayList<>();
        list.addAll(a);
        list.addAll(b);
        return list;
    }

    private Single<List<DCFileBO>> fetchRemoteVideoList() {
        // A disconnected device skips the camera call and contributes no remote files.
        return isDeviceConnected()
                ? getNvtKit().getFileList()
                .flatMap(this::processRemoteFiles)
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .doOnError(DashCamRepository::logFileListError)
                : Single.just(EMPTY_FILES);
    }

    private SingleSource<List<DCFileBO>> processRemoteFiles(List<FileInfo> list) throws Exception {
        // An empty camera list skips the mapper, which needs the vehicle id to build each
        // DCFileBO.
        return list.isEmpty()
                ? Single.just(EMPTY_FILES)
                : Single.just(list).compose(DCFileMapper.create(getVehicleId()));
    }

    private static void logFileListError(Throwable e) throws Exception {
        Timber.e("getFileList error " + e.toString());
    }

    private CameraClient getNvtKit() {
        return device.getNVTKitCore();
    }

    @Override
    public Single<List<DCFileBO>> getLocalVideoList() {
        // Local records are scoped by vehicle id. Any error, or a 5 s timeout, yields an empty
        // list instead of failing.
        return fileStore.getFileList(getVehicleId())
                .flatMap(this::processLocalFiles)
                .timeout(5, TimeUnit.SECONDS)
                .onErrorReturnItem(EMPTY_FILES);
    }

    private SingleSource<List<DCFileBO>> processLocalFiles(List<DCFileDO> list) throws Exception {
        return list.isEmpty()
                ? Single.just(EMPTY_FILES)
                : convertLocalFiles(list);
    }

    private Single<List<DCFileBO>> convertLocalFiles(List<DCFileDO> list) {
        // Each record is checked on disk, and missing ones are deleted from the store as a side
        // effect of map. Only records still marked downloaded are then converted to DCFileBO.
        return Observable.fromIterable(list)
                .map(this::checkLocalFileExists)
                .filter(DashCamRepository::isDownloaded)
                .toList()
                .compose(Transformers.listConvertor(DCFileBO::new));
    }

    private DCFileDO checkLocalFileExists(DCFileDO dc) throws Exception {
        // The file is looked up as vehicleId_fileName; for example, vehicle "A1" and file "x.mp4"
        // give "A1_x.mp4".
        dc.download = DCFileUtils.isDCVideoExist(dc.getVehicleId() + "_" + dc.getFileName());
        if (!dc.download) {
            fileStore.deleteFile(dc);
        }
        return dc;
    }

    private static boolean isDownloaded(DCFileDO dcfdo) throws Exception {
        return dcfdo.download;
    }

    @Override
    public Single<Boolean> deleteFileOnlyDevice(DCFileBO dcFile) {
        try {
            // HD delete errors become true, so the small video delete still runs. The emitted
            // value is the small delete's result, and the HD result ret is not used.
            return getNvtKit()
                    .delete(dcFile.getHDVideoEncodeUrl())
                    .onErrorReturnItem(true)
                    .flatMap(ret -> deleteRemoteSmallVideo(dcFile, ret));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Single.error(e);
        }
    }

    private SingleSource deleteRemoteSmallVideo(DCFileBO dcFile, Boolean ret) throws Exception {
        return getNvtKit()
                .delete(dcFile.getSmallVideoEncodeUrl())
                .onErrorReturnItem(true);
    }

    @Override
    public Single<Boolean> deleteBothFile(DCFileBO dcf) {
        // The local video and store record are removed only after the camera deletes emit. Both
        // camera deletes map errors to true, so the local step runs even when the camera side
        // fails.
        return deleteFileOnlyDevice(dcf)
                .doOnSuccess(ret -> deleteLocalVideo(dcf, ret))
                .doOnError(DashCamRepository::logDeleteError);
    }

    private void deleteLocalVideo(DCFileBO dcf, Boolean ret) throws Exception {
        DCFileUtils.deleteDCVideo(dcf.getLocalVideoName());
        fileStore.deleteFile(dcf.getFileDO());
    }

    private static void logDeleteError(Throwable e) throws Exception {
        Timber.e("delete file error " + e.toString());
    }

    @Override
    public Single<Boolean> deleteLocalFile(DCFileBO file) {
        // The work runs on the subscribing thread when subscribed, since no scheduler is set. An
        // exception from the delete steps is delivered through Single.create as an error.
        return Single.create(emitter -> deleteLocalVideoFiles(file, emitter));
    }

    private void deleteLocalVideoFiles(DCFileBO file, SingleEmitter emitter) throws Exception {
        DCFileUtils.deleteDCVideo(file.getLocalVideoName());
        fileStore.deleteFile(file.getFileDO());
        // Checked so that no value is emitted after the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }

    @Override
    public Single<DCIssue> getDCIssue() {
        // When connected, a card status query error maps to NO_ISSUE. When disconnected, the
        // result is DC_UNCONNECTED carrying the device's Wi-Fi name.
        return isDeviceConnected()
                ? getNvtKit().qryCardStatus()
                .compose(DCIssueMapper.create())
                .onErrorReturnItem(DCIssue.NO_ISSUE)
                : Single.just(DCIssue.DC_UNCONNECTED.setSpecial(device.getWifiName()));
    }

    private String getVehicleId() {
        return device.getVehicleId();
    }

    private boolean isDeviceConnected() {
        return device.isConnected();
    }

    @Override
    public Single<List<DcVideoInfoEntity>> getVideoInfoList(VideoEntity video) {
        // When connected, concat runs the local, HD and preview lookups in that order and keeps
        // only non-empty entries, so the list holds 0 to 3 items. When disconnected, only the
        // local entry is used, wrapped in a list of 0 or 1.
        return isDeviceConnected()
                ? Observable.concat(
                fetchLocalInfo(video).toObservable(),
                fetchRemoteInfo(video, video.getHDVideoPath(), ResourceUtils.getString(R.string.dc_detailed_info_hd)).toObservable(),
                fetchRemoteInfo(video, video.getSmallVideoPath(), ResourceUtils.getString(R.string.dc_detailed_info_preview)).toObservable())
                .collect(ArrayList::new, DashCamRepository::addIfPresent)
                : fetchLocalInfo(video)
                .map(DashCamRepository::toInfoList);
    }

    private static List toInfoList(DcVideoInfoEntity it) throws Exception {
        List list = new ArrayList();
        if (!it.isNull()) {
            list.add(it);
        }
        return list;
    }

    private static void addIfPresent(List list, DcVideoInfoEntity it) throws Exception {
        if (!it.isNull()) {
            list.add(it);
        }
    }

    private Single<DcVideoInfoEntity> fetchRemoteInfo(VideoEntity video, String path, String title) {
        // An empty path yields an empty entity, which addIfPresent then drops.
        return TextUtils.isEmpty(path)
                ? Single.just(new DcVideoInfoEntity())
                : Single.<DcVideoInfoEntity>create(emitter -> extractRemoteInfo(path, video, title, emitter))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .doOnError(DashCamRepository::logRemoteInfoError)
                .onErrorReturnItem(new DcVideoInfoEntity());
    }

    private void extractRemoteInfo(String path, VideoEntity video, String title, SingleEmitter emitter) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The remote path is opened through the overload that takes a headers map, here an
            // empty one.
            retriever.setDataSource(path, new HashMap<>());
            DCFileRecord record = readMetadata(retriever);
            // Record fields carry display data: download holds video.isEMRGVideo(), attr the
            // create time, and fileName the section title.
            record.download = video.isEMRGVideo();
            record.attr = video.getCreateTime();
            record.fileName = title;
            if (!emitter.isDisposed()) {
                emitter.onSuccess(new DcVideoInfoEntity(record));
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            // Released on both the success and error paths, so the retriever's resources are freed
            // even when reading fails.
            retriever.release();
        }
    }

    private static void logRemoteInfoError(Throwable e) throws Exception {
        Timber.e("getRemoteVideoInfo error " + e.toString());
    }

    private Single<DcVideoInfoEntity> fetchLocalInfo(VideoEntity video) {
        String path = video.getVideoSavePath();
        // Only a video reported as existing locally is read; otherwise an empty entity is returned
        // at once.
        return !video.isLocalVideoExist()
                ? Single.just(new DcVideoInfoEntity())
                : Single.<DcVideoInfoEntity>create(emitter -> extractLocalInfo(path, video, emitter))
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .doOnError(DashCamRepository::logLocalInfoError)
                .onErrorReturnItem(new DcVideoInfoEntity());
    }

    private void extractLocalInfo(String path, VideoEntity video, SingleEmitter emitter) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            DCFileRecord record = readMetadata(retriever);
            record.download = video.isEMRGVideo();
            record.attr = video.getCreateTime();
            // The local entry always uses the fixed local title instead of a passed-in one.
            record.fileName = ResourceUtils.getString(R.string.dc_detailed_info_local);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(new DcVideoInfoEntity(record));
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            retriever.release();
        }
    }

    private static void logLocalInfoError(Throwable e) throws Exception {
        Timber.e("getLocalVideoInfo error " + e.toString());
    }

    private DCFileRecord readMetadata(MediaMetadataRetriever retriever) {
        DCFileRecord record = new DCFileRecord();
        // createAt holds the duration in milliseconds. If a metadata value is missing,
        // Long.valueOf throws NumberFormatException, which the extract methods pass on as an
        // error.
        record.createAt = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // For example, 60000 ms at 8,000,000 bit/s gives 60000 * 8000000 / 8000 = 60,000,000
        // bytes.
        long vb = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        // estimated size in bytes: duration (ms) * bitrate (bit/s) / 8000
        record.fileSize = record.createAt * vb / 8000;
        // The width and height strings are stored in the two path fields.
        record.filePath = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        record.filePathSmall = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return record;
    }

    @Override
    public boolean isNeverShow() {
        // Returns true whenever the device is disconnected, whatever flag is stored for the
        // vehicle.
        return !device.isConnected() || fileStore.isNeverShow(getVehicleId());
    }

    @Override
    public void setNeverShow() {
        // Stored per vehicle id, so each vehicle keeps its own flag.
        fileStore.setNeverShow(getVehicleId());
    }
}
