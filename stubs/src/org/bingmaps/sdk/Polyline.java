// Stand-in for the Bing Maps view SDK: a line through points.
package org.bingmaps.sdk;

import java.util.List;

public class Polyline {

    final List<Coordinate> locations;
    public PolylineOptions Options;

    public Polyline(List<Coordinate> locations) {
        this.locations = locations;
    }
}
