/*
 * Reads the EXIF orientation tag from encoded image bytes and turns it into a Matrix that puts the
 * image upright, with an optional extra left-right mirror. Both public byte-array entry points
 * wrap the bytes in a fresh stream and call the private stream reader, which falls back to
 * ORIENTATION_NORMAL when the tag is absent. If parsing throws, the error is printed and 0
 * (ORIENTATION_UNDEFINED) is used, which yields an identity matrix. decodeBitmapWithRotation
 * decodes the full image and then applies that matrix.
 */
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifUtil {

    /**
     * Returns 0 when reading the EXIF data throws, and 1 (ORIENTATION_NORMAL) when the data parses
     * but has no orientation tag.
     */
    public static int getExifOrientation(byte[] bytes) {
        int exifOrientation = 0;

        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            exifOrientation = getExifOrientation(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return exifOrientation;
    }

    public static Bitmap decodeBitmapWithRotation(byte[] bytes, boolean mirrored) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so the region below can cover the whole image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.length, true);
        Bitmap bitmap = decoder.decodeRegion(new Rect(0, 0, options.outWidth, options.outHeight), null);
        decoder.recycle();
        Matrix matrix = getBitmapRotation(bytes, mirrored);

        // The matrix is applied while copying; for a 90 or 270 degree case the output swaps sides,
        // e.g. a 4000x3000 source with ORIENTATION_ROTATE_90 comes out 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
    }

    public static Matrix getBitmapRotation(byte[] bytes, boolean mirrored) {
        Matrix matrix = new Matrix();

        int orientation = 0;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            orientation = getExifOrientation(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;

            case ExifInterface.ORIENTATION_NORMAL:
                break;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;

            // A 180 degree turn followed by a horizontal mirror is the same as a vertical flip.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                // Rotating by -90 is the same as turning 270 degrees clockwise.
                matrix.setRotate(-90);
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;

            default:
                break;
        }

        // postScale runs after the orientation step, so the mirror flips the already upright image
        // left to right.
        if (mirrored) {
            matrix.postScale(-1, 1);
        }

        return matrix;
    }

    private static int getExifOrientation(InputStream inputStream) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);

        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

}
