/*
 * Starts ad setup and turns a fetched remote config into the static fields of AdConfig. init()
 * records the native helper and asks RemoteConfigLoader for the config. The loader decrypts it
 * with decrypt() and passes it to applyConfig(), which reports onSuccess or onError to the
 * caller's listener. The timestamps copied here from preferences are the ones the ad classes write
 * when an ad opens, so display cooldowns carry over between launches.
 */
package com.syvemex.android.oneads;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class OneAds {

    public interface OneAdsListener {
        void onError();

        void onSuccess();
    }

    public static String decrypt(String password, String cipherText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is the MD5 digest of the password's UTF-8 bytes. It is always 16 bytes long,
        // which selects AES-128.
        byte[] keyValue = password.getBytes("UTF-8");
        MessageDigest digest = MessageDigest.getInstance("MD5");
        keyValue = digest.digest(keyValue);
        SecretKeySpec key = new SecretKeySpec(keyValue, "AES/ECB/PKCS7Padding");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Reads the ciphertext as hex, two characters per byte: "1f" becomes 31, and "ff" becomes
        // -1 after byteValue(). With an odd length, the integer division drops the last character.
        byte[] encryptedTextBytes = new byte[cipherText.length()/2];
        for (int i=0; i<encryptedTextBytes.length; i++) {
            encryptedTextBytes[i] = Integer.valueOf(cipherText.substring(2*i, 2*i+2), 16).byteValue();
        }
        // A wrong key or damaged input throws BadPaddingException or IllegalBlockSizeException to
        // the caller.
        encryptedTextBytes = cipher.doFinal(encryptedTextBytes);
        // The plaintext bytes become text in the platform's default charset.
        return new String(encryptedTextBytes);
    }

    public static void init(final Context context, AdInterstitialNative adInterstitialNative, final OneAdsListener initListener) {
        AdConfig.adInterstitialNative = adInterstitialNative;
        // The config arrives later on the main thread, so onSuccess or onError runs after init()
        // has returned.
        RemoteConfigLoader.fetchConfig(context, (config) -> applyConfig(context, initListener, config));
    }

    public static boolean isAdmobPrimary(){
        return AdConfig.adPriority.equalsIgnoreCase("admob");
    }

    public static void applyConfig(Context context, OneAdsListener initListener, JSONObject config) {
        if (config != null) {
            try {
                // Fields are assigned one by one. If a required key is missing, the fields set
                // before it stay changed when onError runs.
                AdConfig.config = config;

                // These five integers are required. If any is absent or not a number,
                // JSONException is thrown and setup reports an error.
                AdConfig.admobInterstitialDisplayTime = config.getInt("admob_interstitial_display_time");
                AdConfig.admobNativeDisplayTime = config.getInt("admob_native_display_time");
                AdConfig.admobRewardDisplayTime = config.getInt("admob_reward_display_time");
                AdConfig.fanInterstitialDisplayTime = config.getInt("fan_interstitial_display_time");
                AdConfig.interstitialAdPercent = config.getInt("interstitial_ad_percent");

                // The default 0 means no display was recorded. The value is written back
                // unchanged, so afterwards the key exists in preferences.
                int lastAdmobInter = PreferenceStore.getInstance(context).preferences.getInt("lasttimeshowadmobinter", 0);
                PreferenceStore interStore = PreferenceStore.getInstance(context);
                interStore.editor.putInt("lasttimeshowadmobinter", lastAdmobInter);
                if (interStore.shouldCommit) {
                    interStore.editor.commit();
                }
                AdConfig.lastAdmobInterShown = lastAdmobInter;

                int lastAdmobReward = PreferenceStore.getInstance(context).preferences.getInt("lasttimeshowadmobreward", 0);
                PreferenceStore rewardStore = PreferenceStore.getInstance(context);
                rewardStore.editor.putInt("lasttimeshowadmobreward", lastAdmobReward);
                if (rewardStore.shouldCommit) {
                    rewardStore.editor.commit();
                }
                AdConfig.lastAdmobRewardShown = lastAdmobReward;

                int lastAdmobNative = PreferenceStore.getInstance(context).preferences.getInt("lasttimeshowadmobnative", 0);
                PreferenceStore nativeStore = PreferenceStore.getInstance(context);
                nativeStore.editor.putInt("lasttimeshowadmobnative", lastAdmobNative);
                if (nativeStore.shouldCommit) {
                    nativeStore.editor.commit();
                }
                AdConfig.lastAdmobNativeShown = lastAdmobNative;

                int lastFanInter = PreferenceStore.getInstance(context).preferences.getInt("lasttimeshowfaninterstitial", 0);
                PreferenceStore fanStore = PreferenceStore.getInstance(context);
                fanStore.editor.putInt("lasttimeshowfaninterstitial", lastFanInter);
                if (fanStore.shouldCommit) {
                    fanStore.editor.commit();
                }
                AdConfig.lastFanInterShown = lastFanInter;

                // Optional keys keep their AdConfig defaults when absent, but ad_units itself is
                // required.
                if (config.has("ad_priority"))
                    AdConfig.adPriority = config.getString("ad_priority");

                JSONObject adUnits = config.getJSONObject("ad_units");
                if (adUnits.has("admob_inter"))
                    AdConfig.admobInterUnitId = adUnits.getString("admob_inter");
                if (adUnits.has("admob_banner"))
                    AdConfig.admobBannerUnitId = adUnits.getString("admob_banner");
                if (adUnits.has("admob_native"))
                    AdConfig.admobNativeUnitId = adUnits.getString("admob_native");
                if (adUnits.has("admob_reward"))
                    AdConfig.admobRewardUnitId = adUnits.getString("admob_reward");
                if (adUnits.has("fan_banner"))
                    AdConfig.fanBannerUnitId = adUnits.getString("fan_banner");
                if (adUnits.has("fan_inter"))
                    AdConfig.fanInterUnitId = adUnits.getString("fan_inter");
                if (adUnits.has("fan_native"))
                    AdConfig.fanNativeUnitId = adUnits.getString("fan_native");
                // The syvemex entry must hold both id and percent, or the whole setup fails.
                if (adUnits.has("syvemex")) {
                    AdConfig.syveMexId = adUnits.getJSONObject("syvemex").getString("id");
                    AdConfig.syveMexPercent = adUnits.getJSONObject("syvemex").getInt("percent");
                }

                initListener.onSuccess();
            } catch (JSONException ex) {
                ex.printStackTrace();
                initListener.onError();
            }
        } else {
            // A null config stands for any fetch, status or decryption failure the loader reports.
            initListener.onError();
        }
    }

    public static int currentTimeSeconds(){
        // Whole seconds since the epoch, truncated to int to match the values kept in preferences.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static boolean isNullOrEmpty(String s) {
        return (s == null || s.isEmpty());
    }


}
