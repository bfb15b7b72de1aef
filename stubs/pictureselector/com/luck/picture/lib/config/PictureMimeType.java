package com.luck.picture.lib.config;

// Stand-in for the PictureSelector library (com.luck.picture.lib): only the members this app calls.
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
