/*
 * Builds a module; Zeus calls create() on the first lookup and caches the result.
 */
package us.tallerio.zeus;

public interface ModuleFactory {
  Module create();
}
