/*
 * Holds one media item of a program as plain data, filled by Gson from JSON keys named in
 * @SerializedName and Serializable so an instance can be passed whole. Most fields are public and
 * boxed, so reading a field directly can give null. A few getters substitute defaults instead:
 * FemaleFileDuration and UserPlayDuration read as 0, and MediaIsEnable reads as true.
 * IsLockedMedia is a primitive, and both the full constructor and its setter map a null Boolean to
 * false. The local id carries no @SerializedName and is separate from the ProgramMediaId key.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramMedia implements Serializable {

    /**
     * This is the media id from the JSON and is distinct from the local id field further down.
     */
    @SerializedName("ProgramMediaId")
    public Integer ProgramMediaId;

    @SerializedName("ProgramId")
    public Integer ProgramId;

    @SerializedName("Title")
    public String Title;
    @SerializedName("Duration")
    public Long Duration;
    @SerializedName("MediaTypeId")
    public Integer MediaTypeId;

    /**
     * Private, so it is reached only through getMediaTypeName/setMediaTypeName; Gson still fills
     * private fields by reflection.
     */
    @SerializedName("MediaTypeName")
    private String MediaTypeName;

    @SerializedName("IsDownloadable")
    public Boolean IsDownloadable;

    @SerializedName("File")
    public String File;

    @SerializedName("StreamingURL")
    public String StreamingURL;

    /**
     * May be null after parsing; getFemaleFileDuration reports 0 in that case, while direct field
     * reads still see null.
     */
    @SerializedName("FemaleFileDuration")
    public Long FemaleFileDuration;

    @SerializedName("FemaleFile")
    public String FemaleFile;

    @SerializedName("FemaleStreamingURL")
    public String FemaleStreamingURL;

    /**
     * May be null; getUserPlayDuration turns null into 0.
     */
    @SerializedName("UserPlayDuration")
    public Long UserPlayDuration;

    @SerializedName("OrderNo")
    public Integer OrderNo;

    @SerializedName("MinNoOfPlays")
    public Integer MinNoOfPlays;

    @SerializedName("TotalPlay")
    public Integer TotalPlay;

    /**
     * A missing flag stays null here but reads as true through getMediaIsEnable.
     */
    @SerializedName("MediaIsEnable")
    public Boolean MediaIsEnable;

    @SerializedName("PrevMediaMinNoOfPlays")
    public Integer PrevMediaMinNoOfPlays;

    @SerializedName("CurrentSeek")
    public Long CurrentSeek;

    @SerializedName("VideoThumbnail")
    public String VideoThumbnail;

    @SerializedName("FemaleVideoThumbnail")
    public String FemaleVideoThumbnail;

    @SerializedName("VideoTypeId")
    public String VideoTypeId;

    /**
     * Private like MediaTypeName, so it is reached only through its getter and setter.
     */
    @SerializedName("ExtraField4")
    private String ExtraField4;
    @SerializedName("MediaUpdatedDateTime")
    public Long MediaUpdatedDateTime;
    @SerializedName("FemaleMediaUpdatedDateTime")
    public Long FemaleMediaUpdatedDateTime;

    @SerializedName("ProgramTimerTypeId")
    public Integer ProgramTimerTypeId;
    /**
     * The JSON key is UserFemalePlayDuration while the Java field is named FemalePlayDuration;
     * Gson maps them through the annotation, so renaming the field does not change the key.
     */
    @SerializedName("UserFemalePlayDuration")
    public Long FemalePlayDuration;
    /**
     * Exposed through getLiked/setLiked, and can be null when the key is absent.
     */
    @SerializedName("IsLiked")
    public Boolean IsLiked;
    @SerializedName("ExtraField5")
    public Integer ExtraField5;
    @SerializedName("ExtraField6")
    public String ExtraField6;
    @SerializedName("LastPlayedOn")
    public Long LastPlayedOn;
    /**
     * A primitive, so it is false when the JSON lacks the key; the full constructor does not set
     * it, leaving setMeditationMedia or Gson to do so.
     */
    @SerializedName("IsMeditationMedia")
    public boolean IsMeditationMedia;
    /**
     * A primitive, so it can never be null; the full constructor and setLockedMedia both convert a
     * null Boolean to false before storing it.
     */
    @SerializedName("IsLockedMedia")
    public boolean IsLockedMedia;
    @SerializedName("BlockTitle")
    public String BlockTitle;
    @SerializedName("BlockDescription")
    public String BlockDescription;
    /**
     * Both block ids are primitives and stay 0 when the JSON omits them; neither is set by the
     * full constructor.
     */
    @SerializedName("ContentBlockDetailId")
    public int ContentBlockDetailId;
    @SerializedName("ContentBlockGroupId")
    public int ContentBlockGroupId;

    @SerializedName("DisplayFileName")
    public String DisplayFileName;

    @SerializedName("CloudFrontStreamingURL")
    public String CloudFrontStreamingURL;
    @SerializedName("CloudFrontVideoDuration")
    public Long CloudFrontVideoDuration;
    @SerializedName("CloudFrontVideoThumbnail")
    public String CloudFrontVideoThumbnail;
    @SerializedName("CloudFrontFemaleStreamURL")
    public String CloudFrontFemaleStreamURL;
    @SerializedName("CloudFrontFemaleFileDuration")
    public Long CloudFrontFemaleFileDuration;
    @SerializedName("CloudFrontFemaleVideoThumbnail")
    public String CloudFrontFemaleVideoThumbnail;

    private Long id;

    /**
     * Leaves every boxed field null and every primitive false or 0.
     */
    public ProgramMedia() {
    }

    /**
     * Sets only the local id; every other field keeps its default.
     */
    public ProgramMedia(Long id) {
        this.id = id;
    }

    /**
     * Arguments are matched by position, and their order differs from the field declaration order:
     * ProgramId comes before ProgramMediaId, and the CloudFront female values come before the
     * non-female ones. IsMeditationMedia, BlockTitle, BlockDescription, the content block ids and
     * DisplayFileName are not parameters and keep their defaults.
     */
    public ProgramMedia(Long id, Integer ProgramId, Integer ProgramMediaId,
                        String Title, Long Duration, Integer MediaTypeId, String MediaTypeName,
                        Boolean IsDownloadable, String File, String StreamingURL,
                        Long FemaleFileDuration, String FemaleFile, String FemaleStreamingURL,
                        Long UserPlayDuration, Integer OrderNo, Integer MinNoOfPlays,
                        Integer TotalPlay, Boolean MediaIsEnable,
                        Integer PrevMediaMinNoOfPlays, Long CurrentSeek, String VideoThumbnail,
                        String FemaleVideoThumbnail, String VideoTypeId,
                        String ExtraField4,
                        Long MediaUpdatedDateTime,Long FemaleMediaUpdatedDateTime,Integer ProgramTimerTypeId,
                        Long FemalePlayDuration,Boolean IsLiked,Integer ExtraField5,String ExtraField6,
                        Long LastPlayedOn,Boolean IsLockedMedia,
                        Long CloudFrontFemaleFileDuration,String CloudFrontFemaleStreamURL,String CloudFrontFemaleVideoThumbnail,String CloudFrontStreamingURL,
                        Long CloudFrontVideoDuration,String CloudFrontVideoThumbnail

    ) {
        this.id = id;
        this.ProgramId = ProgramId;
        this.ProgramMediaId = ProgramMediaId;
        this.Title = Title;
        this.Duration = Duration;
        this.MediaTypeId = MediaTypeId;
        this.MediaTypeName = MediaTypeName;
        this.IsDownloadable = IsDownloadable;
        this.File = File;
        this.StreamingURL = StreamingURL;
        this.FemaleFileDuration = FemaleFileDuration;
        this.FemaleFile = FemaleFile;
        this.FemaleStreamingURL = FemaleStreamingURL;
        this.UserPlayDuration = UserPlayDuration;
        this.OrderNo = OrderNo;

        this.MinNoOfPlays = MinNoOfPlays;
        this.TotalPlay = TotalPlay;
        this.MediaIsEnable = MediaIsEnable;
        this.PrevMediaMinNoOfPlays = PrevMediaMinNoOfPlays;
        this.CurrentSeek = CurrentSeek;

        this.VideoThumbnail = VideoThumbnail;
        this.FemaleVideoThumbnail = FemaleVideoThumbnail;
        this.VideoTypeId = VideoTypeId;
        this.ExtraField4 = ExtraField4;
        this.MediaUpdatedDateTime = MediaUpdatedDateTime;
        this.FemaleMediaUpdatedDateTime = FemaleMediaUpdatedDateTime;
        this.ProgramTimerTypeId = ProgramTimerTypeId;

        this.FemalePlayDuration = FemalePlayDuration;
        this.IsLiked = IsLiked;
        this.ExtraField5 = ExtraField5;
        this.ExtraField6 = ExtraField6;
        this.LastPlayedOn = LastPlayedOn;
        // Unboxing a null Boolean into the primitive field would throw NullPointerException, so
        // null is stored as false.
        this.IsLockedMedia = IsLockedMedia == null ? false : IsLockedMedia;
        this.CloudFrontFemaleFileDuration = CloudFrontFemaleFileDuration;
        this.CloudFrontFemaleStreamURL = CloudFrontFemaleStreamURL;
        this.CloudFrontFemaleVideoThumbnail = CloudFrontFemaleVideoThumbnail;
        this.CloudFrontStreamingURL = CloudFrontStreamingURL;
        this.CloudFrontVideoDuration = CloudFrontVideoDuration;
        this.CloudFrontVideoThumbnail = CloudFrontVideoThumbnail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProgramId() {
        return ProgramId;
    }

    public void setProgramId(Integer ProgramId) {
        this.ProgramId = ProgramId;
    }

    public Integer getProgramMediaId() {
        return ProgramMediaId;
    }

    public void setProgramMediaId(Integer ProgramMediaId) {
        this.ProgramMediaId = ProgramMediaId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public Long getDuration() {
        return Duration;
    }

    public void setDuration(Long Duration) {
        this.Duration = Duration;
    }

    public Integer getMediaTypeId() {
        return MediaTypeId;
    }

    public void setMediaTypeId(Integer MediaTypeId) {
        this.MediaTypeId = MediaTypeId;
    }

    public String getMediaTypeName() {
        return MediaTypeName;
    }

    public void setMediaTypeName(String MediaTypeName) {
        this.MediaTypeName = MediaTypeName;
    }

    public Boolean getIsDownloadable() {
        return IsDownloadable;
    }

    public void setIsDownloadable(Boolean IsDownloadable) {
        this.IsDownloadable = IsDownloadable;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String File) {
        this.File = File;
    }

    public String getStreamingURL() {
        return StreamingURL;
    }

    public void setStreamingURL(String StreamingURL) {
        this.StreamingURL = StreamingURL;
    }

    /**
     * A null duration is returned as 0L, e.g. an item without a female file reports 0, so callers
     * can do arithmetic on it without a null check.
     */
    public Long getFemaleFileDuration() {
        if (FemaleFileDuration == null)
            return 0L;
        else
            return FemaleFileDuration;
    }

    public void setFemaleFileDuration(Long femaleFileDuration) {
        FemaleFileDuration = femaleFileDuration;
    }

    public String getFemaleFile() {
        return FemaleFile;
    }

    public void setFemaleFile(String femaleFile) {
        FemaleFile = femaleFile;
    }

    public String getFemaleStreamingURL() {
        return FemaleStreamingURL;
    }

    public void setFemaleStreamingURL(String femaleStreamingURL) {
        FemaleStreamingURL = femaleStreamingURL;
    }

    /**
     * Same default as getFemaleFileDuration: a null play duration is reported as 0L.
     */
    public Long getUserPlayDuration() {
        if (UserPlayDuration == null) {
            return 0L;
        } else
            return UserPlayDuration;
    }

    public void setUserPlayDuration(Long userPlayDuration) {
        UserPlayDuration = userPlayDuration;
    }

    public Integer getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(Integer orderNo) {
        OrderNo = orderNo;
    }

    public Integer getMinNoOfPlays() {
        return MinNoOfPlays;
    }

    public void setMinNoOfPlays(Integer minNoOfPlays) {
        MinNoOfPlays = minNoOfPlays;
    }

    public Integer getTotalPlay() {
        return TotalPlay;
    }

    public void setTotalPlay(Integer totalPlay) {
        TotalPlay = totalPlay;
    }

    public Boolean getMediaIsEnable() {
        // A missing flag is treated as enabled: null gives true, and an explicit false is returned
        // unchanged.
        return MediaIsEnable == null ? true : MediaIsEnable;
    }

    public void setMediaIsEnable(Boolean mediaIsEnable) {
        MediaIsEnable = mediaIsEnable;
    }

    public Integer getPrevMediaMinNoOfPlays() {
        return PrevMediaMinNoOfPlays;
    }

    public void setPrevMediaMinNoOfPlays(Integer prevMediaMinNoOfPlays) {
        PrevMediaMinNoOfPlays = prevMediaMinNoOfPlays;
    }

    public Long getCurrentSeek() {
        return CurrentSeek;
    }

    public void setCurrentSeek(Long currentSeek) {
        CurrentSeek = currentSeek;
    }

    public String getVideoThumbnail() {
        return VideoThumbnail;
    }

    public void setVideoThumbnail(String VideoThumbnail) {
        this.VideoThumbnail = VideoThumbnail;
    }

    public String getFemaleVideoThumbnail() {
        return FemaleVideoThumbnail;
    }

    public void setFemaleVideoThumbnail(String femaleVideoThumbnail) {
        FemaleVideoThumbnail = femaleVideoThumbnail;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String VideoTypeId) {
        this.VideoTypeId = VideoTypeId;
    }

    public String getExtraField4() {
        return ExtraField4;
    }

    public void setExtraField4(String ExtraField4) {
        this.ExtraField4 = ExtraField4;
    }

    public Long getMediaUpdatedDateTime() {
        return MediaUpdatedDateTime;
    }

    public void setMediaUpdatedDateTime(Long MediaUpdatedDateTime) {
        this.MediaUpdatedDateTime = MediaUpdatedDateTime;
    }

    public Long getFemaleMediaUpdatedDateTime() {
        return FemaleMediaUpdatedDateTime;
    }

    public void setFemaleMediaUpdatedDateTime(Long FemaleMediaUpdatedDateTime) {
        this.FemaleMediaUpdatedDateTime = FemaleMediaUpdatedDateTime;
    }

    public Integer getProgramTimerTypeId() {
        return ProgramTimerTypeId;
    }

    public void setProgramTimerTypeId(Integer programTimerTypeId) {
        ProgramTimerTypeId = programTimerTypeId;
    }

    /**
     * Unlike getUserPlayDuration, this has no default and can return null.
     */
    public Long getFemalePlayDuration() {
        return FemalePlayDuration;
    }

    public void setFemalePlayDuration(Long femalePlayDuration) {
        FemalePlayDuration = femalePlayDuration;
    }

    /**
     * Returns the boxed value as it is, so null is possible when the key was absent.
     */
    public Boolean getLiked() {
        return IsLiked;
    }

    public void setLiked(Boolean liked) {
        IsLiked = liked;
    }

    public Integer getExtraField5() {
        return ExtraField5;
    }

    public void setExtraField5(Integer extraField5) {
        ExtraField5 = extraField5;
    }

    public String getExtraField6() {
        return ExtraField6;
    }

    public void setExtraField6(String extraField6) {
        ExtraField6 = extraField6;
    }

    public Long getLastPlayedOn() {
        return LastPlayedOn;
    }

    public void setLastPlayedOn(Long lastPlayedOn) {
        LastPlayedOn = lastPlayedOn;
    }

    /**
     * Never null, because the backing field is a primitive.
     */
    public boolean isLockedMedia() {
        return IsLockedMedia;
    }

    public void setLockedMedia(Boolean lockedMedia) {
        // Null maps to false, matching the handling in the full constructor.
        IsLockedMedia = lockedMedia == null ? false : lockedMedia;
    }

    public boolean isMeditationMedia() {
        return IsMeditationMedia;
    }

    /**
     * Apart from Gson or direct field access, this is the only way the flag gets set; the full
     * constructor leaves it false.
     */
    public void setMeditationMedia(boolean meditationMedia) {
        IsMeditationMedia = meditationMedia;
    }

    public String getBlockTitle() {
        return BlockTitle;
    }

    public void setBlockTitle(String blockTitle) {
        BlockTitle = blockTitle;
    }

    public String getBlockDescription() {
        return BlockDescription;
    }

    public void setBlockDescription(String blockDescription) {
        BlockDescription = blockDescription;
    }

    public Long getCloudFrontFemaleFileDuration() {
        return CloudFrontFemaleFileDuration;
    }

    public void setCloudFrontFemaleFileDuration(Long cloudFrontFemaleFileDuration) {
        CloudFrontFemaleFileDuration = cloudFrontFemaleFileDuration;
    }

    public String getCloudFrontFemaleStreamURL() {
        return CloudFrontFemaleStreamURL;
    }

    public void setCloudFrontFemaleStreamURL(String cloudFrontFemaleStreamURL) {
        CloudFrontFemaleStreamURL = cloudFrontFemaleStreamURL;
    }

    public String getCloudFrontFemaleVideoThumbnail() {
        return CloudFrontFemaleVideoThumbnail;
    }

    public void setCloudFrontFemaleVideoThumbnail(String cloudFrontFemaleVideoThumbnail) {
        CloudFrontFemaleVideoThumbnail = cloudFrontFemaleVideoThumbnail;
    }

    public String getCloudFrontStreamingURL() {
        return CloudFrontStreamingURL;
    }

    public void setCloudFrontStreamingURL(String cloudFrontStreamingURL) {
        CloudFrontStreamingURL = cloudFrontStreamingURL;
    }

    public Long getCloudFrontVideoDuration() {
        return CloudFrontVideoDuration;
    }

    public void setCloudFrontVideoDuration(Long cloudFrontVideoDuration) {
        CloudFrontVideoDuration = cloudFrontVideoDuration;
    }

    public String getCloudFrontVideoThumbnail() {
        return CloudFrontVideoThumbnail;
    }

    public void setCloudFrontVideoThumbnail(String cloudFrontVideoThumbnail) {
        CloudFrontVideoThumbnail = cloudFrontVideoThumbnail;
    }

    /**
     * Returns 0 when the JSON had no ContentBlockDetailId, since the field is a primitive int.
     */
    public int getContentBlockDetailId() {
        return ContentBlockDetailId;
    }

    public void setContentBlockDetailId(int contentBlockDetailId) {
        ContentBlockDetailId = contentBlockDetailId;
    }
}
