/*
 * Exposes one shared client whose methods each wrap a single camera command, a file transfer or a
 * thumbnail fetch as an RxJava Single, Observable or Completable. Most methods follow one chain:
 * build a CommandRequest with a command code, optionally attach a par or str argument, call
 * build(), then map the reply through a parser, SuccessFunction or ValueFunction. Callers get the
 * stream back and subscribe themselves. The exception is sendHeartBeat, which subscribes
 * internally. Downloads and thumbnail grabs are handed to Downloader and ThumbnailLoader, and the
 * client holds no fields of its own.
 */
package us.tallerio.nvtkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.net.CommandRequest;
import us.tallerio.nvtkit.parse.DateTimeParser;
import us.tallerio.nvtkit.parse.FileListParser;
import us.tallerio.nvtkit.parse.ItemMapParser;
import us.tallerio.nvtkit.parse.StatusMapParser;
import us.tallerio.nvtkit.parse.StatusResultParser;
import us.tallerio.nvtkit.result.FileInfo;
import us.tallerio.nvtkit.result.NameValuePair;
import us.tallerio.nvtkit.result.StatusResult;
import us.tallerio.nvtkit.transform.SuccessFunction;
import us.tallerio.nvtkit.transform.ValueFunction;
import us.tallerio.nvtkit.util.Downloader;
import us.tallerio.nvtkit.util.ThumbnailLoader;

public class CameraClient {

    /**
     * Holder idiom: INSTANCE is created the first time get() touches this class, and JVM class
     * initialization guarantees that happens once even with concurrent callers.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static CameraClient INSTANCE = new CameraClient();
    }

    public static CameraClient get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that get() is the only way to obtain the client.
     */
    private CameraClient() {

    }

    /**
     * Does nothing; the client owns no resources to release.
     */
    public void onDestroy() {
    }


