package us.tallerio.zus.account.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.account.auth.entity.UserDO;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class AuthApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final AuthApi api = new AuthApi(PageInfo.EMPTY_INFO);

    @Test
    public void signUpThenLogInGivesTheSameSignedInUser() {
        UserDO registered = api.register("ann@example.com", "secret1").blockingFirst();
        assertEquals("ann@example.com", registered.email);

        String firstSession = ApiConfig.getParseSessionId();
        assertTrue(api.logout().blockingFirst());

        UserDO loggedIn = api.login("ann@example.com", "secret1").blockingFirst();
        assertEquals(registered.id, loggedIn.id);
        assertFalse(firstSession.equals(ApiConfig.getParseSessionId()));
        // The new session signs the next request.
        assertEquals(registered.id, api.getUserDetail().blockingFirst().id);
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        api.register("bob@example.com", "secret1").blockingFirst();
        try {
            api.login("bob@example.com", "wrong-one").blockingFirst();
            fail("logged in with a wrong password");
        } catch (RuntimeException e) {
            ApiException error = (ApiException) e.getCause();
            assertEquals("Incorrect email or password.", error.getMessage());
            // An API error without a case of its own is shown to the user.
            new BaseErrorHandler() {
            }.handleError(error);
            ShadowLooper.idleMainLooper();
            assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loggedOutSessionIsRefused() {
        api.register("cy@example.com", "secret1").blockingFirst();
        api.logout().blockingFirst();
        try {
            api.getUserDetail().blockingFirst();
            fail("read the user without a session");
        } catch (RuntimeException e) {
            assertEquals("Please log in again.", e.getCause().getMessage());
        }
    }
}
