/*
 * Receives a queued operation's disposable first, then either its result or its failure.
 */
package us.tallerio.realm;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

interface OperationCallback<T> {

  void preExecute(Disposable disposable);

  void postExecute(@Nullable T result);

  void postError(Throwable e);
}
