/*
 * Reads asset files whole, as bytes or UTF-8 text, and unpacks the bundled data zip into the app's
 * external files folder. It reports the outcome to a callback as a Result code. The asset reads
 * and the unzip writer share one copy loop. load runs synchronously on the caller's thread. On a
 * non-null type it calls the callback exactly once: with 0 when there is nothing to unpack or
 * unpacking finished, and with 1 when an IO or runtime error stopped it.
 */
package app.ads.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.model.AppConfig;

/**
 * Reads the bundled config from the assets and unpacks the bundled data archive.
 */
public class ConfigLoader {

    public static class Result {
        /**
         * 0 when the data was unpacked, 1 when it failed.
         */
        public final int code;

        public Result(int code) {
            this.code = code;
        }
    }

    public static String loadString(String name, Context context) throws IOException {
        return new String(loadBytes(name, context), StandardCharsets.UTF_8);
    }

    public static byte[] loadBytes(String name, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    /**
     * Unpacks data.zip into the app's external files folder, on the calling thread. Type 0 has no
     * data to unpack.
     */
    public static void load(Context context, Integer unzipDataType, Consumer<Result> callback) {
        // The Integer is unboxed here, so a null type throws before the try and the callback is
        // not called.
        if (unzipDataType == 0) {
            callback.accept(new Result(0));
            return;
        }
        try {
            // Files written before a failing entry stay on disk; the callback still receives code
            // 1.
            unzip(context.getAssets().open(AppConfig.DATA_ZIP_FILE), context.getExternalFilesDir(null));
            callback.accept(new Result(0));
        } catch (IOException | RuntimeException e) {
            AdLog.error("unzip data fail", e);
            callback.accept(new Result(1));
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            // Directory entries are skipped, because write creates each file's parent folders from
            // its path.
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // Each entry name is resolved against dir, and an existing file at that path
                    // is overwritten.
                    write(zip, new File(dir, entry.getName()));
                }
            }
        }
    }

    private static void write(InputStream in, File file) throws IOException {
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream below
        // throws instead.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    /**
     * Copies until read returns -1 and closes neither stream, since the callers'
     * try-with-resources close them. On a ZipInputStream the -1 marks the end of the current entry
     * only.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
