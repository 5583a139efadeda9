package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// A simple wrapper around an SQLiteOpenHelper that provides
// read and write instances of the database
public final class DatabaseProvider implements DatabaseAccessor {
  /**
   * Every call goes to the helper. This class holds no database reference of its own.
   */
  private final SQLiteOpenHelper helper;

  public DatabaseProvider(SQLiteOpenHelper helper) {
    this.helper = helper;
  }

  @Override
  public SQLiteDatabase getReadableDatabase() {
    // The helper may open, create or upgrade the database on first use, so this call can be slow.
    return helper.getReadableDatabase();
  }

  @Override
  public SQLiteDatabase getWritableDatabase() {
    return helper.getWritableDatabase();
  }
}
