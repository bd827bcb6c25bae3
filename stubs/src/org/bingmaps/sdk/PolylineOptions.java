// Stand-in for the Bing Maps view SDK: how a polyline looks.
package org.bingmaps.sdk;

public class PolylineOptions {
    public int StrokeThickness;
}
