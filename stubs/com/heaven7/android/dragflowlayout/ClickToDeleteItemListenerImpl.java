/*
 * Small working replacement of the drag flow layout's tap-to-delete listener (not served by a
 * registry): names the view that deletes an item when tapped, and is told after a deletion.
 */
package com.heaven7.android.dragflowlayout;

import android.view.View;

public class ClickToDeleteItemListenerImpl {

    final int deleteViewId;

    public ClickToDeleteItemListenerImpl(int deleteViewId) {
        this.deleteViewId = deleteViewId;
    }

    /** Called after the item view was removed. */
    protected void onDeleteSuccess(DragFlowLayout layout, View itemView, Object data) {
    }
}
