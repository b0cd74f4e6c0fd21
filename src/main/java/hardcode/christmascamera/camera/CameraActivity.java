/*
 * Camera screen that lays an attraction's sticker over the live preview and merges both into one
 * photo. onCreate binds views, resolves the attraction id, styles the status bar and title font,
 * installs the capture listener, then loads the attraction from Realm to fill the title, side
 * icons and the movable sticker. Button clicks go to CameraPresenter, which calls back
 * switchCamera or takePhoto. When a picture arrives, the stickers container is snapshotted, drawn
 * over the photo and handed back through the presenter to openSharePhotoActivity.
 */
package hardcode.christmascamera.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraListener;

import hardcode.christmascamera.PhotoDataResult;
import hardcode.christmascamera.R;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;
import hardcode.christmascamera.motionviews.viewmodel.Layer;
import hardcode.christmascamera.motionviews.widget.MotionView;
import hardcode.christmascamera.motionviews.widget.entity.ImageEntity;
import hardcode.christmascamera.share.PhotoShareActivity;
import hardcode.christmascamera.util.ResourceUtil;

import io.realm.Realm;

public class CameraActivity extends MvpActivity<CameraView, CameraPresenter> implements CameraView {

    @BindView(R.id.tv_attraction_name)
    TextView attractionName;
    @BindView(R.id.camera)
    com.wonderkiln.camerakit.CameraView cameraView;
    @BindView(R.id.stickers_container)
    ViewGroup stickersContainer;
    @BindView(R.id.main_motion_view)
    MotionView motionView;
    @BindView(R.id.ic_sticker_left)
    ImageView stickerLeft;
    @BindView(R.id.ic_sticker_right)
    ImageView stickerRight;

    /**
     * Saved in onSaveInstanceState and read back in onCreate after the activity is recreated.
     */
    int attractionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        ButterKnife.bind(this);

        // Starts from the intent extra; a value in the saved state replaces it.
        attractionId = getAttractionId();
        if (savedInstanceState != null) {
            attractionId = savedInstanceState.getInt("ATTRACTION_ID");
        }

        setUpStatusBar();
        setUpFont();
        setUpCamera();
        setUpAttraction();
    }

    private void setUpAttraction() {
        Realm realm = Realm.getDefaultInstance();
        // Takes the first attraction whose id field equals the intent extra; a short name that is
        // blank after trimming falls back to the full name.
        AttractionRLM attractionRLM = realm.where(AttractionRLM.class).equalTo("id", getAttractionId()).findFirst();
        if (attractionRLM.getShortName() != null && attractionRLM.getShortName().trim().length() > 0) {
            attractionName.setText(attractionRLM.getShortName());
        } else {
            attractionName.setText(attractionRLM.getName());
        }

        int icon;

        // Bethlehem and advent calendar types get their own icon; every other type gets the tree
        // icon.
        if (attractionRLM.getType() == AttractionType.BETHLEHEM) {
            icon = R.drawable.ic_bethlehem;
        } else if (attractionRLM.getType() == AttractionType.ADVENT_CALENDAR) {
            icon = R.drawable.ic_advent_calendar;
        } else {
            icon = R.drawable.ic_christmas_tree;
        }

        stickerLeft.setImageResource(icon);
        stickerRight.setImageResource(icon);

        // The sticker image is loaded from the assets folder stickers/ using the attraction's
        // sticker file name.
        Bitmap sticker = ResourceUtil.getBitmapFromAsset(this, "stickers/" + attractionRLM.getStickerName());
        // The attraction is not read after this point.
        realm.close();
        addSticker(sticker);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The current id is stored so onCreate can restore it after recreation.
        savedInstanceState.putInt("ATTRACTION_ID", attractionId);
        super.onSaveInstanceState(savedInstanceState);
    }

    public int getAttractionId() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // getInt also returns 0 when the extras lack the key.
            return extras.getInt("ATTRACTION_ID");
        }

        return 0;
    }

    private void addSticker(Bitmap bitmap) {
        // post queues the work on the view's message queue, so the width and height read are those
        // of the laid-out view rather than 0 during onCreate.
        motionView.post(() -> {
            Layer layer = new Layer();
            ImageEntity entity = new ImageEntity(layer, bitmap, motionView.getWidth(), motionView.getHeight());
            motionView.addEntityAndPosition(entity);
        });
    }

    private void setUpCamera() {
        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                super.onPictureTaken(picture);

                // The drawing cache gives a bitmap of the stickers container as it looks at this
                // moment.
                stickersContainer.setDrawingCacheEnabled(true);
                stickersContainer.buildDrawingCache();

                Bitmap imageBitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                // The sticker snapshot is stretched to the photo size, e.g. a 1080x1920 container
                // over a 3024x4032 photo becomes 3024x4032, so positions scale with it.
                Bitmap resizedStickerBitmap = Bitmap.createScaledBitmap(stickersContainer.getDrawingCache(), imageBitmap.getWidth(), imageBitmap.getHeight(), true);

                // The photo is drawn first and the stickers on top, so transparent parts of the
                // sticker layer show the photo; RGB_565 keeps no alpha in the result.
                Bitmap resultBitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(imageBitmap, 0f, 0f, null);
                canvas.drawBitmap(resizedStickerBitmap, 0f, 0f, null);

                // Dropping the cache makes the next capture snapshot the stickers' current
                // positions.
                stickersContainer.destroyDrawingCache();

                presenter.photoTaken(resultBitmap);
            }
        });
    }

    @Override
    public CameraPresenter createPresenter() {
        return new CameraPresenter();
    }

    private void setUpStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lets the layout extend under the status bar; from Lollipop on the bar itself is made
        // transparent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void setUpFont() {
        Typeface centuryGothic = Typeface.createFromAsset(getAssets(), "fonts/centurygothicbold.ttf");
        attractionName.setTypeface(centuryGothic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground; onPause stops it before
        // calling super.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void switchCamera(LensPosition newPosition) {
        if (newPosition == LensPosition.BACK) {
            cameraView.setFacing(CameraKit.Constants.FACING_BACK);
        } else {
            cameraView.setFacing(CameraKit.Constants.FACING_FRONT);
        }
    }

    @Override
    public void takePhoto() {
        // Clears the sticker selection before capture, because the stickers container is
        // snapshotted when the picture arrives.
        motionView.unselectEntity();
        cameraView.captureImage();
    }

    @OnClick(R.id.btn_switch_camera)
    public void switchCameraClicked() {
        presenter.switchCameraClicked();
    }

    @OnClick(R.id.btn_take_photo)
    public void takePhotoClicked() {
        presenter.takePhotoClicked();
    }

    @Override
    public void openSharePhotoActivity(Bitmap photo) {
        // The bitmap goes through the static PhotoDataResult slot instead of intent extras, which
        // have a size limit.
        PhotoDataResult.setBitmap(photo);
        Intent intent = new Intent(this, PhotoShareActivity.class);
        startActivity(intent);
    }
}
