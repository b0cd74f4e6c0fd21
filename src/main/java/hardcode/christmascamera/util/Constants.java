/*
 * Holds the largest distance, in meters, allowed for taking a photo.
 */
package hardcode.christmascamera.util;

public class Constants {
    public static final int PHOTO_ALLOWED_DISTANCE_METERS = 100;
}
