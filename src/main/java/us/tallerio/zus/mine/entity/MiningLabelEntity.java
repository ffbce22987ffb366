/*
 * Pairs a label with a value as a list item reporting view type 1.
 */
package us.tallerio.zus.mine.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MiningLabelEntity implements MultiItemEntity {
    public String label;
    public String value;

    public MiningLabelEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
