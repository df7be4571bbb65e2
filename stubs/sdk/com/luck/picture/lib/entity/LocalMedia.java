// Stand-in for PictureSelector's LocalMedia: one picked image.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String mCompressPath;

    public LocalMedia(String compressPath) {
        mCompressPath = compressPath;
    }

    /** The processed copy of the picked image (compressed/cropped as asked), or the image itself. */
    public String getCompressPath() {
        return mCompressPath;
    }
}
