/*
 * Holds one program record as boxed-type fields, each with a plain getter and setter, plus a
 * Gson-annotated list of ProgramMedia items. Most fields start as null, which stands for a value
 * that was never set; localViewCount starts at 0 and IsSync at false. The full constructor sets
 * every scalar field. ProgramMediaList, categories and menuType are left at their defaults, so
 * they must be filled through the public list or their setters. getCompleted is the only getter
 * that swaps a null for a default value.
 */
package com.cymelix.greendao.db;

import com.cymelix.model.MainMenu;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, including the media list, categories and
 * menuType, so each object held there must itself be serializable or writing throws
 * NotSerializableException.
 */
public class Programs implements Serializable {



    /**
     * id is a separate value from ProgramId; setting one never changes the other, and toString
     * prints both.
     */
    private Long id;
    private Integer CategoryId;
    private Integer ProgramId;
    private String Title;
    private String Description;
    private String Image;
    private Long TotalViews;
    private Integer SubscriptionTypeId;
    private Boolean IsPremium;
    private Integer FoundationId;
    private String FoundationName;
    private Boolean IsLiked;
    private Long TotalMediaLength;
    private Boolean IsLocked;
    private Integer MediaTypeId;
    private Integer OrderNo;
    private Integer MinNoOfPlays;
    private Integer UserPlayCount;
    private Boolean IsDownloadable;
    /**
     * Starts at 0 for the no-argument and id-only constructors; the full constructor overwrites it
     * with whatever it is given, null included.
     */
    private Integer localViewCount = 0;
    private Integer DisplayOrderNo;
    private String ProgramURL;
    /**
     * IsShareable is a String rather than a Boolean, so callers compare its text instead of
     * testing it as a flag.
     */
    private String IsShareable;
    /**
     * Defaults to false and is reached through getSync and setSync, whose names drop the Is
     * prefix.
     */
    private Boolean IsSync = false;
    private String ExtraField3;
    private String ExtraField4;

    /**
     * The list starts empty, and Gson builds this class through its no-argument constructor, so
     * the empty list remains when the JSON has no ProgramMediaList key.
     */
    @SerializedName("ProgramMediaList")
    public ArrayList<ProgramMedia> ProgramMediaList = new ArrayList<>();

    /**
     * categories and menuType have no constructor parameter; they stay null until their setters
     * are called.
     */
    private Categories categories;
    private MainMenu menuType;
    /**
     * May be null; getCompleted turns null into false, while IsBonusContent has no such default
     * and its getter can return null.
     */
    private Boolean IsCompleted;

    private Boolean IsBonusContent;
    private Long LastPlayedOn;

    @Override
    public String toString() {
        // Builds a one-line dump of every field; the media list, categories and menuType print
        // through their own toString, String values are wrapped in single quotes, and nulls print
        // as null.
        return "Programs{" +
                "id=" + id +
                ", CategoryId=" + CategoryId +
                ", ProgramId=" + ProgramId +
                ", Title='" + Title + '\'' +
                ", Description='" + Description + '\'' +
                ", Image='" + Image + '\'' +
                ", TotalViews=" + TotalViews +
                ", SubscriptionTypeId=" + SubscriptionTypeId +
                ", IsPremium=" + IsPremium +
                ", FoundationId=" + FoundationId +
                ", FoundationName='" + FoundationName + '\'' +
                ", IsLiked=" + IsLiked +
                ", TotalMediaLength=" + TotalMediaLength +
                ", IsLocked=" + IsLocked +
                ", MediaTypeId=" + MediaTypeId +
                ", OrderNo=" + OrderNo +
                ", MinNoOfPlays=" + MinNoOfPlays +
                ", UserPlayCount=" + UserPlayCount +
                ", IsDownloadable=" + IsDownloadable +
                ", localViewCount=" + localViewCount +
                ", DisplayOrderNo=" + DisplayOrderNo +
                ", ProgramURL='" + ProgramURL + '\'' +
                ", IsShareable='" + IsShareable + '\'' +
                ", IsSync=" + IsSync +
                ", ExtraField3='" + ExtraField3 + '\'' +
                ", ExtraField4='" + ExtraField4 + '\'' +
                ", ProgramMediaList=" + ProgramMediaList +
                ", categories=" + categories +
                ", menuType=" + menuType +
                ", IsCompleted=" + IsCompleted +
                ", IsBonusContent=" + IsBonusContent +
                ", LastPlayedOn=" + LastPlayedOn +
                '}';
    }




