/*
 * Supplies RxLifecycle transformers that end a stream at destroy or with the owner's lifecycle.
 */
package us.tallerio.zus.mileage.ui.lifecycle;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LifecycleSource {
    <T> LifecycleTransformer<T> bindToDestroy();
    <T> LifecycleTransformer<T> bindToLifecycle();
}
