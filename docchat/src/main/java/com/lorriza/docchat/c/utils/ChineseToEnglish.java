/*
 * Turns Chinese text into plain ASCII letters through the Android ICU transliterator chain
 * "Han-Latin; Latin-ASCII". The transliterator lives in one lazily created, process-wide instance.
 */
package com.lorriza.docchat.c.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音(不带声调)
 */
public class ChineseToEnglish {

    private static ChineseToEnglish INSTANCE;
    private Transliterator mTransliterator;

    private ChineseToEnglish() {
        try {
            // If the ICU rule cannot be built, the field stays null and convertAll hands the input
            // back unchanged.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            mTransliterator = null;
        }
    }

    public static synchronized ChineseToEnglish getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChineseToEnglish();
        }
        return INSTANCE;
    }

    public String convertAll(String chinese) {
        if (chinese == null) {
            return "";
        }
        if (mTransliterator == null) {
            return chinese;
        }
        // Spaces are removed after transliteration, so "北京" becomes "bei jing" and then "beijing".
        return mTransliterator.transliterate(chinese).replace(" ", "");
    }
}
