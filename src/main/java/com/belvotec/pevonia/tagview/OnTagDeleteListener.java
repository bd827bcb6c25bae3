/*
 * Declares a callback that receives a tag together with its position when it is deleted.
 */
package com.belvotec.pevonia.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(int position, Tag tag);
}
