package us.tallerio.zus.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import us.tallerio.zus.api.ApiFacade;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.common.exception.UnknownNetworkException;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.api.internal.LocalizedStrings;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void unreachableServerIsAnUnknownNetworkError() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            RequestBuilder.get().url("/common/app/config_v2/US").call(Object.class).blockingFirst();
            fail("reached a closed port");
        } catch (RuntimeException e) {
            assertEquals(UnknownNetworkException.class, e.getCause().getClass());
        }
    }

    @Test
    public void aCheckerHoldsRequestsBackWithItsOwnPrompt() {
        NetworkException onCameraWifi = new NetworkException("camera Wi-Fi") {
            @Override
            public String getStrIdentifier() {
                return "bcam_wifi_exception";
            }
        };
        ApiFacade.init(RuntimeEnvironment.getApplication(), () -> onCameraWifi);
        try {
            RequestBuilder.get().url("/common/app/config_v2/US").call(Object.class).blockingFirst();
            fail("sent a request from the camera's Wi-Fi");
        } catch (RuntimeException e) {
            assertEquals(onCameraWifi, e.getCause());
            assertEquals(RuntimeEnvironment.getApplication().getString(
                    RuntimeEnvironment.getApplication().getResources().getIdentifier(
                            "bcam_wifi_exception", "string", RuntimeEnvironment.getApplication().getPackageName())),
                    LocalizedStrings.getLocalizedNetworkPrompt(onCameraWifi));
        }
    }
}
