/*
 * Declares a callback that receives a tag together with its position when it is clicked.
 */
package com.belvotec.pevonia.tagview;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
