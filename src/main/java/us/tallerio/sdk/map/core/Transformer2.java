/*
 * Converts one FROM value into a TO value, with a non-null input.
 */
package us.tallerio.sdk.map.core;

import android.support.annotation.NonNull;

public interface Transformer2<FROM, TO> {
  TO transform(@NonNull FROM from);
}
