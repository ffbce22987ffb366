/*
 * Builds a navigator; Zeus calls create() on the first lookup and caches the result.
 */
package us.tallerio.zeus;

public interface NavigatorFactory {
  Navigator create();
}
