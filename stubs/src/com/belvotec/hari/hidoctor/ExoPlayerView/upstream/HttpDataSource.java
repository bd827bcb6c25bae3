// Stand-in for ExoPlayer's upstream classes under the vendor package: a data source read over HTTP.
package com.belvotec.hari.hidoctor.ExoPlayerView.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
