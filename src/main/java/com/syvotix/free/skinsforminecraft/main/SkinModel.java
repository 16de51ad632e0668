package com.syvotix.free.skinsforminecraft.main;

import java.io.Serializable;

/**
 * One skin of the list in assets/skins.json; its id names the thumbnail and skin PNGs.
 */
public class SkinModel implements Serializable {
    /**
     * Filled by Gson from skins.json; the id names the thumbnail file.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
