/*
 * Takes the composed bitmap from the static PhotoDataResult holder and shows it; without one, the
 * activity finishes before any layout is set. Sharing writes the bitmap as a quality-90 JPEG to
 * one fixed file in internal storage, replacing the previous file, and hands a content URI for it
 * to a chooser.
 */
package hardcode.christmascamera.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import hardcode.christmascamera.PhotoDataResult;
import hardcode.christmascamera.R;

/**
 * Shows the composed photo from PhotoDataResult and shares it as a JPEG through the app's file
 * provider.
 */
public class PhotoShareActivity extends AppCompatActivity {
    private static final String AUTHORITY = ".hardcode.christmascamera.provider";

    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = PhotoDataResult.getBitmap();
        if (photo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_share);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(photo);
        findViewById(R.id.btn_share).setOnClickListener(v -> sharePhoto());
    }

    private void sharePhoto() {
        File file = new File(getFilesDir(), "photo.jpg");
        // The stream is closed before the URI is built, so the receiver reads a complete file. On
        // a write error the method only logs, and no chooser opens.
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("PhotoShareActivity", "Cannot write the photo", e);
            return;
        }
        // getUriForFile works only when this authority and the file's directory match a
        // FileProvider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_photo)));
    }
}
