/*
 * Builds UI-facing streams that follow the current vehicle. Each static VehicleStreamSource maps a
 * Vehicle to one of its observables. The withVehicleChanges overloads switch to the new vehicle's
 * sources whenever the current vehicle changes, combine up to three sources, and deliver results
 * on the Android main thread. The accessor methods read the current vehicle at call time instead
 * of caching it, and because vehicleManager is field-injected, everything that touches it works
 * only after injection.
 */
package us.tallerio.zus.carfinder;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import us.tallerio.base.tab.TabNavigator;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.app.domain.interfactor.CarFinderManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.carfinder.data.CarFinderRepository;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.domain.CarDirectionTracker;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.carfinder.event.Identifier;
import us.tallerio.zus.util.Triple;

public class CarFinderStreams {

    public static final VehicleStreamSource<CarFinderState> stateSource = new VehicleStreamSource<CarFinderState>() {
        @Override
        public Observable<CarFinderState> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getCarFinderManager().stateChanges();
        }
    };

    public static final VehicleStreamSource<Integer> deviceCountSource = new VehicleStreamSource<Integer>() {
        @Override
        public Observable<Integer> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getDeviceManager().deviceCountChanges();
        }
    };

    public static final VehicleStreamSource<Boolean> shareSource = new VehicleStreamSource<Boolean>() {
        @Override
        public Observable<Boolean> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getFamilyShareManager().onShareRelationChanged();
        }
    };

    public static final VehicleStreamSource<Boolean> tabVisibleSource = new VehicleStreamSource<Boolean>() {
        @Override
        public Observable<Boolean> apply(@NonNull Vehicle vehicle) throws Exception {
            // The vehicle is ignored; this reports the visibility of the tab tagged
            // TAG_CAR_FINDER, the same tag that CarFinderTab returns.
            return Zeus.findNavi(TabNavigator.class).tabVisibilityChanged("TAG_CAR_FINDER");
        }
    };

    public static final VehicleStreamSource<Float> directionSource = new VehicleStreamSource<Float>() {
        @Override
        public Observable<Float> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getCarFinderManager().getIndicator().directionChanges();
        }
    };

    public static final VehicleStreamSource<Pair<Integer, Integer>> sectorDegreeSource = new VehicleStreamSource<Pair<Integer, Integer>>() {
        @Override
        public Observable<Pair<Integer, Integer>> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getCarFinderManager().getIndicator().sectorDegreeChanges();
        }
    };

    public static final VehicleStreamSource<Boolean> connectSource = new VehicleStreamSource<Boolean>() {
        @Override
        public Observable<Boolean> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getCarFinderManager().connectChanges();
        }
    };

    public static final VehicleStreamSource<Object> alarmSource = new VehicleStreamSource<Object>() {
        @Override
        public Observable<Object> apply(@NonNull Vehicle vehicle) throws Exception {
            return vehicle.getCarFinderManager().alarmChanges();
        }
    };

    /**
     * A named Function type so that sources can be passed to withVehicleChanges; if apply throws,
     * switchMap turns the exception into an error on the stream.
     */
    public interface VehicleStreamSource<T> extends Function<Vehicle, Observable<T>> {
    }

    @Inject
    VehicleManager vehicleManager;

    /**
     * Looked up once in the constructor, unlike vehicleManager, which is injected.
     */
    TabNavigator tabNavigator;

    public CarFinderStreams() {
        tabNavigator = Zeus.findNavi(TabNavigator.class);
    }

    //region Vehicle

    public Observable<Vehicle> vehicleChanges() {
        return vehicleManager.currentVehicleChanges()
                .map(new Function<VehicleManager.VehiclePair, Vehicle>() {
                    @Override
                    public Vehicle apply(@NonNull VehicleManager.VehiclePair pair) throws Exception {
                        // Only the pair's second element is kept; the first is dropped.
                        return pair.second;
                    }
                });
    }

    public <T> Observable<T> withVehicleChanges(VehicleStreamSource<T> source) {
        // When a new vehicle arrives, switchMap unsubscribes from the old vehicle's stream, so
        // values from the previous vehicle stop.
        return vehicleChanges()
                .switchMap(vehicle -> source.apply(vehicle))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T, F> Observable<Pair<T, F>> withVehicleChanges(VehicleStreamSource<T> first, VehicleStreamSource<F> second) {
        return vehicleChanges()
                .switchMap(new Function<Vehicle, ObservableSource<Pair<T, F>>>() {
                    @Override
                    public ObservableSource<Pair<T, F>> apply(@NonNull Vehicle vehicle) throws Exception {
                        // combineLatest emits nothing until both sources have emitted at least
                        // once, then emits a new pair on each later emission from either source;
                        // for example, state Nearby followed by connect true gives (Nearby, true).
                        return Observable.combineLatest(
                                first.apply(vehicle), second.apply(vehicle),
                                new BiFunction<T, F, Pair<T, F>>() {
                                    @Override
                                    public Pair<T, F> apply(@NonNull T t, @NonNull F f) throws Exception {
                                        return Pair.create(t, f);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <A, B, C> Observable<Triple<A, B, C>> withVehicleChanges(
            VehicleStreamSource<A> first,
            VehicleStreamSource<B> second,
            VehicleStreamSource<C> third
    ) {
        return vehicleChanges()
                .switchMap(new Function<Vehicle, ObservableSource<Triple<A, B, C>>>() {
                    @Override
                    public ObservableSource<Triple<A, B, C>> apply(@NonNull Vehicle vehicle) throws Exception {
                        // As in the two-source form, the first Triple appears only after all three
                        // sources have emitted.
                        return Observable.combineLatest(
                                first.apply(vehicle),
                                second.apply(vehicle),
                                third.apply(vehicle),
                                new Function3<A, B, C, Triple<A, B, C>>() {
                                    @Override
                                    public Triple<A, B, C> apply(@NonNull A a, @NonNull B b, @NonNull C c) throws Exception {
                                        return Triple.create(a, b, c);
                                    }
                                }
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isTabVisible() {
        // TextUtils.equals returns false when the current tab is null, since the tag is not null.
        return TextUtils.equals(tabNavigator.currentTab(), "TAG_CAR_FINDER");
    }

    public Vehicle getCurrentVehicle() {
        return vehicleManager.currentVehicle();
    }

    public CarFinderManager getCarFinderManager() {
        // The current vehicle is read on each call, so the returned manager follows vehicle
        // switches.
        return vehicleManager.currentVehicle().getCarFinderManager();
    }

    public CarFinderRepository getCarFinderDao() {
        // A repository is resolved for the current vehicle on every call.
        return VehicleParking.get(getCurrentVehicle());
    }

    public LastParking getLastParking() {
        return getCarFinderDao().getLastParking();
    }

    public boolean shouldHandle(Identifier identifier) {
        // A null identifier is never handled; otherwise the identifier itself decides whether it
        // matches the current vehicle.
        return identifier != null && identifier.verify(getCurrentVehicle());
    }

    public VehicleManager getVehicleManager() {
        return vehicleManager;
    }

    public CarDirectionTracker getIndicator() {
        return getCarFinderManager().getIndicator();
    }
    //endregion
}
