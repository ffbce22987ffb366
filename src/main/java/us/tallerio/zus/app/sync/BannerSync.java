/*
 * Background sync task that refreshes the home banner for the device's country once the last
 * banner sync is more than 12 hours old. On success it posts a timeline new-card event. Errors
 * from the sync are turned into an empty stream, so the Maybe then completes without calling
 * either callback.
 */
package us.tallerio.zus.app.sync;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Observable;

import timber.log.Timber;

import us.tallerio.base.data.sync.SyncTask;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.Banner;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.text.TimelineEvents;
import us.tallerio.zus.util.LanguageManager;

public class BannerSync implements SyncTask {

    private AppDataSource dataRepository = new AppDataRepository();

    @SuppressLint("CheckResult")
    @Override
    public void sync() {
        if (!dataRepository.isNeedSyncBanner()) {
            return;
        }

        String countryCode = LanguageManager.getSystemLocale().getCountry();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US"; // default country is US
        }

        // firstElement keeps only the first banner, so the card event is posted at most once per
        // sync.
        dataRepository.syncBanner(countryCode)
                .compose(Transformers.async())
                .onErrorResumeNext(Observable.<Banner>empty())
                .firstElement()
                .subscribe(BannerSync::onBannerSynced,
                        BannerSync::onBannerSyncError);

    }

    private static void onBannerSynced(Banner banner) throws Exception {
        Timber.d("sync banner success");

        TimelineEvents.postNewCardEvent();
    }

    /**
     * Receives only errors raised after onErrorResumeNext, since earlier ones have already become
     * an empty completion.
     */
    private static void onBannerSyncError(Throwable error) throws Exception {
        Timber.d("sync banner error " + error.toString());
    }

    @Override
    public String tag() {
        return "banner";
    }
}
