/*
 * Merges the latest state of every source into one state. combineLatest emits only after each
 * source has emitted at least once. CombineFunction then stores each state in its source and picks
 * the result from the states that changed, falling back to the sources' stored states.
 */
package us.tallerio.zus.app.domain.vehicle.state;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;

@Deprecated
public class VehicleStateCombiner {
    private VehicleStateSource[] sources;

    public VehicleStateCombiner(VehicleStateSource... sources) {
        this.sources = sources;
    }

    @Deprecated
    public Observable<VehicleState> stateSource() {
        return Observable.combineLatest(sources, VehicleStateCombiner::toStateArray)
                .distinctUntilChanged()
                .map(new CombineFunction())
                .doOnNext(VehicleStateCombiner::logCombined);
    }

    /**
     * Copies the untyped combineLatest array into a VehicleState array, one cast per element.
     */
    private static VehicleState[] toStateArray(Object[] objects) throws Exception {
        VehicleState[] vehicleStates = new VehicleState[objects.length];
        for (int i = 0; i < objects.length; i++) {
            vehicleStates[i] = (VehicleState) objects[i];
        }
        return vehicleStates;
    }

    private static void logCombined(VehicleState vehicleState) throws Exception {
        VehicleLogger.log("VehicleStateScheduler = " + vehicleState);
    }

    private boolean anyEngineStart() {
        for (VehicleStateSource source : sources) {
            if (source.getVehicleState() == VehicleState.ENGINE_START) {
                return true;
            }
        }
        return false;
    }

    private boolean anyMayStop() {
        for (VehicleStateSource source : sources) {
            if (source.getVehicleState() == VehicleState.MAY_STOP) {
                return true;
            }
        }
        return false;
    }

    private class CombineFunction implements Function<VehicleState[], VehicleState> {

        @Override
        public VehicleState apply(VehicleState[] vehicleStates) throws Exception {
            VehicleState combined = null;

            if (hasAllSources(vehicleStates)) {
                for (int i = 0; i < vehicleStates.length; i++) {
                    // updateVehicleState both stores and reports a change, so it runs for every
                    // index. When several sources change, the highest index wins.
                    if (sources[i].updateVehicleState(vehicleStates[i])) {
                        combined = vehicleStates[i];
                    }
                }
            }

            if (combined != null) {
                if ((VehicleState.STOPPING == combined || VehicleState.MAY_STOP == combined)
                        && anyEngineStart()) {
                    combined = VehicleState.ENGINE_START;
                }
                return combined;
            }

            if (anyMayStop()) {
                return VehicleState.MAY_STOP;
            }

            if (anyEngineStart()) {
                return VehicleState.ENGINE_START;
            }
            return VehicleState.STOPPED;
        }

        private boolean hasAllSources(Object[] objects) {
            return objects.length == sources.length;
        }
    }
}
