/*
 * Immutable description of one WeChat share: the type, title, content text, link and bitmap are
 * set once in the constructor and only read back through getters. Per the class comment, type 1
 * shares a web page with a thumbnail and type 3 shares an image.
 */
package sm.suming.sdk.share;

import android.graphics.Bitmap;

/** What to share: type 1 is a web page with a thumbnail, type 3 an image. */
public class WXShare {
    private final int shareType;
    private final String title;
    private final String content;
    private final String link;
    private final Bitmap bitmap;

    public WXShare(int shareType, String title, String content, String link, Bitmap bitmap) {
        this.shareType = shareType;
        this.title = title;
        this.content = content;
        this.link = link;
        this.bitmap = bitmap;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
