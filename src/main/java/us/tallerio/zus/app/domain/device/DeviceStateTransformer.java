/*
 * Filters a stream of integer device states and replaces each state that equals the expected value
 * with one fixed Device instance.
 */
package us.tallerio.zus.app.domain.device;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import us.tallerio.zus.app.domain.interfactor.Device;

public class DeviceStateTransformer implements ObservableTransformer<Integer, Device> {

    private final int expectedState;
    private final Device device;

    public DeviceStateTransformer(int expectedState, Device device) {
        this.expectedState = expectedState;
        this.device = device;
    }

    @Override
    public ObservableSource<Device> apply(@NonNull Observable<Integer> upstream) {
        // Repeated matches are not collapsed. For example, with an expected state of 2, the states
        // 1, 2, 2 emit the same device twice.
        return upstream.filter(this::matchesState)
                .map(this::mapToDevice);
    }

    private Device mapToDevice(Integer integer) throws Exception {
        return device;
    }

    private boolean matchesState(Integer state) throws Exception {
        // The state is unboxed, and the comparison is by int value.
        return state == expectedState;
    }
}
