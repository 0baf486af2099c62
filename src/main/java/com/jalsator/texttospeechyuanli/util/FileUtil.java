package com.jalsator.texttospeechyuanli.util;

import java.io.File;

public class FileUtil {
    /** Deletes the folder at path with all it holds. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
