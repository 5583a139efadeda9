/*
 * Holds one content category as received in JSON, with Gson filling fields from their
 * @SerializedName keys, while a 32-argument constructor and plain getters and setters let other
 * code build or copy it value by value. Most accessors read or write a single field unchanged. The
 * exceptions are the two media totals, whose getters turn null into 0, and
 * getHeaderDetails/setHeaderDetails, which work on the raw HeaderDetailsData string rather than
 * the parsed HeaderDetails object. LinkedContentList, HeaderDetails, the meditate and neurosync
 * counts and totalJourneyContent are outside the constructor and keep their defaults unless
 * something sets them later.
 */
package com.cymelix.greendao.db;

import com.cymelix.model.ProgramListModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Categories implements Serializable {

    /**
     * Local key with no JSON annotation; the constructors and setId assign it.
     */
    private Long id;
    @SerializedName(value = "TypeId")
    private Integer TypeId;
    @SerializedName(value = "CategoryId")
    private Integer CategoryId;
    @SerializedName(value = "ParentCategoryId")
    private Integer ParentCategoryId;
    @SerializedName(value = "Name")
    private String Name;
    @SerializedName(value = "OrderNo")
    private Integer OrderNo;
    /**
     * Raw header data as a string, reached through getHeaderDetails and setHeaderDetails. The
     * parsed object from the separate HeaderDetails key lives in the public HeaderDetails field,
     * and nothing in this class converts one into the other.
     */
    @SerializedName(value = "HeaderDetailsData")
    private String HeaderDetailsData;
    @SerializedName(value = "Action")
    private Integer Action;
    @SerializedName(value = "Status")
    private Integer Status;
    @SerializedName(value = "WebPageUrl")
    private String WebPageUrl;
    @SerializedName(value = "LinkedProgramId")
    private String LinkedProgramId;
    /**
     * Primitive flags like this one stay false when the JSON key is absent, and the constructor
     * takes them as boolean, so they can never be null.
     */
    @SerializedName(value = "IsTimelyBasedContent")
    private boolean IsTimelyBasedContent;
    @SerializedName(value = "ExtraField3")
    private String ExtraField3;
    @SerializedName(value = "ExtraField4")
    private String ExtraField4;
    @SerializedName(value = "IsSleepCategory")
    private boolean IsSleepCategory;
    @SerializedName(value = "IsCheckInEnable")
    private boolean IsCheckInEnable;
    @SerializedName(value = "IsBonusCategory")
    private boolean IsBonusCategory;
    @SerializedName(value = "IsBlockWiseContent")
    private boolean IsBlockWiseContent;
    @SerializedName(value = "VideoType")
    private Integer VideoType;
    @SerializedName(value = "CategoryTagId")
    private Integer CategoryTagId;
    /**
     * Nullable; it stays null when the JSON lacks the key, and unlike the media totals its getter
     * passes null through unchanged.
     */
    @SerializedName(value = "RemainingMinuteToCompleteLearning")
    private Long RemainingMinuteToCompleteLearning;
    /**
     * Public and separate from the constructor; it is filled only from the HeaderDetails JSON key
     * or by direct assignment.
     */
    @SerializedName(value = "HeaderDetails")
    public ProgramListModel.CategoryHeader HeaderDetails;
    @SerializedName(value = "FacilitatorDoc")
    private String FacilitatorDoc;
    @SerializedName(value = "FacilitatorVideoURL")
    private String FacilitatorVideoURL;
    @SerializedName(value = "FacilitatorVideoThumbnail")
    private String FacilitatorVideoThumbnail;
    @SerializedName(value = "Description")
    private String Description;
    @SerializedName(value = "IllustrationImage")
    private String IllustrationImage;
    @SerializedName(value = "CloudFrontFacilitatorVideoThumbnail")
    private String CloudFrontFacilitatorVideoThumbnail;
    @SerializedName(value = "CloudFrontFacilitatorVideoURL")
    private String CloudFrontFacilitatorVideoURL;
    @SerializedName(value = "IsMLCategory")
    private boolean IsMLCategory;

    /**
     * Stays null when the JSON has no such key; getLinkedContentList hands back this same list
     * object, so changes to it change this category.
     */
    @SerializedName(value = "LinkedContentList")
    private ArrayList<LinkedContent> LinkedContentList;
    /**
     * Neither count has a JSON annotation. Both start at 0L and are not set by the full
     * constructor, and their getters return whatever is stored, including null after a setter call
     * with null.
     */
    private Long meditateCount = 0L, neurosyncCount = 0L;
    @SerializedName(value = "IsGroupIconDisplay")
    private boolean IsGroupIconDisplay = false;
    /**
     * Starts at 0L, but the constructor or the setter can store null; the getter maps that back to
     * 0.
     */
    @SerializedName(value = "TotalMediaPlayCount")
    private Long TotalMediaPlayCount = 0L;
    @SerializedName(value = "TotalMediaCount")
    private Long TotalMediaCount = 0L;
    /**
     * Public and unannotated, it starts at 0 and has no accessors in this class.
     */
    public int totalJourneyContent = 0;

    public Long getRemainingMinuteToCompleteLearning() {
        return RemainingMinuteToCompleteLearning;
    }

    public void setRemainingMinuteToCompleteLearning(Long RemainingMinuteToCompleteLearning) {
        this.RemainingMinuteToCompleteLearning = RemainingMinuteToCompleteLearning;
    }

    public String getHeaderDetails() {
        return this.HeaderDetailsData;
    }

    public void setHeaderDetails(String HeaderDetailsData) {
        this.HeaderDetailsData = HeaderDetailsData;
    }

    public String getExtraField3() {
        return this.ExtraField3;
    }

    public void setExtraField3(String ExtraField3) {
        this.ExtraField3 = ExtraField3;
    }

    public String getExtraField4() {
        return this.ExtraField4;
    }

    public void setExtraField4(String ExtraField4) {
        this.ExtraField4 = ExtraField4;
    }

    public String getLinkedProgramId() {
        return this.LinkedProgramId;
    }

    public void setLinkedProgramId(String LinkedProgramId) {
        this.LinkedProgramId = LinkedProgramId;
    }

    /**
     * Returns 0 when the field is null. The int 0 and the unboxed Long widen to long and the
     * result is boxed again, so a stored 12 gives 12 and a stored null gives 0.
     */
    public Long getTotalMediaPlayCount() {
        return TotalMediaPlayCount == null ? 0 : TotalMediaPlayCount;
    }

    public void setTotalMediaPlayCount(Long TotalMediaPlayCount) {
        this.TotalMediaPlayCount = TotalMediaPlayCount;
    }

    /**
     * Follows the same null-to-0 rule, so a stored 40 gives 40 and a stored null gives 0.
     */
    public Long getTotalMediaCount() {
        return TotalMediaCount == null ? 0 : TotalMediaCount;
    }

    public void setTotalMediaCount(Long TotalMediaCount) {
        this.TotalMediaCount = TotalMediaCount;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long Id) {
        this.id = Id;
    }

    public Integer getAction() {
        return this.Action;
    }

    public void setAction(Integer Action) {
        this.Action = Action;
    }

    public Integer getCategoryId() {
        return this.CategoryId;
    }

    public void setCategoryId(Integer CategoryId) {
        this.CategoryId = CategoryId;
    }

    public Integer getCategoryTagId() {
        return this.CategoryTagId;
    }

    public void setCategoryTagId(Integer CategoryTagId) {
        this.CategoryTagId = CategoryTagId;
    }

    /**
     * The boolean accessors drop the Is prefix from the field name. JSON still uses the annotated
     * key, such as IsTimelyBasedContent, because Gson reads and writes the fields rather than
     * calling these methods.
     */
    public boolean isTimelyBasedContent() {
        return this.IsTimelyBasedContent;
    }

    public void setTimelyBasedContent(boolean TimelyBasedContent) {
        this.IsTimelyBasedContent = TimelyBasedContent;
    }

    public boolean isBlockWiseContent() {
        return this.IsBlockWiseContent;
    }

    public void setBlockWiseContent(boolean BlockWiseContent) {
        this.IsBlockWiseContent = BlockWiseContent;
    }

    public boolean isBonusCategory() {
        return this.IsBonusCategory;
    }

    public void setBonusCategory(boolean BonusCategory) {
        this.IsBonusCategory = BonusCategory;
    }

    public boolean isCheckInEnable() {
        return this.IsCheckInEnable;
    }

    public void setCheckInEnable(boolean CheckInEnable) {
        this.IsCheckInEnable = CheckInEnable;
    }

    public boolean isMLCategory() {
        return this.IsMLCategory;
    }

    public void setMLCategory(boolean MLCategory) {
        this.IsMLCategory = MLCategory;
    }

    public boolean isSleepCategory() {
        return this.IsSleepCategory;
    }

    public void setSleepCategory(boolean SleepCategory) {
        this.IsSleepCategory = SleepCategory;
    }

    public void setGroupIconDisplay(boolean isGroupIconDisplay) {
        this.IsGroupIconDisplay = isGroupIconDisplay;
    }

    public boolean isGroupIconDisplay() {
        return this.IsGroupIconDisplay;
    }


    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getOrderNo() {
        return this.OrderNo;
    }

    public void setOrderNo(Integer OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Integer getParentCategoryId() {
        return this.ParentCategoryId;
    }

    public void setParentCategoryId(Integer ParentCategoryId) {
        this.ParentCategoryId = ParentCategoryId;
    }

    public Integer getVideoType() {
        return this.VideoType;
    }

    public void setVideoType(Integer VideoType) {
        this.VideoType = VideoType;
    }

    public ArrayList<LinkedContent> getLinkedContentList() {
        return this.LinkedContentList;
    }

    public void setLinkedContentList(ArrayList<LinkedContent> LinkedContentList) {
        this.LinkedContentList = LinkedContentList;
    }

    public Long getMeditateCount() {
        return this.meditateCount;
    }

    public void setMeditateCount(Long meditateCount) {
        this.meditateCount = meditateCount;
    }

    public Long getNeurosyncCount() {
        return this.neurosyncCount;
    }

    public void setNeurosyncCount(Long neurosyncCount) {
        this.neurosyncCount = neurosyncCount;
    }

    public Integer getStatus() {
        return this.Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public Integer getTypeId() {
        return this.TypeId;
    }

    public void setTypeId(Integer TypeId) {
        this.TypeId = TypeId;
    }

    public String getWebPageUrl() {
        return this.WebPageUrl;
    }

    public void setWebPageUrl(String WebPageUrl) {
        this.WebPageUrl = WebPageUrl;
    }

    public String getFacilitatorDoc() {
        return this.FacilitatorDoc;
    }

    public void setFacilitatorDoc(String FacilitatorDoc) {
        this.FacilitatorDoc = FacilitatorDoc;
    }

    public String getFacilitatorVideoURL() {
        return this.FacilitatorVideoURL;
    }

    public void setFacilitatorVideoURL(String FacilitatorVideoURL) {
        this.FacilitatorVideoURL = FacilitatorVideoURL;
    }

    public String getFacilitatorVideoThumbnail() {
        return this.FacilitatorVideoThumbnail;
    }

    public void setFacilitatorVideoThumbnail(String FacilitatorVideoThumbnail) {
        this.FacilitatorVideoThumbnail = FacilitatorVideoThumbnail;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getIllustrationImage() {
        return this.IllustrationImage;
    }

    public void setIllustrationImage(String IllustrationImage) {
        this.IllustrationImage = IllustrationImage;
    }

    public String getCloudFrontFacilitatorVideoThumbnail() {
        return this.CloudFrontFacilitatorVideoThumbnail;
    }

    public void setCloudFrontFacilitatorVideoThumbnail(String CloudFrontFacilitatorVideoThumbnail) {
        this.CloudFrontFacilitatorVideoThumbnail = CloudFrontFacilitatorVideoThumbnail;
    }

    public String getCloudFrontFacilitatorVideoURL() {
        return this.CloudFrontFacilitatorVideoURL;
    }

    public void setCloudFrontFacilitatorVideoURL(String CloudFrontFacilitatorVideoURL) {
        this.CloudFrontFacilitatorVideoURL = CloudFrontFacilitatorVideoURL;
    }


    /**
     * Leaves every field at its declared default, for example both media totals at 0L and all
     * flags false. Gson can use it to create instances before filling fields from JSON.
     */
    public Categories() {
    }

    /**
     * Sets only the key; every other field keeps its default.
     */
    public Categories(Long id) {
        this.id = id;
    }

    /**
     * Parameter order differs from field order: the two media totals follow OrderNo, and
     * IsGroupIconDisplay follows IllustrationImage, so positional callers have to follow this list
     * and not the declarations. Field initializers run before this body, so a null passed for
     * either total replaces the 0L default, and the getters then report 0.
     */
    public Categories(Long id, Integer TypeId, Integer CategoryId,
                      Integer ParentCategoryId, String Name, Integer OrderNo, Long TotalMediaPlayCount,
                      Long TotalMediaCount, String HeaderDetailsData, Integer Action, Integer Status,
                      String WebPageUrl, String LinkedProgramId, boolean IsTimelyBasedContent, String ExtraField3,
                      String ExtraField4, boolean IsSleepCategory, boolean IsCheckInEnable,
                      boolean IsBonusCategory, boolean IsBlockWiseContent, Integer VideoType,
                      Integer CategoryTagId, Long RemainingMinuteToCompleteLearning, String FacilitatorDoc,
                      String FacilitatorVideoURL, String FacilitatorVideoThumbnail, String Description,
                      String IllustrationImage, boolean IsGroupIconDisplay, String CloudFrontFacilitatorVideoThumbnail,
                      String CloudFrontFacilitatorVideoURL, boolean IsMLCategory) {
        this.id = id;
        this.TypeId = TypeId;
        this.CategoryId = CategoryId;
        this.ParentCategoryId = ParentCategoryId;
        this.Name = Name;
        this.OrderNo = OrderNo;
        // May store null here, which getTotalMediaPlayCount and getTotalMediaCount turn into 0.
        this.TotalMediaPlayCount = TotalMediaPlayCount;
        this.TotalMediaCount = TotalMediaCount;
        this.HeaderDetailsData = HeaderDetailsData;
        this.Action = Action;
        this.Status = Status;
        this.WebPageUrl = WebPageUrl;
        this.LinkedProgramId = LinkedProgramId;
        this.IsTimelyBasedContent = IsTimelyBasedContent;
        this.ExtraField3 = ExtraField3;
        this.ExtraField4 = ExtraField4;
        this.IsSleepCategory = IsSleepCategory;
        this.IsCheckInEnable = IsCheckInEnable;
        this.IsBonusCategory = IsBonusCategory;
        this.IsBlockWiseContent = IsBlockWiseContent;
        this.VideoType = VideoType;
        this.CategoryTagId = CategoryTagId;
        this.RemainingMinuteToCompleteLearning = RemainingMinuteToCompleteLearning;
        this.FacilitatorDoc = FacilitatorDoc;
        this.FacilitatorVideoURL = FacilitatorVideoURL;
        this.FacilitatorVideoThumbnail = FacilitatorVideoThumbnail;
        this.Description = Description;
        this.IllustrationImage = IllustrationImage;
        // Comes from a primitive parameter, so the caller always supplies an explicit true or
        // false here instead of the false default.
        this.IsGroupIconDisplay = IsGroupIconDisplay;
        this.CloudFrontFacilitatorVideoThumbnail = CloudFrontFacilitatorVideoThumbnail;
        this.CloudFrontFacilitatorVideoURL = CloudFrontFacilitatorVideoURL;
        this.IsMLCategory = IsMLCategory;
    }


}