    /**
     * Leaves every field at its declared default: nulls, an empty media list, localViewCount 0 and
     * IsSync false.
     */
    public Programs() {}

    /**
     * Sets only the key; every other field keeps the same default as with the no-argument
     * constructor.
     */
    public Programs(Long id) {
        this.id = id;
    }

    /**
     * Assigns arguments field by field in declaration order, skipping the media list, categories
     * and menuType; a null passed for localViewCount or IsSync replaces their 0 and false
     * defaults.
     */
    public Programs(Long id, Integer CategoryId, Integer ProgramId, String Title, String Description, String Image, Long TotalViews, Integer SubscriptionTypeId, Boolean IsPremium, Integer FoundationId, String FoundationName, Boolean IsLiked, Long TotalMediaLength, Boolean IsLocked, Integer MediaTypeId, Integer OrderNo, Integer MinNoOfPlays, Integer UserPlayCount, Boolean IsDownloadable, Integer localViewCount, Integer DisplayOrderNo, String ProgramURL, String IsShareable, Boolean IsSync, String ExtraField3, String ExtraField4,Boolean IsCompleted,Boolean IsBonusContent,Long LastPlayedOn) {
        this.id = id;
        this.CategoryId = CategoryId;
        this.ProgramId = ProgramId;
        this.Title = Title;
        this.Description = Description;
        this.Image = Image;
        this.TotalViews = TotalViews;
        this.SubscriptionTypeId = SubscriptionTypeId;
        this.IsPremium = IsPremium;
        this.FoundationId = FoundationId;
        this.FoundationName = FoundationName;
        this.IsLiked = IsLiked;
        this.TotalMediaLength = TotalMediaLength;
        this.IsLocked = IsLocked;
        this.MediaTypeId = MediaTypeId;
        this.OrderNo = OrderNo;
        this.MinNoOfPlays = MinNoOfPlays;
        this.UserPlayCount = UserPlayCount;
        this.IsDownloadable = IsDownloadable;
        this.localViewCount = localViewCount;
        this.DisplayOrderNo = DisplayOrderNo;
        this.ProgramURL = ProgramURL;
        this.IsShareable = IsShareable;
        this.IsSync = IsSync;
        this.ExtraField3 = ExtraField3;
        this.ExtraField4 = ExtraField4;
        this.IsCompleted=IsCompleted;
        this.IsBonusContent=IsBonusContent;
        this.LastPlayedOn=LastPlayedOn;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return this.CategoryId;
    }

    public void setCategoryId(Integer CategoryId) {
        this.CategoryId = CategoryId;
    }

    public Integer getProgramId() {
        return this.ProgramId;
    }

