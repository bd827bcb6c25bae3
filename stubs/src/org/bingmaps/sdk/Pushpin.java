// Stand-in for the Bing Maps view SDK: a pin at a point.
package org.bingmaps.sdk;

public class Pushpin {

    final Coordinate location;
    final PushpinOptions options;

    public Pushpin(Coordinate location, PushpinOptions options) {
        this.location = location;
        this.options = options;
    }
}
