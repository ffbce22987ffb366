/*
 * Displays the mining income screen: yesterday's income, the current balance, a claim view with a
 * countdown, and a paged list of income records. The activity is the view for
 * IncomeHistoryPresenterImpl. setupIncomeList creates the presenter and the adapter, onCreate then
 * requests history with balance, and the presenter answers through the IncomeHistoryView
 * callbacks. Scrolling to the list end asks the presenter for the next page. A successful
 * withdrawal event sets needRefresh, which triggers a full reload on the next resume. Confirming
 * the claim-success dialog clears the list and reloads it.
 */
package us.tallerio.zus.mine.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.mine.entity.BalanceDetailEntity;
import us.tallerio.zus.mine.entity.MiningAccountEntity;
import us.tallerio.zus.mine.entity.MiningRecordEntity;
import us.tallerio.zus.mine.math.ActionBarHelper;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.mine.ui.adapter.MiningIncomeAdapter;
import us.tallerio.zus.mine.ui.dialog.MiningClaimedSuccessfulDialogFragment;
import us.tallerio.zus.mine.ui.event.MiningEnabledEvent;
import us.tallerio.zus.mine.ui.event.WithdrawalEvent;
import us.tallerio.zus.mine.ui.presenter.IncomeHistoryPresenter;
import us.tallerio.zus.mine.ui.presenter.IncomeHistoryPresenterImpl;
import us.tallerio.zus.mine.ui.view.IncomeHistoryView;
import us.tallerio.zus.mine.ui.widget.CountDownTextView;
import us.tallerio.zus.mine.ui.widget.MiningLoadMoreView;
import us.tallerio.zus.mine.ui.widget.MiningHeadView;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.StatusBarUtils;

