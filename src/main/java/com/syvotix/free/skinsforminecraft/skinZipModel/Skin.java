/*
 * One entry of a pack's skin list, set once in the constructor and turned into JSON by Gson.
 */
package com.syvotix.free.skinsforminecraft.skinZipModel;

import com.google.gson.annotations.SerializedName;

/**
 * One skin entry of skins.json.
 */
public class Skin {
    /**
     * Appears in JSON as localization_name.
     */
    @SerializedName("localization_name")
    private String localizationName;
    private String geometry;
    private String texture;
    private String type;

    public Skin(String localizationName, String geometry, String texture, String type) {
        this.localizationName = localizationName;
        this.geometry = geometry;
        this.texture = texture;
        this.type = type;
    }
}
