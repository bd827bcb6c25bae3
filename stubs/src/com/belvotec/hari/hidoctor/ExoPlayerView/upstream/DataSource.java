// Stand-in for ExoPlayer's upstream classes under the vendor package: a source of media data.
package com.belvotec.hari.hidoctor.ExoPlayerView.upstream;

public interface DataSource {

    interface Factory {
    }
}
