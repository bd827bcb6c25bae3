/*
 * Callback through which the player asset list reports a clicked asset's zero-based index.
 */
package com.belvotec.pevonia.eDetailing.adapter;

public interface OnAssetListPlayerItemClicked {
    public void OnAssetListRowItemClicked(int position);
}
