// Stand-in for the Bing Maps view SDK: told when the map has loaded.
package org.bingmaps.sdk;

public interface MapLoadedListener {
    void onAvailableChecked();
}
