/*
 * One module entry of the manifest, holding its type, uuid and version list, all set at
 * construction.
 */
package com.syvotix.free.skinsforminecraft.skinZipModel.maiifrestModel;

import java.util.List;

/**
 * The entry of modules of manifest.json.
 */
public class Module {
    private String type;
    private String uuid;
    private List<Integer> version;

    public Module(String type, String uuid, List<Integer> version) {
        this.type = type;
        this.uuid = uuid;
        this.version = version;
    }
}
