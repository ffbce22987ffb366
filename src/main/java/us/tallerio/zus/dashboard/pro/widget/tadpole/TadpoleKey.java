/*
 * Gives each plotted reading its line color and the value range its samples are normalized
 * against; the Coolant bounds work out to 122 and 302.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import android.graphics.Color;

import us.tallerio.zus.util.Range2;

public enum TadpoleKey {
    Rev(Color.parseColor("#38FDC0"), 0, 4500),
    Turbo(Color.parseColor("#FF007E"), 0, 30),
    Load(Color.parseColor("#0085FF"), 0, 100),
    Coolant(Color.parseColor("#6F427D"), 50 + 72, 230 + 72);

    public int color;
    public Range2 range;

    TadpoleKey(int color, float min, float max) {
        this.color = color;
        this.range = new Range2(min, max);
    }
}
