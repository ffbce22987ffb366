package us.tallerio.zus.safety.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carservice.ui.VehicleServiceActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.safety.data.entity.SafetyStatusCode;
import us.tallerio.zus.safety.data.model.SafetyCheckItem;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.data.model.SafetyScanResult;
import us.tallerio.zus.safety.ui.adapter.SafetyCenterAdapter;
import us.tallerio.zus.safety.ui.widget.SafetyCheckInfoView;
import us.tallerio.zus.safety.ui.widget.actionprovider.BadgeActionProvider;
import us.tallerio.zus.safety.ui.widget.scan.SCScanView;

/**
 * The safety center: the last scan's issues and check items under a collapsing header, a scan
 * button on the header's edge, and the issue log in the toolbar with a badge for unread issues.
 * A scan plays the scan animation and shows the new result once both the animation and the
 * scan are done.
 */
public class SafetyCenterFragment extends ZusFragment {

    private static final String KEY_START_SCAN = "start_scan";

    @Inject
    CurrentVehicleProvider vehicleProvider;

    private Toolbar mToolbar;
    private AppBarLayout mAppBar;
    private SafetyCheckInfoView mCheckInfoView;
    private RecyclerView mRvSafety;
    private View mBtnScan;
    private SCScanView mScanView;

    private final List<SafetyIssue> issues = new ArrayList<>();
    private final List<SafetyCheckItem> checkItems = new ArrayList<>();
    private SafetyCenterAdapter adapter;
    private BadgeActionProvider issueLogProvider;
    private SafetyManager safetyManager;

    private boolean scanning = false;
    private boolean animationDone = false;
    private boolean scanDone = false;
    private SafetyScanResult pendingResult;

    /**
     * @param startScan true to scan as soon as the screen opens (the first scan)
     */
    public static SafetyCenterFragment newInstance(boolean startScan) {
        SafetyCenterFragment fragment = new SafetyCenterFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_START_SCAN, startScan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.obdSafetyCenter.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_safety_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mAppBar = (AppBarLayout) view.findViewById(R.id.app_bar);
        mCheckInfoView = (SafetyCheckInfoView) view.findViewById(R.id.check_info_view);
        mRvSafety = (RecyclerView) view.findViewById(R.id.rv_safety);
        mBtnScan = view.findViewById(R.id.btn_scan);
        mScanView = (SCScanView) view.findViewById(R.id.scan_view);
        safetyManager = vehicleProvider.get().getSafetyManager();

        setupToolbar();
        adapter = new SafetyCenterAdapter(issues, checkItems);
        adapter.setSafetyIssueClickListener(this::onIssueClick);
        mRvSafety.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSafety.setAdapter(adapter);

        // The title shrinks and the check time fades as the header collapses.
        mAppBar.addOnOffsetChangedListener((appBarLayout, offset) -> {
            int range = appBarLayout.getTotalScrollRange();
            float fraction = range == 0 ? 1f : 1f + (float) offset / range;
            mCheckInfoView.setTitleInfoScale(0.8f + 0.2f * fraction);
            mCheckInfoView.setCheckTimeViewAlpha(fraction);
        });
        mBtnScan.setOnClickListener(v -> {
            TrackingEvents.obdSafetyCenter.scan.track();
            startScan();
        });
        mScanView.setOnScanListener(this::onScanAnimationFinish);

        showResult(safetyManager.getLastScanResult());
        boolean startScan = getArguments() != null && getArguments().getBoolean(KEY_START_SCAN, false);
        if (startScan && savedInstanceState == null) {
            startScan();
        }
    }

    private void setupToolbar() {
        mToolbar.setTitle(R.string.tab_safety);
        mToolbar.inflateMenu(R.menu.menu_safety_center);
        MenuItem logItem = mToolbar.getMenu().findItem(R.id.action_issue_log);
        issueLogProvider = new BadgeActionProvider(getContext());
        MenuItemCompat.setActionProvider(logItem, issueLogProvider);
        // The provider's views exist only once the item has built its action view.
        logItem.getActionView();
        issueLogProvider.setIcon(R.drawable.ic_safety_issue_log);
        issueLogProvider.setOnMenuClickListener(v -> openIssueLog());
    }

    private void openIssueLog() {
        startActivity(new Intent(getContext(), SafetyIssueLogActivity.class));
    }

    private void onIssueClick(SafetyIssue issue) {
        // Trouble codes have a detail page; a car-service reminder (type 11) opens the store finder.
        if (issue != null && issue.isDTCIssue()) {
            SafetyIssueDetailActivity.start(getContext(), issue);
        } else if (issue != null && issue.getType() == SafetyStatusCode.STATE_11) {
            VehicleServiceActivity.start(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mCheckInfoView.onStart();
        mScanView.onStart();
        refreshBadge();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCheckInfoView.onStop();
        mScanView.onStop();
    }

    private void refreshBadge() {
        safetyManager.hasNewIssue()
                .compose(Transformers.async())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasNew) {
                        issueLogProvider.showBadge(hasNew);
                    }
                });
    }

    private void startScan() {
        if (scanning) return;
        scanning = true;
        animationDone = false;
        scanDone = false;
        pendingResult = null;
        mBtnScan.setEnabled(false);
        mScanView.reset();
        mScanView.setVisibility(View.VISIBLE);
        mScanView.start(true, false, false, false);

        safetyManager.scan()
                .compose(Transformers.async())
                .compose(this.<SafetyScanResult>bindToLifecycle())
                .subscribe(new SimpleObserver<SafetyScanResult>() {
                    @Override
                    public void onNext(SafetyScanResult result) {
                        pendingResult = result;
                        scanDone = true;
                        finishScanIfDone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The previous result stays; the screen shows it again.
                        pendingResult = safetyManager.getLastScanResult();
                        scanDone = true;
                        finishScanIfDone();
                    }
                });
    }

    private void onScanAnimationFinish() {
        animationDone = true;
        finishScanIfDone();
    }

    /**
     * The result is shown only when both the animation and the scan have finished.
     */
    private void finishScanIfDone() {
        if (!scanning || !animationDone || !scanDone) return;
        scanning = false;
        mScanView.setVisibility(View.GONE);
        mScanView.reset();
        mBtnScan.setEnabled(true);
        showResult(pendingResult);
        refreshBadge();
    }

    private void showResult(@Nullable SafetyScanResult result) {
        issues.clear();
        checkItems.clear();
        if (result == null) {
            mCheckInfoView.setCheckTitle(getString(R.string.no_issue));
            adapter.notifyDataSetChanged();
            return;
        }
        issues.addAll(result.getIssueList());
        checkItems.addAll(result.getCheckItemList());
        mCheckInfoView.setCheckTitle(result.hasError()
                ? getString(R.string.safety_center_issues_found, result.getErrorIssueCount())
                : getString(R.string.no_issue));
        mCheckInfoView.setCheckTime(result.getLastScanTime());
        adapter.notifyDataSetChanged();
    }
}
