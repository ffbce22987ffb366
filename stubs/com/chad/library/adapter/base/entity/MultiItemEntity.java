// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry here
// serves. An item that tells a multi-type adapter which layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
