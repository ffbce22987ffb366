/*
 * Shows one owner row: a default avatar set from the owner name, the owner email, and an unshare
 * button that appears only when the relation is the user's own. Tapping unshare opens a confirm
 * dialog. Confirming records a tracking event, fires an UnshareAction and closes the dialog, while
 * cancel only closes it. The view context is kept from construction because the dialog is built on
 * it as an activity.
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
import us.tallerio.zus.familyshare.ui.event.UnshareAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.AvatarHelper;

public class FamilyOwnerVH extends ShareItemViewHolder {

    private Context context;

    @InjectView(R.id.item_family_share_content_avatar)
    AvatarImageView avatar;

    @InjectView(R.id.item_family_share_content_name)
    TextView email;

    @InjectView(R.id.item_family_share_content_unshare)
    TextView unshareBtn;

    public FamilyOwnerVH(View itemView) {
        super(itemView);
        // This context is cast to AppCompatActivity later, so the row must be inflated with an
        // activity context.
        context = itemView.getContext();
    }

    @Override
    public void refresh(ShareRelation relation, int pos) {
        setOwnerInfo(relation.getAvatarOwnerName(), relation.getOwnerEmail());
        // Hidden with GONE rather than INVISIBLE, so the button takes no space on rows the user
        // does not own.
        setUnshareVisible(relation.isMine());
    }

    private void setOwnerInfo(String name, String email) {
        new AvatarHelper(avatar).setDefaultString(name);
        this.email.setText(email);
    }

    private void setUnshareVisible(boolean visible) {
        unshareBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.item_family_share_content_unshare)
    void onUnshareClick() {
        showUnshareDialog();
    }

    private void showUnshareDialog() {
        ZusCommonDialog.build((AppCompatActivity) context)
                .setTransactionTag("family_owner_unshare")
                .setContentTitle(R.string.family_share_remove_title)
                .setContentText(context.getString(R.string.family_share_remove_content, "sharee's"))
                .setCancelBtn(R.string.dialog_cancel, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.leave, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // Tracking is sent before the action, and the dialog closes only after the
                        // action call returns.
                        TrackingEvents.familyShareList.removeAll.track();
                        new UnshareAction().action();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
