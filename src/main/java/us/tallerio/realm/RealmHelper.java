package us.tallerio.realm;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.SyncConfiguration;
import io.realm.SyncManager;
import io.realm.SyncUser;
import io.realm.UserStore;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RealmHelper {

    @SuppressWarnings("SpellCheckingInspection")
    private static final String SAMPLE_USER_JSON = "{\"authUrl\":\"http:\\/\\/10.0.0.124:9080\\/auth\",\"userToken\":{\"token\":\"REALM_USER_TOKEN\",\"token_data\":{\"identity\":\"264f8463d37d87e3b974d3e7990b061c\",\"path\":\"\",\"expires\":******,\"access\":[\"unknown\"],\"is_admin\":true}},\"realms\":[]}";

    /**
     * Completes on the io scheduler. All setup work is handed to TransactionTask rather than done
     * in the subscribe call.
     */
    public static Completable init(final Context context, final String realmName,
                                   final long realmSchemaVersion, final Object... realmModules) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                TransactionTask.submit(new Runnable() {
                    @Override
                    public void run() {
                        Realm.init(context.getApplicationContext());

                        // The "******" placeholder in the "expires" field becomes the current time
                        // plus 999 ms. For example, at 1000 ms it becomes 1999.
                        final SyncUser user = SyncUser.fromJson(SAMPLE_USER_JSON.replace
                                ("******", "" + (System.currentTimeMillis() + 999)));
                        // Every lookup returns the one user parsed above, whatever identity is
                        // asked for. put and remove ignore their argument, so the store never
                        // changes.
                        SyncManager.setUserStore(new UserStore() {
                            @Override
                            public SyncUser getCurrent() {
                                return user;
                            }

                            @Override
                            public SyncUser get(String identity) {
                                return user;
                            }

                            @Override
                            public Collection<SyncUser> allUsers() {
                                return Collections.singleton(user);
                            }

                            @Override
                            public boolean isActive(String identity) {
                                // Every identity counts as active, including ones the store has
                                // never seen.
                                return true;
                            }

                            @Override
                            public void put(SyncUser user) {
                            }

                            @Override
                            public void remove(String identity) {
                            }
                        });

                        // The default module is always included ahead of the caller's modules.
                        // realmName and realmSchemaVersion pass straight through.
                        SyncConfiguration config = new SyncConfiguration.Builder(user, "realm://localhost:9080/"
                                +
                                new StringBuilder("fucks").append
                                        ("").toString())
                                .name(realmName)
                                .schemaVersion(realmSchemaVersion)
                                .modules(Realm.getDefaultModule(), realmModules)
                                .build();
                        openRealm(config);
                        emitter.onComplete();
                    }

                    // on failure the realm file is deleted and opening is retried
                    private void openRealm(SyncConfiguration config) {
                        // getDefaultInstance reads the default configuration, so this must be set
                        // before the open attempt.
                        Realm.setDefaultConfiguration(config);
                        try {
                            // The instance is closed straight away. Opening here only checks that
                            // the file can be read with this schema.
                            Realm.getDefaultInstance().close();
                        } catch (final Throwable t) {
                            Realm.deleteRealm(config);
                            openRealm(config);
                        }
                    }
                });
            }
        }).observeOn(Schedulers.io());
    }

    /**
     * Delegates to RealmExecutor. A model already stored is updated, as the name says.
     */
    public static <Model extends RealmModel> Single<Model> insertOrUpdate(Model model) {
        return RealmExecutor.insert(model);
    }

    public static <Model extends RealmModel> Single<List<Model>> insertOrUpdate(List<Model>
                                                                                        list) {
        return RealmExecutor.insertList(list);
    }

    public static <Model extends RealmModel> QueryBuilder<Model> query(Class<Model> modelClass) {
        return new QueryBuilder<>(modelClass);
    }

    /**
     * Built from single, so it emits at most one item before completing.
     */
    public static <T> Observable<T> observable(RealmOperation<T> operation) {
        return single(operation).toObservable();
    }

    public static <T> Single<T> single(RealmOperation<T> operation) {
        return RealmExecutor.executeSingle(operation);
    }

    public static <T> Completable completable(RealmOperation<T> operation) {
        return RealmExecutor.executeCompletable(operation);
    }

    public static <T> Maybe<T> maybe(RealmOperation<T> operation) {
        return RealmExecutor.executeMaybe(operation);
    }

    /**
     * Returns objects detached from the given realm, so callers can keep them after that realm
     * closes.
     */
    @NonNull
    public static <Model extends RealmModel> List<Model> copy(Realm realm, Iterable<Model> list) {
        return RealmExecutor.copyListFromRealm(realm, list);
    }

    @Nullable
    public static <Model extends RealmModel> Model copy(Realm realm, Model model) {
        return RealmExecutor.copyFromRealm(realm, model);
    }
}
