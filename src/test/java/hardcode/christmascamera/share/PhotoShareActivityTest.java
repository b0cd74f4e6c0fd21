/*
 * Passes the bitmap to PhotoShareActivity through PhotoDataResult's static state, which is set
 * before each launch. The test checks the image the screen shows and the send intent wrapped in
 * the started activity. It also reads back the JPEG written to the app's files directory.
 */
package hardcode.christmascamera.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import hardcode.christmascamera.PhotoDataResult;
import hardcode.christmascamera.R;

/** Job 14: the share screen shows the composed photo and shares it as a JPEG through the file provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShareActivityTest {

    /** Without a photo the screen closes; with one it shows it and shares it. */
    @Test
    public void showsAndSharesPhoto() throws Exception {
        // Cleared first, because this static state lives on between launches in the same process.
        PhotoDataResult.setBitmap(null);
        // isFinishing right after setup shows the activity called finish while it was starting.
        assertTrue(Robolectric.buildActivity(PhotoShareActivity.class).setup().get().isFinishing());
        // Width 30 differs from height 20, so a decoded width of 30 ties the saved file to this
        // bitmap.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.RGB_565);
        PhotoDataResult.setBitmap(photo);
        PhotoShareActivity activity = Robolectric.buildActivity(PhotoShareActivity.class).setup().get();
        assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_share).performClick();
        // The started activity wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The files/photo.jpg path names the same file that is read from getFilesDir below.
        assertEquals("content://.hardcode.christmascamera.provider/files/photo.jpg", uri.toString());
        byte[] jpeg = Files.readAllBytes(new File(activity.getFilesDir(), "photo.jpg").toPath());
        // Decoding succeeds and keeps the width, showing the stream holds a readable image of this
        // photo.
        assertEquals(30, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
