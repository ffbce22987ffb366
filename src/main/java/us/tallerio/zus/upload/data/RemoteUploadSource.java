/*
 * Builds the HTTP calls for the upload feature on top of ExtraParamsBuilder: a POST that sends a
 * payload and a GET that fetches an image by name.
 */
package us.tallerio.zus.upload.data;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.upload.data.entity.UploadFileDO;
import us.tallerio.zus.upload.data.entity.UploadPayload;

public class RemoteUploadSource extends ExtraParamsBuilder {

    public RemoteUploadSource(@NonNull PageInfo info) {
        super(info);
    }

    public Single<UploadFileDO> upload(UploadPayload payload) {
        // singleOrError fails the Single if the call emits no item or more than one.
        return post2().url("/common/file").addBodyParam(payload).call(UploadFileDO.class).singleOrError();
    }

    public Observable<Bitmap> downloadBitmap(String fileName) {
        return get2().url("/common/file/{fileName}").addPathParams("fileName", fileName).call(Bitmap.class);
    }
}
