package us.tallerio.zus.mileage.ui.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.annotation.Nonnull;

/**
 * Lifecycle source that can also bind until a given activity event.
 */

public interface ActivityView extends LifecycleSource {
    <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull ActivityEvent activityEvent);
}
