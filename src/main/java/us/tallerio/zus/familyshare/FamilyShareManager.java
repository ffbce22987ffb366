/*
 * Connects vehicle lifecycle events to the family-share repository and republishes whether the
 * current vehicle has any share relations. onVehicleAdd must run before any other method, because
 * it creates the repository bound to that vehicle; until then the repository field is null.
 * Relation state enters one replaying subject from two places, the vehicle-add event and a
 * successful server sync, and callers read it through onShareRelationChanged.
 */
package us.tallerio.zus.familyshare;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.familyshare.data.FamilyShareRepository;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class FamilyShareManager implements FamilyShare {
    /**
     * A BehaviorSubject replays its latest value, so a late subscriber gets the last known
     * relation state at once.
     */
    private final Subject<Boolean> relationSubject = BehaviorSubject.<Boolean>create().toSerialized();

    private FamilyShareRepository repository;

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isOwner) {
        // Replaces any previous repository, so every later call targets this vehicle's id.
        this.repository = new FamilyShareRepositoryImpl(PageInfo.DEFAULT, vehicle);

        relationSubject.onNext(shareRelationExists());
    }

    @Override
    public void onPostVehicleAdded() {

    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // Completing ends the stream for all subscribers; a completed BehaviorSubject ignores
        // later onNext calls and gives new subscribers only the completion.
        relationSubject.onComplete();
    }

    @Override
    public void syncFamilyShareEntitys(@Nullable ShareInfo shareInfo) {
        repository.syncShareRelations(shareInfo);
    }

    @Override
    public void syncFamilyShareByPush() {
        // The fetch also replaces the vehicle's stored records, so the count read in onSuccess
        // reflects the server list; only a successful fetch and save publishes a value.
        repository.fetchFamilyShareList().compose(Transformers.<List<FamilyShareWithDO>>async())
                .subscribe(new SimpleSingleObserver<List<FamilyShareWithDO>>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull List<FamilyShareWithDO> shareRecords) {
                        relationSubject.onNext(shareRelationExists());
                    }
                });
    }

    // Blocks on the local database query.
    @Override
    public boolean shareRelationExists() {
        // A count above zero means true; the repository turns query errors into zero, so a failed
        // read reports false.
        return repository.getRelationsByVehicle() > 0;
    }

    @Override
    public Single<Boolean> hasShareRelationExists() {
        return repository.hasShareRelationExists();
    }

    @Override
    public void deleteRelations() {
        repository.deleteAllShareRelations();
    }

    @Override
    public String getShareIdByEmail(String email) {
        return repository.getShareIdByEmail(email);
    }

    @Override
    public Single<Boolean> requestShare(String uniqueId, DeviceRequest deviceRequest) {
        return repository.requestShareVehicle(uniqueId, deviceRequest);
    }

    @Override
    public Single<Boolean> requestShare(String uniqueId, String uid, DeviceRequest deviceRequest) {
        return repository.requestShareVehicle(uniqueId, uid, deviceRequest);
    }

    @Override
    public Observable<Boolean> onShareRelationChanged() {
        // Values can come from onVehicleAdd and from the async sync callback, so the serialized
        // subject delivers them to subscribers one at a time.
        return relationSubject.serialize();
    }
}
