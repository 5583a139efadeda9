/*
 * Persists UserDownloads in the USER_DOWNLOADS table and adds "deep" loading, which fetches each
 * row together with its Downloads row in one LEFT JOIN. bindValues and readEntity map the flat
 * columns by ordinal for greenDAO's AbstractDao. attachEntity hands the session to each entity so
 * that its lazy getDownloads, delete, update and refresh work. The deep path builds the join SQL
 * once in getSelectDeep and appends a WHERE clause. It then reads each cursor row as the five
 * UserDownloads columns followed by the Downloads columns. updateUUID writes EXTRA_FIELD1 directly
 * with raw SQL, outside the entity path.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class UserDownloadsDao extends AbstractDao<UserDownloads, Long> {

	public static final String TABLENAME = "USER_DOWNLOADS";

	public static class Properties {
		public final static Property UserDownloadsID = new Property(0, Long.class, "UserDownloadsID", true, "USER_DOWNLOADS_ID");
		public final static Property UserID = new Property(1, Integer.class, "UserID", false, "USER_ID");
		public final static Property DownloadId = new Property(2, long.class, "DownloadId", false, "DOWNLOAD_ID");
		public final static Property ExtraField1 = new Property(3, String.class, "ExtraField1", false, "EXTRA_FIELD1");
		public final static Property ExtraField2 = new Property(4, String.class, "ExtraField2", false, "EXTRA_FIELD2");
	}

	/**
	 * Stays null when the one-argument constructor is used. attachEntity and every deep load
	 * dereference or pass it, so those paths need the two-argument constructor.
	 */
	private DaoSession daoSession;

	/**
	 * Join SQL built on first use by getSelectDeep and reused afterwards.
	 */
	private String selectDeep;

	public UserDownloadsDao(DaoConfig config) {
		super(config);
	}

	public UserDownloadsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_DOWNLOADS\" (" + "\"USER_DOWNLOADS_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: UserDownloadsID
			"\"USER_ID\" INTEGER," + // 1: UserID
			"\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 2: DownloadId
			"\"EXTRA_FIELD1\" TEXT," + // 3: ExtraField1
			"\"EXTRA_FIELD2\" TEXT);"); // 4: ExtraField2
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DOWNLOADS\"";
		db.execSQL(sql);
	}

	/**
	 * Sets EXTRA_FIELD1 on every row whose USER_ID equals userID, with no entity loaded or
	 * refreshed. userID is concatenated as an int, so it needs no quoting.
	 */
	public static void updateUUID(Database db, int userID, String UUID) {
		// double embedded quotes so the value cannot leave its quoted token
		String escaped = UUID == null ? null : UUID.replace("\"", "\"\"");
		// Example: userID 7 and UUID ab"c produce UPDATE USER_DOWNLOADS SET "EXTRA_FIELD1" =
		// "ab""c" WHERE "USER_ID" = 7. A null UUID is concatenated as the four characters null.
		String sql = "UPDATE " + TABLENAME + " SET \"EXTRA_FIELD1\" = \"" + escaped + "\" WHERE \"USER_ID\" = " + userID;
		db.execSQL(sql);
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, UserDownloads entity) {
		// clear previous bindings
		stmt.clearBindings();

		Long UserDownloadsID = entity.getUserDownloadsID();
		if (UserDownloadsID != null) {
			stmt.bindLong(1, UserDownloadsID);
		}

		Integer UserID = entity.getUserID();
		if (UserID != null) {
			stmt.bindLong(2, UserID);
		}
		// DownloadId is a primitive, so it is always bound; an entity that never had it set stores
		// 0 to satisfy the NOT NULL column.
		stmt.bindLong(3, entity.getDownloadId());

		String ExtraField1 = entity.getExtraField1();
		if (ExtraField1 != null) {
			stmt.bindString(4, ExtraField1);
		}

		String ExtraField2 = entity.getExtraField2();
		if (ExtraField2 != null) {
			stmt.bindString(5, ExtraField2);
		}
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, UserDownloads entity) {
		// Same binding as the DatabaseStatement overload; keep both in step with the column order.
		stmt.clearBindings();

		Long UserDownloadsID = entity.getUserDownloadsID();
		if (UserDownloadsID != null) {
			stmt.bindLong(1, UserDownloadsID);
		}

		Integer UserID = entity.getUserID();
		if (UserID != null) {
			stmt.bindLong(2, UserID);
		}
		stmt.bindLong(3, entity.getDownloadId());

		String ExtraField1 = entity.getExtraField1();
		if (ExtraField1 != null) {
			stmt.bindString(4, ExtraField1);
		}

		String ExtraField2 = entity.getExtraField2();
		if (ExtraField2 != null) {
			stmt.bindString(5, ExtraField2);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public UserDownloads readEntity(Cursor cursor, int offset) {
		UserDownloads entity = new UserDownloads( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // UserDownloadsID
			cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserID
			cursor.getLong(offset + 2), // DownloadId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ExtraField1
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ExtraField2
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, UserDownloads entity, int offset) {
		entity.setUserDownloadsID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setDownloadId(cursor.getLong(offset + 2));
		entity.setExtraField1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setExtraField2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
	}

	@Override
	public final Long updateKeyAfterInsert(UserDownloads entity, long rowId) {
		// Writes the generated key back so that later update, delete and refresh calls find the
		// row.
		entity.setUserDownloadsID(rowId);
		return rowId;
	}

	@Override
	public Long getKey(UserDownloads entity) {
		if (entity != null) {
			return entity.getUserDownloadsID();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(UserDownloads entity) {
		// A null entity throws NullPointerException here, unlike getKey.
		return entity.getUserDownloadsID() != null;
	}

	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public final void attachEntity(UserDownloads entity) {
		// The base class registers the entity first; handing over the session then gives it myDao,
		// which its delete, update, refresh and getDownloads need.
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}

	/** Loads a single UserDownloads with given ID (primary key) including related entities (toOne-relations). */
	public UserDownloads loadDeep(Long key) {
		// The condition built below assumes one key column, which appendColumnsEqValue turns into
		// a single T."USER_DOWNLOADS_ID"=? placeholder.
		assertSinglePk();
		if (key == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// appends the primary key conditions for alias "T"
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();

		// The key is passed as text to fill that single placeholder.
		String[] keyArray = new String[]{key.toString()};
		Cursor cursor = db.rawQuery(sql, keyArray);
		try {
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
			}
			// lock is true because this single load does not already hold the identity scope lock.
			return loadCurrentDeep(cursor, true);
		} finally {
			cursor.close();
		}
	}

	/** Reads a deeply joined UserDownloads entity (with related entities) from the current cursor position. */
	private UserDownloads loadCurrentDeep(Cursor cursor, boolean lock) {
		UserDownloads entity = loadCurrent(cursor, 0, lock);
		// Offset is the number of USER_DOWNLOADS columns (5), so the joined Downloads columns
		// start at cursor index 5.
		int offset = getAllColumns().length;

		// With no matching Downloads row the LEFT JOIN yields NULL columns. When this call returns
		// null, the guard avoids setDownloads, which throws on null, and getDownloads later loads
		// lazily.
		Downloads downloads = loadCurrentOther(daoSession.getDownloadsDao(), cursor, offset);
		if (downloads != null) {
			// setDownloads also records the resolved key, so getDownloads returns this object
			// without another query.
			entity.setDownloads(downloads);
		}

		return entity;
	}

	/** Reads all available rows from the given cursor. */
	private List<UserDownloads> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<UserDownloads> list = new ArrayList<UserDownloads>(count);
		// An empty cursor returns the empty list without touching the identity scope.
		if (cursor.moveToFirst()) {
			if (identityScope != null) {
				// The lock is taken once for the whole batch, and room is reserved for count
				// entries. That is why each row is read with lock false.
				identityScope.lock();
				identityScope.reserveRoom(count);
			}
			try {
				do {
					list.add(loadCurrentDeep(cursor, false));
				} while (cursor.moveToNext());
			} finally {
				if (identityScope != null) {
					// Unlocks even if reading a row throws, so the scope is not left locked.
					identityScope.unlock();
				}
			}
		}
		return list;
	}

	private String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			// appends the column lists of both tables with their aliases
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			// The Downloads columns follow the USER_DOWNLOADS columns in this order, which is the
			// order loadCurrentDeep relies on for its offset.
			SqlUtils.appendColumns(builder, "T0", daoSession.getDownloadsDao().getAllColumns());
			builder.append(" FROM USER_DOWNLOADS T");

			// Downloads
			builder.append(" LEFT JOIN DOWNLOADS T0 ON T.\"DOWNLOAD_ID\"=T0.\"DOWNLOAD_ID\"");
			// The trailing space lets callers append WHERE or another clause directly.
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}

	private List<UserDownloads> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}

	/** A raw-style query where you can pass any WHERE clause and arguments and get the result parsed. */
	public List<UserDownloads> queryDeep(String where, String... selectionArg) {
		// where is appended as-is after the SELECT ... LEFT JOIN text, so it must start with its
		// own keyword, for example WHERE T."USER_ID"=?. The selectionArg values fill its
		// placeholders.
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		// The cursor is closed there even when reading a row throws.
		return loadDeepAllAndCloseCursor(cursor);
	}

}
