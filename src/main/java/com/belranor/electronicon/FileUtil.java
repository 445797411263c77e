/*
 * Streams the bytes behind a content Uri, 8 KB at a time, into a file under the app's cache
 * directory and returns that file.
 */
package com.belranor.electronicon;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    // Copies the picked content into a file in the app's cache, where Compressor can read it.
    public static File from(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            // The output file is already created by this point, so a null stream leaves an empty
            // file behind; try-with-resources still closes the output.
            if (input == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream, and writing just the count read keeps a short
            // last chunk from carrying old buffer bytes.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
        return file;
    }
}
