/*
 * Checks ExifUtil against real JPEG bytes built by jpeg(): a 40x20 bitmap compressed under native
 * graphics, with an orientation tag written through ExifInterface. mapped() pushes the point (1,
 * 2) through the returned matrix, so each expected pair names a transform: (-2, 1) is a 90° turn,
 * (-1, -2) is 180°, (2, -1) is 270°, (2, 1) is a transpose and (-1, 2) is a horizontal flip.
 */
package com.wonderkiln.camerakit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Job 18: EXIF orientation of JPEG bytes, its rotation / flip matrix and the rotated decoding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilTest {

    /** A 40x20 JPEG, tagged with the given orientation unless it is 0. */
    private byte[] jpeg(int orientation) throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Orientation 0 leaves the file untagged; saveAttributes rewrites the file in place before
        // the bytes are read.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Where the rotation matrix for the bytes maps the point (1, 2). */
    private float[] mapped(byte[] bytes, boolean mirrored) {
        // The expected points carry no offset, so each matrix is checked as a pure rotation or
        // flip about the origin.
        float[] point = {1, 2};
        ExifUtil.getBitmapRotation(bytes, mirrored).mapPoints(point);
        return point;
    }

    @Test
    public void rotatesByOrientationTag() throws Exception {
        byte[] rotated = jpeg(ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, ExifUtil.getExifOrientation(rotated));
        assertArrayEquals(new float[] {-2, 1}, mapped(rotated, false), 0.001f);
        Bitmap decoded = ExifUtil.decodeBitmapWithRotation(rotated, false);
        // Decoding applies the 90° turn, so the 40x20 image comes back 20 wide and 40 high.
        assertEquals(20, decoded.getWidth());
        assertEquals(40, decoded.getHeight());
    }

    /** Untagged: no rotation; unparsable bytes read as 0; mirroring adds a horizontal flip; 180, 270, transpose. */
    @Test
    public void orientationRules() throws Exception {
        assertTrue(ExifUtil.getBitmapRotation(jpeg(0), false).isIdentity());
        byte[] unparsable = {1, 2, 3};
        // Bytes that are not a JPEG read as orientation 0, so with mirroring only the flip
        // remains.
        assertEquals(0, ExifUtil.getExifOrientation(unparsable));
        assertArrayEquals(new float[] {-1, 2}, mapped(unparsable, true), 0.001f);
        assertArrayEquals(new float[] {-1, -2}, mapped(jpeg(ExifInterface.ORIENTATION_ROTATE_180), false), 0.001f);
        assertArrayEquals(new float[] {2, -1}, mapped(jpeg(ExifInterface.ORIENTATION_ROTATE_270), false), 0.001f);
        assertArrayEquals(new float[] {2, 1}, mapped(jpeg(ExifInterface.ORIENTATION_TRANSPOSE), false), 0.001f);
    }
}
