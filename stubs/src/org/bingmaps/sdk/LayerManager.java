// Stand-in for the Bing Maps view SDK: the map's layers by name.
package org.bingmaps.sdk;

import android.view.View;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayerManager {

    private final Map<String, EntityLayer> layers = new LinkedHashMap<>();
    private final View map;

    LayerManager(View map) {
        this.map = map;
    }

    /** A layer with the same name is replaced. */
    public void addLayer(EntityLayer layer) {
        layer.map = map;
        layers.put(layer.name, layer);
        map.invalidate();
    }

    public EntityLayer getLayerByName(String name) {
        return layers.get(name);
    }

    /** The entity reported to EntityClickedListener, or null. */
    public Object GetMetadataByID(String entityId, int index) {
        EntityLayer layer = layers.get(entityId);
        return layer == null || index < 0 || index >= layer.entities.size() ? null : layer.entities.get(index);
    }

    Collection<EntityLayer> layers() {
        return layers.values();
    }
}
