package us.tallerio.zus.app.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.SyncTag;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SyncTasksTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void configAndBannerSyncsStoreTheirTimestamps() throws Exception {
        AppDataRepository repository = new AppDataRepository();
        new AppConfigSync().sync();
        new BannerSync().sync();

        for (int i = 0; i < 200 && (repository.isNeedSyncConfig() || repository.isNeedSyncBanner()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(repository.isNeedSyncConfig());
        assertFalse(repository.isNeedSyncBanner());
    }

    @Test
    public void tokenSyncRenewsTheSession() throws Exception {
        TestUser.signIn("tom@example.com");
        String session = ApiConfig.getParseSessionId();
        assertTrue(SyncTag.TOKEN.needSync());

        new TokenSyncer().sync();

        for (int i = 0; i < 200 && SyncTag.TOKEN.needSync(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(SyncTag.TOKEN.needSync());
        assertNotEquals(session, ApiConfig.getParseSessionId());
        // The renewed session still signs the user's calls.
        TestUser.await(TestUser.accounts().upgradeLocalUser());
    }
}
