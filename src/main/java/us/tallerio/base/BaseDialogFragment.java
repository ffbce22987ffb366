package us.tallerio.base;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Dialog version of the RxLifecycle providers. Every event is emitted after its super call,
 * teardown included.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Maps each event to the one that ends it. For example, a subscription made while RESUME is
     * the latest event ends at PAUSE, and one made after PAUSE ends at STOP.
     */
    private final static Function<DialogFragmentEvent, DialogFragmentEvent>LIFECYCLE_MAPPER = new Function<DialogFragmentEvent, DialogFragmentEvent>() {
        @Override
        public DialogFragmentEvent apply(DialogFragmentEvent event) throws Exception {
            switch (event) {
                case CREATE:
                    return DialogFragmentEvent.DESTROY;
                case CREATE_VIEW:
                    return DialogFragmentEvent.DESTROY_VIEW;
                case START:
                    return DialogFragmentEvent.STOP;
                case RESUME:
                    return DialogFragmentEvent.PAUSE;
                case PAUSE:
                    return DialogFragmentEvent.STOP;
                case STOP:
                    return DialogFragmentEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return DialogFragmentEvent.DESTROY;
                // No later event exists to end a binding made after DESTROY, so the bind fails.
                case DESTROY:
                    throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
                default:
                    throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
            }
        }
    };

    /**
     * Holds only the latest event. bindToLifecycle maps from whatever is current when the stream
     * subscribes.
     */
    private final BehaviorSubject<DialogFragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    public final Observable<DialogFragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull DialogFragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, LIFECYCLE_MAPPER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(DialogFragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(DialogFragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(DialogFragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(DialogFragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(DialogFragmentEvent.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(DialogFragmentEvent.STOP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(DialogFragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(DialogFragmentEvent.DESTROY);
    }
}