public class MiningIncomeActivity extends ZusActivity implements IncomeHistoryView,
        MiningClaimedSuccessfulDialogFragment.ClaimListener {

    @InjectView(R.id.tv_income)
    TextView mTvIncome;

    @InjectView(R.id.tv_balance)
    TextView mTvBalance;

    @InjectView(R.id.tv_claim)
    CountDownTextView mTvClaim;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.tv_no_device_active)
    TextView mTvNoDeviceActive;

    private MiningIncomeAdapter adapter;
    private IncomeHistoryPresenter presenter;
    /**
     * Backing list handed to the adapter; showIncome refills it in place instead of replacing the
     * object.
     */
    private List<MultiItemEntity> incomeList = new ArrayList<>();
    private View emptyView;
    /**
     * Set by a successful withdrawal event and cleared in refreshIfNeeded, so the reload runs once
     * when the screen resumes.
     */
    private boolean needRefresh;

    public static void start(Context context) {
        Intent intent = new Intent(context, MiningIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining_income;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = ResourceUtils.getColor(R.color.mining_title_bg);
        ActionBarHelper.setBackground(this, color);
        StatusBarUtils.setColor(this, color);
        setTitle(R.string.mining_title);
        // Zero values are shown until the presenter delivers real data.
        showIncomeYesterday(0);
        showBalance(0);
        // Must come before the next line, because setupIncomeList is where the presenter is
        // created.
        setupIncomeList();
        presenter.getIncomeHistoryWithBalance();
    }

    @Override
    protected boolean hasStateView() {
        return true;
    }

    private void setupIncomeList() {
        presenter = new IncomeHistoryPresenterImpl(this);
        adapter = new MiningIncomeAdapter(incomeList);

        View headerView = MiningHeadView.get(this)
                .setText(ResourceUtils.getString(R.string.mining_income_statement)).getView();
        adapter.addHeaderView(headerView);
        // With false, the library does not show the header together with the empty view.
        adapter.setHeaderAndEmpty(false);

        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new MiningLoadMoreView());
        // Load-more calls the presenter for the next page; results come back through
        // showMoreIncome or loadMoreError.
        adapter.setOnLoadMoreListener(MiningIncomeActivity.this::loadMoreIncome, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached; showIncome gives it to the adapter when the first page is empty.
        emptyView = getLayoutInflater().inflate(R.layout.item_empty_view, ((ViewGroup)mRecyclerView.getParent()), false);

        mTvClaim.setContentStyle(ResourceUtils.getString(R.string.mining_claim) + "\n",
                1,
                0xff000000,
                ResourceUtils.getString(R.string.mining_claim_left),
                0.75f,
                0xff000000,
                ResourceUtils.getString(R.string.mining_collected));
    }

    private void loadMoreIncome() {
        presenter.getIncomeHistoryMore();
    }

    @Override
    public void showIncome(@Nullable List<MiningRecordEntity> list, boolean loadMore, boolean deviceEnable) {
        showStateNormal();
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvNoDeviceActive.setVisibility(deviceEnable ? View.GONE : View.VISIBLE);
        // A null or empty first page clears the adapter and shows the empty view; this branch
        // leaves the load-more state untouched.
        if (ListUtils.isListEmpty(list)) {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        } else {
            incomeList.clear();
            incomeList.addAll(list);
            adapter.setNewData(incomeList);
            if (loadMore) {
                adapter.loadMoreComplete();
            } else {
                // Passing true hides the end footer when the first page is also the last, whereas
                // showMoreIncome calls loadMoreEnd() and keeps it.
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showMoreIncome(List<MiningRecordEntity> list, boolean loadMore) {
        adapter.addData(list);
        if (loadMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreError() {
        adapter.loadMoreFail();
    }

    @Override
    public void showBalance(double balance) {
        String balanceStr = TimeFormatter.formatValue(balance);
        String s = ResourceUtils.getString(R.string.mining_balance, balanceStr);
        mTvBalance.setText(s);
        // Long values shrink the font, with integer division: 20 characters gives 16 - (20 - 12) /
        // 2 = 12 sp, and 15 characters gives 16 - 1 = 15 sp. A value of 14 characters or fewer
        // keeps whatever size the view already has.
        if (balanceStr.length() > 14) {
            int sp = 16 - (balanceStr.length() - 12) / 2;
            mTvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.sp2px(getBaseContext(), sp));
        }
    }

    @Override
    public void showIncomeYesterday(double incomeYesterday) {
        String income = TimeFormatter.formatValue(incomeYesterday);
        String s = ResourceUtils.getString(R.string.mining_income_yesterday, income);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        int max = 9;
        // Past nine characters the font loses one sp per extra character: 12 characters gives 40 -
        // 3 = 37 sp.
        if (income.length() > max) {
            int sp = 40 - (income.length() - max);
            mTvIncome.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.sp2px(getBaseContext(), sp));
        }

        // Text after the first space is drawn at 10 dip. If the string has no space, indexOf gives
        // -1, the span starts at 0, and the whole text is small.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        ssb.setSpan(sizeSpan,
                s.indexOf(" ") + 1,
                s.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvIncome.setText(ssb);
    }

    @Override
    public void showCountdownTime(MiningAccountEntity account) {
        // A positive countdown ticks once per second. Otherwise the label depends on whether
        // today's reward was already claimed.
        if (account.getCountdownTime() > 0) {
            mTvClaim.startCountDown(account.getCountdownTime(), 1000L);
        } else {
            if (account.isTodayClaimed()) {
                mTvClaim.stopCountDown(ResourceUtils.getString(R.string.mining_collected));
            } else {
                mTvClaim.stopCountDown(ResourceUtils.getString(R.string.mining_claim));
            }
        }
    }

    @Override
    public void claimSuccess(BalanceDetailEntity balance) {
        mTvClaim.stopCountDown(ResourceUtils.getString(R.string.mining_collected));
        // The same formatted balance also goes into the dialog below.
        String s = ResourceUtils.getString(R.string.mining_balance, TimeFormatter.formatValue(balance.getBalance()));
        mTvBalance.setText(s);
        MiningClaimedSuccessfulDialogFragment fragment =
                MiningClaimedSuccessfulDialogFragment.newInstance(TimeFormatter.formatValue(balance.getBalance()), balance.getTokenGenerateTime());
        // The dialog attaches to this activity as its ClaimListener, so confirming it leads to
        // onClaimPositive.
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void claimFailed() {
        mTvClaim.stopCountDown(ResourceUtils.getString(R.string.mining_claim));
        new AlertDialog.Builder(this)
                .setTitle(R.string.mining_claim_failed)
                .setMessage(R.string.mining_claim_failed_content)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTvClaim.stopCountDown(null);
    }

    @Override
    public void showError() {
        showBalance(0);
        showIncomeYesterday(0);
        // After an error the claim view shows the collected label rather than the claim label.
        mTvClaim.stopCountDown(ResourceUtils.getString(R.string.mining_collected));
    }

    @Override
    public void showNetworkError() {
        showStateNoNetwork();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @OnClick({R.id.tv_no_device_active, R.id.tv_claim})
    public void onViewClicked(View view) {
        // The tv_claim case is last, so its missing break has no effect.
        switch (view.getId()) {
            case R.id.tv_no_device_active:
                MiningSelectionActivity.start(this);
                break;
            case R.id.tv_claim:
                presenter.claim();
        }
    }

    public void onEventMainThread(MiningEnabledEvent event) {
        // Keeps the no-device notice in step with mining being enabled or disabled on another
        // screen.
        mTvNoDeviceActive.setVisibility(event.enabled ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(WithdrawalEvent event) {
        // Only records that a refresh is needed; the reload itself waits for onResume.
        if (event.isWithdrawalSuccess()) {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshIfNeeded();
    }

    private void refreshIfNeeded() {
        if (needRefresh) {
            // Stops the countdown and resets the presenter's last time to 0 before a fresh load.
            // The flag is then cleared so later resumes skip this.
            mTvClaim.stopCountDown(null);
            presenter.resetLastTime(0);
            presenter.getIncomeHistoryWithBalance();
            needRefresh = false;
        }
    }

    @Override
    protected void initViews() {
        // Issues the same history-with-balance request that onCreate makes directly.
        presenter.getIncomeHistoryWithBalance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mining_income, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mining_setting) {
            // The settings item opens the settings screen, and the call still falls through to the
            // superclass.
            MiningSettingActivity.start(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClaimPositive() {
        // Clears the adapter's list in place before asking the presenter to reload from 0, so
        // stale records are not kept alongside the new ones.
        adapter.getData().clear();
        presenter.refreshIncomeHistory(0);
    }
}
