// Stand-in for the Bing Maps view SDK: how a pushpin looks (Width/Height in pixels, 0 = default).
package org.bingmaps.sdk;

public class PushpinOptions {
    public String Icon;
    public String Text;
    public int Width;
    public int Height;
}
