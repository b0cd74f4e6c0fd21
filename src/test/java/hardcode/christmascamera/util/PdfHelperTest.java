package hardcode.christmascamera.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 17: openPdf copies the asset once and opens it through the file provider. Called with an activity, whose
 * startActivity needs no FLAG_ACTIVITY_NEW_TASK.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void assertOpened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("content://.hardcode.christmascamera.provider/files/brochure.pdf", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A missing asset opens nothing; the brochure is copied, then its existing copy is opened; no viewer is no crash. */
    @Test
    public void copiesOnceAndOpens() throws Exception {
        PdfHelper.openPdf("missing.pdf", activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        File copy = new File(activity.getFilesDir(), "brochure.pdf");
        PdfHelper.openPdf("brochure.pdf", activity);
        assertArrayEquals(activity.getAssets().open("pdf/brochure.pdf").readAllBytes(), Files.readAllBytes(copy.toPath()));
        assertOpened();
        Files.write(copy.toPath(), new byte[] {1, 2, 3});
        PdfHelper.openPdf("brochure.pdf", activity);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertOpened();
        shadowOf(activity.getApplication()).checkActivities(true);
        PdfHelper.openPdf("brochure.pdf", activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
