/*
 * Runs an HTTP GET for one URL on a background thread, parses the whole body as JSON and passes
 * the result to a callback on the main thread. Every failure, whether a bad URL, a network error
 * or invalid JSON, is logged and delivered as null, so callers must handle a null config.
 */
package com.syvemex.android.oneads;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchTask extends AsyncTask {

    public FetchCallback callback;

    public interface FetchCallback {
        public void onResult(JSONObject config);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // execute() must be given a String array, and only its first element is used.
        String url = ((String[]) params)[0];
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            URL myUrl = new URL(url);
            connection = (HttpURLConnection)  myUrl.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader( new InputStreamReader(inputStream) );

            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = reader.readLine()) != null) {
                // Each line gets its newline back, so the JSON text keeps its line breaks.
                buffer.append(line + "\n");
            }

            return new JSONObject(buffer.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();

        } finally {
            // Runs on success and on failure, and releases the connection and the reader before
            // the result is returned.
            if (connection != null) {
                connection.disconnect();
            }

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        JSONObject config = (JSONObject) result;
        super.onPostExecute(config);
        if (callback != null)
            callback.onResult(config);
    }

    public ConfigFetchTask(FetchCallback callback) {
        this.callback = callback;
    }

}
