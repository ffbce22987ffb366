/*
 * Contract for presenters that are bound to a PresenterContext by attach and released by detach.
 */
package us.tallerio.base.mvp;

public interface Presenter<T extends PresenterContext> {

	void attach(T view);

	void detach();
}
