/*
 * RxJava mapping that parses a reply string with CommandResultParser and yields the parsed
 * result's getValue text.
 */
package us.tallerio.nvtkit.transform;

import io.reactivex.functions.Function;

import us.tallerio.nvtkit.parse.CommandResultParser;

public class ValueFunction implements Function<String, String> {

    public static ValueFunction create() {
        return new ValueFunction();
    }

    @Override
    public String apply(String s) throws Exception {
        return CommandResultParser.getResult(s).getValue();
    }
}
