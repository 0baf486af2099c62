/*
 * Converts a bitmap to PNG bytes; PNG is lossless, so the quality value 100 has no effect. When
 * needRecycle is true the bitmap is recycled afterwards and the caller must not draw it again.
 */
package sm.suming.sdk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ShareUtils {
    public static byte[] getBitmapBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
