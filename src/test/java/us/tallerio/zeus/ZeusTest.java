package us.tallerio.zeus;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeusTest {

    interface HomeNavi extends Navigator {
        String home();
    }

    interface MissingNavi extends Navigator {
        void open();
    }

    @Test
    public void registeredNavigatorIsCreatedOnceAndFound() {
        Zeus.getInstance().init(RuntimeEnvironment.getApplication());
        HomeNavi impl = () -> "home";
        int[] created = {0};
        Zeus.getInstance().register(HomeNavi.class, () -> {
            created[0]++;
            return impl;
        });

        assertSame(impl, Zeus.findNavi(HomeNavi.class));
        assertSame(impl, Zeus.findNavi(HomeNavi.class));
        assertSame(1, created[0]);
    }

    @Test
    public void unregisteredNavigatorThrowsWhenUsed() {
        Zeus.getInstance().init(RuntimeEnvironment.getApplication(), false);
        MissingNavi navi = Zeus.findNavi(MissingNavi.class);
        try {
            navi.open();
            fail("an unregistered navigator must not work silently");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
