/*
 * Callback that receives the position of a changed asset.
 */
package com.belvotec.pevonia.eDetailing;

public interface OnAssetChangeListener {
    void onAssetChanged(int position);
}
