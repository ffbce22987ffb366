/*
 * Turns Realm reads and writes into RxJava Single, Maybe and Completable sources. Each helper
 * wraps its work in a RealmOperation. Subscribing to the returned source submits a
 * TransactionTask, which runs the operation inside a transaction on the write thread and reports
 * through an OperationCallback that forwards the disposable, the result or the error to the
 * observer. Query results are copied out of Realm inside the transaction, so they stay usable
 * after the instance is closed, and success and error signals are moved to the io scheduler.
 */
package us.tallerio.realm;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class RealmExecutor {

  static <E extends RealmModel> Single<E> insert(final E model) {
    return executeSingle(new RealmOperation<E>() {
      @Nullable
      @Override
      public E operate(Realm realm) {
        // Inserts, or replaces by primary key; the caller's own unmanaged object is returned, not
        // the managed copy.
        realm.copyToRealmOrUpdate(model);
        return model;
      }
    });
  }

  static <E extends RealmModel> Single<List<E>> insertList(final List<E> models) {
    return executeSingle(new RealmOperation<List<E>>() {
      @Nullable
      @Override
      public List<E> operate(Realm realm) {
        realm.copyToRealmOrUpdate(models);
        return models;
      }
    });
  }

  static <E extends RealmModel> Maybe<E> findFirst(@NonNull final QueryBuilder<E> queryBuilder) {
    return executeMaybe(new RealmOperation<E>() {
      @Nullable
      @Override
      public E operate(Realm realm) {
        RealmQuery<E> query = realm.where(queryBuilder.modelClass);
        RealmResults<E> results = queryResults(query, queryBuilder);
        // first(null) yields null instead of throwing when nothing matches; TransactionTask then
        // raises NullResultException, which executeMaybe turns into onComplete.
        E e = results.first(null);
        return copyFromRealm(realm, e);
      }
    });
  }

  static <E extends RealmModel> Single<List<E>> findAll(@NonNull final QueryBuilder<E> queryBuilder) {
    return executeSingle(new RealmOperation<List<E>>() {
      @Nullable
      @Override
      public List<E> operate(Realm realm) {
        RealmQuery<E> query = realm.where(queryBuilder.modelClass);
        RealmResults<E> results = queryResults(query, queryBuilder);
        // When nothing matches, the Single still succeeds, with an empty list.
        return copyListFromRealm(realm, results);
      }
    });
  }

  static <E extends RealmModel> Completable deleteAll(@NonNull final QueryBuilder<E> queryBuilder) {
    return executeCompletable(new RealmOperation<Boolean>() {
      @Nullable
      @Override
      public Boolean operate(Realm realm) {
        RealmQuery<E> query = realm.where(queryBuilder.modelClass);
        // Only the filters apply here, so a builder with no filters deletes every object of the
        // model class.
        query = applyFilters(query, queryBuilder);
        RealmResults<E> results = query.findAll();
        // The boxed boolean is never null, so the task never fails with NullResultException;
        // executeCompletable ignores the value and just completes.
        return results.deleteAllFromRealm();
      }
    });
  }

  // =========================executors( usage similar to rxjava2 generators )=======================

  static <T> Single<T> executeSingle(final RealmOperation<T> operation) {
    // Each subscription queues a new task, so subscribing twice runs the operation twice.
    // observeOn moves onSuccess and onError to an io thread, while onSubscribe still runs on the
    // write thread from preExecute.
    return new Single<T>() {
      @Override
      protected void subscribeActual(@NonNull final SingleObserver<? super T> observer) {
        TransactionTask.execute(operation, new OperationCallback<T>() {
          @Override
          public void preExecute(Disposable disposable) {
            observer.onSubscribe(disposable);
          }

          @Override
          public void postExecute(@Nullable T result) {
            // A null result never arrives here; TransactionTask turns it into NullResultException,
            // which reaches onError instead.
            observer.onSuccess(result);
          }

          @Override
          public void postError(Throwable e) {
            observer.onError(e);
          }
        });
      }
    }.observeOn(Schedulers.io());
  }

  /**
   * Completes whatever value the operation returns, but a null return still fails through onError
   * with NullResultException.
   */
  static <T> Completable executeCompletable(final RealmOperation<T> operation) {
    return new Completable() {
      @Override
      protected void subscribeActual(final CompletableObserver observer) {
        TransactionTask.execute(operation, new OperationCallback<T>() {
          @Override
          public void preExecute(Disposable disposable) {
            observer.onSubscribe(disposable);
          }

          @Override
          public void postExecute(@Nullable T result) {
            observer.onComplete();
          }

          @Override
          public void postError(Throwable e) {
            observer.onError(e);
          }
        });
      }
    }.observeOn(Schedulers.io());
  }

  static <T> Maybe<T> executeMaybe(final RealmOperation<T> operation) {
    return new Maybe<T>() {
      @Override
      protected void subscribeActual(MaybeObserver<? super T> observer) {
        TransactionTask.execute(operation, new OperationCallback<T>() {
          @Override
          public void preExecute(Disposable disposable) {
            observer.onSubscribe(disposable);
          }

          @Override
          public void postExecute(T result) {
            // never reach here if source is null
            observer.onSuccess(result);
          }

          @Override
          public void postError(Throwable e) {
            // NullResultException is how an empty result arrives, and it is mapped to plain
            // completion; every other throwable, including a failure to open Realm, becomes
            // onError.
            final boolean isNPE = e instanceof TransactionTask.NullResultException;
            if(isNPE) {
              observer.onComplete();
            } else {
              observer.onError(e);
            }
          }
        });
      }
    }.observeOn(Schedulers.io());

  }

  // ============================================helper methods=============================================
  @NonNull
  static <Model extends RealmModel> List<Model> copyListFromRealm(Realm realm, Iterable<Model> results) {
    // A null input gives an immutable empty list without calling into Realm.
    return results == null ? Collections.<Model>emptyList() : realm.copyFromRealm(results);
  }

  @Nullable
  static <Model extends RealmModel> Model copyFromRealm(Realm realm, Model result) {
    // Passes null straight through, so findFirst can report no match as a null result.
    return result == null ? null : realm.copyFromRealm(result);
  }

  // ============================================private methods==============================================
  private static <E extends RealmModel> RealmResults<E> queryResults(RealmQuery<E> query,
                                                                     @NonNull QueryBuilder<E> queryBuilder) {
    // Filters are applied first; the results are then sorted by the single sort clause if one was
    // set, and otherwise left in Realm's default order.
    query = applyFilters(query, queryBuilder);
    return queryBuilder.sortClause == null ? query.findAll() :
        query.findAllSorted(queryBuilder.sortClause.fieldName, queryBuilder.sortClause.sort);
  }

  private static <E extends RealmModel> RealmQuery<E> applyFilters(RealmQuery<E> query,
                                                                   @NonNull QueryBuilder<E> queryBuilder) {
    // With no filters, the query matches every object of the model class.
    if (queryBuilder.filters.isEmpty()) {
      return query;
    }

    // Each value is sent to the equalTo overload matching its runtime type, and the conditions are
    // joined with AND.
    for (Map.Entry<String, Object> filter : queryBuilder.filters.entrySet()) {
      if (filter.getValue() instanceof Boolean) {
        query.equalTo(filter.getKey(), (Boolean) filter.getValue());
      } else if (filter.getValue() instanceof Byte) {
        query.equalTo(filter.getKey(), (Byte) filter.getValue());
      } else if (filter.getValue() instanceof byte[]) {
        query.equalTo(filter.getKey(), (byte[]) filter.getValue());
      } else if (filter.getValue() instanceof Date) {
        query.equalTo(filter.getKey(), (Date) filter.getValue());
      } else if (filter.getValue() instanceof Double) {
        query.equalTo(filter.getKey(), (Double) filter.getValue());
      } else if (filter.getValue() instanceof Float) {
        query.equalTo(filter.getKey(), (Float) filter.getValue());
      } else if (filter.getValue() instanceof Integer) {
        query.equalTo(filter.getKey(), (Integer) filter.getValue());
      } else if (filter.getValue() instanceof Long) {
        query.equalTo(filter.getKey(), (Long) filter.getValue());
      } else if (filter.getValue() instanceof Short) {
        query.equalTo(filter.getKey(), (Short) filter.getValue());
      } else if (filter.getValue() instanceof String) {
        query.equalTo(filter.getKey(), (String) filter.getValue());
      } else {
        // A value of any other type, null included, aborts the query; for example, a Character
        // value ends up here. The exception is thrown inside the transaction, which rolls the
        // transaction back and passes the exception to the observer's onError.
        StringBuilder sb = new StringBuilder();
        sb.append("\nCrash at -> ");
        sb.append(filter.getKey());
        sb.append(" : ");
        sb.append(filter.getValue());
        sb.append("\n");
        sb.append("All query params -> \n");
        for (Map.Entry<String, Object> filterDebug : queryBuilder.filters.entrySet()) {
          sb.append(filterDebug.getKey());
          sb.append(" : ");
          sb.append(filterDebug.getValue());
          sb.append("\n");
        }
        // trim drops the leading newline from the message.
        throw new IllegalArgumentException(sb.toString().trim());
      }
    }
    return query;
  }
}
