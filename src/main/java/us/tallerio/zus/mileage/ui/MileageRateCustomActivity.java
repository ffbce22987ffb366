/*
 * Lets the user edit custom mileage rates: a distance unit (mile or km), a currency symbol, and a
 * personal and a business rate per unit of distance. onCreate reads the user config, fills the
 * views from it and makes sure the currency list is loaded. The radio group keeps the "per unit"
 * labels in step with the chosen unit. Tapping the currency view opens a picker, and the picked
 * item becomes currencySymbol and the label of both rate fields. The save menu action sends the
 * four values through the user config manager. On success it updates MileageHelper, posts a
 * MileageRefreshEvent and closes the screen.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.DecimalFormat;
import java.util.List;

import timber.log.Timber;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.CurrencyUnitStore;
import us.tallerio.zus.mileage.ui.event.MileageRefreshEvent;
import us.tallerio.zus.mileage.ui.widget.LabelEditText;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class MileageRateCustomActivity extends ZusActivity {

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageRateCustomize.getPageName();
    }

    @InjectView(R.id.sg_unit_set)
    SegmentedGroup mSgUnitSet;
    @InjectView(R.id.rb_rate_unit_mile)
    RadioButton mRbRateUnitMile;
    @InjectView(R.id.rb_rate_unit_km)
    RadioButton mRbRateUnitKm;
    @InjectView(R.id.et_personal_rate)
    LabelEditText mEtPersonalRate;
    @InjectView(R.id.tv_personal_unit)
    TextView mTvPersonalUnit;
    @InjectView(R.id.et_business_rate)
    LabelEditText mEtBusinessRate;
    @InjectView(R.id.tv_business_unit)
    TextView mTvBusinessUnit;

    @InjectView(R.id.tvCurrencyUnit)
    TextView mtvCurrencyUnit;

    /**
     * Set by loadUserConfig. showRates reads it, so it is null until onCreate has called
     * loadUserConfig.
     */
    private UserConfig userConfig;
    @Inject
    AccountManager accountManager;

    /**
     * Shared by showRates, updateCurrencyUnit and saveRate. The value saved is whatever was last
     * loaded or picked.
     */
    private String currencySymbol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews attaches the group listener first, so the setChecked calls in showRates
        // trigger onUnitChanged and set the initial unit labels. loadUserConfig must come before
        // showRates, which reads userConfig.
        setupViews();
        loadUserConfig();
        showRates();
        // The currency picker offers the list read from the bundled asset.
        if (CurrencyUnitStore.getCurrencyUnitList() == null) {
            CurrencyUnitStore.load();
        }
    }

    private void setupViews() {
        setActionTitle(R.string.mileage_rate_customize);

        mSgUnitSet.setOnCheckedChangeListener((group, checkedId) -> onUnitChanged(group, checkedId));
    }

    /**
     * Ids other than the two radio buttons leave the labels unchanged.
     */
    private void onUnitChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_rate_unit_mile:
                mTvPersonalUnit.setText(R.string.mileage_unit_mile_with_slash);
                mTvBusinessUnit.setText(R.string.mileage_unit_mile_with_slash);
                break;
            case R.id.rb_rate_unit_km:
                mTvBusinessUnit.setText(R.string.mileage_unit_km_with_slash);
                mTvPersonalUnit.setText(R.string.mileage_unit_km_with_slash);
                break;
            default:
                break;
        }
    }

    private void loadUserConfig() {
        userConfig = accountManager.getUserConfigManager().getUserConfig();
    }

    @OnClick(R.id.tvCurrencyUnit)
    void setCurrencyUnit(){
        // When the list is null or empty, a tap does nothing and no dialog appears.
        List<String> currencyList = CurrencyUnitStore.Companion.getCurrencyUnitList();
        if (currencyList != null && currencyList.size() > 0) {
            String currencyUnit = mtvCurrencyUnit.getText().toString();
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .items(currencyList)
                    .itemsCallback((dialog1, view, which, text) -> onCurrencySelected(dialog1, view, which, text))
                    .itemsGravity(GravityEnum.CENTER)
                    .build();
            // The list scrolls to the entry matching the shown symbol. When that symbol is not in
            // the list, the dialog opens at the top.
            if (currencyList.contains(currencyUnit)) {
                int selectedIndex = currencyList.indexOf(currencyUnit);
                dialog.getRecyclerView().scrollToPosition(selectedIndex);
            }

            dialog.show();
        }

    }

    /**
     * Only the item text is used. The dialog, the row view and the position are ignored.
     */
    private void onCurrencySelected(MaterialDialog dialog, View itemView, int position, CharSequence itemText) {
        updateCurrencyUnit(itemText);
    }

    /**
     * Keeps the shown symbol, currencySymbol and both field labels consistent, because saveRate
     * sends currencySymbol.
     */
    private void updateCurrencyUnit(CharSequence itemText) {
        mtvCurrencyUnit.setText(itemText);
        currencySymbol = itemText.toString();
        mEtBusinessRate.setLabel(currencySymbol);
        mEtPersonalRate.setLabel(currencySymbol);
    }

    private void showRates() {
        // Any stored unit other than exactly "mile", null included, selects km. For example "km"
        // gives isMile false, so the km button is checked.
        boolean isMile = "mile".equals(userConfig.getMileageCustomDistanceUnit());
        mRbRateUnitMile.setChecked(isMile);
        mRbRateUnitKm.setChecked(!isMile);
        currencySymbol = userConfig.getMileageRateCurrencySymbol();
        mtvCurrencyUnit.setText(currencySymbol);

        Timber.d(currencySymbol);


        // Rates show with exactly two decimals. For example 0.5 becomes "0.50" and 1.234 becomes
        // "1.23".
        DecimalFormat df = new DecimalFormat("0.00");
        // A NaN rate leaves the field as it is, with no label and no text.
        if (!Double.isNaN(userConfig.getMileageCustomRateBusiness())) {
            mEtBusinessRate.setLabel(currencySymbol);
            mEtBusinessRate.setText(df.format(userConfig.getMileageCustomRateBusiness()));
        }
        if (!Double.isNaN(userConfig.getMileageCustomRatePersonal())) {
            mEtPersonalRate.setLabel(currencySymbol);
            mEtPersonalRate.setText(df.format(userConfig.getMileageCustomRatePersonal()));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_rate_custom;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving still falls through to super, so the base class also sees the item.
        if (item.getItemId() == R.id.action_save) {
            saveRate();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveRate() {
        double personal = mEtPersonalRate.getDoubleValue();
        double business = mEtBusinessRate.getDoubleValue();

        // The unit is "km" only when the km button is checked. Otherwise it is "mile".
        String unit = mRbRateUnitKm.isChecked() ? "km" : "mile";

        Timber.d(currencySymbol);

        new LogicEvent("mileage_custom_rate").log();
        // bindToDestroy ties the request to this activity's lifecycle, so the callbacks are not
        // delivered after the activity is destroyed.
        accountManager.getUserConfigManager().setMileageCustomRate(currencySymbol, unit, personal, business)
                .compose(bindToDestroy())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<UserConfig>() {

                    @Override
                    public void onNext(@NonNull UserConfig userConfig) {
                        // MileageHelper takes the unit and symbol from the config the server
                        // returned, not from the local values.
                        MileageHelper.setDistanceUnit(userConfig.getMileageCustomDistanceUnit());
                        MileageHelper.setCurrencySymbol(userConfig.getMileageRateCurrencySymbol());
                        new MileageRefreshEvent().post();
                        // The screen closes only on success. On an error the user stays here with
                        // the entered values.
                        finish();

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    private void showErrorMessage(ApiException exception) {
                        Parrot.chirp(exception.getMessage());
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler exceptionHandler) {
                        // An ApiException that no other case handles is shown to the user as its
                        // message through Parrot.chirp.
                        exceptionHandler.addDefaultCaseHandler(exception -> showErrorMessage(exception));
                    }
                });

    }

}
