/*
 * Lets a row holder react when a drag or swipe picks it up and when it is released.
 */
package com.belvotec.pevonia.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();

}
