/*
 * Background sync task that fetches the remote config for the device's country when the last
 * config sync is more than 12 hours old, or always in debuggable builds. It subscribes and returns
 * at once, and the repository stores the result and replaces its memory copy.
 */
package us.tallerio.zus.app.sync;

import android.text.TextUtils;

import timber.log.Timber;

import us.tallerio.base.data.sync.SyncTask;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.LanguageManager;

public class AppConfigSync implements SyncTask {

    private AppDataSource dataRepository = new AppDataRepository();

    @Override
    public void sync() {
        Timber.d("app config is sync in background");
        // Debuggable builds skip the age check and sync on every run.
        if (!ZusApplication.isDebuggable() && !dataRepository.isNeedSyncConfig()) {
            return;
        }

        String countryCode = LanguageManager.getSystemLocale().getCountry();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US"; // default country is US
        }

        dataRepository.syncCommonConfig(countryCode)
                .compose(Transformers.async())
                .subscribe(new SimpleObserver<RemoteConfig>() {
                    @Override
                    public void onNext(RemoteConfig remoteConfig) {
                        Timber.d("sync app config success");
                    }
                });

    }

    @Override
    public String tag() {
        return "appConfig";
    }
}
