/*
 * Sends one form-encoded HTTP request and parses the reply as a JSON object. sendRequest joins
 * params into a query string, then either writes it as the POST body or appends it to the URL for
 * GET. It reads the whole response into one string and hands it to JSONObject. The connection,
 * builders and result are instance fields that each call overwrites and leaves in place
 * afterwards. Connection and read failures return null, and so does a body that does not parse.
 */
package app.ads;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonClient {

    /**
     * These fields hold the state of the most recent call only, so one instance serves one request
     * at a time.
     */
    public HttpURLConnection connection;
    public DataOutputStream outputStream;
    public URL url;

    public String requestBody;
    public StringBuilder responseBuilder;
    public StringBuilder queryBuilder;

    public JSONObject result=null;

    public JSONObject sendRequest(String stringUrl, String method, Map<String, String> params) {

        // Cleared first so a failed read or parse returns null instead of the previous call's
        // object.
        result = null;
        queryBuilder = new StringBuilder();
        // Counts pairs already written, so "&" goes only between pairs, never before the first.
        int i = 0;

        // For example, {a=1, b=x y} becomes a=1&b=x+y. Keys are not encoded, and their order
        // follows the map.
        for (String key : params.keySet()) {
            try {
                if (i != 0){
                    queryBuilder.append("&");
                }
                queryBuilder.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }

        // The comparison is case-sensitive. Only exactly "POST" or "GET" opens a connection.
        if (method.equals("POST")) {
            try {
                url = new URL(stringUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Needed before getOutputStream can be used to write the body.
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setReadTimeout(AppConfig.timeoutMillis);
                connection.setConnectTimeout(AppConfig.timeoutMillis);
                connection.connect();

                // This is the same encoded text a GET would append, for example a=1&b=x+y.
                requestBody = queryBuilder.toString();

                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(requestBody);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) { e.printStackTrace(); return null; }

        } else if (method.equals("GET")){
            // An empty params map adds no "?", so the URL is used unchanged.
            if (queryBuilder.length() != 0) stringUrl += "?" + queryBuilder.toString();

            try {
                url = new URL(stringUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setReadTimeout(AppConfig.timeoutMillis);
                connection.setConnectTimeout(AppConfig.timeoutMillis);
                connection.connect();
            } catch (IOException e) { e.printStackTrace(); return null; }
        }

        // The response is read for either method once its connection is open. readLine drops line
        // breaks, which leaves JSON between tokens intact.
        try {
            // HttpURLConnection throws an IOException here for error statuses such as 404. That is
            // caught below and leaves result null.
            InputStream in = new BufferedInputStream(connection.getInputStream());

            // No charset is given, so bytes are decoded with the platform default, which is UTF-8
            // on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;

            responseBuilder = new StringBuilder();

            while((line = reader.readLine()) != null) {
                responseBuilder.append(line);
            }

            Log.d("JSON Parser", "result: " + responseBuilder.toString());

            try {
                result = new JSONObject(responseBuilder.toString());

            } catch (JSONException e) {
                // A body that is not a JSON object is only logged here, and null is returned.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

        } catch (IOException e) { e.printStackTrace(); }

        // Reached after both a successful and a failed read. The earlier connect failures return
        // before this line.
        connection.disconnect();

        return result;
    }
}
