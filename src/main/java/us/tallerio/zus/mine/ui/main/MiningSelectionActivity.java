/*
 * Lets the user choose which vehicles and which storage level take part in mining, shows the
 * combined power, and saves the choice or switches mining off. onCreate builds the presenter and
 * the list adapter and then asks for data, which comes back through showMiningData or showError.
 * The loaded config is the shared state: adapter clicks, the seek bar and both buttons read or
 * change it, and each reader checks it for null first. Start and close-all both send a config
 * through the presenter, and showSetMiningSuccess then leaves the screen in one of two ways,
 * depending on how it was opened.
 */
package us.tallerio.zus.mine.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.xw.repo.BubbleSeekBar;

import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.StatusBarUtils;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.mine.math.NumberFormats;
import us.tallerio.zus.mine.data.StorageVolume;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;
import us.tallerio.zus.mine.ui.adapter.MiningSelectionAdapter;
import us.tallerio.zus.mine.ui.event.MiningEnabledEvent;
import us.tallerio.zus.mine.ui.presenter.MiningSelectionPresenter;
import us.tallerio.zus.mine.ui.presenter.MiningSelectionPresenterImpl;
import us.tallerio.zus.mine.ui.view.MiningSelectionView;

public class MiningSelectionActivity extends ZusActivity implements
        MiningSelectionAdapter.AdapterItemClickListener, MiningSelectionView {
    /**
     * Intent extra key. firstStart puts true and start puts false; it is read in onCreate and read
     * again in showSetMiningSuccess.
     */
    private static final String FIRST_START_KEY = "first_start";

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_power)
    TextView mTvPower;
    @InjectView(R.id.tv_no_power)
    TextView mTvNoPower;
    @InjectView(R.id.tv_storage_unavailable)
    TextView mTvStorageUnavailable;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.img_close)
    ImageView mImgClose;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.top)
    LinearLayout mTop;
    @InjectView(R.id.bottom)
    LinearLayout mBottom;
    @InjectView(R.id.seekbar)
    BubbleSeekBar mSeekbar;
    @InjectView(R.id.btn_start)
    Button mBtnStart;
    @InjectView(R.id.tv_close)
    TextView mTvClose;

    /**
     * The adapter receives this in onCreate, so it has to be injected before onCreate builds the
     * adapter.
     */
    @Inject
    VehicleManager interactor;

    MiningSelectionAdapter adapter;
    MiningSelectionPresenter presenter;
    /**
     * Stays null until showMiningData runs, and is never set when loading fails. The power
     * display, the control states and both apply methods fall back to a disabled or zero state
     * while it is null.
     */
    private MiningSelectionConfigEntity config;
    /**
     * Set from the intent in onCreate and cleared once data arrives. The exit decision in
     * showSetMiningSuccess reads the intent extra directly and does not use this field.
     */
    boolean firstStartMode = false;

    /**
     * Opens the screen in first-start mode. A successful save then moves on to
     * MiningIncomeActivity instead of posting an event.
     */
    public static void firstStart(Context context) {
        Intent starter = new Intent(context, MiningSelectionActivity.class);
        starter.putExtra(FIRST_START_KEY, true);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MiningSelectionActivity.class);
        starter.putExtra(FIRST_START_KEY, false);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every injected field is used right after this call, so the views have to be bound by the
        // time the superclass onCreate returns.
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        // If an action bar exists, the custom title and close icon inside the toolbar are used.
        // Otherwise both are hidden and the window title shows the same string.
        if (getSupportActionBar() != null) {
            mTvTitle.setText(R.string.mining_selection_title);
            mImgClose.setOnClickListener(this::onCloseClicked);
            getSupportActionBar().setHomeButtonEnabled(false);
        } else {
            mTvTitle.setVisibility(View.GONE);
            mImgClose.setVisibility(View.GONE);
            setTitle(R.string.mining_selection_title);
        }
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.mining_title_bg));
        // The presenter gets this activity as its view and is created before getMiningData is
        // called at the end of onCreate.
        presenter = new MiningSelectionPresenterImpl(this);
        mTvClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        firstStartMode = getIntent().getBooleanExtra(FIRST_START_KEY, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MiningSelectionAdapter(this, interactor);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // getProgressOnFinally fires once the thumb settles on a value. The float progress is
        // mapped to a storage size and stored in config, then the total is recomputed. With no
        // config loaded, nothing is stored and the total still refreshes, showing zero.
        mSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress,
                                             float progressFloat) {
                if (config != null) {
                    config.setStorageSize(StorageVolume.getSizeByProgress(progressFloat));
                }
                updateTotalPower();
            }
        });
        // The labels for the seek bar sections come from StorageVolume.convert; the section count
        // is ignored.
        mSeekbar.setCustomSectionTextArray(
                MiningSelectionActivity::convertStorageLevels);
        // Requested last, so the adapter, listeners and presenter all exist before any result
        // callback can reach this activity.
        presenter.getMiningData();

    }

    private void onCloseClicked(View view) {
        finish();
    }

    private static SparseArray convertStorageLevels(
            int sectionCount, SparseArray array) {
        return StorageVolume.convert(array);
    }

    /**
     * The total is vehicle power plus storage power, both zero while config is null. For example,
     * 1.5 from vehicles plus 0.25 from storage gives 1.75.
     */
    private void updateTotalPower() {
        float carPower = 0.0f;
        float storagePower = 0.0f;
        if (config != null) {
            carPower = config.getValidPower();
            storagePower = config.getStoragePower();
        }
        displayPower(carPower + storagePower);
    }

    /**
     * Shows the sum with two decimal digits only when at least one vehicle is checked. Otherwise
     * it shows zero in the same format, even if the sum is not zero.
     */
    private void displayPower(float power) {
        if (config != null && config.hasAnyVehicleChecked()) {
            String powerStr = NumberFormats.INSTANCE.toStringWithDecimalDigits(power, 2);
            mTvPower.setText(powerStr);
        } else {
            mTvPower.setText(NumberFormats.INSTANCE.toStringWithDecimalDigits(0, 2));
        }
    }

    @Override
    public void showMiningData(MiningSelectionConfigEntity config) {
        // The new config replaces any earlier one, and the adapter, controls and seek bar are then
        // driven from it in that order.
        this.config = config;
        mTop.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        firstStartMode = false;
        adapter.setData(config.getDataList());
        updateControlStates();
        // no storage size stored yet: start from the first level
        if (config.getStorageSize() == 0) {
            mSeekbar.setProgress(StorageVolume.getProgressBySize(StorageVolume.LEVEL1.getSize()));
        } else {
            mSeekbar.setProgress(StorageVolume.getProgressBySize(config.getStorageSize()));
        }
    }

    /**
     * Start and the storage seek bar are usable only when at least one vehicle is checked;
     * otherwise the no-power and storage-unavailable notices show instead.
     */
    private void updateControlStates() {
        if (config != null && config.hasAnyVehicleChecked()) {
            mBtnStart.setEnabled(true);
            mTvNoPower.setVisibility(View.INVISIBLE);
            mSeekbar.setVisibility(View.VISIBLE);
            mSeekbar.setClickable(true);
            mTvStorageUnavailable.setVisibility(View.GONE);
        } else {
            mBtnStart.setEnabled(false);
            mTvNoPower.setVisibility(View.VISIBLE);
            mSeekbar.setVisibility(View.INVISIBLE);
            mSeekbar.setClickable(false);
            mTvStorageUnavailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the controls in the same state as having no vehicle checked and shows zero power.
     * config is left unchanged and the list visibility is not touched.
     */
    @Override
    public void showError() {
        mTop.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
        mBtnStart.setEnabled(false);
        mTvNoPower.setVisibility(View.VISIBLE);
        mSeekbar.setVisibility(View.INVISIBLE);
        mSeekbar.setClickable(false);
        mTvStorageUnavailable.setVisibility(View.VISIBLE);
        mTvPower.setText(NumberFormats.INSTANCE.toStringWithDecimalDigits(0, 2));
    }

    @Override
    public void showSetMiningSuccess(MiningSelectionConfigEntity config) {
        // Takes the saved config returned by the presenter. A screen opened through firstStart
        // moves on to MiningIncomeActivity; any other opening posts whether any vehicle is still
        // checked, and then closes.
        this.config = config;
        if (getIntent().getBooleanExtra(FIRST_START_KEY, false)) {
            MiningIncomeActivity.start(this);
            finish();
        } else {
            new MiningEnabledEvent(config.hasAnyVehicleChecked()).post();
            finish();
        }
    }

    /**
     * Does nothing while config is null, for example when loading failed, so confirming close-all
     * before data arrives sends no request.
     */
    private void applyCloseMiningConfig() {
        if (config != null) {
            presenter.setMiningData(config.getCloseMiningConfig());
        }
    }

    /**
     * Sends the current selection, including any storage size set from the seek bar. Like the
     * close variant, it is a no-op without a loaded config.
     */
    private void applyMiningConfig() {
        if (config != null) {
            presenter.setMiningData(config.getMiningConfig());
        }
    }

    @Override
    public void showEmailUnverifiedDialog(String email) {
        // A null or empty email shows no dialog at all.
        if (TextUtils.isEmpty(email)) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.mining_email_unverified_title)
                .setMessage(ResourceUtils.getString(R.string.mining_email_unverified, email))
                .setPositiveButton(R.string.mining_verify_now, this::onVerifyEmailClick)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * The positive button only asks the presenter to send the verification email; the dialog
     * closes on its own.
     */
    private void onVerifyEmailClick(DialogInterface dialogInterface, int i) {
        presenter.sendVerifyEmail();
    }

    @Override
    public void showEmailSendDialog(String email) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.mining_email_sent_title)
                .setMessage(ResourceUtils.getString(R.string.mining_email_sent, email))
                .setPositiveButton(R.string.dialog_OK, null)
                .show();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    /**
     * Close-all goes through a confirmation dialog first; only the positive button sends the close
     * config.
     */
    @OnClick(R.id.tv_close)
    public void clickClose() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.mining_close_all_tips)
                .setPositiveButton(R.string.confirm, this::onCloseAllConfirmed)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void onCloseAllConfirmed(DialogInterface dialogInterface, int i) {
        applyCloseMiningConfig();

    }

    @OnClick(R.id.btn_start)
    public void clickStart() {
        applyMiningConfig();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mining_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens the help page, and the result of super is still returned, so other
        // items keep their default handling.
        if (item.getItemId() == R.id.mining_help) {
            new IntentNavigator(this).openMiningZenDeskActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter after an item click changes the checked vehicles, so both the control
     * states and the total have to be refreshed.
     */
    @Override
    public void onItemClick() {
        updateControlStates();
        updateTotalPower();
    }

}
