// Stand-in for the Bing Maps view SDK: a latitude/longitude point.
package org.bingmaps.sdk;

public class Coordinate {

    final double latitude, longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
