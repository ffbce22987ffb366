/*
 * Runs one RealmOperation per task on the single write thread. Each task opens the default Realm,
 * gives the callback a disposable, runs the operation in a transaction and reports the result or
 * the error. A null result becomes NullResultException. Every task ends by scheduling a delayed
 * close under a shared token, and the next task cancels that pending close first, so the instance
 * stays open while tasks keep arriving within the delay.
 */
package us.tallerio.realm;

import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

final class TransactionTask<T> implements Runnable {

  private static final String closeToken = "PENDING_CLOSE_TOKEN";
  /**
   * Time between a task finishing and the Realm being closed, unless another task starts first.
   */
  private static final long closeDelayMillis = TimeUnit.MINUTES.toMillis(2);

  static void submit(Runnable command) {
    WriteThread.submit(command);
  }

  static <T> void execute(@NonNull RealmOperation< T > operation, @NonNull OperationCallback<T> operationCallback) {
    submit(new TransactionTask<>(operation, operationCallback));
  }

  @NonNull
  private final RealmOperation<T> operation;
  @NonNull
  private final OperationCallback<T> callback;
  /**
   * Written inside the transaction and read after it on the same thread, because
   * executeTransaction runs synchronously.
   */
  @Nullable
  private T result;

  private TransactionTask(@NonNull RealmOperation<T> operation, @NonNull OperationCallback<T> callback) {
    this.operation = operation;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Removes delayed closes left by earlier tasks, so the Realm is not closed while this task
    // uses it.
    WriteThread.cancel(closeToken);
    final Realm realm;
    try {
      // If opening fails, the error goes straight to postError, and no close is scheduled because
      // nothing was opened.
      realm = Realm.getDefaultInstance();
    } catch (Throwable throwable) {
      callback.postError(throwable);
      return;
    }
    try {
      // hand out a disposable, so that receivers can cancel the operation
      Disposable disposable =
          Disposables.fromAction(new Action() {
            // Disposal queues work onto the write thread instead of touching the Realm from the
            // disposing thread; that work rolls back any open transaction and schedules the close.
            @Override
            public void run() throws Exception {
              // schedule transaction cancel
              submit(new Runnable() {
                @Override
                public void run() {
                  scheduleClose(realm);
                }
              });
            }
          });
      callback.preExecute(disposable);
      // The observer may dispose inside onSubscribe; then the transaction does not run and no
      // further callback fires.
      if (disposable.isDisposed()) {
        return;
      }
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          // Checked again because disposal can happen on another thread after preExecute returns.
          if (disposable.isDisposed()) {
            return;
          }
          result = operation.operate(realm);
        }
      });
      // After disposal the result is dropped, even though the transaction has already committed.
      if (disposable.isDisposed()) {
        return;
      }
      if(null == result) {
        // Caught below and sent to postError, where executeMaybe reads it as an empty result.
        throw new NullResultException(operation);
      }
      callback.postExecute(result);
    } catch (Throwable throwable) {
      callback.postError(throwable);
    } finally {
      // schedule close
      submit(new Runnable() {
        @Override
        public void run() {
          scheduleClose(realm);
        }
      });
    }
  }

  private void scheduleClose(@NonNull final Realm realm) {
    if (realm.isInTransaction()) {
      realm.cancelTransaction();
    }
    if (!realm.isClosed()) {
      WriteThread.submit(new Runnable() {
        @Override
        public void run() {
          Log.i("RM", "realm timeout reached, close realm instance.");
          // Each close releases one reference taken by getDefaultInstance, so close is repeated
          // until the instance reports itself closed.
          while (!realm.isClosed()) {
            realm.close();
          }
        }
      }, closeToken, closeDelayMillis);
    }
  }

  static class NullResultException extends RuntimeException {

    NullResultException(RealmOperation operation) {
      // The message appends each declared field of the operation's class as name:value pairs, with
      // no separator between the pairs.
      super("Realm operation result is null ! " + describeFields(operation));
    }
  }

  private static String describeFields(Object obj) {
    try {
      Class clazz = obj.getClass();
      StringBuilder sb = new StringBuilder();
      for (Field field : clazz.getDeclaredFields()) {
        // If any field is inaccessible, the whole description becomes empty rather than partial.
        Object value = field.get(obj);
        sb.append(field.getName());
        sb.append(":");
        sb.append((value == null) ? "null" : value.toString());
      }
      return sb.toString();
    } catch (IllegalAccessException e) {
      return "";
    }
  }
}
