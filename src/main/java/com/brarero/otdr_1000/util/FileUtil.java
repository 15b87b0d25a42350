package com.brarero.otdr_1000.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Files of the module: saved .sor traces, the PDF report's images and its page.
 */
public class FileUtil {

    /**
     * Writes bytes to dir + name (dir ends with "/"), replacing the file, and returns it.
     */
    public static File byte2File(byte[] bytes, String dir, String name) throws IOException {
        File file = new File(dir + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * The file's bytes; null when it can't be read or is empty.
     */
    public static byte[] readFileToByte(String path, Context context) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            return bytes.length == 0 ? null : bytes;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The view as drawn now, at its laid-out size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG file.
     */
    public static void saveMyBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset of the app to destPath.
     */
    public static void copyAsset2File(Context context, String asset, String destPath) {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
