// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) written from the app's calls.
package com.chad.library.adapter.base.entity;

/** A list item that tells a multi-type adapter which layout type it uses. */
public interface MultiItemEntity {
    int getItemType();
}
