/*
 * Builds styled text by appending pieces to a SpannableStringBuilder, each with spans that cover
 * only the range just appended. setValueStyle uses appendWithSpan to draw a decimal value in one
 * color, with the fraction digits smaller than the integer part.
 */
package us.tallerio.zus.timeline.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

object SpanFormatter {

    fun appendWithSpan(
            text: String,
            builder: SpannableStringBuilder,
            vararg styles: CharacterStyle
    ) {
        // Empty text appends nothing, so no zero-length span is set.
        if (TextUtils.isEmpty(text)) return
        val start = builder.length
        builder.append(text)
        val end = builder.length
        styles.forEach {
            // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text later inserted at either
            // edge.
            builder.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setValueStyle(value: String, color: Int, spanSize: Int, builder: SpannableStringBuilder) {
        if (value.contains(".")) {
            // "12.50" gives ["12", "50"], while "12." gives ["12", ""], which drops to ["12"] and
            // takes the else branch.
            val arr = value.split(".").dropLastWhile { it.isEmpty() }
            if (arr.size > 1) {
                // For ".5", arr[0] is empty and is skipped, so the output is "." at full size and
                // "5" smaller.
                SpanFormatter.appendWithSpan(arr[0], builder, AbsoluteSizeSpan(spanSize, true), ForegroundColorSpan(color))
                SpanFormatter.appendWithSpan(".", builder, AbsoluteSizeSpan(spanSize, true), ForegroundColorSpan(color))
                // The fraction size is truncated, so spanSize 24 gives 16; true means the size is
                // in dip.
                SpanFormatter.appendWithSpan(arr[1], builder, AbsoluteSizeSpan((spanSize / 1.5).toInt(), true), ForegroundColorSpan(color))
            } else {
                SpanFormatter.appendWithSpan(value, builder, AbsoluteSizeSpan(spanSize, true), ForegroundColorSpan(color))
            }
        } else {
            SpanFormatter.appendWithSpan(value, builder, AbsoluteSizeSpan(spanSize, true), ForegroundColorSpan(color))
        }
    }
}
