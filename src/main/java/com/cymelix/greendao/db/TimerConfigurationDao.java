/*
 * Maps TimerConfiguration objects to rows of the TIMER_CONFIGURATION SQLite table for greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates and loads entities. Each
 * Properties entry carries a 0-based ordinal. That ordinal is the cursor offset read in
 * readEntity, and the ordinal plus one is the statement index written in bindValues. createTable
 * declares the columns in that same order, so the three must change together. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

public class TimerConfigurationDao extends AbstractDao<TimerConfiguration, Long> {

	public static final String TABLENAME = "TIMER_CONFIGURATION";

	public static class Properties {
		/**
		 * The true flag marks _id as the primary key. Ordinal 0 makes it the first column of every
		 * row this DAO reads.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ProgramTimerTypeId = new Property(1, Integer.class, "ProgramTimerTypeId", false, "PROGRAM_TIMER_TYPE_ID");
		public final static Property TimerType = new Property(2, String.class, "TimerType", false, "TIMER_TYPE");
		/**
		 * Declared as Boolean, but the entity holds a primitive boolean that is stored as INTEGER
		 * 0 or 1.
		 */
		public final static Property IsDefault = new Property(3, Boolean.class, "IsDefault", false, "IS_DEFAULT");
		public final static Property ExtraField1 = new Property(4, String.class, "ExtraField1", false, "EXTRA_FIELD1");
		public final static Property ExtraField2 = new Property(5, String.class, "ExtraField2", false, "EXTRA_FIELD2");
	}

	public TimerConfigurationDao(DaoConfig config) {
		super(config);
	}

	public TimerConfigurationDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// "TIMER_CONFIGURATION" (...), so calling it on an existing table is a no-op instead of an
		// error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"TIMER_CONFIGURATION\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
			"\"PROGRAM_TIMER_TYPE_ID\" INTEGER," + // 1: ProgramTimerTypeId
			"\"TIMER_TYPE\" TEXT," + // 2: TimerType
			"\"IS_DEFAULT\" INTEGER," + // 3: IsDefault
			"\"EXTRA_FIELD1\" TEXT," + // 4: ExtraField1
			"\"EXTRA_FIELD2\" TEXT);"); // 5: ExtraField2
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMER_CONFIGURATION\"";
		db.execSQL(sql);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, TimerConfiguration entity) {
		// clear previous bindings
		stmt.clearBindings();

		// Statement indexes are 1-based, so ordinal 0 binds at index 1. A null id is left unbound
		// after clearBindings, so SQLite receives NULL and assigns the next key itself.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer ProgramTimerTypeId = entity.getProgramTimerTypeId();
		if (ProgramTimerTypeId != null) {
			stmt.bindLong(2, ProgramTimerTypeId);
		}

		String TimerType = entity.getTimerType();
		if (TimerType != null) {
			stmt.bindString(3, TimerType);
		}

		// isDefault() returns a primitive that is autoboxed here, so this check always passes:
		// true binds 1 and false binds 0.
		Boolean IsDefault = entity.isDefault();
		if (IsDefault != null) {
			stmt.bindLong(4, IsDefault ? 1L : 0L);
		}

		String ExtraField1 = entity.getExtraField1();
		if (ExtraField1 != null) {
			stmt.bindString(5, ExtraField1);
		}

		String ExtraField2 = entity.getExtraField2();
		if (ExtraField2 != null) {
			stmt.bindString(6, ExtraField2);
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, TimerConfiguration entity) {
		// Same binding as the DatabaseStatement overload for the platform statement type; both
		// overloads must stay in step when a column changes.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		Integer ProgramTimerTypeId = entity.getProgramTimerTypeId();
		if (ProgramTimerTypeId != null) {
			stmt.bindLong(2, ProgramTimerTypeId);
		}

		String TimerType = entity.getTimerType();
		if (TimerType != null) {
			stmt.bindString(3, TimerType);
		}

		Boolean IsDefault = entity.isDefault();
		if (IsDefault != null) {
			stmt.bindLong(4, IsDefault ? 1L : 0L);
		}

		String ExtraField1 = entity.getExtraField1();
		if (ExtraField1 != null) {
			stmt.bindString(5, ExtraField1);
		}

		String ExtraField2 = entity.getExtraField2();
		if (ExtraField2 != null) {
			stmt.bindString(6, ExtraField2);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the row segment that starts at offset, because _id has
		// ordinal 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public TimerConfiguration readEntity(Cursor cursor, int offset) {
		TimerConfiguration entity = new TimerConfiguration( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ProgramTimerTypeId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TimerType
			cursor.isNull(offset + 3) ? false : cursor.getShort(offset + 3) != 0, // IsDefault
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ExtraField1
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ExtraField2
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, TimerConfiguration entity, int offset) {
		// Refills an existing instance in place with the same column mapping as the constructor
		// path; isEnable is left as it was.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setProgramTimerTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setTimerType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDefault(cursor.isNull(offset + 3) ? false : cursor.getShort(offset + 3) != 0);
		entity.setExtraField1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setExtraField2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public final Long updateKeyAfterInsert(TimerConfiguration entity, long rowId) {
		// Because _id is INTEGER PRIMARY KEY, SQLite's row id equals the new _id, so the returned
		// value is the entity's key.
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Long getKey(TimerConfiguration entity) {
		// Returns null for a null entity instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public boolean hasKey(TimerConfiguration entity) {
		// Dereferences entity without a check, so a null entity throws NullPointerException.
		return entity.getId() != null;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

}
