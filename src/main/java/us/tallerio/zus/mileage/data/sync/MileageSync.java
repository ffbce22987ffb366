/*
 * Background sync task that, when a user is logged in, starts a sync of all locally stored mileage
 * trips through the repository and ignores the emitted result.
 */
package us.tallerio.zus.mileage.data.sync;

import com.google.inject.Inject;

import timber.log.Timber;

import us.tallerio.base.data.sync.SyncTask;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.rx.SimpleObserver;

public class MileageSync implements SyncTask {
    @Inject private AccountManager accountManager;
    private MileageRepositoryImpl tripRepository;

    /**
     * accountManager is populated only by the injector call here, which sync depends on.
     */
    public MileageSync() {
        tripRepository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        AppInjector.inject(this);
    }

    @Override
    public void sync() {
        if (!accountManager.alreadyLoggedIn()) {
            return;
        }

        Timber.d("sync mileage trip is running in background");
        // Subscribing starts the work; each emitted Boolean is discarded.
        tripRepository.syncAllLocalTrips().subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // do nothing
            }
        });
    }

    @Override
    public String tag() {
        return "mileage";
    }
}
