/*
 * Binds ServiceStoreItem rows into a RecyclerView through BaseMultiItemQuickAdapter, with one item
 * type mapped to the store layout. convert passes each row to bindStore. bindStore fills the
 * texts, styles the call button by whether a phone number exists, and wires the clicks. Clicks are
 * not handled here. Call, direction and first-menu taps go to the ServiceStoreAdapterListener
 * given in the constructor, and the menu tap sends the row's adapter position.
 */
package us.tallerio.zus.carservice.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.carservice.item.ServiceStoreItem;
import us.tallerio.zus.elm327.R;

public class ServiceStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int ITEM_TYPE_STORE = 0;

    protected void bindStore(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == ITEM_TYPE_STORE) {
            // The cast is safe only because ITEM_TYPE_STORE rows are built from ServiceStoreItem,
            // whose getItemType returns 0.
            ServiceStoreItem serviceStoreItem = (ServiceStoreItem) item;
            // setGone shows the remaining menu lines only when this store is selected and removes
            // them from layout otherwise.
            helper.setText(R.id.tv_title,serviceStoreItem.storeName)
                    .setText(R.id.tv_address,serviceStoreItem.getAddress())
                    .setText(R.id.tv_first_menu,serviceStoreItem.getFirstPrice())
                    .setText(R.id.tv_all_menu,serviceStoreItem.getAllPrice())
                    .setGone(R.id.tv_all_menu,serviceStoreItem.selected);

            TextView call = helper.getView(R.id.tv_call);
            if(TextUtils.isEmpty(serviceStoreItem.phone)) {
                // Rows are recycled, so the listener must be cleared here. Otherwise a tap could
                // dial the number of the store this view showed before.
                call.setOnClickListener(null);
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.car_service_call_none);
                // setCompoundDrawables draws nothing without bounds, so the drawable is given its
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                call.setCompoundDrawables(null, drawable, null, null);
                call.setTextColor(ResourceUtils.getColor(R.color.item_call_none));
            } else {
                call.setOnClickListener(view -> callStore(serviceStoreItem, view));
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.car_service_call);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                call.setCompoundDrawables(null, drawable, null, null);
                call.setTextColor(ResourceUtils.getColor(R.color.item_call));
            }
            helper.getView(R.id.tv_first_menu).setOnClickListener(view -> onMenuClick(helper, view));
            helper.getView(R.id.tv_direction).setOnClickListener(view -> onDirectionClick(serviceStoreItem,view));
        }
    }


    private void onDirectionClick(ServiceStoreItem item,View view) {
        listener.direction(item);
    }

    private void callStore(ServiceStoreItem item,View view) {
            listener.call(item.phone);
    }

    private void onMenuClick(BaseViewHolder helper, View view) {
        // The position is read when the tap happens, not at bind time, so it reflects the row's
        // current place. RecyclerView reports NO_POSITION (-1) if the row is no longer laid out.
        int pos = helper.getAdapterPosition();
        listener.changedPosition(pos);
    }

    /**
     * Must be non-null, because each click handler calls it directly.
     */
    private ServiceStoreAdapterListener listener;

    public ServiceStoreAdapter(List<MultiItemEntity> data, ServiceStoreAdapterListener listener) {
        super(data);
        this.listener = listener;
        // Registers the store layout for type 0. Without this, the base adapter has no layout to
        // inflate for these rows.
        addItemType(ITEM_TYPE_STORE, R.layout.item_car_service_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindStore(helper, item);
    }

    /**
     * call receives the raw phone string, changedPosition the tapped adapter position, and
     * direction the whole store item.
     */
    public interface ServiceStoreAdapterListener {
        void call(String number);
        void changedPosition(int position);
        void direction(ServiceStoreItem item);
    }
}
