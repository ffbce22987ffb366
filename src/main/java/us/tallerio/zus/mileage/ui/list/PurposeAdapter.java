/*
 * Lists the selectable purpose tags for one purpose type and tracks the single checked purpose.
 * changePurposeType points currentPurposes at the business list, the personal list or a shared
 * empty list, and clears the selection. The business and personal lists each end with the ADD_NEW
 * entry. Checking a tag either records it as checkedPurpose or, for ADD_NEW, asks the
 * NewPurposeListener to create one. setCheckedPurpose and addNewPurpose insert a missing purpose
 * just before the last item of the current list, changing that list in place, so an insertion is
 * still there after switching type away and back.
 */
package us.tallerio.zus.mileage.ui.list;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.USPurpose;
import us.tallerio.zus.mileage.ui.widget.PurposeTagViewGroup;

public class PurposeAdapter extends RecyclerView.Adapter<PurposeAdapter.PurposeViewHolder> {
    /**
     * The default of 0 equals TYPE_UNSPECIFIED, which matches the empty list chosen in the
     * constructor.
     */
    private int purposeType;
    private List<Purpose> currentPurposes;
    /**
     * Until changePurposeType selects a real type, insertions from setCheckedPurpose or
     * addNewPurpose land in this list. Each one goes to index 0, because the size is 0 or 1 then 0
     * again is not guaranteed: with one item, index size-1 is 0, so each new purpose is placed
     * before the existing ones.
     */
    private List<Purpose> emptyPurposes = new ArrayList<>();
    private List<Purpose> businessPurposes;
    private List<Purpose> personalPurposes;
    private Purpose checkedPurpose;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and the
     * posted refresh runs on that thread.
     */
    private Handler handler = new Handler();
    private NewPurposeListener purposeListener;

    public PurposeAdapter() {
        personalPurposes = USPurpose.personal();
        // ADD_NEW is appended last, and later insertions at index size-1 keep it last.
        personalPurposes.add(Purpose.ADD_NEW);
        businessPurposes = USPurpose.business();
        businessPurposes.add(Purpose.ADD_NEW);
        currentPurposes = emptyPurposes;
    }

    @Override
    public PurposeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PurposeViewHolder viewHolder = new PurposeViewHolder(parent);
        // The listener reads the adapter position when the change happens, not when the holder is
        // created, so it stays correct after the holder is recycled for another row.
        viewHolder.mPurposeTagView.setChangeListener(new PurposeTagViewGroup.ChangeListener() {
            @Override
            public void onChanged(View v, boolean isChecked) {
                // Only a change to checked acts; unchecking a tag leaves checkedPurpose as it is.
                if (isChecked) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    Purpose purpose = currentPurposes.get(adapterPosition);
                    if (purpose.isAddNew()) {
                        if (purposeListener != null) {
                            purposeListener.onAddNewPurpose(purposeType);
                        }
                    } else {
                        checkedPurpose = purpose;
                    }
                    // The refresh is posted rather than called directly, so the rebind happens
                    // after this change callback returns. For ADD_NEW, checkedPurpose is
                    // unchanged, so the rebind shows that tag unchecked again unless
                    // checkedPurpose equals it.
                    notifyAdapterChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(currentPurposes);
    }

    @Override
    public void onBindViewHolder(PurposeViewHolder holder, int position) {
        holder.bind(currentPurposes.get(position));
    }

    private void notifyAdapterChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public Purpose getCheckedPurpose() {
        return checkedPurpose;
    }

    /**
     * Presence is tested with equals through indexOf. For example, [A, B, ADD_NEW] has size 3, so
     * a missing X goes to index 2, giving [A, B, X, ADD_NEW]. Unlike the tap path, the refresh
     * here is immediate rather than posted.
     */
    public void setCheckedPurpose(Purpose checkedPurpose) {
        this.checkedPurpose = checkedPurpose;
        if (currentPurposes.indexOf(checkedPurpose) == -1) {
            int position = currentPurposes.size() == 0 ? 0 : currentPurposes.size() - 1;
            currentPurposes.add(position, checkedPurpose);
        }
        notifyDataSetChanged();
    }

    /**
     * Any type other than business or personal falls back to the empty list; the selection is
     * cleared in every case.
     */
    public void changePurposeType(int type) {
        this.checkedPurpose = null;
        this.purposeType = type;
        switch (purposeType) {
            case PurposeType.TYPE_BUSINESS:
                this.currentPurposes = businessPurposes;
                break;
            case PurposeType.TYPE_PERSONAL:
                this.currentPurposes = personalPurposes;
                break;
            default:
                this.currentPurposes = emptyPurposes;
                break;
        }
        notifyDataSetChanged();
    }

    public void setPurposeCheckedListener(NewPurposeListener purposeListener) {
        this.purposeListener = purposeListener;
    }

    public class PurposeViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.purpose_tag_view_group)
        PurposeTagViewGroup mPurposeTagView;
        private Purpose purpose;
        private Context context;

        public PurposeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purpose, parent, false));
            this.context = parent.getContext();
            ButterKnife.inject(this, itemView);
        }

        public void bind(Purpose purpose) {
            this.purpose = purpose;
            // Business maps to TYPE_FIRST; personal and unspecified both map to TYPE_SECOND.
            mPurposeTagView.setType(purposeType == PurposeType.TYPE_BUSINESS ? PurposeTagViewGroup.TagType.TYPE_FIRST : PurposeTagViewGroup.TagType.TYPE_SECOND);
            mPurposeTagView.setIconRes(this.purpose.icon);
            mPurposeTagView.setTagName(purpose.label());
            // equals against checkedPurpose also gives false when nothing is checked, so every tag
            // then shows unchecked.
            mPurposeTagView.setChecked(this.purpose.equals(checkedPurpose));
        }
    }

    public interface NewPurposeListener {
        void onAddNewPurpose(int purposeType);
    }

    /**
     * With source retention the annotation only marks int parameters; at runtime the types are the
     * plain int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurposeType {
        int TYPE_UNSPECIFIED = 0x00;
        int TYPE_BUSINESS = 0x01;
        int TYPE_PERSONAL = 0x02;
    }

    /**
     * A purpose equal to one already in the current list returns false and leaves both the list
     * and the selection unchanged. Otherwise the new purpose is placed before the last item,
     * becomes the checked purpose, and the list refreshes immediately before true is returned.
     */
    public boolean addNewPurpose(String purpose) {
        Purpose newPurpose = new Purpose(purpose);
        int index = currentPurposes.indexOf(newPurpose);
        if (index != -1) {
            return false;
        } else {
            int loc = currentPurposes.size() == 0 ? 0 : currentPurposes.size() - 1;
            currentPurposes.add(loc, newPurpose);
            checkedPurpose = newPurpose;
            notifyDataSetChanged();
            return true;
        }
    }
}
