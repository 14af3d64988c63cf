package com.dallatro.qweas.jianpan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dallatro.qweas.jianpan.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures views as bitmaps and saves bitmaps under App.getImgPath().
 */
public class ImageUtils {

    /**
     * The view drawn at its current size; it must already be laid out.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    public static String saveBitmapPNG(Context context, Bitmap bitmap) {
        return save(bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    /**
     * A new file with a unique name on each call; returns its absolute path, or null if saving
     * failed.
     */
    private static String save(Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        try {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", suffix, new File(App.getContext().getImgPath()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
