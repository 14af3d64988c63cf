package com.dallatro.qweas.jianpan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatro.qweas.jianpan.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stub server: the server starts once, on 127.0.0.1, and the
 * jianpan.server setting points the app at it before the application is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected static File config;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server != null) return;
        config = File.createTempFile("config", ".json");
        restoreConfig();
        server = StubServer.start(0, config);
        System.setProperty("jianpan.server", server.baseUrl());
    }

    /** Puts stubs/config.json back as the stub server's config. */
    protected static void restoreConfig() throws IOException {
        Files.copy(Paths.get("stubs/config.json"), config.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Replaces the stub server's config file (read anew at each request). */
    protected static void writeConfig(String json) throws IOException {
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next started activity, checks its class and starts it as Android would. */
    protected static <T extends Activity> T next(Class<T> cls) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextIntent();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens MainActivity at tab i and returns that tab's fragment once its view exists. */
    protected static Fragment openTab(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(i).select();
        waitUntil(() -> {
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            return page != null && page.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    /** Scrolls the list to the row, waits for it to be laid out and taps it. */
    protected static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
