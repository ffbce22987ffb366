package us.tallerio.zus.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class AccountManagerImplTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void userPushBringsTheServersUserDetailsHome() {
        TestUser.signIn("una@example.com");
        AccountManager accounts = TestUser.accounts();
        // Changed on the server, e.g. from the web profile page.
        RequestBuilder.put().url("/auth/user").addParams("first_name", "Una").call(Map.class).blockingFirst();

        // Within five minutes of the last fetch the sync keeps the local copy ...
        TestUser.await(accounts.sync(true));
        assertNull(accounts.getCurrentUser().getFirstName());

        // ... while the "user" push fetches it at once.
        TestUser.await(accounts.upgradeLocalUser());
        assertEquals("Una", accounts.getCurrentUser().getFirstName());
        assertEquals(accounts.getCurrentUser().getId(), accounts.getLatestUserId());
    }

    @Test
    public void verifyEmailIsRequested() {
        TestUser.signIn("vic@example.com");
        assertTrue(TestUser.await(TestUser.accounts().verifyEmail()));
    }
}
