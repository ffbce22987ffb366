/*
 * Displays text wrapped in optional decorations read from layout attributes: a prefix and suffix
 * on the same line, a header line above and a footer line below, each styled with its own text
 * appearance. Every setText call stores the caller's plain text and rebuilds the decorated version
 * that is actually shown, while getText returns the plain text, so callers never see the
 * decorations.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import us.tallerio.zus.AppResources;

public class LabelView extends AppCompatTextView {

    /**
     * Undecorated text from the last setText call; getText returns this instead of what is
     * displayed.
     */
    private CharSequence originalText;

    private CharSequence prefix;
    private CharSequence header;

    private CharSequence suffix;
    private CharSequence footer;

    private int prefixStyle;
    private int headerStyle;
    private int suffixStyle;
    private int footerStyle;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The numeric indices are positions in the LabelView styleable array; texts default to
        // null and style ids to 0 when an attribute is absent.
        TypedArray styles = context.obtainStyledAttributes(attrs, AppResources.Styleable.LabelView);
        this.prefix = styles.getText(3);
        this.header = styles.getText(7);

        this.suffix = styles.getText(5);
        this.footer = styles.getText(1);

        this.prefixStyle = styles.getResourceId(4, 0);
        this.headerStyle = styles.getResourceId(8, 0);
        this.suffixStyle = styles.getResourceId(6, 0);
        this.footerStyle = styles.getResourceId(2, 0);

        int gravity = styles.getInt(0, Gravity.CENTER);
        styles.recycle();

        setGravity(gravity);
        // The superclass constructor ran setText while prefix, suffix, header and footer were
        // still null, so only bare text was shown; passing that text through setText again now
        // adds the decorations.
        setText(super.getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The plain text is shown first, so it stays displayed when the decorated result turns out
        // empty.
        super.setText(text, type);
        this.originalText = text;
        if (text == null) {
            return;
        }

        if (hasText(prefix)) {
            text = prependStyled(prefix.toString(), text, prefixStyle);
        }

        if (hasText(suffix)) {
            text = appendStyled(text, suffix.toString(), suffixStyle);
        }

        // Header and footer are added after prefix and suffix, so they sit on their own lines
        // around the already decorated text: prefix "$", text "42", suffix "km" and header "Speed"
        // give "Speed", a line break, then "$42km".
        if (hasText(header)) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder("\n").append(text);
            text = prependStyled(header.toString(), textBuilder, this.headerStyle);
        }

        if (hasText(footer)) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(text).append("\n");
            text = appendStyled(textBuilder, footer.toString(), this.footerStyle);
        }

        if (hasText(text)) {
            super.setText(text, type);
        }
    }

    private CharSequence prependStyled(CharSequence prefix, CharSequence text, int styleId) {
        SpannableString styledText = format(getContext(), prefix, styleId);
        // Only the added piece carries the new TextAppearanceSpan; spans already present in text
        // are kept by the builder.
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(styledText).append(text);
        return textBuilder.subSequence(0, textBuilder.length());
    }

    private CharSequence appendStyled(CharSequence text, CharSequence append, int styleId) {
        SpannableString styledText = format(getContext(), append, styleId);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text).append(styledText);
        return textBuilder.subSequence(0, textBuilder.length());
    }

    public SpannableString format(Context context, CharSequence text, int styleId) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole piece, from 0 to its length, with no flags.
        spannableString.setSpan(new TextAppearanceSpan(context, styleId), 0, text.length(), 0);
        return spannableString;
    }

    private boolean hasText(CharSequence text) {
        return text != null && text.length() > 0;
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }
}
