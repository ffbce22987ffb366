/*
 * Declares one method through which an object reports whether it counts as null.
 */
package us.tallerio.zus.util;

public interface NullCheckable {

    boolean isNull();

}
