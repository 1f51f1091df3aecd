/*
 * Sends one URL-encoded form POST and parses the response body as a JSONObject, turning every
 * failure into null. The connection is released in the finally block whenever it was opened.
 */
package com.quasarix.otoreport.library;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts a form to the backend and reads its JSON answer.
 */
public class ApiClient {

    /**
     * Null values are sent as "". No answer, an HTTP error or a body that is not a JSON object
     * gives null.
     */
    public JSONObject post(String url, Map<String, String> fields) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with '&' in the map's iteration order, e.g. {"a":"x y"} becomes
            // "a=x+y" because URLEncoder encodes a space as '+'.
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s between reads; a timeout throws, is caught below and
            // returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only exactly 200 counts; any other status, 204 and redirects included, returns null
            // without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which stops the loop.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // A body that is not a JSON object, such as an array or empty text, throws
            // JSONException and is caught below.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
