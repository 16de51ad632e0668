/*
 * Gson model of a pack's manifest.json, built through setters and holding the format version, the
 * header and the module list.
 */
package com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * manifest.json of a skin pack.
 */
public class ManifrestModel {
    /**
     * Serialized under format_version.
     */
    @SerializedName("format_version")
    private int formatVersion;
    private Header header;
    private List<Module> modules;

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
