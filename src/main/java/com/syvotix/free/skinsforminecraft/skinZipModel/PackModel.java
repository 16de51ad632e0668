/*
 * Gson model of a skin pack's skins.json, filled through setters and holding the geometry, two
 * names and the skin list.
 */
package com.syvotix.free.skinsforminecraft.skinZipModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * skins.json of a skin pack.
 */
public class PackModel {
    private String geometry;
    /**
     * Written in JSON as serialize_name instead of the field name.
     */
    @SerializedName("serialize_name")
    private String serializeName;
    @SerializedName("localization_name")
    private String localizationName;
    private List<Skin> skins;

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setSerializeName(String serializeName) {
        this.serializeName = serializeName;
    }

    public void setLocalizationName(String localizationName) {
        this.localizationName = localizationName;
    }

    public void setSkins(List<Skin> skins) {
        this.skins = skins;
    }
}
