package com.pelnolia.floattube.presenter;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one setting for where the web services live: the Java system property floattube.base_url
 * (a stand-in server) or, when it is not set, each service's real address.
 */
public class ServiceUrls {
    public static final String BASE_URL_PROPERTY = "floattube.base_url";

    public static String baseUrl(String realBaseUrl) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        return TextUtils.isEmpty(baseUrl) ? realBaseUrl : baseUrl;
    }

    /** GETs url and returns the body as UTF-8 text; any status but 200 is an IOException. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
