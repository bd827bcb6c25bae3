// Stand-in for ExoPlayer's upstream classes under the vendor package: keeps what a data source is built from.
package com.belvotec.hari.hidoctor.ExoPlayerView.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    final Context context;
    final DefaultBandwidthMeter bandwidthMeter;
    final HttpDataSource.Factory httpFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, HttpDataSource.Factory httpFactory) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.httpFactory = httpFactory;
    }
}
