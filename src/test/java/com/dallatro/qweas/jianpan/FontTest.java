/*
 * Tests the fonts tab and the font download screen. tab2 opens main tab 1 and waits until its font
 * list has rows and its top list has exactly three; tap then opens a row and returns the started
 * activity, whose fontItem extra names the asset. Expected lists come from the files under
 * src/main/assets, so the checks follow whatever fonts are packaged. Downloads are checked on
 * disk: the copied font and a zip theme archive whose entries are unpacked and compared with the
 * asset.
 */
package com.dallatro.qweas.jianpan;

import android.app.Activity;
import android.app.AppOpsManager;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatro.qweas.jianpan.activity.FontDownloadActivity;
import com.dallatro.qweas.jianpan.activity.MoreActivity;
import com.dallatro.qweas.jianpan.entity.Tab2Model;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTest extends AppTest {

    private static View tab2() {
        View v = openTab(1).requireView();
        // Waits for both lists, since either may still be empty when the fragment's view first
        // exists; the top list must show all three entries.
        waitUntil(() -> ((RecyclerView) v.findViewById(R.id.list)).getChildCount() > 0
                && ((RecyclerView) v.findViewById(R.id.list1)).getChildCount() == 3);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<String> data(RecyclerView list) {
        return (List<String>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static <T extends Activity> T tap(RecyclerView list, int position, Class<T> cls) {
        tapRow(list, position);
        return next(cls);
    }

    private static String font(Activity a) {
        return a.getIntent().getStringExtra("fontItem");
    }

    private static Set<String> files(String dir) {
        Set<String> files = new TreeSet<>();
        // Only plain files count, so subfolders are left out, and each name is prefixed with its
        // folder the way the adapter stores it.
        for (File f : new File("src/main/assets", dir).listFiles(File::isFile)) files.add(dir + "/" + f.getName());
        return files;
    }

    private static byte[] asset(String path) throws Exception {
        return Files.readAllBytes(new File("src/main/assets", path).toPath());
    }

    // The fonts tab lists the font files and the top fonts; a font, a top font and "more" open their screens, as does a font in MoreActivity.
    @Test
    public void tab2AndMoreOpenFonts() {
        View v = tab2();
        RecyclerView list = v.findViewById(R.id.list), top = v.findViewById(R.id.list1);
        assertTrue(data(list).containsAll(files("fonts")));
        // Every listed entry, including any beyond the asset files, must contain a dot, as a file
        // name with an extension does.
        for (String f : data(list)) assertTrue(f, f.contains("."));
        assertEquals(data(list).get(1), font(tap(list, 1, FontDownloadActivity.class)));
        List<Tab2Model> tops = Tab2Model.getTab2Top();
        for (int i = 0; i < 3; i++) {
            assertTrue(texts(top).contains(tops.get(i).title));
            // Top fonts are addressed under fonts1 by their title plus .ttf.
            assertEquals("fonts1/" + tops.get(i).title + ".ttf", font(tap(top, i, FontDownloadActivity.class)));
        }
        v.findViewById(R.id.more).performClick();
        RecyclerView more = next(MoreActivity.class).findViewById(R.id.list);
        // MoreActivity must show exactly two rows, and the next assert ties them to the newfonts
        // folder's files.
        waitUntil(() -> more.getChildCount() == 2);
        assertEquals(files("newfonts"), new TreeSet<>(data(more)));
        assertEquals(data(more).get(1), font(tap(more, 1, FontDownloadActivity.class)));
    }

    // Download copies the font and writes the theme archive; a second download says it is already there.
    @Test
    public void downloadWritesFontAndTheme() throws Exception {
        FontDownloadActivity a = tap(tab2().findViewById(R.id.list), 0, FontDownloadActivity.class);
        // substring(6) drops the six characters of the fonts/ prefix: fonts/A.ttf gives file A.ttf
        // and name A.
        String item = font(a), file = item.substring(6), name = file.substring(0, file.lastIndexOf('.'));
        App app = App.getContext();
        assertEquals(name, ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvTips)).getText().toString().contains(app.getDownloadPath() + "/" + file));
        a.findViewById(R.id.ibDownloadFont).performClick();
        // The result dialog may appear only after later looper work, so the test waits for a
        // QMUIDialog to be the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载成功"));
        assertArrayEquals(asset(item), Files.readAllBytes(new File(app.getDownloadPath(), file).toPath()));
        File hwt = new File(app.getHuaweiThemePath(), name + ".hwt");
        // The .hwt file is read as a zip; its description.xml must carry the font name as title
        // and the app name, and must contain neither fontName nor appName.
        String xml = new String(ZipUtil.unpackEntry(hwt, "description.xml"), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<title>" + name + "</title>") && xml.contains(app.getString(R.string.app_name)));
        assertFalse(xml.contains("fontName") || xml.contains("appName"));
        // The font is packed under a fixed entry name and must match the asset byte for byte.
        assertArrayEquals(asset(item), ZipUtil.unpackEntry(hwt, "fonts/DroidSansChinese.ttf"));
        byte[] jpg = ZipUtil.unpackEntry(hwt, "fonts/pic_font_default.jpg"), png = ZipUtil.unpackEntry(hwt, "preview/preview_fonts_0_50.png");
        // The two preview images are checked by width only: 332 pixels for the jpg, 980 for the
        // png.
        assertEquals(332, BitmapFactory.decodeByteArray(jpg, 0, jpg.length).getWidth());
        assertEquals(980, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        a.findViewById(R.id.ibDownloadFont).performClick();
        // A second click finds the font already present and must show a tip dialog instead of a
        // new download.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("字体已下载"));
    }

    // With the storage permission refused, download writes nothing.
    @Test
    public void downloadRefusedWritesNothing() {
        FontDownloadActivity a = tap(tab2().findViewById(R.id.list), 1, FontDownloadActivity.class);
        // Refuses the all-files access app op, so the app has to ask through the settings screen.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                a.getApplicationInfo().uid, a.getPackageName(), AppOpsManager.MODE_ERRORED);
        a.findViewById(R.id.ibDownloadFont).performClick();
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        // The lambda stores each request in a one-element array so that it is still available
        // after the wait; requests with other actions are taken off the queue and skipped.
        waitUntil(() -> (ask[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(ask[0].intent.getAction()));
        // Cancelling the settings screen stands for the user refusing, which must end in the
        // permission toast.
        shadowOf(a).receiveResult(ask[0].intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(App.getContext().getDownloadPath(), font(a).substring(6)).exists());
        // The theme folder must be empty, so no archive was written either.
        assertEquals(0, new File(App.getContext().getHuaweiThemePath()).list().length);
    }
}
