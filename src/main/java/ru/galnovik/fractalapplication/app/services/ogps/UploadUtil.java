/*
 * Builds upload URLs from a server URL, a competitor id and a secret. The ids and secrets come
 * either from stored preferences or from arguments. Points are posted as one form field through a
 * single lazily built HTTP client, which is kept in a static field and reused for every later
 * upload. A call is counted as uploaded only when the server answers 200 and the caller's
 * IResponseProcessor accepts the body. Every failure is logged and reported as false rather than
 * thrown.
 */
package ru.galnovik.fractalapplication.app.services.ogps;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import ru.galnovik.fractalapplication.app.services.gps.LocationData;
import ru.galnovik.fractalapplication.data.utils.UrlProvider;

/**
 * Helper class for uploading track points to server
 */
public class UploadUtil {

    /**
     * Receives the response body after a 200 status. Its boolean becomes the return value of
     * uploadPoints, so it decides whether an upload counts as done.
     */
    public static interface IResponseProcessor {
        boolean processResponse(String response);
    }

    private static final String TAG = "OGPS.UploadUtil";

    /**
     * Stays null until the first getHttpClient call. After that the same client and connection
     * manager serve every upload.
     */
    private static HttpClient mHttpClient = null;

    private static HttpClient getHttpClient() {
        if (mHttpClient == null) {

            // system trust store with host name verification
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            // HTTP/1.1 and UTF-8 are set on the shared params object, and later uploads reuse the
            // same client built from it.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // ThreadSafeClientConnManager pools connections so that the one static client can run
            // requests from more than one thread.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            // The connect timeout is 10000 ms (10 s) and the read timeout is 60000 ms (60 s). A
            // stalled server therefore fails the upload with an IOException after at most a minute
            // of silence.
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
            int timeoutSocket = 60000;
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);
            mHttpClient = new DefaultHttpClient(ccm, params);
        }
        return mHttpClient;
    }

    /**
     * @return true, if network is connected
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This returns false both when the connectivity service is unavailable and when there is
        // no active network.
        final NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getCurrentUploadUrl(final SharedPreferences preferences) {
        // The server part here comes from UrlProvider and not from PREF_SERVER_URL, unlike
        // getPunchesUploadUrl. A stored competitor id that is not numeric makes Integer.valueOf
        // throw NumberFormatException to the caller.
        String serverUrl = UrlProvider.Companion.getOGPSCenterServerUrl();

        final String competitorIdString = preferences.getString(Constants.PREF_COMPETITOR_ID, null);
        final Integer competitorId = competitorIdString == null ? null : Integer.valueOf(competitorIdString);

        final String competitorSecret = preferences.getString(Constants.PREF_COMPETITOR_SECRET, null);
        if (serverUrl != null && competitorId != null && competitorSecret != null) {
            return buildUploadUrl(serverUrl, competitorId, competitorSecret);
        }
        return null;
    }

    public static String getCurrentUploadUrl(final String serverUrl, final Integer competitorId, final String competitorSecret) {
        if (serverUrl != null && competitorId != null && competitorSecret != null) {
            return buildUploadUrl(serverUrl, competitorId, competitorSecret);
        }
        return null;
    }

    private static String buildUploadUrl(final String serverUrl, final Integer competitorId, final String competitorSecret) {
        // The server URL is joined without a separator, so it must end with a slash. For example,
        // "S/" with id 42 and secret "x" gives "S/update-track/42?secret=x". The secret is
        // inserted without URL encoding.
        return String.format("%1$supdate-track/%2$s?secret=%3$s", serverUrl, competitorId, competitorSecret);
    }

    public static String getPunchesUploadUrl(final SharedPreferences preferences) {
        // If any of the three preferences is missing, the result is null.
        final String serverUrl = preferences.getString(Constants.PREF_SERVER_URL, null);
        final String competitorIdString = preferences.getString(Constants.PREF_COMPETITOR_ID, null);
        final Integer competitorId = competitorIdString == null ? null : Integer.valueOf(competitorIdString);
        final String competitorSecret = preferences.getString(Constants.PREF_COMPETITOR_SECRET, null);
        if (serverUrl != null && competitorId != null && competitorSecret != null) {
            return String.format("%1$sleg-results/competitor/%2$s?secret=%3$s", serverUrl, competitorId, competitorSecret);
        }
        return null;
    }

    /**
     * Upload the data to the given url.
     *
     * @param points - points to upload
     * @param uploadUrl - uploadUrl
     * @param responseProcessor - an object that processes response from server after uploading
     * @return true if ok
     */
    public static boolean uploadPoints(final List<LocationData> points, String uploadUrl, IResponseProcessor responseProcessor) {
        boolean uploaded = false;

        try {
            // A null URL returns false before any request is built, and the response processor is
            // never called.
            if (uploadUrl == null) {
                Log.e(TAG, "Upload url is not set");
                return false;
            }

            final HttpPost httppost = new HttpPost(uploadUrl);
            long start = System.currentTimeMillis();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

            StringBuilder pointsString = new StringBuilder();
            // Each point is followed by a newline, so two points give "a\nb\n" and an empty list
            // gives an empty field. The whole string is sent URL-encoded as the single "points"
            // form value.
            for (LocationData location : points) {
                pointsString.append(location.toUploadString());
                pointsString.append("\n");
            }
            nameValuePairs.add(new BasicNameValuePair("points", pointsString.toString()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            httppost.setHeader("Connection", "keep-alive");
            HttpResponse response = getHttpClient().execute(httppost);
            HttpEntity entity = response.getEntity();
            String serverResponse = "";
            if (entity != null) {
                // Reading the body fully consumes the entity before the status is checked. A
                // response with no entity is treated as an empty string.
                serverResponse = EntityUtils.toString(entity, "UTF-8");
            }
            final int statusCode = response.getStatusLine().getStatusCode();
            Log.i(TAG, points.size() + " point(s) were uploaded in "
                    + (System.currentTimeMillis() - start) + " ms, status code = "
                    + statusCode);
            // Any status other than 200 leaves uploaded false without calling the processor.
            if (statusCode == 200) {
                uploaded = responseProcessor.processResponse(serverResponse);
            }
        } catch (final UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException in uploadPoints", e);
        } catch (final ClientProtocolException e) {
            Log.e(TAG, "UnsupportedEncodingException in uploadPoints", e);
        } catch (final IOException e) {
            Log.e(TAG, "UnsupportedEncodingException in uploadPoints", e);
        } catch (final Exception e) {
            Log.e(TAG, "Exception in uploadPoints", e);
        }
        return uploaded;
    }
}
