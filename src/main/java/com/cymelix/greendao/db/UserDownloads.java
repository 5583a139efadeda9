package com.cymelix.greendao.db;

import org.greenrobot.greendao.DaoException;

/**
 * One row of USER_DOWNLOADS, linked to a Downloads row through DownloadId.
 */
public class UserDownloads {

	private Long UserDownloadsID;
	private Integer UserID;
	/**
	 * Primitive, and the column is NOT NULL, so an unset value is stored as 0 rather than NULL.
	 */
	private long DownloadId;
	private String ExtraField1;
	private String ExtraField2;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient UserDownloadsDao myDao;

	private Downloads downloads;
	/**
	 * The DownloadId that the cached downloads object was loaded for; null means nothing has been
	 * loaded yet.
	 */
	private transient Long downloads__resolvedKey;

	public UserDownloads() {
	}

	public UserDownloads(Long UserDownloadsID) {
		this.UserDownloadsID = UserDownloadsID;
	}

	public UserDownloads(Long UserDownloadsID, Integer UserID, long DownloadId, String ExtraField1, String ExtraField2) {
		this.UserDownloadsID = UserDownloadsID;
		this.UserID = UserID;
		this.DownloadId = DownloadId;
		this.ExtraField1 = ExtraField1;
		this.ExtraField2 = ExtraField2;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Clearing the session also clears myDao, so later delete, update, refresh or lazy loads
		// throw as detached.
		myDao = daoSession != null ? daoSession.getUserDownloadsDao() : null;
	}

	public Long getUserDownloadsID() {
		return this.UserDownloadsID;
	}

	public void setUserDownloadsID(Long UserDownloadsID) {
		this.UserDownloadsID = UserDownloadsID;
	}

	public Integer getUserID() {
		return this.UserID;
	}

	public void setUserID(Integer UserID) {
		this.UserID = UserID;
	}

	public long getDownloadId() {
		return this.DownloadId;
	}

	public void setDownloadId(long DownloadId) {
		this.DownloadId = DownloadId;
	}

	public String getExtraField1() {
		return this.ExtraField1;
	}

	public void setExtraField1(String ExtraField1) {
		this.ExtraField1 = ExtraField1;
	}

	public String getExtraField2() {
		return this.ExtraField2;
	}

	public void setExtraField2(String ExtraField2) {
		this.ExtraField2 = ExtraField2;
	}

	/** To-one relationship, resolved on first access. */
	public Downloads getDownloads() {
		long __key = this.DownloadId;
		// Reloads only when DownloadId has changed since the last resolve, so setDownloadId alone
		// makes the next call fetch again.
		if (downloads__resolvedKey == null || !downloads__resolvedKey.equals(__key)) {
			__throwIfDetached();
			// The load runs outside the lock; if two threads race, the last one to finish wins,
			// and both store the same key.
			Downloads downloadsNew = daoSession.getDownloadsDao().load(__key);
			synchronized (this) {
				downloads = downloadsNew;
				downloads__resolvedKey = __key;
			}
		}
		return downloads;
	}

	public void setDownloads(Downloads downloads) {
		if (downloads == null) {
			// DOWNLOAD_ID is NOT NULL, so the relation cannot be cleared here; set a different
			// Downloads instead.
			throw new DaoException("To-one property 'DownloadId' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.downloads = downloads;
			// The foreign key is taken from the Downloads object and marked resolved, so
			// getDownloads will not query again for it.
			DownloadId = downloads.getDownloadId();
			downloads__resolvedKey = DownloadId;
		}
	}

	/**
	 * Convenient call for the DAO's delete.
	 * Entity must attached to an entity context.
	 */
	public void delete() {
		__throwIfDetached();
		myDao.delete(this);
	}

	/**
	 * Convenient call for the DAO's update.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		__throwIfDetached();
		myDao.update(this);
	}

	/**
	 * Convenient call for the DAO's refresh.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		__throwIfDetached();
		myDao.refresh(this);
	}

	private void __throwIfDetached() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

}
