package us.tallerio.zus.cam.ui.setting.guideline.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GuideLineConfigTest {

    @Test
    public void aConfigMissingItsCornersMatchesTheDefaults() {
        // Malformed JSON gives EMPTY, whose corners all fall back to the defaults.
        assertTrue(GuideLineConfig.DEFAULT.equals(GuideLineConfig.createConfig("{")));
    }
}
