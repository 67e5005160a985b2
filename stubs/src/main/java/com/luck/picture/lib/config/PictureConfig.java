// Stand-in for PictureSelector (com.luck.picture, not served by a registry): the picker's request code and result extra.
package com.luck.picture.lib.config;

public class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
