/*
 * Builds Observables from view events: throttled clicks and long clicks, a burst detector for
 * repeated taps, and a flag that is true only while every given text field has text.
 */
package us.tallerio.zus.rx;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.rx.RxVoid;

public class ViewObservables {

    /**
     * The click item is ignored and only the action runs.
     */
    private static void runAction(Action action, Object o) throws Exception {
        action.run();
    }

    public static void clicks(View view, Action action) {
        ViewObservables.clicks(view).subscribe(o -> runAction(action, o));
    }

    public static Observable<Object> clicks(View view) {
        // throttleFirst passes the first click and drops the others for 500 ms, so clicks at 0,
        // 200 and 600 ms give two events.
        return RxView.clicks(view)
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
    }

    public static Observable<Object> longClicks(View view) {
        return RxView.longClicks(view)
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
    }

    public static Observable<Object> multiClick(@NonNull View view, long timeout, final int minClicks) {
        // share() keeps a single click listener on the view for both the buffer and its debounce
        // boundary.
        Observable<Object> sharedClicks = RxView.clicks(view).share();
        // A buffer closes after timeout ms without clicks. With 300 and minClicks 3, clicks at 0,
        // 100 and 200 ms give one item at about 500 ms, while two clicks give none.
        return sharedClicks.buffer(sharedClicks.debounce(timeout, TimeUnit.MILLISECONDS))
                .filter(new Predicate<List<Object>>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull List<Object> objects) throws Exception {
                        return objects.size() >= minClicks;
                    }
                })
                .map(new Function<List<Object>, Object>() {
                    @Override
                    public Object apply(@io.reactivex.annotations.NonNull List<Object> objects) throws Exception {
                        // Only the burst matters, so each one maps to the shared placeholder;
                        // observeOn afterwards moves delivery back to the main thread, since
                        // debounce emits on the computation scheduler.
                        return RxVoid.INSTANCE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> multiTextNotEmpty(TextView... textViews) {
        // textChanges emits each view's current text on subscribe, so combineLatest produces a
        // first value at once; with no views the combined stream completes without items.
        return Observable.fromArray(textViews)
                .map(new Function<TextView, ObservableSource<CharSequence>>() {
                    @Override
                    public ObservableSource<CharSequence> apply(@io.reactivex.annotations.NonNull TextView textView) throws Exception {
                        return RxTextView.textChanges(textView);
                    }
                })
                .toList()
                .flatMapObservable(new Function<List<ObservableSource<CharSequence>>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@io.reactivex.annotations.NonNull List<ObservableSource<CharSequence>> sources) throws Exception {
                        return Observable.combineLatest(sources, new Function<Object[], Boolean>() {
                            @Override
                            public Boolean apply(@io.reactivex.annotations.NonNull Object[] args) throws Exception {
                                for (Object arg : args) {
                                    // Any empty field yields false, and true comes only when all
                                    // fields have text.
                                    if (((CharSequence) arg).length() == 0) return false;
                                }
                                return true;
                            }
                        });
                    }
                });
    }
}
