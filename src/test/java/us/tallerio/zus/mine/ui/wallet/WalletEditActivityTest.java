package us.tallerio.zus.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.WalletBO;
import us.tallerio.zus.mine.service.MiningServiceImpl;
import us.tallerio.zus.mine.ui.widget.CustomInputView;

/**
 * A bound wallet's details lead to the name editor; the new name is saved on the server and the
 * details are shown again with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class WalletEditActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void renamedWalletIsSavedAndShown() throws Exception {
        server.signUp("rename@example.com", "secret123");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "eth");
        params.put("name", "Old name");
        params.put("address", "0x52908400098527886E0F7030069857D2E4169EE7");
        WalletBO wallet = new MiningServiceImpl().addWallet(params).blockingFirst();

        WalletInformationActivity.Companion.start(wallet);
        WalletInformationActivity info = Robolectric.buildActivity(WalletInformationActivity.class, nextStarted()).setup().get();
        info.findViewById(R.id.itemWalletName).performClick();
        WalletEditActivity edit = Robolectric.buildActivity(WalletEditActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((CustomInputView) edit.findViewById(R.id.walletNameView)).setText("Travel money");
        edit.findViewById(R.id.btnSubmit).performClick();
        Intent shown = null;
        for (int i = 0; i < 150 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = nextStarted();
            if (shown == null) Thread.sleep(20);
        }
        assertEquals(WalletInformationActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Travel money", ((WalletBO) shown.getSerializableExtra("key_wallet")).getName());
    }
}
