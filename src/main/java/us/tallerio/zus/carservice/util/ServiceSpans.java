/*
 * Builds SpannableStrings from string resources in which one substring becomes a tappable,
 * underlined link. Each method loads a link text and a full sentence, finds the first occurrence
 * of the link text and attaches a ClickableSpan over it. They differ only in the tap action:
 * mailing the marketing address, forwarding to the caller's listener, or opening a URL chosen by
 * language. A TextView needs a movement method such as LinkMovementMethod for taps to reach these
 * spans.
 */
package us.tallerio.zus.carservice.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.util.Mailer;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public class ServiceSpans {

    public static SpannableString getMarketingSpannable(final Context context) {
        final String email = ResourceUtils.getString(R.string.email_marketing);
        String string = ResourceUtils.getString(R.string.car_service_help);

        SpannableString spannableString = new SpannableString(string);
        // indexOf finds only the first match. If a translation lacks the email text, it returns -1
        // and the plain string comes back without a link.
        int start = string.indexOf(email);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The span keeps a reference to context for as long as the returned string is
                    // held.
                    Mailer.mailto(context, email);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, start, start + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static  SpannableString getClickHereSpannable(final View.OnClickListener listener){
        final String click = ResourceUtils.getString(R.string.car_service_click);
        String string = ResourceUtils.getString(R.string.car_service_search_click);
        SpannableString spannableString = new SpannableString(string);
        // As above, a missing link text leaves the sentence as plain text with no clickable part.
        int start = string.indexOf(click);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    // Sets an opaque fixed color (alpha 255, RGB 127,153,177) after super,
                    // replacing the default link color.
                    ds.setColor(Color.argb(255,127,153,177));
                }
            }, start, start + click.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString getJoinTelegramSpannable(final Context context) {
        final String telegram = ResourceUtils.getString(R.string.mining_telegram);
        String string = ResourceUtils.getString(R.string.mining_withdrawal_disable_tips);

        SpannableString spannableString = new SpannableString(string);
        int start = string.indexOf(telegram);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The URL is chosen at tap time, so a language change after the string is
                    // built still opens the matching link.
                    if(LanguageManager.isChineseUser()){
                        BrowserUtils.openUrl(context,ResourceUtils.getString(R.string.url_car_block_cn));
                    } else {
                        BrowserUtils.openUrl(context,ResourceUtils.getString(R.string.url_car_block_global));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            }, start, start + telegram.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
