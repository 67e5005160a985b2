// Stand-in for PictureSelector (com.luck.picture, not served by a registry): the kinds of media the picker offers.
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
