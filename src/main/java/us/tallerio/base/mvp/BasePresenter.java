/*
 * Keeps the attached view between attach and detach, and bindToLifecycle forwards to that view.
 */
package us.tallerio.base.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class BasePresenter<T extends PresenterContext> implements Presenter<T> {

	protected T view;

	@Override
	public void attach(T view) {
		this.view = view;
	}

	@Override
	public void detach() {
		this.view = null;
	}

	// Rx lifecycle
	public <E> LifecycleTransformer<E> bindToLifecycle() {
		// Throws NullPointerException if called before attach or after detach, because view is
		// null then.
		return this.view.bindToLifecycle();
	}
}
