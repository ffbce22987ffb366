package us.tallerio.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nonnull;

import us.tallerio.base.widget.ZusStatusView;
import us.tallerio.base.widget.EmptyState;
import us.tallerio.zus.elm327.R;

/**
 * Base for screens that can host a toolbar with an optional state view, and that emit their own
 * lifecycle events for RxLifecycle bindings.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        LifecycleProvider<ActivityEvent> {

    /**
     * Return this from getLayoutRes to skip all content setup, including the toolbar, the state
     * view and the title reset.
     */
    protected static final int NO_LAYOUT = -1;

    /**
     * A BehaviorSubject hands the latest event to late subscribers, so bindings made after
     * onCreate still see where the activity is.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    private View contentView;
    private ZusStatusView stateView;

    @Override
    @Nonnull
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @Nonnull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Nonnull
    public <T> LifecycleTransformer<T> bindToDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-up events are emitted after super, while teardown events are emitted before super.
        // That way bindings end before the framework tears things down.
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        setupContent();
        runAfterCreate();
    }

    private void runAfterCreate() {
        View decorView = getActivity().getWindow().getDecorView();

        if (decorView != null) {
            // The decor-view post waits until the view is attached. The extra Handler post pushes
            // onViewReady one more message later. This still runs when getLayoutRes returns
            // NO_LAYOUT.
            decorView.post(() -> new Handler().post(BaseActivity.this::onViewReady));
        }
    }

    private void setupContent() {
        int layoutResId = getLayoutRes();
        if (layoutResId == NO_LAYOUT) {
            return;
        }

        // Only the toolbar layout has the ViewStub and the state view. Without a toolbar,
        // contentView and stateView stay null.
        if (hasToolbar()) {
            setContentView(R.layout.activity_base);
            Toolbar toolbar = (Toolbar) findViewById(R.id.baseToolbar);
            setSupportActionBar(toolbar);
            onToolbarReady(toolbar);
            ViewStub contentVS = (ViewStub) findViewById(R.id.baseContent);
            contentVS.setLayoutResource(layoutResId);
            contentView = contentVS.inflate();
            setupStateView();
        } else {
            setContentView(layoutResId);
        }

        // Clears the default activity title so the action bar shows none until setActionTitle is
        // called.
        setTitle(null);
    }

    private void setupStateView() {
        if (hasStateView()) {
            stateView = (ZusStatusView) findViewById(R.id.baseState);
            stateView.setStatusOption(createStatusOption());
        }
    }

    /**
     * Does nothing unless hasToolbar and hasStateView were both true at creation.
     */
    public void showStateNoNetwork() {
        if (stateView != null) {
            stateView.showNoNetwork();
            contentView.setVisibility(View.GONE);
        }
    }

    public void showStateNormal() {
        if (stateView != null) {
            stateView.showNormal();
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, but the result still comes from super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Visible fragments get the back press first. The activity handles it only if none of them
        // do.
        if (!FragmentUtils.handleBackPressed(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    public void setActionTitle(@StringRes int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    public void setActionTitle(@Nonnull String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setHomeAsBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected boolean hasToolbar() {
        return true;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void initViews();

    protected void onViewReady() {
    }

    protected void onToolbarReady(Toolbar toolbar) {
    }

    protected abstract boolean hasStateView();

    protected abstract EmptyState createStatusOption();

    public BaseActivity getActivity() {
        return this;
    }
}
