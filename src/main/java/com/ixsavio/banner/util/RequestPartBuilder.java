package com.ixsavio.banner.util;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form-data parts for multipart uploads.
 */
public class RequestPartBuilder {

    public static MultipartBody.Part textPart(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }

    /**
     * The file goes under its own name, typed by its extension (image/jpeg for ".jpg").
     */
    public static MultipartBody.Part filePart(String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
