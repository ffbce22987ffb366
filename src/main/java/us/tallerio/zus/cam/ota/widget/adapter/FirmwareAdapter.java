/*
 * Feeds a RecyclerView with one row per firmware entry, followed by a single footer row. Each
 * entry's status number is also its view type. getItemViewType, onCreateViewHolder and
 * onBindViewHolder therefore have to agree on one mapping: 1 and 2 pick the download and update
 * holders, other statuses pick the up-to-date holder, and the position after the last entry is the
 * footer. The constructor keeps the caller's list reference rather than copying it.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import us.tallerio.zus.cam.camera.FirmwareInfo;

public class FirmwareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FirmwareInfo> items;
    /**
     * Returned by getItemViewType for the position after the last firmware entry.
     */
    private static final int VIEW_TYPE_FOOTER = 3;
    private final String footerText;

    public FirmwareAdapter(@NonNull List<FirmwareInfo> firmware, String footerText) {
        items = firmware;
        this.footerText = footerText;
    }

    // View types follow the firmware status: 1 needs download, 2 needs update, anything else is up to date
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FirmwareNeedDownloadVH(parent);
            case 2:
                return new FirmwareNeedUpdateVH(parent);
            case VIEW_TYPE_FOOTER:
                return new FooterVH(parent);
            default:
                return new FirmwareLatestVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The footer is recognised by its holder class, so the items lookup below only runs for
        // firmware rows.
        if (viewHolder instanceof FooterVH) {
            ((FooterVH) viewHolder).bindData(footerText);
        } else {
            FirmwareInfo firmwareInfo = items.get(position);
            // Switches on the same status that getItemViewType returned, so each cast matches the
            // holder that onCreateViewHolder built for that type.
            switch (firmwareInfo.getStatus()) {
                case 1:
                    ((FirmwareNeedDownloadVH) viewHolder).bind(firmwareInfo);
                    break;
                case 2:
                    ((FirmwareNeedUpdateVH) viewHolder).bind(firmwareInfo);
                    break;
                default:
                    ((FirmwareLatestVH) viewHolder).bind(firmwareInfo);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still gives a count of 1 and shows the
        // footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 entries, positions 0 and 1 return their statuses and position 2 returns the
        // footer type.
        if (position < items.size()) {
            return items.get(position).getStatus();
        } else {
            return VIEW_TYPE_FOOTER;
        }
    }
}
