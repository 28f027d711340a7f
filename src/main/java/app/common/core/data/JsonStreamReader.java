/*
 * readStream drains the stream as UTF-8 text, line by line, and closes it when done or when
 * reading fails.
 */
package app.common.core.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole response body (a JSON document) into a String.
 */
public class JsonStreamReader {
    public static final String TAG = "JsonStreamReader";

    public String readStream(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets '\n' back; "\r\n" becomes "\n",
                // and a final '\n' is added even when the body had none.
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }
}
