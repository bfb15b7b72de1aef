package com.ixsavio.banner.util;

import android.net.Uri;

import java.io.File;

public class UriUtils {

    /**
     * A picked path as a File: "file://" URIs give their path, plain paths are used as they are.
     */
    public static File toFile(String path) {
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return new File(path);
    }
}
