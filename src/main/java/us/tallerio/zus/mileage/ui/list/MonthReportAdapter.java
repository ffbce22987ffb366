/*
 * Lists monthly mileage summaries, one row each, and expands the row at position 0 every time it
 * is bound. The click listener is handed to a holder only when that holder is created. It must
 * therefore be set before the list first lays out; holders created earlier keep the listener they
 * were given.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.MileageSummary;

public class MonthReportAdapter extends RecyclerView.Adapter<MonthReportVH> {
    private List<MileageSummary> dataList = new ArrayList<>();
    private OnMonthReportClickListener listener;

    public MonthReportAdapter() {
    }

    public void setDataList(List<MileageSummary> dataList) {
        // The caller's list is used directly rather than copied, and the whole view is redrawn.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MonthReportVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_month_view_month_content, parent, false);
        MonthReportVH vh = new MonthReportVH(itemView);
        vh.setOnMonthReportClickListener(listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(MonthReportVH holder, int position) {
        holder.bind(dataList.get(position));
        // Only position 0 is expanded here; other positions keep whatever state bind leaves them
        // in.
        if (position == 0) {
            holder.expand();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnMonthReportClickListener(OnMonthReportClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks identify a month by its year and month numbers.
     */
    public interface OnMonthReportClickListener {
        void onGotoMonthDetailClick(int year, int month);
        void onSendReportClick(int year, int month);
    }
}
