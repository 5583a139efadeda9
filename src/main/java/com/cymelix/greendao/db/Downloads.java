/*
 * Holds one row of the DOWNLOADS table as seventeen boxed fields, each of which may be null, with
 * a getter and setter for each field. DownloadsDao builds instances through the full constructor
 * or the setters, and it reads them back through the getters when binding SQL statements. Only
 * getIsDownloaded changes a value on the way out: it reports a null flag as false, while every
 * other getter returns its field exactly as stored.
 */
package com.cymelix.greendao.db;

public class Downloads {

    /**
     * Primary key. It stays null until DownloadsDao.updateKeyAfterInsert copies the new row id
     * into it, and DownloadsDao.hasKey reads a null here as "not yet inserted".
     */
    private Long DownloadId;
    private Integer TabType;
    private Integer CategoryId;
    private Integer SubCategoryId;
    private Integer ProgramId;
    private Integer ProgramMediaId;
    private Integer MediaTypeId;
    private String Title;
    private Long Duration;
    private String Path;
    private String RemoteURL;

    /**
     * Left null by the no-arg and key-only constructors. The field itself can hold null even
     * though its getter never returns null.
     */
    private Boolean IsDownloaded;
    private Long DownloadingMediaID;
    private Boolean IsMediaInFemaleVoice;
    private String ExtraField1;
    private String ExtraField2;
    private Long MediaUpdatedDateTime;

    public Downloads() {
    }

    public Integer getCategoryId() {
        return this.CategoryId;
    }

    public Long getDownloadId() {
        return this.DownloadId;
    }

    public Long getDownloadingMediaID() {
        return this.DownloadingMediaID;
    }

    public Long getDuration() {
        return this.Duration;
    }

    public String getExtraField1() {
        return this.ExtraField1;
    }

    public String getExtraField2() {
        return this.ExtraField2;
    }

    /**
     * Maps a null field to false, so callers never unbox null. Because of this,
     * DownloadsDao.bindValues always writes 0 or 1 to IS_DOWNLOADED, and it never writes NULL
     * there.
     */
    public Boolean getIsDownloaded() {
        return this.IsDownloaded == null ? false : this.IsDownloaded;

    }

    public Boolean getIsMediaInFemaleVoice() {
        return this.IsMediaInFemaleVoice;
    }

    public Integer getMediaTypeId() {
        return this.MediaTypeId;
    }

    public Long getMediaUpdatedDateTime() {
        return this.MediaUpdatedDateTime;
    }

    public String getPath() {
        return this.Path;
    }

    public Integer getProgramId() {
        return this.ProgramId;
    }

    public Integer getProgramMediaId() {
        return this.ProgramMediaId;
    }

    public String getRemoteURL() {
        return this.RemoteURL;
    }

    public Integer getSubCategoryId() {
        return this.SubCategoryId;
    }

    public Integer getTabType() {
        return this.TabType;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setCategoryId(Integer CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setDownloadId(Long DownloadId) {
        this.DownloadId = DownloadId;
    }

    public void setDownloadingMediaID(Long DownloadingMediaID) {
        this.DownloadingMediaID = DownloadingMediaID;
    }

    public void setDuration(Long Duration) {
        this.Duration = Duration;
    }

    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }

    public void setExtraField2(String ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
    }

    public void setIsMediaInFemaleVoice(Boolean IsMediaInFemaleVoice) {
        this.IsMediaInFemaleVoice = IsMediaInFemaleVoice;
    }

    public void setMediaTypeId(Integer MediaTypeId) {
        this.MediaTypeId = MediaTypeId;
    }

    public void setMediaUpdatedDateTime(Long MediaUpdatedDateTime) {
        this.MediaUpdatedDateTime = MediaUpdatedDateTime;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public void setProgramId(Integer ProgramId) {
        this.ProgramId = ProgramId;
    }

    public void setProgramMediaId(Integer ProgramMediaId) {
        this.ProgramMediaId = ProgramMediaId;
    }

    public void setRemoteURL(String RemoteURL) {
        this.RemoteURL = RemoteURL;
    }

    public void setSubCategoryId(Integer SubCategoryId) {
        this.SubCategoryId = SubCategoryId;
    }

    public void setTabType(Integer TabType) {
        this.TabType = TabType;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Sets only the key and leaves every other field null, including IsDownloaded, which its
     * getter still reports as false.
     */
    public Downloads(Long DownloadId) {
        this.DownloadId = DownloadId;
    }

    /**
     * The argument order matches the column order that DownloadsDao.readEntity reads, from column
     * 0 (DownloadId) to column 16 (MediaUpdatedDateTime). Reordering these parameters without
     * changing that call would put values into the wrong fields.
     */
    public Downloads(Long DownloadId, Integer TabType, Integer CategoryId, Integer SubCategoryId, Integer ProgramId, Integer ProgramMediaId, Integer MediaTypeId, String Title, Long Duration, String Path, String RemoteURL, Boolean IsDownloaded, Long DownloadingMediaID, Boolean IsMediaInFemaleVoice, String ExtraField1, String ExtraField2, Long MediaUpdatedDateTime) {
        this.DownloadId = DownloadId;
        this.TabType = TabType;
        this.CategoryId = CategoryId;
        this.SubCategoryId = SubCategoryId;
        this.ProgramId = ProgramId;
        this.ProgramMediaId = ProgramMediaId;
        this.MediaTypeId = MediaTypeId;
        this.Title = Title;
        this.Duration = Duration;
        this.Path = Path;
        this.RemoteURL = RemoteURL;
        this.IsDownloaded = IsDownloaded;
        this.DownloadingMediaID = DownloadingMediaID;
        this.IsMediaInFemaleVoice = IsMediaInFemaleVoice;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
        this.MediaUpdatedDateTime = MediaUpdatedDateTime;
    }
}
