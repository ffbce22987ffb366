/*
 * Shows one invite that timed out: a fixed timeout icon, the address and, unless the row belongs
 * to others, try-again and cancel buttons. refresh stores the id and email that both buttons later
 * use. Try-again sends a RetryInviteAction at once; cancel sends a PendingCancelAction only after
 * a yes/no confirmation.
 */
package us.tallerio.zus.familyshare.ui;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.event.PendingCancelAction;
import us.tallerio.zus.familyshare.ui.event.RetryInviteAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;

public class FamilyTimeoutVH extends ShareItemViewHolder {
    @InjectView(R.id.item_family_share_list_timeout_avatar)
    AvatarImageView avatar;
    @InjectView(R.id.item_family_share_list_timeout_email)
    TextView email;

    @InjectView(R.id.item_family_share_list_timeout_again)
    View tryAgainBtn;
    @InjectView(R.id.item_family_share_list_timeout_cancel)
    View cancelBtn;
    @InjectView(R.id.time_out_line)
    View timeLine;

    private String shareId;
    private String toEmail;

    private AppCompatActivity activity;

    public FamilyTimeoutVH(View itemView) {
        super(itemView);
        // The cast happens at construction, so the item view must be inflated with an
        // AppCompatActivity context, or creating the holder fails.
        this.activity = (AppCompatActivity) itemView.getContext();
    }

    @Override
    public void refresh(ShareRelation data, int position) {
        this.shareId = data.getId();
        this.toEmail = data.getToEmail();

        avatar.setImageResource(R.drawable.ic_family_timeout);
        email.setText(toEmail);
        // Rows of others hide both buttons and the divider line with them.
        setButtonsVisible(!data.isOthers());
    }

    private void setButtonsVisible(boolean visible) {
        tryAgainBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        timeLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_family_share_list_timeout_again)
    void tryAgainClick() {
        TrackingEvents.familyShareList.timeoutTryAgain.track();
        // There is no confirmation: each tap that passes the debounce sends a retry for the stored
        // email right away.
        new RetryInviteAction(toEmail).action();
    }

    @OnClick(R.id.item_family_share_list_timeout_cancel)
    void cancelClick() {
        // No only dismisses the dialog. Yes tracks timeoutCancel and cancels the pending share
        // with the stored id and email.
        ZusCommonDialog.build(activity)
                .setTransactionTag("family_timeout_cancel")
                .setContentTitle(R.string.family_share_unshare_title)
                .setContentText(R.string.family_share_cancel_message)
                .setCancelBtn(R.string.no, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.yes, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        TrackingEvents.familyShareList.timeoutCancel.track();
                        new PendingCancelAction(shareId, toEmail).action();
                        dialog.dismiss();
                    }
                }).show();
    }
}
