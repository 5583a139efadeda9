package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Callers get read and write SQLite handles through this pair.
 */
public interface DatabaseAccessor {

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
