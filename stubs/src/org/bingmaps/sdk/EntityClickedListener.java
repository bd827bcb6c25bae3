// Stand-in for the Bing Maps view SDK: told which entity was tapped (layer name, index in the layer).
package org.bingmaps.sdk;

public interface EntityClickedListener {
    void onAvailableChecked(String entityId, int index);
}
