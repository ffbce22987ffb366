/*
 * Renders mining income records as list rows: the constructor maps item type 1 to the income
 * layout, and convert hands each row to bindIncomeItem, which fills time, value, currency type and
 * mining label from the record.
 */
package us.tallerio.zus.mine.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.entity.MiningRecordEntity;

public class MiningIncomeAdapter extends BaseMultiItemQuickAdapter {
    public static final int ITEM_TYPE_INCOME = 1;

    public MiningIncomeAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_INCOME, R.layout.item_mining_income);
    }

    protected void bindIncomeItem(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == ITEM_TYPE_INCOME) {
            MiningRecordEntity entity = (MiningRecordEntity) item;
            // Each setText returns the holder, so the four fields are set in one chain; rows of
            // any other view type are left unbound.
            helper.setText(R.id.tv_time, entity.timeStr()).
                    setText(R.id.tv_value, entity.valueWithType()).
                    setText(R.id.tv_currency_type, entity.getCurrencyType()).
                    setText(R.id.tv_mining_label, entity.getMiningLabel());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIncomeItem(helper, (MultiItemEntity) item);
    }
}
