/*
 * Contract for uploading a file, publicly or privately, each yielding one UploadFileDO, and for
 * loading a stored file as a Bitmap by name.
 */
package us.tallerio.zus.upload.data;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

import us.tallerio.zus.upload.data.entity.UploadFileDO;

public interface UploadDataSource {

    Single<UploadFileDO> upload(@NonNull File file);

    Single<UploadFileDO> uploadPrivate(@NonNull File file);

    Observable<Bitmap> downloadBitmap(String fileName);
}
