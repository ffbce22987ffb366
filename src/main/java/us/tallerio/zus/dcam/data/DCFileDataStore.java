/*
 * Persists dashcam file records in Realm and keeps a per-vehicle never-show flag in the DCAM
 * shared preferences. Saves and deletes are started here but the caller is not told when they
 * finish; only success is logged.
 */
package us.tallerio.zus.dcam.data;

import io.reactivex.Single;

import java.util.List;

import timber.log.Timber;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;

public class DCFileDataStore extends KeyJoiner {

  private static final String TAG = "DCAM";
  private static final String NEVER_SHOW_KEY = "NEVER_SHOW";

  private SharedPrefsWrapper preferences = new SharedPrefsWrapper(TAG);

  public Single<List<DCFileDO>> getFileList(String vehicleId) {
    return RealmHelper.query(DCFileDO.class)
        .equalTo("vehicleId", vehicleId)
        .findAll();
  }

  public void saveDCFile(final DCFileDO dcfdo) {
    RealmHelper.insertOrUpdate(dcfdo)
        .subscribe(new SimpleSingleObserver<DCFileDO>() {
          @Override
          public void onSuccess(DCFileDO dcfileDO) {
            Timber.d("save file success " + dcfileDO.toString());
          }
        });
  }

  public void deleteFile(final DCFileDO fileDO) {
    // Removes every stored record with this localId, matching by that field rather than by object.
    RealmHelper.query(DCFileDO.class)
        .equalTo("localId", fileDO.localId)
        .deleteAll()
        .subscribe(new SimpleCompletableObserver() {
          @Override
          public void onComplete() {
            Timber.d("delete file complete " + fileDO.toString());
          }
        });
  }

  public void setNeverShow(String vehicleId) {
    // The key joins NEVER_SHOW with the vehicle id, so each vehicle has its own flag; here it is
    // only ever set to true.
    preferences.putBoolean(neverShowKey(vehicleId, NEVER_SHOW_KEY), true);
  }

  public boolean isNeverShow(String vehicleId) {
    // Returns false for a vehicle that was never marked.
    return preferences.obtainBoolean(neverShowKey(vehicleId, NEVER_SHOW_KEY), false);
  }

  private String neverShowKey(String vehicleId, String key) {
    return join(key, vehicleId);
  }
}
