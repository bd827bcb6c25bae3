// Stand-in for ExoPlayer's upstream classes under the vendor package: keeps what an HTTP data source is built from.
package com.belvotec.hari.hidoctor.ExoPlayerView.upstream;

public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    final String userAgent;
    final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
