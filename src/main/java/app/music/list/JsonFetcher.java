/*
 * Sends a form-encoded POST or a GET with query parameters through the Apache HTTP client, reads
 * the whole response body as UTF-8 text and parses it as a JSON object. The stream, the raw text
 * and the parsed object are kept in static fields shared by every instance, and request resets all
 * three at its start, so each call overwrites what the one before it left. Failures at any step
 * are logged or printed rather than thrown, and the caller sees them only as a null return.
 */
package app.music.list;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {

    /**
     * Static, so every instance and every call read and write these same three fields.
     */
    public static InputStream stream = null;
    public static JSONObject json = null;
    public static String response = "";

    public JsonFetcher() {

    }

    /**
     * The method string is compared case-sensitively. Any value other than "POST" or "GET" sends
     * nothing and leaves stream null, so building the reader throws and is caught, response stays
     * "", parsing "" fails, and null is returned.
     */
    public JSONObject request(String url, String method,
                              List<NameValuePair> params) {

        stream = null;
        response = "";
        json = null;
        DefaultHttpClient httpClient = null;

        if ("POST".equals(method)) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            try {
                // If building the form entity fails, the post still runs, with no body.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if ("GET".equals(method)) {
            httpClient = new DefaultHttpClient();
            // For example, params name=a and id=2 give url?name=a&id=2. An empty list still
            // appends a bare "?".
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += "?" + paramString;
            HttpGet httpGet = new HttpGet(url);

            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // The body is decoded as UTF-8, and each line gets a trailing "\n", so the text
            // always ends with a newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }

            stream.close();
            response = builder.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Shutting down the connection manager runs even when reading failed, and only after
            // the body has been read into response.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        // try parse the string to a JSON object
        try {
            // On a parse failure the error is only logged, and the returned value is null.
            json = new JSONObject(response);

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        // return the JSON object
        return json;

    }
}
