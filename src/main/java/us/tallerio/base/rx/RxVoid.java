/*
 * Enum with a single constant, INSTANCE, so every use shares one value.
 */
package us.tallerio.base.rx;

public enum RxVoid {
	INSTANCE
}
