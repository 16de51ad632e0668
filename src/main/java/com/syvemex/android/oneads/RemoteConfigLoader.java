/*
 * Fetches the remote ad config for this app and hands the decrypted JSON, or null, to the
 * callback.
 */
package com.syvemex.android.oneads;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigLoader {

    public interface ConfigCallback {
        void onConfigLoaded(JSONObject jsonObject);
    }

    public static void fetchConfig(final Context context, final ConfigCallback configCallback) {
        byte[] urlBytes = new byte[0];
        try {
            urlBytes = Base64.decode("aHR0cHM6Ly9hcGkub25lYWR4LmNvbS9vbmVhZHMv".getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException ignored) {
        }
        // The config server's address is a setting, by default the encoded one
        String url = new StringBuilder().append(System.getProperty("oneads.config.url", new String(urlBytes))).append(context.getPackageName()).toString();

        new ConfigFetchTask(jsonObject -> {
            try {
                // A reply must carry code 1 and a hex-encoded encrypted data string, which is
                // decrypted with the package name as the password. Any other code yields null.
                if (jsonObject.getInt("code") == 1) {
                    String configEncrypted = jsonObject.getString("data");
                    JSONObject data = new JSONObject(OneAds.decrypt(context.getPackageName(), configEncrypted));
                    configCallback.onConfigLoaded(data);
                    return;
                } else {
                    configCallback.onConfigLoaded(null);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            configCallback.onConfigLoaded(null);
        }).execute(new String[]{url});
    }


}