    public void setProgramId(Integer ProgramId) {
        this.ProgramId = ProgramId;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getImage() {
        return this.Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public Long getTotalViews() {
        return this.TotalViews;
    }

    public void setTotalViews(Long TotalViews) {
        this.TotalViews = TotalViews;
    }

    public Integer getSubscriptionTypeId() {
        return this.SubscriptionTypeId;
    }

    public void setSubscriptionTypeId(Integer SubscriptionTypeId) {
        this.SubscriptionTypeId = SubscriptionTypeId;
    }

    public Boolean getIsPremium() {
        return this.IsPremium;
    }

    public void setIsPremium(Boolean IsPremium) {
        this.IsPremium = IsPremium;
    }

    public Integer getFoundationId() {
        return this.FoundationId;
    }

    public void setFoundationId(Integer FoundationId) {
        this.FoundationId = FoundationId;
    }

    public String getFoundationName() {
        return this.FoundationName;
    }

    public void setFoundationName(String FoundationName) {
        this.FoundationName = FoundationName;
    }

    public Boolean getIsLiked() {
        return this.IsLiked;
    }

    public void setIsLiked(Boolean IsLiked) {
        this.IsLiked = IsLiked;
    }

    public Long getTotalMediaLength() {
        return this.TotalMediaLength;
    }

    public void setTotalMediaLength(Long TotalMediaLength) {
        this.TotalMediaLength = TotalMediaLength;
    }

    public Boolean getIsLocked() {
        return this.IsLocked;
    }

    public void setIsLocked(Boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    public Integer getMediaTypeId() {
        return this.MediaTypeId;
    }

    public void setMediaTypeId(Integer MediaTypeId) {
        this.MediaTypeId = MediaTypeId;
    }

    public Integer getOrderNo() {
        return this.OrderNo;
    }

    public void setOrderNo(Integer OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Integer getMinNoOfPlays() {
        return this.MinNoOfPlays;
    }

    public void setMinNoOfPlays(Integer MinNoOfPlays) {
        this.MinNoOfPlays = MinNoOfPlays;
    }

    public Integer getUserPlayCount() {
        return this.UserPlayCount;
    }

    public void setUserPlayCount(Integer UserPlayCount) {
        this.UserPlayCount = UserPlayCount;
    }

    public Boolean getIsDownloadable() {
        return this.IsDownloadable;
    }

    public void setIsDownloadable(Boolean IsDownloadable) {
        this.IsDownloadable = IsDownloadable;
    }

    public Integer getLocalViewCount() {
        return this.localViewCount;
    }

    public void setLocalViewCount(Integer localViewCount) {
        this.localViewCount = localViewCount;
    }

    public Integer getDisplayOrderNo() {
        return this.DisplayOrderNo;
    }

    public void setDisplayOrderNo(Integer DisplayOrderNo) {
        this.DisplayOrderNo = DisplayOrderNo;
    }

    public String getProgramURL() {
        return this.ProgramURL;
    }

    public void setProgramURL(String ProgramURL) {
        this.ProgramURL = ProgramURL;
    }

    public String getIsShareable() {
        return this.IsShareable;
    }

    public void setIsShareable(String IsShareable) {
        this.IsShareable = IsShareable;
    }

    /**
     * Returns IsSync as stored; after the full constructor it can be null, while the other
     * constructors leave it false.
     */
    public Boolean getSync() {
        return this.IsSync;
    }

    public void setSync(Boolean IsSync) {
        this.IsSync = IsSync;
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

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }

    public MainMenu getMenuType() {
        return menuType;
    }

    public void setMenuType(MainMenu menuType) {
        this.menuType = menuType;
    }

    /**
     * Never returns null: an unset IsCompleted reads as false, so callers can unbox the result
     * directly.
     */
    public Boolean getCompleted() {
        if(IsCompleted==null)
            return false;
        else
            return  IsCompleted;
    }

    /**
     * Accepts null, in which case getCompleted will report false again.
     */
    public void setCompleted(Boolean completed) {
        IsCompleted = completed;
    }

    /**
     * Unlike getCompleted, this returns null when the value was never set, so unboxing the result
     * directly can throw NullPointerException.
     */
    public Boolean getBonusContent() {
        return IsBonusContent;
    }

    public void setBonusContent(Boolean bonusContent) {
        IsBonusContent = bonusContent;
    }

    public Long getLastPlayedOn() {
        return LastPlayedOn;
    }

    public void setLastPlayedOn(Long lastPlayedOn) {
        LastPlayedOn = lastPlayedOn;
    }
}
