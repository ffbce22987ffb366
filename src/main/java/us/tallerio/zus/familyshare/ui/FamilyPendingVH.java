/*
 * Shows one pending invitation row: a fixed pending avatar, the invited email, a countdown figure
 * worked out from the request time, and a cancel button shown unless the invite belongs to others.
 * refresh stores the invite id and email in fields, and both dialogs read those fields, so they
 * act on the row as it was last bound. Confirming cancel records tracking and then fires
 * PendingCancelAction. A long press offers to re-send the invite by email or by link, and every
 * button dismisses its dialog.
 */
package us.tallerio.zus.familyshare.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import java.util.Calendar;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.event.InviteAction;
import us.tallerio.zus.familyshare.ui.event.InviteLinkAction;
import us.tallerio.zus.familyshare.ui.event.PendingCancelAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.DateTimeUtils;

public class FamilyPendingVH extends ShareItemViewHolder {

    /**
     * Set by refresh and read later by the dialog listeners. It stays null until the first
     * refresh.
     */
    private String inviteEmail;
    private String inviteId;
    private Context context;

    @InjectView(R.id.item_family_share_list_pending_avatar)
    AvatarImageView avatar;

    @InjectView(R.id.item_family_share_list_pending_email)
    TextView email;

    @InjectView(R.id.item_family_share_list_pending_cancel)
    TextView btnCancel;

    @InjectView(R.id.item_family_share_list_pending_time)
    TextView time;

    public FamilyPendingVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void refresh(ShareRelation relation, int pos) {
        inviteId = relation.getId();
        inviteEmail = relation.getToEmail();
        avatar.setImageResource(R.drawable.ic_family_pending);
        email.setText(inviteEmail);
        // Subtracts the hours elapsed since the request, in current milliseconds minus the request
        // time, from 72. For example, if the elapsed time converts to 10, the tip is filled with
        // 62.
        time.setText(context.getString(R.string.family_share_pending_tip,
                72 - DateTimeUtils.formatTimestampToHour(Calendar.getInstance().getTime().getTime() - relation.getRequestAt())));
        // Invites from others hide the cancel button with GONE, and all other invites show it.
        setCancelVisible(!relation.isOthers());
    }

    private void setCancelVisible(boolean visible) {
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_family_share_list_pending_cancel)
    void onCancelClick() {
        // A new dialog is built on each tap, using the holder's context as an activity.
        ZusCommonDialog.build((AppCompatActivity) context)
                .setTransactionTag("family_pending_cancel")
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
                        TrackingEvents.familyShareList.cancel.track();
                        // Acts on the id and email captured at the last refresh.
                        new PendingCancelAction(inviteId, inviteEmail).action();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnLongClick(R.id.item_family_share_list_pending_container)
    boolean onViewLongClick(View view) {
        ZusCommonDialog.build((AppCompatActivity) context)
                .setTransactionTag("family_pending_long_click")
                .setContentTitle(inviteEmail)
                .setContentText(R.string.family_share_invite_content)
                .setCancelBtn(R.string.family_share_error_dialog_invite_cancel, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.family_share_error_dialog_invite_email_button, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // The positive button re-sends the invite by email to the stored address,
                        // and the negative button below sends a link instead, with no address
                        // passed.
                        new InviteAction(inviteEmail).action();
                        dialog.dismiss();
                    }
                }).setNegativeBtn(R.string.family_share_error_dialog_invite_link_button, new ZusCommonDialog.NegativeListener() {
            @Override
            public void onNegative(Dialog dialog) {
                new InviteLinkAction().action();
                dialog.dismiss();
            }
        }).show();
        // Always true, so every long press is consumed.
        return true;
    }
}
