package us.tallerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void tangentSpreadGrowsWithUncertaintyAndFailsWhenCirclesMeet() throws Exception {
        // two 10 m circles 40 m apart: 2 * asin(20 / 40) = 60 degrees
        assertEquals(60, CommonUtil.commonTangentDegree(40, 10, 10), 1e-9);
        assertEquals(180, CommonUtil.commonTangentDegree(20.0000001, 10, 10), 0.1);
        try {
            CommonUtil.commonTangentDegree(15, 10, 10);
            fail("overlapping circles have no inner tangent");
        } catch (CommonUtil.InterSectionException expected) {
        }
    }
}
