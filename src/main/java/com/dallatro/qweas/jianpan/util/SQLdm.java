package com.dallatro.qweas.jianpan.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallatro.qweas.jianpan.App;
import com.dallatro.qweas.jianpan.entity.DataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wallpaper database shipped in assets/db/bz.db, copied into App's database folder on
 * first use.
 */
public class SQLdm {
    private static final String DB_NAME = "bz.db";

    /**
     * The picture addresses of one category, in the order they were stored.
     */
    public static List<DataModel> queryBzList(String category) {
        String path = App.getContext().getDatabasePath() + "/" + DB_NAME;
        if (!new File(path).exists()) {
            FileUtils.copyAssets2File("db/" + DB_NAME, path);
        }
        List<DataModel> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query("bz", new String[]{"content"}, "category = ?", new String[]{category}, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(new DataModel(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
