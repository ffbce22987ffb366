/*
 * Header row of the share list that labels the section below it.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;

public class FamilyGroupVH extends ShareItemViewHolder {

    @InjectView(R.id.item_family_share_label)
    TextView label;

    public FamilyGroupVH(View itemView) {
        super(itemView);
    }

    @Override
    public void refresh(ShareRelation relation, int pos) {
        // Position 0 gets the own-shares label, and any other position, such as 3, gets the others
        // label. The relation is ignored.
        int res = pos == 0 ? R.string.family_share_share_list_label_own :
                R.string.family_share_share_list_label_others;
        label.setText(res);
    }
}
