/*
 * Downloads a URL's body as text, using AppConfig.timeoutMillis for both connect and read. Any
 * status other than 200, or any exception, yields null.
 */
package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlTextLoader {
    public static String fetchText(String url) {
        String text = null;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(AppConfig.timeoutMillis);
            conn.setReadTimeout(AppConfig.timeoutMillis);

            // Only exactly 200 counts. A 204, for example, returns null even though it succeeded.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                int value;
                // Reads byte by byte and keeps the whole body in memory.
                while ((value = in.read()) != -1) {
                    bos.write(value);
                }

                byte[] bytes = bos.toByteArray();
                // Decodes with the platform default charset.
                text = new String(bytes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }

        return text;
    }
}
