package us.tallerio.zus.account.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
public class EmailAutoCompleteViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_AppCompat_Light_NoActionBar);

    @Test
    public void clearedOrMalformedEmailIsMarkedWithTheAppsMessage() {
        EmailAutoCompleteView email = new EmailAutoCompleteView(context);
        String message = context.getString(R.string.email_wrong);

        email.setText("ann@example.com");
        assertNull(email.getError());

        email.setText("ann@");
        assertEquals(message, email.getError().toString());

        email.setText("");
        assertEquals(message, email.getError().toString());
    }
}
