/*
 * Small working replacement of the drag flow layout's adapter (not served by a registry): makes
 * and binds the item views, with the member names its callers use.
 */
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class e_2<T> {

    /** The item layout. */
    public abstract int b();

    /** The data an item view shows. */
    public abstract T a(View itemView);

    /** Binds data to an item view in the given drag state. */
    public abstract void c(View itemView, int dragState, T data);
}
