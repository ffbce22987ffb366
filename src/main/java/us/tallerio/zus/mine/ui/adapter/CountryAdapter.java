/*
 * Shows labels as country rows in a multi-type quick adapter: the constructor registers one item
 * type with its layout, and convert passes each row to bindCountryItem, which writes the label's
 * value into the country text view.
 */
package us.tallerio.zus.mine.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.entity.MiningLabelEntity;

public class CountryAdapter extends BaseMultiItemQuickAdapter {
    public static final int ITEM_TYPE_COUNTRY = 1;

    public CountryAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_COUNTRY, R.layout.item_country_list);
    }

    protected void bindCountryItem(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == ITEM_TYPE_COUNTRY) {
            // The cast assumes every type-1 item is a MiningLabelEntity; an item of any other
            // class here throws ClassCastException.
            MiningLabelEntity entity = (MiningLabelEntity) item;
            helper.setText(R.id.tv_country, entity.value);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCountryItem(helper, (MultiItemEntity) item);
    }
}
