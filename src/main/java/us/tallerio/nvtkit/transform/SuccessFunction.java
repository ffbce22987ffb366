/*
 * RxJava mapping that parses a reply string with StatusResultParser and yields true only when the
 * parsed status is "0".
 */
package us.tallerio.nvtkit.transform;

import io.reactivex.functions.Function;

import us.tallerio.nvtkit.parse.StatusResultParser;

public class SuccessFunction implements Function<String, Boolean> {

    public static SuccessFunction create() {
        return new SuccessFunction();
    }

    @Override
    public Boolean apply(String s) throws Exception {
        return StatusResultParser.getResult(s).isSuccess();
    }
}
