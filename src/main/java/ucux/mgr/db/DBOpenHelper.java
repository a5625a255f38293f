package ucux.mgr.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import ucux.entity.dao.DaoMaster;

/**
 * Opens and upgrades the account database: on upgrade each table is rebuilt to the new schema, keeping the data of columns in both.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster master = new DaoMaster(db);
        List<DaoConfig> configs = new ArrayList<>();
        // A DaoConfig is built for each DAO class to get its table name and column list.
        for (AbstractDao<?, ?> dao : master.newSession().getAllDaos()) {
            configs.add(new DaoConfig(db, (Class) dao.getClass()));
        }
        // Rename the old table to a temp table
        for (DaoConfig config : configs) {
            // Tables new in this version have no old copy and are left for createAllTables.
            if (tableExists(db, config.tablename)) {
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + "_OLD\"");
            }
        }
        // false means no IF NOT EXISTS; every existing table was just renamed, so no new name is
        // taken.
        DaoMaster.createAllTables(db, false);
        // Copy the shared columns' data, then drop the temp table
        for (DaoConfig config : configs) {
            String old = config.tablename + "_OLD";
            // Skips tables that had no old copy.
            if (!tableExists(db, old)) continue;
            List<String> oldColumns = columns(db, old);
            StringBuilder common = new StringBuilder();
            for (String column : config.allColumns) {
                // Only columns present in both tables are copied; columns dropped from the schema
                // lose their data.
                if (oldColumns.contains(column)) {
                    if (common.length() > 0) common.append(',');
                    common.append('"').append(column).append('"');
                }
            }
            // a NOT NULL column that the old table lacks gets its column type's default: 0, '' for TEXT, an empty BLOB
            StringBuilder added = new StringBuilder(), marks = new StringBuilder();
            List<Object> defaults = new ArrayList<>();
            Cursor info = db.rawQuery("PRAGMA table_info(\"" + config.tablename + "\")", null);
            while (info.moveToNext()) {
                String column = info.getString(1), type = info.getString(2);
                // Field 3 of table_info is notnull and field 2 is the declared type. Nullable
                // columns and columns already copied are skipped, since a missing nullable column
                // just stays NULL.
                if (info.getInt(3) == 0 || oldColumns.contains(column)) continue;
                added.append(",\"").append(column).append('"');
                marks.append(",?");
                // Only the exact types TEXT and BLOB get '' and an empty byte array; every other
                // type gets 0.
                defaults.add("TEXT".equals(type) ? "" : "BLOB".equals(type) ? new byte[0] : 0);
            }
            info.close();
            if (common.length() > 0) {
                // For a new NOT NULL INTEGER column SCORE, this becomes INSERT INTO "T"
                // ("ID","NAME","SCORE") SELECT "ID","NAME",? FROM "T_OLD", with 0 bound to the
                // mark. added and marks start with a comma, so they only fit after a non-empty
                // common list.
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + common + added + ") SELECT " + common + marks + " FROM \"" + old + "\"", defaults.toArray());
            }
            // The old table is dropped even when no column was shared, and its rows are then gone.
            db.execSQL("DROP TABLE \"" + old + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            // True when the query returns a row, that is, when the table exists.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        // Column names are read from the name field of table_info.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) result.add(cursor.getString(cursor.getColumnIndex("name")));
        } finally {
            cursor.close();
        }
        return result;
    }
}
