/*
 * Maps a trip type to its colour resource: Business to blue, Personal to green, and any other
 * string to gray. A null type throws NullPointerException, because a String switch calls hashCode.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.annotation.ColorRes;

import us.tallerio.zus.elm327.R;

public class TripColors {
    @ColorRes
    public static int getTripColorRes(String tripType){
        switch (tripType) {
            case "Business":
                return R.color.blue_bottom_mileage;
            case "Personal":
                return R.color.green_bottom_mileage;
            default:
                return R.color.gray_bottom_mileage;
        }
    }
}
