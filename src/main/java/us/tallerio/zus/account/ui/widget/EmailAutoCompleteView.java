package us.tallerio.zus.account.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;

/**
 * Email input: offers the common mail domains for what is typed before the "@", and marks the
 * field with an error while the text is not an email address (also once typed text is cleared).
 * Callers skip their request while getError() is set.
 */
public class EmailAutoCompleteView extends AppCompatAutoCompleteTextView {

    private static final String[] DOMAINS = {
            "gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com", "aol.com"
    };

    public EmailAutoCompleteView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString().trim();
                setError(Patterns.EMAIL_ADDRESS.matcher(email).matches()
                        ? null : getContext().getString(R.string.email_wrong));
                setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_dropdown_item_1line, suggestionsFor(email)));
            }
        });
    }

    private static List<String> suggestionsFor(String email) {
        List<String> suggestions = new ArrayList<>();
        int at = email.indexOf('@');
        String name = at < 0 ? email : email.substring(0, at);
        String domain = at < 0 ? "" : email.substring(at + 1);
        if (name.isEmpty()) {
            return suggestions;
        }
        for (String candidate : DOMAINS) {
            if (candidate.startsWith(domain) && !candidate.equals(domain)) {
                suggestions.add(name + "@" + candidate);
            }
        }
        return suggestions;
    }
}
