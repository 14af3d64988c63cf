package com.dallatro.qweas.jianpan.util;

import com.dallatro.qweas.jianpan.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Folder and file helpers. Failures are printed, not thrown.
 */
public class FileUtils {

    /**
     * Creates the folder and any missing parents; true when it is a folder afterwards.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Creates the file (empty) and its parent folders if absent; an existing file is kept.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            createFolder(file.getParent());
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Writes text to the file as UTF-8, replacing what it held.
     */
    public static File createFile(String path, String text) {
        File file = createFile(path);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Copies an asset (a path inside assets) to dest; a missing asset leaves dest untouched.
     */
    public static void copyAssets2File(String asset, String dest) {
        try (InputStream in = App.getContext().getAssets().open(asset)) {
            copy(in, createFile(dest));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from)) {
            copy(in, createFile(to.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }
}
