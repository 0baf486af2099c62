/*
 * A null check, used before releasing view bindings.
 */
package com.jalsator.texttospeechyuanli.util;

public class GeneralUtils {
    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
