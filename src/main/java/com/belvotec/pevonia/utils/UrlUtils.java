package com.belvotec.pevonia.utils;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Utility methods for building HTTP call URLs.
 */
public class UrlUtils {

    /**
     * Parses the specified url and returns its string representation.
     * 
     * @param requestUrl
     *            the url location, not null or empty.
     * @return result url
     */
    public static String formUrl(String requestUrl) {
        return parseUri(requestUrl).toString();
    }

    /**
     * Returns the resulting url of the specified url with the map values appended as path
     * segments.
     * 
     * @param requestUrl
     *            the url location, not null or empty.
     * @param inParamaterMap
     *            {@link Map} used to construct the url with appropriately formatted parameters
     * @return result encoded url
     */
    public static String formUrl(String requestUrl, Map<String, String> inParamaterMap) {
        // Defaults to positional mode, so map values become path segments, not a query. Segment
        // order follows the map's iteration order, so the map needs a defined order.
        return formUrl(true, requestUrl, inParamaterMap);
    }

    /**
     * Returns the resulting url of the specified url formatted against contained path segments/url
     * encoded parameters. When encodeParams is true the parameters are appended as positional
     * path segments, otherwise as a key/value query.
     * 
     * @param encodeParams
     * @param requestUrl
     *            the url location, not null or empty.
     * @param params
     *            Map used to construct the url with appropriately formatted parameters
     * @return result encoded url
     */
    public static String formUrl(boolean encodeParams, String requestUrl, Map<String, String> params) {

        // buildUpon keeps the base URL's existing path and query, so new parts are added after
        // them.
        Uri.Builder rootRequestUri = buildUri(requestUrl);

        addQueryParams(encodeParams, rootRequestUri, params);

        return rootRequestUri.toString();
    }

    /**
     * Returns the resulting url of the specified url with the given values appended as path
     * segments.
     * 
     * @param requestUrl
     *            the url location, not null or empty.
     * @param queryParms
     *            {@link String} arrays used to construct the url with appropriately formatted
     *            parameters
     * @return result encoded url
     */
    public static String formUrl(String requestUrl, String... queryParms) {
        Uri.Builder rootRequestUri = buildUri(requestUrl);

        // Each value is appended as one encoded path segment. Appending "a b" and then "c" adds
        // "/a%20b/c".
        addQueryParams(rootRequestUri, queryParms);

        return rootRequestUri.toString();
    }

    /**
     * Appends additional parameters to a base request. The values from the additionalQueryParms
     * array will be sequentially url encoded and appended as path segments.
     */
    private static void addQueryParams(Uri.Builder baseRequestUri, String... additionalQueryParms) {

        // no params
        if (additionalQueryParms.length < 1)
            return;

        // add string params
        for (String nextQueyParam : additionalQueryParms)
            appendPath(baseRequestUri, nextQueyParam);
    }

    private static void addQueryParams(boolean encodeParms, Uri.Builder baseRequestUri,
            Map<String, String> queryParms) {
        // True appends the values as path segments; false writes a key=value query string.
        if (encodeParms)
            addPositionalQueryParams(baseRequestUri, queryParms);
        else
            addKeyValueQueryParams(baseRequestUri, queryParms);
    }

    /**
     * Appends the string representation of the specified map to the argument as part of the build
     * query.
     * 
     * @param baseRequestUri
     *            the base request url builder
     * @param queryParms
     *            the associated map of query parms to append
     */
    private static void addKeyValueQueryParams(Uri.Builder baseRequestUri,
            Map<String, String> queryParms) {

        // encodedQuery replaces any query already present in the base URL instead of merging with
        // it.
        if (queryParms != null && queryParms.size() > 0)
            baseRequestUri.encodedQuery(mapToString(queryParms));

    }

    /**
     * Adds positional url encoded parameter values to the argument url.
     * 
     * @param baseRequestUri
     *            the base request url builder
     * @param queryParms
     *            the associated map of query parms to append
     */
    private static void addPositionalQueryParams(Uri.Builder baseRequestUri,
            Map<String, String> queryParms) {

        // no params
        if (queryParms == null || queryParms.size() < 1)
            return;

        // add string params; the key is used when the value is null
        for (Map.Entry<String, String> nextQueryParam : queryParms.entrySet()) {

            // A null value falls back to the key, so every entry yields exactly one segment.
            String key = (nextQueryParam.getValue() != null ? nextQueryParam.getValue()
                    : nextQueryParam.getKey());
            appendPath(baseRequestUri, key);

        }
    }

    /**
     * Parses the string argument as a URI, constructing a {@link Uri} whose components contain the
     * information from the string.
     * 
     * @param uriString
     *            the string representation of a valid uri
     * @return parsed uri object
     */
    private static Uri parseUri(String uriString) {
        return Uri.parse(uriString);
    }

    /**
     * Builds the specified Uri string and returns a {@link android.net.Uri.Builder} for chaining in
     * additional constraints.
     * 
     * @param uriString
     *            the string representation of a valid uri
     * @return built uri builder
     */
    private static Uri.Builder buildUri(String uriString) {
        return parseUri(uriString).buildUpon();
    }

    /**
     * Appends a key/value parameter to the argument url builder.
     * 
     * @param uriBuilder
     *            the specified url builder
     * @param name
     *            key name of the contained parm/value
     * @param value
     *            key value of the contained param/value
     * 
     */
    private static void addQueryParam(Uri.Builder uriBuilder, String name, String value) {
        uriBuilder.appendQueryParameter(name, value);
    }

    /**
     * Appends an encoded path segment to the end of the specified url.
     * 
     * @param uriBuilder
     *            the specified url builder
     * @param name
     *            the path segment to append
     */
    private static void appendPath(Uri.Builder uriBuilder, String name) {
        uriBuilder.appendPath(name);
    }

    /**
     * Returns a partial url from a key value map. For example, entries in the provided map will be
     * returned as key=value&key2=value2.
     * 
     * @param map
     *            any key/value based map
     * @return partial url generated from map
     */
    public static String mapToString(Map<String, String> map) {
        StringBuilder mapBuilder = new StringBuilder();

        // Keys and values go through URLEncoder, which turns spaces into "+". A null value becomes
        // empty, so {q: "a b", x: null} gives "q=a+b&x=".
        for (String next : map.keySet()) {

            // append amp to continue query chain
            if (mapBuilder.length() > 0)
                mapBuilder.append("&");

            // encode value if possible
            String value = map.get(next);
            try {
                mapBuilder.append(next != null ? URLEncoder.encode(next, "UTF-8") : "");
                mapBuilder.append("=");
                mapBuilder.append(value != null ? URLEncoder.encode(value, "UTF-8") : "");
            } catch (Exception e) {
                // Java platforms always support UTF-8, so the checked exception is rethrown
                // unchecked instead of being declared.
                throw new RuntimeException("This method requires UTF-8 encoding support", e);
            }
        }

        return mapBuilder.toString();
    }

}
