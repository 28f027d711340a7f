/*
 * Downloads the text at a URL with HttpURLConnection, joining its lines into one string, then
 * parses that string as a JSONObject and returns it, or null when parsing fails. The raw text and
 * the parsed object are also stored in static fields, so every instance shares them and each call
 * overwrites the result of the one before.
 */
package app.network.json;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    /**
     * Empty until the first call, and empty again after any call whose connect or read failed.
     */
    public static String rawJson = "";
    public static JSONObject parsedJson;

    public JSONObject fetchJson(String url) {

        // Lines are appended with no separators, so the line breaks of the response are dropped.
        StringBuilder body = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            // openConnection only builds the connection object; the request is made when
            // getInputStream is called below.
            connection = ((HttpURLConnection) new URL(url).openConnection());
        } catch (Exception e) {
            // invalid address: nothing is read, the empty text is parsed below
        }
        if (connection != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())));
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        connection.disconnect();
                        break;
                    }
                    body.append(line);
                }
            } catch (Exception e) {
                // a failed read discards whatever text arrived so far
                connection.disconnect();
                body.setLength(0);
            } catch (Throwable th) {
                connection.disconnect();
            }
        }
        rawJson = body.toString();
        try {
            // When parsing fails, including on empty text, parsedJson is set to null.
            parsedJson = new JSONObject(rawJson);
        } catch (JSONException e) {
            parsedJson = null;
            // The log records the parser message, and the caller receives null.
            Log.e("JsonParser.java", new StringBuilder("Error parsing data ").append(e.toString()).toString());
        }
        return parsedJson;
    }
}
