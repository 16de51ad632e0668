/*
 * Name, uuid and version list of a pack manifest header, set once at construction.
 */
package com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel;

import java.util.List;

/**
 * The header of manifest.json.
 */
public class Header {
    private String name;
    private String uuid;
    private List<Integer> version;

    public Header(String name, String uuid, List<Integer> version) {
        this.name = name;
        this.uuid = uuid;
        this.version = version;
    }
}