    /**
     * 重置
     */
    public Single<Boolean> reset() {
        //http://192.168.1.254:80/?custom=1&cmd=3011
        return new CommandRequest("3011")
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * 重启设备
     */
    public Single<StatusResult> restartDevice() {
        Timber.d("restartDevice");
        // Unlike most commands here, the reply is parsed into a StatusResult rather than reduced
        // to a Boolean.
        return new CommandRequest("8802")
                .build()
                .map(StatusResultParser::getResult);
    }

    /**
     * 设备日期时间相关
     */
    public Single<NameValuePair> getDateTime() {
        Timber.d("getDateTime");
        return new CommandRequest("8801")
                .build()
                .map(DateTimeParser::getResult);
    }

    //==================live related start
    public Completable playForLive() {
        // Completes at once without sending anything to the camera.
        return Completable.complete();
    }
    //==================live related end


    //==================file related start
    public Completable playForFile() {
        // Completes immediately, like playForLive; no request is made.
        return Completable.complete();
    }

    /**
     * 读取文件列表
     */
    public Single<List<FileInfo>> getFileList() {
        //http://192.168.1.254/?custom=1&cmd=3015
        return new CommandRequest("3015")
                .build()
                .map(FileListParser::getList);
    }

    public Observable<Float> postFile(File file, String fileName) {
        // Returns the Float stream produced by CommandRequest.buildFile for file sent under
        // fileName.
        return new CommandRequest().buildFile(file, fileName);
    }

    @Deprecated
    public Single<Boolean> devHeartBeat() {
        Timber.d("devHeartBeat");
        //http://192.168.1.254:8192/?custom=1&cmd=3016
        return new CommandRequest("3016")
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * Pairs come from Downloader as (bytes so far, content length). sample keeps only the latest
     * pair in each one-second window, so a fast download emits far fewer events than chunks read.
     * Emissions arrive on the io scheduler, not the caller's thread.
     */
    public Observable<Pair<Long, Long>> downloadFile(String fileName, String fileUrl) {
        return Downloader.download(fileName, fileUrl)
                .sample(1, TimeUnit.SECONDS);
    }

    /**
     * Sets Downloader's shared static flag, which stops whichever download is in its read loop. A
     * download subscribed afterwards clears the flag again.
     */
    public void downloadFileCancel() {
        Downloader.cancel();
    }

    /**
     * First asks the camera for a thumbnail by appending command 4001 to fileUrl. On any error it
     * switches to a frame grabbed from the video at remoteUrl, which has its own ten-second
     * timeout. The fallback Single is built here but does no work unless subscribed after an
     * error.
     */
    public Single<Bitmap> downloadBitmap(String fileUrl, String remoteUrl) {
        //http://192.168.1.254/?custom=1&cmd=4001
        //失败时从视频文件中截取缩略图
        return new CommandRequest()
                .buildBitmap(fileUrl + "?custom=1&cmd=4001")
                .onErrorResumeNext(ThumbnailLoader.getThumbnail(remoteUrl));
    }

    /**
     * Grabs a frame from a file on this device without contacting the camera.
     */
    public Single<Bitmap> downloadBitmapLocal(String filePath) {
        return ThumbnailLoader.getThumbnailLocal(filePath);
    }

    /**
     * 取得SD卡状态
     */
    public Single<String> qryCardStatus() {
        // ValueFunction reduces the reply to one String, here the card status.
        Timber.d("qryCardStatus");
        //http://192.168.1.254/?custom=1&cmd=3024
        return new CommandRequest("3024")
                .build()
                .map(ValueFunction.create());
    }


    /**
     * 获取设备固件版本
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=3012
     * 参数说明 : 无参数
     */
    public Single<String> qryFWVersion() {
        Timber.d("qryFWVersion");
        //http://192.168.1.254/?custom=1&cmd=3012
        return new CommandRequest("3012")
                .build()
                .map(ValueFunction.create());
    }

    /**
     * 删除档案
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=4003&str=K:ABC.MOV
     */
    public Single<Boolean> delete(String path) {
        // path is sent as the str argument, for example a /DCIM/Photo file path as in the sample
        // request.
        Timber.d("delete  " + path);
        //http://192.168.1.254/?custom=1&cmd=4003&str=/DCIM/Photo/201508040000.jpg
        return new CommandRequest("4003")
                .setStr(path)
                .build()
                .map(SuccessFunction.create());
    }
    //==================file related end


    //==================status related start
    /**
     * 取的现在设备资讯
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=3014
     * 参数说明 : 无参数
     */
    public Single<Map> queryDeviceStatus() {
        // The map's keys and values are whatever StatusMapParser produces; the raw Map type gives
        // no compile-time check on them.
        Timber.d("queryDeviceStatus");
        //http://192.168.1.254/?custom=1&cmd=3014
        return new CommandRequest("3014")
                .build()
                .map(StatusMapParser::getResult);
    }

    /**
     * 取得目前SDCARD剩余空间长度
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=3017
     */
    public Single<String> queryDiskRemainingSpace() {
        Timber.d("queryDiskRemainingSpace");
        //http://192.168.1.254/?custom=1&cmd=3017
        return new CommandRequest("3017")
                .build()
                .map(ValueFunction.create());
    }

    /**
     * 查询总计磁盘空间
     */
    public Single<String> queryDiskTotalSpace() {
        Timber.d("queryDiskTotalSpace");
        return new CommandRequest("8106")
                .build()
                .map(ValueFunction.create());
    }
    //==================status related end


    //==================setting related start

    /**
     * 影像内容翻转, 镜像
     */
    public Single<Boolean> rotate180Degrees() {
        Timber.d("rotate180Degrees");
        return new CommandRequest("1008")
                .build()
                .map(SuccessFunction.create());
    }

    public Single<Boolean> setMovieAudio(boolean isOpen) {
        // true is sent as par 1 and false as par 0; setMovieDTOSD uses the same mapping.
        Timber.d("setMovieAudio " + isOpen);
        //http://192.168.1.254/?custom=1&cmd=2007&par=0
        return new CommandRequest("2007")
                .setPar(isOpen ? "1" : "0")
                .build()
                .map(SuccessFunction.create());
    }

    public Single<Boolean> setMovieDTOSD(boolean isOpen) {
        Timber.d("setMovieDTOSD " + isOpen);
        //http://192.168.1.254/?custom=1&cmd=2008&par=0
        return new CommandRequest("2008")
                .setPar(isOpen ? "1" : "0")
                .build()
                .map(SuccessFunction.create());
    }

    @Deprecated
    public Single<Boolean> shutUpScreen() {
        // Same command 2015 as startUpScreen, differing only in par 0 versus 1.
        Timber.d("shutUpScreen");
        //http://192.168.1.254/?custom=1&cmd=2015&par=0
        return new CommandRequest("2015")
                .setPar("0")
                .build()
                .map(SuccessFunction.create());
    }

    @Deprecated
    public Single<Boolean> startUpScreen() {
        Timber.d("startUpScreen");
        //http://192.168.1.254/?custom=1&cmd=2015&par=1
        return new CommandRequest("2015")
                .setPar("1")
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * Sends the same command 3011 as reset().
     */
    public Single<Boolean> dcamSysReset() {
        Timber.d("dcamSysReset");
        //http://192.168.1.254/?custom=1&cmd=3011
        return new CommandRequest("3011")
                .build()
                .map(SuccessFunction.create());
    }

    public Single<Map> queryMenuItemList() {
        // The str argument is a fixed value sent as is.
        Timber.d("queryMenuItemList");
        //http://192.168.1.254/?custom=1&cmd=3031&str=11223344
        return new CommandRequest("3031")
                .setStr("11223344")
                .build()
                .map(ItemMapParser::getResult);
    }

    /**
     * 设定影像录影：循环相关录影
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=2003&par=1
     */
    public Single<Boolean> setMovieCyclicRec(String mode) {
        // mode is passed through unchecked as the par string.
        Timber.d("setMovieCyclicRec " + mode);
        //http://192.168.1.254/?custom=1&cmd=2003&par=0
        return new CommandRequest("2003")
                .setPar(mode)
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * 格式化存储卡
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=3010
     */
    public Single<Boolean> formatStorage(String deviceType) {
        // onErrorReturnItem(true) replaces any error, from the request or the mapping, with true,
        // so this Single never signals failure to its caller.
        Timber.d("formatStorage " + deviceType);
        //http://192.168.1.254/?custom=1&cmd=3010&par=1
        return new CommandRequest("3010")
                .setPar(deviceType)
                .build()
                .map(SuccessFunction.create())
                .onErrorReturnItem(true);
    }

    /**
     * 设定影像录影：G-Sensor灵敏度
     * http://192.168.1.254/?custom=1&cmd=2011&par=0
     */
    public Single<Boolean> setMovieGSensorSens(String senser) {
        Timber.d("setMovieGSensorSens " + senser);
        //http://192.168.1.254/?custom=1&cmd=2011&par=0
        return new CommandRequest("2011")
                .setPar(senser)
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * 设定录影日期
     */
    public Single<Boolean> setMovieDate() {
        Timber.d("setMovieDate");
        String dateStr = "";
        // Calendar.getInstance reads the phone's current time in its default time zone.
        Calendar c = Calendar.getInstance();
        dateStr += c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so 4 August 2015 is
        // sent as 2015-8-4.
        dateStr += "-" + (c.get(Calendar.MONTH) + 1);
        dateStr += "-" + c.get(Calendar.DAY_OF_MONTH);

        return new CommandRequest("3005")
                .setStr(dateStr)
                .build()
                .map(SuccessFunction.create());
    }

    public Single<Boolean> setMovieTime() {
        Timber.d("setMovieTime");
        String timeStr = "";
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 24-hour time; fields are unpadded, so 09:05:07 is sent as 9:5:7.
        timeStr += c.get(Calendar.HOUR_OF_DAY);
        timeStr += ":" + c.get(Calendar.MINUTE);
        timeStr += ":" + c.get(Calendar.SECOND);
        return new CommandRequest("3006")
                .setStr(timeStr)
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * The Disposable from subscribe is discarded, hence the CheckResult suppression; callers
     * cannot cancel the heartbeat.
     */
    @SuppressLint("CheckResult")
    public void sendHeartBeat() {
        Timber.d("sendHeartBeat");
        // A reply slower than five seconds fails with a TimeoutException, which lands in
        // onHeartBeatError. Success and failure are only logged.
        new CommandRequest("8113")
                .build()
                .map(SuccessFunction.create())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(CameraClient::onHeartBeatSuccess, CameraClient::onHeartBeatError);
    }

    /**
     * Log-only callback; the received Boolean is ignored.
     */
    private static void onHeartBeatSuccess(Boolean aBoolean) throws Exception {
        Timber.d("sendHeartBeat success");
    }

    /**
     * Log-only callback; the throwable is not rethrown or recorded.
     */
    private static void onHeartBeatError(Throwable throwable) throws Exception {
        Timber.d("sendHeartBeat error");
    }

    /**
     * 设定影像录影：停车监控功能录影开关
     */
    public Single<Boolean> setParkingMonitoring(String mode) {
        Timber.d("setParkingMonitoring " + mode);
        //http://192.168.1.254/?custom=1&cmd=8115&par=0
        return new CommandRequest("8115")
                .setPar(mode)
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * 改变模式
     * 句法 : http://192.168.1.254:80/?custom=1&cmd=3001&par=0
     */
    @Deprecated
    public Single<Boolean> changeMode(int mode) {
        // Unlike the String-based setters, par is given as an int here.
        Timber.d("changeMode " + mode);
        //http://192.168.1.254/?custom=1&cmd=3001&par=0
        return new CommandRequest("3001")
                .setPar(mode)
                .build()
                .map(SuccessFunction.create());
    }

    /**
     * 影像录影开关，此处关闭录影
     * http://192.168.1.254:80/?custom=1&cmd=2001&par=0
     */
    @Deprecated
    private Completable stopRecording() {
        Timber.d("recordStop");
        // onErrorComplete swallows any failure, so this Completable always completes. The Boolean
        // result is only logged via logRecordStopResult.
        return new CommandRequest("2001")
                .setPar(0)
                .build()
                .map(SuccessFunction.create())
                .doOnSuccess(CameraClient::logRecordStopResult)
                .toCompletable()
                .onErrorComplete()
                ;
    }

    private static void logRecordStopResult(Boolean aBoolean) throws Exception {
        Timber.d("record stop result =" + aBoolean);
    }
}
