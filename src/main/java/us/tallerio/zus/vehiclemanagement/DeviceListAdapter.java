/*
 * Shows a RecyclerView list of BindItem devices, one row per item, and reports row taps to an
 * OnDeviceActionListener. Each row is a DeviceVH whose views ButterKnife binds; bind reads the
 * item's bound state, firmware strings, update flags and device type to choose text, colours,
 * icons and visibility. Bound rows may show a red clickable tip under the name that opens a
 * not-supported dialog. Taps do nothing until setOnItemClickListener has supplied a listener.
 */
package us.tallerio.zus.vehiclemanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Locale;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.bind.item.BindItem;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceVH> {
    private Context context;
    /**
     * This is the caller's list itself, not a copy; getItemCount and onBindViewHolder read it on
     * each call.
     */
    private List<BindItem> devices;
    private OnDeviceActionListener listener;

    public interface OnDeviceActionListener {
        void onAdd(View v, BindItem data);

        void onItemClick(View v, BindItem data);

        void onDelete(View v, BindItem data);
    }

    DeviceListAdapter(Context context, List<BindItem> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnItemClickListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public DeviceVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paired_devices_list_content, parent, false);
        return new DeviceVH(view);
    }

    @Override
    public void onBindViewHolder(DeviceVH holder, int position) {
        holder.bind(devices.get(position));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Writes the device name into textView, adding the link tip on a second line when the item has
     * one.
     */
    @SuppressLint("SetTextI18n")
    private void bindDevice(BindItem device, final TextView textView) {
        final String tipsWithLink = device.getTipsWithLink();
        if (TextUtils.isEmpty(tipsWithLink)) {
            textView.setText(device.getDeviceName());
            return;
        }
        // The span covers the whole tip, from 0 to its length, so a tap anywhere on it opens the
        // dialog; it draws red and underlined.
        SpannableString spannableString = new SpannableString(tipsWithLink);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(R.color.tl_color_red));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                showNotSupportedDialog();
            }
        }, 0, tipsWithLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(device.getDeviceName() + "\n");
        textView.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Holds one row's views and the item last bound to it; the click handler reads that item, so a
     * row tap acts on the device currently shown.
     */
    class DeviceVH extends RecyclerView.ViewHolder {
        @InjectView(R.id.device_layout)
        RelativeLayout mRelativeLayout;
        @InjectView(R.id.device_right_icon)
        ImageView deviceRightIcon;
        @InjectView(R.id.device_left_icon)
        ImageView deviceIcon;
        @InjectView(R.id.device_title)
        TextView deviceName;
        @InjectView(R.id.device_mac)
        TextView deviceFirmware;
        @InjectView(R.id.device_left_icon_dot)
        ImageView deviceDot;
        @InjectView(R.id.device_left_icon_layout)
        LinearLayout deviceLeftIconLayout;
        @InjectView(R.id.device_firmware_layout)
        LinearLayout deviceFirmwareLayout;

        private BindItem device;

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && device.isBound()) {
                    listener.onItemClick(v, device);
                }
            }
        };

        DeviceVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Only the whole-row layout is clickable; bound items go to onItemClick and unbound
            // ones to onAdd.
            mRelativeLayout.setOnClickListener(v -> onItemViewClicked(v));

        }

        private void onItemViewClicked(View v) {
            if (listener == null)
                return;
            if (device.isBound()) {
                listener.onItemClick(v, device);
            } else {
                listener.onAdd(v, device);
            }
        }

        void bind(BindItem device) {
            this.device = device;
            // Bound devices show white name text, the info icon, an opaque icon and firmware
            // details; unbound ones show gray text, the add icon, a dimmed icon and no firmware
            // line.
            if (this.device.isBound()) {
                String btFirmware = device.getBtFirmware();
                String wifiFirmware = device.getWifiFirmware();
                // The red dot shows only when isNeedUpdate and isNeedShowRedDot are both true, and
                // then the Wi-Fi firmware text is replaced by the new-firmware notice.
                if (this.device.isNeedUpdate()) {
                    if (this.device.isNeedShowRedDot()) {
                        wifiFirmware = ResourceUtils.getString(R.string.device_new_firmware_available);
                        deviceDot.setVisibility(View.VISIBLE);
                    } else {
                        deviceDot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    deviceDot.setVisibility(View.INVISIBLE);
                }

                deviceName.setTextColor(0xffffffff);
                bindDevice(this.device, deviceName);
                deviceFirmware.setVisibility(View.VISIBLE);
                // BCAM joins both versions, e.g. "1.2 | 3.4"; DCAM shows the Wi-Fi text; any other
                // type shows the Bluetooth text.
                if (device.getDeviceType() == DeviceType.BCAM) {
                    deviceFirmware.setText(String.format(Locale.US, "%s | %s", btFirmware, wifiFirmware));
                } else if (device.getDeviceType() == DeviceType.DCAM) {
                    deviceFirmware.setText(wifiFirmware);
                } else {
                    deviceFirmware.setText(btFirmware);
                }
                deviceRightIcon.setImageResource(R.drawable.icon_drawer_info);
                // ImageView.setAlpha takes 0 to 255, so 255 is opaque and the unbound 100 is about
                // 39 percent.
                deviceIcon.setAlpha(255);
                // These OBD types hide the firmware line even though its text was set above.
                if (device.getDeviceType().equals(DeviceType.OBDPRO) || device.getDeviceType().equals(DeviceType.QBD) || device.getDeviceType().equals(DeviceType.OBDPUB)) {
                    deviceFirmware.setVisibility(View.GONE);
                } else {
                    deviceFirmware.setVisibility(View.VISIBLE);
                }
            } else {
                deviceFirmware.setVisibility(View.GONE);
                // Plain setText here replaces any tip span left by an earlier bound item when the
                // row is recycled.
                deviceName.setText(this.device.getDeviceName());
                deviceName.setTextColor(ResourceUtils.getColor(R.color.text_gray));
                deviceRightIcon.setImageResource(R.drawable.no_add);
                deviceIcon.setAlpha(100);
                deviceDot.setVisibility(View.INVISIBLE);
            }

            // Runs for both states, so every rebind refreshes the icon.
            deviceIcon.setImageResource(this.device.getDeviceIconRes());
        }
    }

    /**
     * Built from the context given to the constructor; its single button only closes it.
     */
    private void showNotSupportedDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.reminder_title)
                .setMessage(R.string.device_not_support_tips)
                .setPositiveButton(R.string.got_it,
                        DeviceListAdapter::dismissDialog)
                .show();
    }

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
