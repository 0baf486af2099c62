/*
 * Fixes the app's folders under cailing on external storage: temp, background music and saved
 * works.
 */
package com.jalsator.texttospeechyuanli.constant;

import android.os.Environment;

public class Constants {
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/cailing/";
    public static final String TEMP_PATH = ROOT + "temp/";
    public static final String BG_MUSIC_PATH = ROOT + "bgmusic/";
    public static final String WORK_PATH = ROOT + "work/";
}
