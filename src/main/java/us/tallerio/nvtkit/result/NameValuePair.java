/*
 * Joins name and text with a space, so "A" and "B" give "A B"; if either is empty, getValue is
 * empty and isSuccess is false.
 */
package us.tallerio.nvtkit.result;

import android.text.TextUtils;

public class NameValuePair {

    public static NameValuePair INSTANCE = new NameValuePair();

    public String name;
    public String text;

    public String getValue() {
        return (TextUtils.isEmpty(name) || TextUtils.isEmpty(text)) ? "" : String.format("%s %s", name, text);
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(getValue());
    }

}
