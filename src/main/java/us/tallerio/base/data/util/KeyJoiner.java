/*
 * Base class whose join returns mac, an underscore, then key; for example "a" and "b" give "a_b".
 */
package us.tallerio.base.data.util;

public abstract class KeyJoiner {

	protected String join(String mac, String key) {
		return mac + "_" + key;
	}
}
