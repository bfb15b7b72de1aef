/*
 * Compresses an image file with CompressHelper's default settings for the given context and
 * returns the resulting file.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;

import com.nanchen.compresshelper.CompressHelper;

import java.io.File;

public class ImageCompressor {
    public static File compressImage(File file, Context context){
        return  CompressHelper.getDefault(context).compressToFile(file);  //压缩图片
    }
}
