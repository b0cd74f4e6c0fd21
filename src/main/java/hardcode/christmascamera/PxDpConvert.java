package hardcode.christmascamera;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class PxDpConvert {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
