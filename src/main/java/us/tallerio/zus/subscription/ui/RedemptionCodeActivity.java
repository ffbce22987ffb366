/*
 * Lets the user type a redemption code as two five-character parts and submit it to
 * SubscriptionRepository. Input filters cap and upper-case each part; focus moves forward when
 * part one is full and back on delete in an empty part two. The submit button is enabled only when
 * the joined code is full length. On success a non-cancelable dialog shows the granted
 * subscription and then closes the screen; on failure the error is tracked and either a Play Store
 * dialog or an inline hint is shown.
 */
package us.tallerio.zus.subscription.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;
import us.tallerio.zus.util.KeyboardUtils;
import us.tallerio.zus.util.LoggingTextWatcher;
import us.tallerio.zus.util.StoreLinks;

public class RedemptionCodeActivity extends ZusActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RedemptionCodeActivity.class));
    }

    @Inject SubscriptionRepository subscriptionManager;

    @InjectView(R.id.et_redeem_code_input_part1) EditText mEtRedeemCodeInputPart1;
    @InjectView(R.id.et_redeem_code_input_part2) EditText mEtRedeemCodeInputPart2;
    @InjectView(R.id.btn_submit) Button mBtnSubmit;
    @InjectView(R.id.redeem_code_input_error_hints) TextView errorHints;
    @InjectView(R.id.redeem_code_help) TextView needHelp;

    /**
     * Length of each code part; the full code is two parts plus a hyphen, 11 characters in all.
     */
    private static final int MAX_CODE_PART_LENGTH = 5;
    /**
     * Kept so that onDestroy can dismiss the success dialog if it is still showing.
     */
    private MaterialDialog dialog;

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.profileRedemptionCode.getPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.payment_redeem_code_title);
        // LinkMovementMethod makes the links in the help text respond to taps.
        needHelp.setMovementMethod(new LinkMovementMethod());
        setupStateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mileage_redeem_code, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the purchased-orders item opens the order list, but every item still reaches the
        // superclass handler.
        if (item.getItemId() == R.id.purchased_orders) {
            OrderListActivity.start(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_redemption_code;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The tap is tracked and the keyboard closed before the code is read and sent.
        TrackingEvents.profileRedemptionCode.redeem.track();
        KeyboardUtils.close(mBtnSubmit);
        // code is final so that both callbacks can log the exact value that was submitted.
        final String code = getRedeemCode();

        // The configureHandler override below registers per-error-code handling for API errors
        // raised by this request.
        subscriptionManager.consumeRedemptionCode(code)
                .compose(Transformers.<SubscriptionInfo>async())
                .compose(bindToLifecycle())
                .compose(Transformers.<SubscriptionInfo>waiting())
                .subscribe(new SimpleObserver<SubscriptionInfo>() {
                    @Override
                    public void onNext(SubscriptionInfo subscriptionInfo) {

                        // Logs the submitted code and the granted title before the success dialog
                        // is shown.
                        TrackingEvents.couponCodeSubmitSuccess.buildLogicEvent()
                                .putValue("coupon_code", code)
                                .putValue("title", subscriptionInfo.getTitle())
                                .log();

                        showSuccessDialog(subscriptionInfo.getSubscriptionInfoStr());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The superclass handling runs first; then the failure is tracked and the
                        // keyboard reopens on part two so the user can fix the code right away.
                        super.onError(e);

                        TrackingEvents.couponCodeSubmitFail.buildLogicEvent()
                                .putValue("coupon_code", code)
                                .putValue("error_msg", e.getMessage())
                                .log();

                        KeyboardUtils.show(mEtRedeemCodeInputPart2);
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        // SUBSCRIBE_ON_PLAY_STORE gets the Play Store dialog instead of the inline
                        // hint, and any other API error shows its message under the inputs.
                        handler.addCase(ErrorCode.SUBSCRIBE_ON_PLAY_STORE, new CaseHandler() {
                            @Override
                            public void handle(ApiException e) {
                                //添加订阅方式不相反提示到google play 购买
                                showGoToPlayStoreDialog();
                            }
                        }).addDefaultCaseHandler(new CaseHandler() {
                            @Override
                            public void handle(ApiException e) {
                                showError(e.getMessage());
                            }
                        });
                    }
                });
    }

    private void setupStateView() {
        // Both fields share one filter array: at most five characters each, with letters forced to
        // upper case. Pasted text longer than five characters is cut to its first five.
        final InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(MAX_CODE_PART_LENGTH), new InputFilter.AllCaps()};
        mEtRedeemCodeInputPart1.setFilters(filters);
        mEtRedeemCodeInputPart2.setFilters(filters);
        mEtRedeemCodeInputPart1.addTextChangedListener(new LoggingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves once part one reaches five characters, and with the length filter it
                // can never go past five.
                if (s.length() == MAX_CODE_PART_LENGTH) {
                    mEtRedeemCodeInputPart2.requestFocus();
                }
            }
        });

        // 判断输入删除键 实现自动切换
        mEtRedeemCodeInputPart2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When part two is already empty, delete moves focus back to part one. Returning
                // false lets the key event carry on to the editor.
                if (mEtRedeemCodeInputPart2.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
                    mEtRedeemCodeInputPart1.requestFocus();
                }
                return false;
            }
        });

        // 判断确认按钮是否可点
        LoggingTextWatcher loggingTextWatcher = new LoggingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = getRedeemCode();
                // The button is enabled only at 11 characters, that is 5 + hyphen + 5. For
                // example, ABCDE and FGH give ABCDE-FGH, which is 9 characters, so the button
                // stays disabled.
                mBtnSubmit.setEnabled(code.length() == MAX_CODE_PART_LENGTH * 2 + 1);
            }
        };
        // The same watcher is added to both fields, so editing either part re-checks the length.
        mEtRedeemCodeInputPart1.addTextChangedListener(loggingTextWatcher);
        mEtRedeemCodeInputPart2.addTextChangedListener(loggingTextWatcher);
    }

    private String getRedeemCode() {
        // The hyphen is always added, so two empty parts give "-", which has length 1.
        return mEtRedeemCodeInputPart1.getText().toString() + "-" + mEtRedeemCodeInputPart2.getText().toString();
    }

    private void showError(String errorMessage) {
        // The hint is made visible and its text replaced with the error message.
        errorHints.setVisibility(View.VISIBLE);
        errorHints.setText(errorMessage);
    }

    /**
     * Confirm tracks the manage action and opens the app's Play Store page; cancel tracks the
     * cancel and only dismisses the dialog.
     */
    private void showGoToPlayStoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.redeem_code_go_to_play_store_dialog_title));
        builder.setMessage(getString(R.string.redeem_code_go_to_play_store_dialog_content));
        builder.setPositiveButton(R.string.redeem_code_go_to_play_store_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrackingEvents.profileRedemptionCode.manage.track();
                        StoreLinks.openZusInPlayStore(RedemptionCodeActivity.this);
                    }
                });
        builder.setNegativeButton(R.string.redeem_code_go_to_play_store_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TrackingEvents.profileRedemptionCode.cancelManage.track();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showSuccessDialog(String desc) {
        // Because the dialog is not cancelable, it is left only through the confirm button, which
        // dismisses it and finishes the activity.
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.redeem_code_success_dialog_title)
                .content(getString(R.string.redeem_code_success_dialog_content) + desc)
                .positiveText(R.string.redeem_code_success_dialog_confirm)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the success dialog from staying attached to a window that is being
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

}
