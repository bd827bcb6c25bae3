/*
 * Application-wide setup. On start it builds the user agent used for media HTTP requests, keeps a
 * static reference to itself, and starts Crashlytics through Fabric along with Stetho. It also
 * builds data source factories for the media player, where the default factory wraps an HTTP
 * factory that sends the stored user agent.
 */
package com.belvotec.pevonia;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.belvotec.hari.hidoctor.ExoPlayerView.upstream.DataSource;
import com.belvotec.hari.hidoctor.ExoPlayerView.upstream.DefaultBandwidthMeter;
import com.belvotec.hari.hidoctor.ExoPlayerView.upstream.DefaultDataSourceFactory;
import com.belvotec.hari.hidoctor.ExoPlayerView.upstream.DefaultHttpDataSourceFactory;
import com.belvotec.hari.hidoctor.ExoPlayerView.upstream.HttpDataSource;
import com.belvotec.hari.hidoctor.ExoPlayerView.util.Util;
import com.belvotec.pevonia.API.model.AppInfo;

import io.fabric.sdk.android.Fabric;

public class HiDoctorApplication extends MultiDexApplication {
    protected String userAgent;
    /**
     * Set in onCreate, so getThis returns null before the application has been created.
     */
    private static HiDoctorApplication sThis;
    AppInfo appInfo;
    String currentVersion;
    String versionFromAPI;
    boolean isAppUpdated = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the factory builders run, because buildHttpDataSourceFactory passes
        // this value to every HTTP factory it makes.
        userAgent = Util.getUserAgent(this, "HidoctorApplication");
        sThis = this;
        Fabric.with(this, new Crashlytics());
        Stetho.initializeWithDefaults(this);
    }
    public static HiDoctorApplication getThis() {
        return sThis;
    }
    /**
     * The same bandwidth meter is passed to both the outer factory and the wrapped HTTP factory.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
}
