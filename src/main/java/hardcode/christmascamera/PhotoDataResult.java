/*
 * Static slot for one Bitmap; each set replaces the previous one.
 */
package hardcode.christmascamera;

import android.graphics.Bitmap;

public class PhotoDataResult {
    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        PhotoDataResult.bitmap = bitmap;
    }
}
