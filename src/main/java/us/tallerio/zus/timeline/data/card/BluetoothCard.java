/*
 * Timeline card holding a Bluetooth adapter state as an int, with a check for the off state.
 */
package us.tallerio.zus.timeline.data.card;

import android.bluetooth.BluetoothAdapter;

public class BluetoothCard extends BaseTimelineCard {

    public static final BluetoothCard EMPTY = new BluetoothCard();

    /**
     * Defaults to 0, which is not BluetoothAdapter.STATE_OFF, so a card built without a state does
     * not report off.
     */
    int state = 0;

    public BluetoothCard() {
    }

    public BluetoothCard(int state) {
        this.state = state;
    }

    public boolean isBluetoothOff() {
        return state == BluetoothAdapter.STATE_OFF;
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return state == ((BluetoothCard) old).state;
    }

    @Override
    public int getItemType() {
        return TYPE_BLUETOOTH;
    }
}
