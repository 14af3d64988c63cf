/*
 * Walks the app's first launch in Robolectric. StartActivity shows a consent dialog, the test
 * presses its positive button, and then it follows each started activity through LauncherActivity
 * to MainActivity, printing the visible texts of every screen on the way. At the end the main
 * screen's decor view is drawn into a bitmap and saved as a PNG. Native graphics mode is what
 * makes that drawing produce real pixels.
 */
package com.dallatro.qweas.jianpan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dallatro.qweas.jianpan.activity.LauncherActivity;
import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.dallatro.qweas.jianpan.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): the app as a first-time user starts it, from its launcher activity to the main
 * screen, printing what each screen shows and writing the main screen to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.baseUrl() + " (jianpan.server)");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start);
        // The consent dialog is taken as the latest dialog Robolectric recorded, so the cast fails
        // if some other kind of dialog was shown last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("-- dialog shown:\n" + texts(dialog.getWindow().getDecorView()));
        System.out.println("-- agreeing");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        print(next(LauncherActivity.class));
        MainActivity main = next(MainActivity.class);
        print(main);
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the activity's setup() has
        // already fixed by this point.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen written to " + png.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
    }
}
