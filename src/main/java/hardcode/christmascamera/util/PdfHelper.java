package hardcode.christmascamera.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfHelper {

	/**
	 * Opens assets/pdf/<fileName> in an external PDF viewer. The first call copies the asset into
	 * internal files, and later calls open that copy.
	 */
	public static void openPdf(String fileName, Context context) {
		AssetManager assetManager = context.getAssets();
		// The file lives in internal storage, which other apps cannot read directly. It is handed
		// over through FileProvider instead.
		File fileToOpen = new File(context.getFilesDir(), "/" + fileName);
		if (fileToOpen.exists()) {
			openPdfExternal(context, fileToOpen);
		} else {
			try {
				//copy from assets to internal files
				InputStream in = assetManager.open("pdf/" + fileName);
				// openFileOutput takes a bare name, so it writes to the same getFilesDir() path
				// that exists() checked above.
				OutputStream out = context.openFileOutput(fileToOpen.getName(), Context.MODE_PRIVATE);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
				openPdfExternal(context, fileToOpen);
			} catch (Exception e) {
				// A missing asset or a failed copy is only logged, and no viewer is opened. A partial
				// copy is deleted, so the next call copies again.
				fileToOpen.delete();
				Log.e("tag", String.valueOf(e.getMessage()));
			}
		}
	}

	private static void openPdfExternal(Context context, File file) {
		Uri fileUri = FileProvider.getUriForFile(
				context,
				".hardcode.christmascamera.provider",
				file);
		Intent objIntent = new Intent(Intent.ACTION_VIEW);
		objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		objIntent.setDataAndType(fileUri, "application/pdf");
		try {
			context.startActivity(objIntent);
		} catch (ActivityNotFoundException e) {
			// Without a PDF viewer nothing is opened, and this is only logged.
			Log.e("tag", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are written,
	 * because the last chunk is usually shorter.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
