// Stand-in for the Bing Maps view SDK: a named layer of pushpins and polylines.
package org.bingmaps.sdk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EntityLayer {

    final String name;
    final List<Object> entities = new ArrayList<>();
    View map;

    public EntityLayer(String name) {
        this.name = name;
    }

    public void add(Pushpin pushpin) {
        entities.add(pushpin);
    }

    public void add(Polyline polyline) {
        entities.add(polyline);
    }

    public void clear() {
        entities.clear();
    }

    /** Shows the layer's current entities on the map it was added to. */
    public void updateLayer() {
        if (map != null) {
            map.invalidate();
        }
    }
}
