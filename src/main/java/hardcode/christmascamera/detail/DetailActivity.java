/*
 * Shows the details of one attraction. onCreate reads the attraction id from the launching intent,
 * loads the matching AttractionRLM from the default Realm and passes it to setAttractionData,
 * which fills the cover image, title, type badge and description. The go button reaches
 * navigateToAttraction, which sends the attraction's coordinates as a directions URL, first to the
 * Google Maps app and then to any app that accepts the URL.
 */
package hardcode.christmascamera.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import hardcode.christmascamera.R;
import hardcode.christmascamera.model.AttractionRLM;
import hardcode.christmascamera.model.AttractionType;
import hardcode.christmascamera.model.LocationRLM;

import io.realm.Realm;

public class DetailActivity extends AppCompatActivity {

    @BindView(R.id.coverPhoto) ImageView coverPhoto;
    @BindView(R.id.navigatePhoto) ImageView navigatePhoto;
    @BindView(R.id.type_text) TextView typeText;

    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;

    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Applied by setUpStatusBar, and only on Lollipop and later.
     */
    @BindColor(R.color.translucentStatusBar) int statusBarColor;

    /**
     * A Realm-managed object, so it is read through the realm field opened in onCreate.
     */
    private AttractionRLM attraction;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setUpStatusBar();

        // Yields 0 when the intent carries no id, as getAttractionId shows.
        int attractionId = getAttractionId();
        realm = Realm.getDefaultInstance();
        // findFirst gives the first object whose "id" field equals attractionId, or null when none
        // matches.
        attraction = realm.where(AttractionRLM.class).equalTo("id", attractionId).findFirst();

        setAttractionData(attraction);
    }

    @Override
    protected void onDestroy() {
        // Closed only here, because navigateToAttraction reads the attraction until then.
        realm.close();
        super.onDestroy();
    }


    /**
     * Returns the ATTRACTION_ID extra. It returns 0 when the intent has no extras at all, and
     * Bundle.getInt also gives 0 when extras exist but lack that key.
     */
    public int getAttractionId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) return extras.getInt("ATTRACTION_ID");

        return 0;
    }

    /**
     * The description is built in a fixed order: description, working hours, owner, each followed
     * by a blank line and each skipped when null or only whitespace. For example, desc "Lights",
     * hours "10-22" and a null owner give "Lights\n\n10-22\n\n".
     */
    public void setAttractionData(AttractionRLM attraction) {
        Glide
                .with(this)
                .asBitmap()
                .load(Uri.parse("file:///android_asset/attraction_images/" + attraction.getImageName()))
                .into(coverPhoto);

        title.setText(attraction.getName());
        if (attraction.getDesc() != null && attraction.getDesc().trim().length() > 0) {
            // setText replaces whatever the view held, so this must come before the append calls
            // below.
            description.setText(attraction.getDesc() + "\n\n");
        }
        if (attraction.getType() == AttractionType.BETHLEHEM) {
            navigatePhoto.setImageResource(R.drawable.ic_navigate_bethlehem);
            typeText.setText(R.string.bethlehem);
            typeText.setBackgroundResource(R.drawable.background_bethlehem);
        } else if (attraction.getType() == AttractionType.ADVENT_CALENDAR) {
            navigatePhoto.setImageResource(R.drawable.ic_navigate_calendar);
            typeText.setText(R.string.advent_calendar);
            typeText.setBackgroundResource(R.drawable.background_advent_calendar);
        } else {
            navigatePhoto.setImageResource(R.drawable.ic_navigate_tree);
            typeText.setText(R.string.christmas_tree);
            typeText.setBackgroundResource(R.drawable.background_christmas_tree);
        }

        if (attraction.getWorkingHours() != null && attraction.getWorkingHours().trim().length() > 0) {
            description.append(attraction.getWorkingHours() + "\n\n");
        }
        if (attraction.getOwner() != null && attraction.getOwner().trim().length() > 0) {
            description.append(attraction.getOwner() + "\n\n");
        }
    }


    private void setUpStatusBar() {
        // Lets the layout draw behind the status bar, which is then tinted with the translucent
        // color.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Window.setStatusBarColor exists only from API 21 (Lollipop).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @OnClick(R.id.btn_go)
    public void navigateToAttraction() {
        LocationRLM loc = attraction.getLocation();
        // daddr carries the destination as "latitude,longitude". For example, 42.64 and 18.09 give
        // daddr=42.64,18.09.
        String url = "http://maps.google.com/maps?daddr=" + loc.getLatitude() + "," + loc.getLongitude();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to this package opens the Google Maps app directly when it is
        // installed.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                // Fallback without a package, so any app that can view the URL, such as a browser,
                // may handle it.
                Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                // Reached only when no installed app can handle the URL at all.
                Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
            }
        }
    }
}
