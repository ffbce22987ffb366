/*
 * Binds the mining settings screen: one field and seven clickable rows, each forwarded to an
 * activity method. inject must run before the verification item field is used. reset clears only
 * that single field, because the other rows are bound only for clicks and are never stored on the
 * target.
 */
package us.tallerio.zus.mine.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MiningSettingActivity$$ViewInjector<T extends us.tallerio.zus.mine.ui.main.MiningSettingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Only the verification item is stored as a field, because onCreate configures it; a
        // missing id throws here with this field named in the message.
        target.mItemVerification = finder.castView(finder.findRequiredView(source, R.id.item_verification, "field 'mItemVerification'"), R.id.item_verification, "field 'mItemVerification'");
        View view;
        // The description mentions only the method, since this row is never stored; a missing id
        // reports which click handler could not be bound.
        view = finder.findRequiredView(source, R.id.item_accounts, "method 'toMiningBalanceActivity'");
        // Debounced, so a quick double tap starts the balance screen only once; the same applies
        // to every row below.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toMiningBalanceActivity();
                    }
                }
        );
        // The handler for this row also finishes the settings screen, so debouncing also prevents
        // a second selection screen from opening over the first.
        view = finder.findRequiredView(source, R.id.item_selection, "method 'toMiningSelection'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toMiningSelection();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.item_website, "method 'toOfficialWebsite'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toOfficialWebsite();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.item_telegram, "method 'toTelegram'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toTelegram();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.item_buy, "method 'toBuyHardwares'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toBuyHardwares();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.item_faq, "method 'toFAQ'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toFAQ();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.item_contact_us, "method 'toContactUs'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View v
                    ) {
                        target.toContactUs();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // The row views wired only for clicks keep their listeners, and there are no fields to
        // clear for them.
        target.mItemVerification = null;
    }
}
