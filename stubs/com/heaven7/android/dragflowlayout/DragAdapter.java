/*
 * Small working replacement of the drag flow layout's adapter (not served by a registry): makes
 * and binds the item views.
 */
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class DragAdapter<T> {

    /** The item layout. */
    public abstract int getItemLayoutId();

    /** The data an item view shows. */
    public abstract T getData(View itemView);

    /** Binds data to an item view in the given drag state. */
    public abstract void onBindData(View itemView, int dragState, T data);
}
