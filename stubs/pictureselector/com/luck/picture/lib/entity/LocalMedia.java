package com.luck.picture.lib.entity;

// Stand-in for the PictureSelector library (com.luck.picture.lib): only the members this app calls.
// One picked file.
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The picked file's path on the device. */
    public String getPath() {
        return path;
    }
}
