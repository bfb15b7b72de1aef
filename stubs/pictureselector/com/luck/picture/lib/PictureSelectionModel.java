package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

// Stand-in for the PictureSelector library (com.luck.picture.lib): only the members this app calls.
// Picking goes through the system's own picker (ACTION_GET_CONTENT).
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** More than one allows picking several files. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The system picker has no camera tile, so there is none to show or hide. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** The system picker has no preview step of this library's own, so there is none to turn off. */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** Opens the picker; the activity gets the pick in onActivityResult under this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        selector.getActivity().startActivityForResult(intent, requestCode);
    }
}
