/*
 * Empty marker interface bounding the module types that Zeus registers and returns.
 */
package us.tallerio.zeus;

public interface Module {
}
