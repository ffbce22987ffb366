/*
 * Holds no state; the constructor takes a PageInfo and ignores it.
 */
package us.tallerio.base.data;

import us.tallerio.zus.api.common.PageInfo;

public class DataConfig {

	public DataConfig(PageInfo pageInfo) {
	}
}
