/*
 * Starts CameraActivity with an attraction id extra and checks, against the bundled data, the
 * attraction's name, icons and sticker, the lens toggle, dragging the sticker, and the shutter.
 * launch and click both run the main looper afterwards, so work posted during setup or by a click
 * is done before anything is asserted.
 */
package hardcode.christmascamera.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.wonderkiln.camerakit.CameraKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import hardcode.christmascamera.PhotoDataResult;
import hardcode.christmascamera.R;
import hardcode.christmascamera.motionviews.widget.entity.ImageEntity;
import hardcode.christmascamera.share.PhotoShareActivity;

/** Jobs 13 and 14: the camera screen, its sticker, lens and shutter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    private CameraActivity launch(int attractionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("ATTRACTION_ID", attractionId);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Idling runs the work the activity posted during setup, before sizes and the sticker are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(CameraActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Short name, else name; the type's icons; the sticker centred and selected. */
    @Test
    public void showsAttractionWithItsTypeAndSticker() {
        // Each id is paired by index with its expected name and with the drawable that both side
        // icons must be created from.
        int[] attractionIds = {2, 5, 8};
        String[] names = {"Market Square Tree", "Church Nativity", "Advent Windows"};
        int[] icons = {R.drawable.ic_christmas_tree, R.drawable.ic_bethlehem, R.drawable.ic_advent_calendar};
        for (int i = 0; i < attractionIds.length; i++) {
            CameraActivity activity = launch(attractionIds[i]);
            assertEquals(names[i], activity.attractionName.getText().toString());
            for (ImageView icon : new ImageView[] {activity.stickerLeft, activity.stickerRight}) {
                assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            assertEquals(1, activity.motionView.getEntities().size());
            RectF sticker = activity.motionView.getSelectedEntity().getRect();
            assertTrue(sticker.width() > 0);
            // The sticker must be centred within half a pixel of the MotionView's centre, which
            // holds only if it was positioned after the view had its size.
            assertEquals(activity.motionView.getWidth() / 2f, sticker.centerX(), 0.5f);
            assertEquals(activity.motionView.getHeight() / 2f, sticker.centerY(), 0.5f);
        }
    }

    @Test
    public void switchesLensAndDragsSticker() {
        CameraActivity activity = launch(5);
        // Each click toggles the facing: front after the first click, back after the second.
        click(activity, R.id.btn_switch_camera);
        assertEquals(CameraKit.Constants.FACING_FRONT, activity.cameraView.getFacing());
        click(activity, R.id.btn_switch_camera);
        assertEquals(CameraKit.Constants.FACING_BACK, activity.cameraView.getFacing());

        ImageEntity sticker = activity.motionView.getEntities().get(0);
        RectF start = sticker.getRect();
        // ACTION_DOWN at the sticker's centre selects it. The move 10 right and 20 down then
        // shifts its layer by that delta, and because getRect is rebuilt from the layer, the same
        // entity reports the new corner.
        activity.motionView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY(), 0));
        activity.motionView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, start.centerX() + 10, start.centerY() + 20, 0));
        assertEquals(start.left + 10, sticker.getRect().left, 0.01f);
        assertEquals(start.top + 20, sticker.getRect().top, 0.01f);
    }

    /** The photo has the camera frame's size, the sticker on it and no selection border. */
    @Test
    public void shutterComposesPhotoAndOpensShareScreen() {
        // Cleared first, so a bitmap left behind by an earlier test cannot satisfy the checks.
        PhotoDataResult.setBitmap(null);
        CameraActivity activity = launch(5);
        RectF sticker = activity.motionView.getEntities().get(0).getRect();
        click(activity, R.id.btn_take_photo);
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap photo = PhotoDataResult.getBitmap();
        assertEquals(activity.cameraView.getWidth(), photo.getWidth());
        assertEquals(activity.cameraView.getHeight(), photo.getHeight());
        // A pixel near the bottom-left corner, away from the centred sticker, stands for the
        // camera frame. The sticker's centre must differ from it, while the pixel on the sticker's
        // left edge must match it; a white border stroked there would change that pixel.
        int frame = photo.getPixel(1, photo.getHeight() - 2);
        assertNotEquals(frame, photo.getPixel((int) sticker.centerX(), (int) sticker.centerY()));
        assertEquals(frame, photo.getPixel((int) sticker.left, (int) sticker.centerY()));
    }
}
