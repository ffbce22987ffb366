/*
 * Collects a request for a new mileage rate (country, currency, unit, rate and a comment) and
 * sends it as an HTML table through AppDataRepository.sendFeedback under the MILEAGE_RATE type.
 * onCreate sets the submit button's enabled state from ViewObservables.multiTextNotEmpty over the
 * currency and country fields, and tapping the layout background hides the keyboard. submit shows
 * a loading overlay, logs an event and calls sendFeedback; success and failure each hide the
 * overlay and show a message, and only success closes the activity.
 */
package us.tallerio.zus.mileage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.reactivex.annotations.NonNull;

import timber.log.Timber;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

public class MileageRateApplyActivity extends ZusActivity {
    @InjectView(R.id.apply_new_rate_country)
    EditText mEtApplyCountry;
    @InjectView(R.id.apply_new_rate_currency)
    EditText mEtApplyCurrency;
    @InjectView(R.id.apply_new_rate_business_rate)
    EditText mEtApplyRate;
    @InjectView(R.id.ll_apply_new_rate)
    LinearLayout llApplyNewRate;
    @InjectView(R.id.sg_apply_new_rate_unit_set)
    SegmentedGroup sgApplyUnitSet;
    @InjectView(R.id.rb_apply_new_rate_unit_km)
    RadioButton rbApplyUnitKm;
    @InjectView(R.id.et_apply_content)
    EditText mEtApplyContent;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Only sendFeedback uses this repository.
     */
    private AppDataSource feedbackRepository = new AppDataRepository();

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageRateApply.getPageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are dereferenced right after this call, so they must be set by the time
        // it returns.
        super.onCreate(savedInstanceState);

        setActionTitle(R.string.mileage_apply_new_rate);
        mEtApplyCountry.requestFocus();

        // Each emission sets mBtnSubmit's enabled state, and the subscription ends with the
        // activity's lifecycle; the rate and comment fields are not part of this check, so they
        // can be sent empty.
        ViewObservables.multiTextNotEmpty(mEtApplyCurrency, mEtApplyCountry)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean enable) {
                        mBtnSubmit.setEnabled(enable);
                    }
                });

        // Tapping the container hides the soft keyboard through the tapped view's window token;
        // flag 0 asks for no special hiding behavior.
        llApplyNewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        sgApplyUnitSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_rate_apply;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The overlay is shown before the request and hidden in both onNext and onError, the two
        // paths that clear it.
        LoadingOverlay.show();

        new LogicEvent("mileage_apply_new_rate").log();

        sendFeedback();
    }

    private void sendFeedback() {

        // Any state other than km being checked, including neither button checked, sends mile.
        String unit = rbApplyUnitKm.isChecked() ? "km" : "mile";
        StringBuilder builder = new StringBuilder();

        // user input is HTML-escaped before it goes into the table
        builder.append("<table><tr><td>Country:&nbsp;</td><td>");

        builder.append(TextUtils.htmlEncode(mEtApplyCountry.getText().toString()));

        builder.append("</td></tr><tr><td>Currency:&nbsp;</td><td>");
        builder.append(TextUtils.htmlEncode(mEtApplyCurrency.getText().toString()));

        builder.append("</td></tr><tr><td>Unit:&nbsp;</td><td>");
        builder.append(unit);

        builder.append("</td></tr><tr><td>Business Rate:&nbsp;</td><td>");
        // For example, a rate typed as "0.5<1" is sent as "0.5&lt;1".
        builder.append(TextUtils.htmlEncode(mEtApplyRate.getText().toString()));

        builder.append("</td></tr><tr><td>Comment:&nbsp;</td><td>");
        builder.append(TextUtils.htmlEncode(mEtApplyContent.getText().toString()));

        // The dashed line and line break close the block after the table.
        builder.append("</td></tr></table>--------------------------<br>");

        String feedback = builder.toString();

        Timber.d(feedback);

        // Here bindToDestroy comes first, then async and waiting; the Boolean is not checked, so
        // any onNext, even false, counts as success and closes the screen.
        feedbackRepository.sendFeedback("MILEAGE_RATE", feedback)
                .compose(this.bindToDestroy())
                .compose(Transformers.<Boolean>async())
                .compose(Transformers.<Boolean>waiting())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean success) {
                        LoadingOverlay.hide();

                        Parrot.chirp(R.string.mileage_new_rate_sent_successfully);

                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the activity stays open with its inputs intact, so the user
                        // can submit again.
                        super.onError(e);
                        LoadingOverlay.hide();

                        Parrot.chirp(R.string.mileage_new_rate_sent_failed);
                    }
                });
    }
}
