/*
 * Binds the redemption screen's two code inputs, the submit button, the error hint text and the
 * help text into RedemptionCodeActivity, and sends clicks on the submit button to submit(). reset
 * sets each bound field back to null.
 */
package us.tallerio.zus.subscription.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class RedemptionCodeActivity$$ViewInjector<T extends RedemptionCodeActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mEtRedeemCodeInputPart1 = finder.castView((View) finder.findRequiredView(source, R.id.et_redeem_code_input_part1, "field 'mEtRedeemCodeInputPart1'"), R.id.et_redeem_code_input_part1, "field 'mEtRedeemCodeInputPart1'");
        target.mEtRedeemCodeInputPart2 = finder.castView((View) finder.findRequiredView(source, R.id.et_redeem_code_input_part2, "field 'mEtRedeemCodeInputPart2'"), R.id.et_redeem_code_input_part2, "field 'mEtRedeemCodeInputPart2'");
        // The submit view is looked up once and then used both for the field and for the click
        // listener.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click's reset is
        // posted back, which guards against calling submit twice from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.errorHints = finder.castView((View) finder.findRequiredView(source, R.id.redeem_code_input_error_hints, "field 'errorHints'"), R.id.redeem_code_input_error_hints, "field 'errorHints'");
        target.needHelp = finder.castView((View) finder.findRequiredView(source, R.id.redeem_code_help, "field 'needHelp'"), R.id.redeem_code_help, "field 'needHelp'");
    }

    @Override
    public void reset(T target) {
        target.mEtRedeemCodeInputPart1 = null;
        target.mEtRedeemCodeInputPart2 = null;
        target.mBtnSubmit = null;
        target.errorHints = null;
        target.needHelp = null;
    }

}
