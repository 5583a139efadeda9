/*
 * Holds one media item of a chat together with its download bookkeeping, as a plain field holder
 * that ChatMediaDao persists column by column with Id as the row key. Values are only stored and
 * returned here, and no method checks or derives anything, so nothing in this class limits the
 * state, progress or type codes to a range.
 */
package com.cymelix.greendao.db;

import java.util.Date;

public class ChatMedia {

    /**
     * Row key; it stays null until an insert, after which the DAO writes the assigned row id here.
     */
    private Long Id;
    /**
     * UpdateTime and QBMessageId are public, so code can assign them without the setters; the DAO
     * still persists both through their getters and setters like the rest.
     */
    public String UpdateTime;
    public String QBMessageId;
    private String BlobID;
    private Integer MediaTypeID;
    private Integer UserStatus;
    private Integer DownloadState;
    private String DialogID;
    private String LocalMediaPath;
    private Integer Progress;
    private String QBMediaPath;
    /**
     * Kept as a Date here but stored by the DAO as milliseconds since the epoch.
     */
    private Date DateSent;
    private Long DownloadingMediaID;
    private String ExtraField1;
    private String ExtraField2;

    public String getBlobID() {
        return BlobID;
    }

    public Date getDateSent() {
        return DateSent;
    }

    public String getDialogID() {
        return DialogID;
    }

    public Integer getDownloadState() {
        return DownloadState;
    }

    public Long getDownloadingMediaID() {
        return DownloadingMediaID;
    }

    public String getExtraField1() {
        return ExtraField1;
    }

    public String getExtraField2() {
        return ExtraField2;
    }

    public Long getId() {
        return Id;
    }

    public String getLocalMediaPath() {
        return LocalMediaPath;
    }

    public Integer getMediaTypeID() {
        return MediaTypeID;
    }

    public Integer getProgress() {
        return Progress;
    }

    public String getQBMediaPath() {
        return QBMediaPath;
    }

    public String getQBMessageId() {
        return QBMessageId;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public Integer getUserStatus() {
        return UserStatus;
    }

    public void setBlobID(String blobID) {
        BlobID = blobID;
    }

    public void setDateSent(Date dateSent) {
        DateSent = dateSent;
    }

    public void setDialogID(String dialogID) {
        DialogID = dialogID;
    }

    public void setDownloadState(Integer downloadState) {
        DownloadState = downloadState;
    }

    public void setDownloadingMediaID(Long downloadingMediaID) {
        DownloadingMediaID = downloadingMediaID;
    }

    public void setExtraField1(String extraField1) {
        ExtraField1 = extraField1;
    }

    public void setExtraField2(String extraField2) {
        ExtraField2 = extraField2;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setLocalMediaPath(String localMediaPath) {
        LocalMediaPath = localMediaPath;
    }

    public void setMediaTypeID(Integer mediaTypeID) {
        MediaTypeID = mediaTypeID;
    }

    public void setProgress(Integer progress) {
        Progress = progress;
    }

    public void setQBMediaPath(String QBMediaPath) {
        this.QBMediaPath = QBMediaPath;
    }

    public void setQBMessageId(String QBMessageId) {
        this.QBMessageId = QBMessageId;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserStatus(Integer userStatus) {
        UserStatus = userStatus;
    }


    /**
     * Leaves every field null, including Id, so an insert lets the database choose the key.
     */
    public ChatMedia() {
    }

    public ChatMedia(Long id) {
        this.Id = id;
    }

    /**
     * Parameters follow the DAO column order, not the field declaration order: QBMessageId comes
     * second and UpdateTime eleventh, which is the order in which readEntity passes cursor values
     * in, so swapping them here would silently mix up the two strings.
     */
    public ChatMedia(Long Id, String QBMessageId, String BlobID, Integer MediaTypeID, Integer UserStatus, Integer DownloadState, String DialogID, String LocalMediaPath, Integer Progress, String QBMediaPath, String UpdateTime, Date DateSent, Long DownloadingMediaID, String ExtraField1, String ExtraField2) {
        this.Id = Id;
        this.QBMessageId = QBMessageId;
        this.BlobID = BlobID;
        this.MediaTypeID = MediaTypeID;
        this.UserStatus = UserStatus;
        this.DownloadState = DownloadState;
        this.DialogID = DialogID;
        this.LocalMediaPath = LocalMediaPath;
        this.Progress = Progress;
        this.QBMediaPath = QBMediaPath;
        this.UpdateTime = UpdateTime;
        this.DateSent = DateSent;
        this.DownloadingMediaID = DownloadingMediaID;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }

}
