/*
 * Single app-wide entry point for uploads. Each upload method turns a file into an UploadPayload
 * and hands it to one shared RemoteUploadSource, while bitmap downloads pass straight through. The
 * private path flags the payload before sending it.
 */
package us.tallerio.zus.upload;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.upload.data.RemoteUploadSource;
import us.tallerio.zus.upload.data.UploadDataSource;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.upload.data.entity.UploadPayload;

public final class UploadRepository implements UploadDataSource {

    private final RemoteUploadSource remoteSource;

    /**
     * The holder class is initialised on the first get() call, and class initialisation creates
     * exactly one instance even across threads.
     */
    private static class SingletonHolder {
        private static final UploadRepository instance = new UploadRepository();
    }

    public static UploadRepository get() {
        return SingletonHolder.instance;
    }

    private UploadRepository() {
        remoteSource = new RemoteUploadSource(PageInfo.EMPTY_INFO);
    }

    @Override
    public Single<UploadFileDO> upload(@NonNull File file) {
        return UploadPayload.parse(file).flatMap(remoteSource::upload);
    }

    @Override
    public Single<UploadFileDO> uploadPrivate(@NonNull File file) {
        return UploadPayload.parse(file).flatMap(this::markPrivateAndUpload);
    }

    /**
     * Sets the flag on the freshly parsed payload, so it goes out as "private": true instead of
     * the default false.
     */
    private SingleSource markPrivateAndUpload(UploadPayload payload) throws Exception {
        payload.isPrivate = true;
        return remoteSource.upload(payload);
    }

    @Override
    public Observable<Bitmap> downloadBitmap(String fileName) {
        return remoteSource.downloadBitmap(fileName);
    }
}
