package us.tallerio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nonnull;

/**
 * Base fragment that emits lifecycle events for RxLifecycle and forwards back presses to its
 * visible child fragments.
 */
public abstract class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Nonnull
    public <T> LifecycleTransformer<T> bindToDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ATTACH and DETACH are emitted here. BaseDialogFragment has no such events.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

        // consume touches so they don't fall through to views below
        view.setClickable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before super, so bound streams end before the fragment's own
        // teardown.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * @return true if event was intercept, false otherwise
     */
    public boolean onBackPressed() {
        // Returns true as soon as any visible child BaseFragment consumes the press. This recurses
        // through nested child managers.
        return FragmentUtils.handleBackPressed(getChildFragmentManager());
    }

    /**
     * Casts the host to BaseActivity, so these helpers only work inside one. They do nothing once
     * the activity is null or finishing.
     */
    protected void setActionTitleRes(@StringRes int resId) {
        if (isActivityGone()) return;

        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setActionTitle(resId);
    }

    protected void setActionTitle(@Nonnull String title) {
        if (isActivityGone()) return;

        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setActionTitle(title);
    }

    protected void setHomeAsBack() {
        if (isActivityGone()) return;

        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).setHomeAsBack();
    }

    protected void finish() {
        if (isActivityGone()) return;

        getActivity().finish();
    }

    protected void disableHomeUp() {
        if (isActivityGone() || !(getActivity() instanceof AppCompatActivity)) return;

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Removes only this fragment. The host activity stays open, unlike finish.
     */
    protected void exitHost() {
        if (isActivityGone()) return;

        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }
}
