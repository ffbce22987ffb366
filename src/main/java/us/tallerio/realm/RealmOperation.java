/*
 * Work that runs inside a Realm transaction; a null return means no result.
 */
package us.tallerio.realm;

import io.reactivex.annotations.Nullable;
import io.realm.Realm;

public interface RealmOperation<T> {

  @Nullable
  T operate(Realm realm);
}
