/*
 * Emits the car model catalogue parsed from the "carmodel.json" asset as a single CarModelInfo.
 * The asset is read and parsed synchronously on the subscribing thread, once per subscription.
 */
package us.tallerio.zus.app.domain.vehicle.carmodel;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

import us.tallerio.zus.app.ZusApplication;

class CarModelLoader extends Single<CarModelInfo> {
    @Override
    protected void subscribeActual(@NonNull SingleObserver<? super CarModelInfo> observer) {
        Disposable d = Disposables.empty();
        // The observer gets a disposable before any work so it can cancel; disposal only
        // suppresses the result, since reading still completes.
        observer.onSubscribe(d);

        AssetManager assetManager = ZusApplication.getInstance().getAssets();

        // try-with-resources closes the asset stream on both success and error.
        try (BufferedSource source = Okio.buffer(Okio.source(assetManager.open("carmodel.json")))) {
            String content = source.readUtf8();
            final CarModelInfo carModelInfo = new Gson().fromJson(content, CarModelInfo.class);
            if (!d.isDisposed()) {
                observer.onSuccess(carModelInfo);
            }
        } catch (IOException e) {
            if (!d.isDisposed()) {
                observer.onError(e);
            }
        }
    }


}
