// Stand-in for ExoPlayer's upstream classes under the vendor package: the bandwidth meter handed to the factories.
package com.belvotec.hari.hidoctor.ExoPlayerView.upstream;

public class DefaultBandwidthMeter {
}
