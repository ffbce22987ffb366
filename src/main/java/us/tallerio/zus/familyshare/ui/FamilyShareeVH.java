/*
 * Shows one shared-to row: an avatar, the email and, unless the row belongs to others, an unshare
 * button. refresh stores the row's id, email and sharee flag. The unshare click reads them to word
 * its confirmation and, once the user confirms, to send a PendingCancelAction.
 */
package us.tallerio.zus.familyshare.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.event.PendingCancelAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.AvatarHelper;

public class FamilyShareeVH extends ShareItemViewHolder {

    @InjectView(R.id.item_family_share_content_avatar)
    AvatarImageView avatar;
    @InjectView(R.id.item_family_share_content_name)
    TextView email;
    @InjectView(R.id.item_family_share_content_unshare)
    TextView unshareBtn;

    /**
     * Taken from the item view. onUnshareClick casts it to AppCompatActivity, so the row must be
     * inflated with such an activity's context.
     */
    private Context context;
    private String shareId;
    private String toEmail;
    /**
     * Set on each refresh and read by getRemoveMessage, so refresh must run before any click.
     */
    private Boolean sharee;

    public FamilyShareeVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    @Override
    public void refresh(ShareRelation data, int position) {
        this.shareId = data.getId();
        this.toEmail = data.getToEmail();
        this.sharee = data.isSharee();

        bindContent(data.getAvatarCurrentName(), data.getToEmail());
        // Rows of others hide the unshare button.
        setUnshareVisible(!data.isOthers());
    }

    private void bindContent(String name, String email) {
        new AvatarHelper(avatar)
                .setContent(name, R.color.avatar_bg_color);
        this.email.setText(email);
    }

    private void setUnshareVisible(boolean visible) {
        unshareBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_family_share_content_unshare)
    void onUnshareClick() {
        // Cancel only dismisses the dialog. The leave button tracks removeOne and sends a
        // PendingCancelAction with the id and email from the last refresh.
        ZusCommonDialog.build((AppCompatActivity) context)
                .setTransactionTag("family_shareer_cancel")
                .setContentTitle(R.string.family_share_remove_title)
                .setContentText(getRemoveMessage())
                .setCancelBtn(R.string.dialog_cancel, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.leave, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        TrackingEvents.familyShareList.removeOne.track();
                        new PendingCancelAction(shareId, toEmail).action();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private String getRemoveMessage() {

        if (sharee) {
            // The same format string gets "your" when this user is the sharee and "sharee's"
            // otherwise.
            return context.getString(R.string.family_share_remove_content, "your");
        } else {
            return context.getString(R.string.family_share_remove_content, "sharee's");
        }
    }
}
