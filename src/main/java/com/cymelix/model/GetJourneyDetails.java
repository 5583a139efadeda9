/*
 * Maps a journey reply into a four-level tree. Data describes one journey, with a
 * JourneyHeaderConfiguration and a list of JourneyLevels; each level holds LevelCategories, and
 * each category holds LevelContents entries. Ids repeat down the tree (JourneyId on levels,
 * JourneyLevelId on categories, LevelCategoryId on contents), so a child still names its parent
 * when passed around alone. Gson sets the private fields directly from the annotated keys, and the
 * getters and setters serve only callers. Every class here is Serializable, so the whole tree can
 * go through Java serialization.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetJourneyDetails implements Serializable {

    /**
     * If the reply has no Data key, parsing still succeeds and getData returns null, so callers
     * must check getIsSuccess and the Data value before descending into levels.
     */
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("TotalCount")
    private int TotalCount;
    @SerializedName("Data")
    private Data Data;

    public Data getData() {
        return Data;
    }

    /**
     * The bare name Data here is the field, because in an expression a variable name is chosen
     * over the nested type of the same name.
     */
    public void setData(Data data) {
        Data = data;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * One journey. Some field names equal their types (JourneyHeaderConfiguration, JourneyLevels),
     * which Java allows because type names and variable names are resolved in different contexts.
     */
    public static class Data implements Serializable{

        /**
         * IsHeaderRequired and JourneyHeaderConfiguration arrive as separate keys, and this class
         * never checks one against the other.
         */
        @SerializedName("IsHeaderRequired")
        private boolean IsHeaderRequired;
        @SerializedName("JourneyHeaderConfiguration")
        private JourneyHeaderConfiguration JourneyHeaderConfiguration;
        @SerializedName("JourneyId")
        private int JourneyId;
        /**
         * The levels keep the order of the JSON array. Each level also has its own OrderNo, which
         * nothing here uses to sort.
         */
        @SerializedName("JourneyLevels")
        private ArrayList<JourneyLevels> JourneyLevels;
        @SerializedName("Name")
        private String Name;
        @SerializedName("OrderNo")
        private int OrderNo;
        /**
         * Licence name and type id appear both on the journey and on each level and are stored
         * independently, so a level can carry a different licence from its journey.
         */
        @SerializedName("SubscriptionLicenceName")
        private String SubscriptionLicenceName;
        @SerializedName("SubscriptionLicenceTypeId")
        private int SubscriptionLicenceTypeId;

        public boolean getIsHeaderRequired() {
            return IsHeaderRequired;
        }

        public void setIsHeaderRequired(boolean IsHeaderRequired) {
            this.IsHeaderRequired = IsHeaderRequired;
        }

        public JourneyHeaderConfiguration getJourneyHeaderConfiguration() {
            return JourneyHeaderConfiguration;
        }

        public void setJourneyHeaderConfiguration(JourneyHeaderConfiguration JourneyHeaderConfiguration) {
            this.JourneyHeaderConfiguration = JourneyHeaderConfiguration;
        }

        public int getJourneyId() {
            return JourneyId;
        }

        public void setJourneyId(int JourneyId) {
            this.JourneyId = JourneyId;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * holder of this Data.
         */
        public ArrayList<JourneyLevels> getJourneyLevels() {
            return JourneyLevels;
        }

        public void setJourneyLevels(ArrayList<JourneyLevels> JourneyLevels) {
            this.JourneyLevels = JourneyLevels;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getSubscriptionLicenceName() {
            return SubscriptionLicenceName;
        }

        public void setSubscriptionLicenceName(String SubscriptionLicenceName) {
            this.SubscriptionLicenceName = SubscriptionLicenceName;
        }

        public int getSubscriptionLicenceTypeId() {
            return SubscriptionLicenceTypeId;
        }

        public void setSubscriptionLicenceTypeId(int SubscriptionLicenceTypeId) {
            this.SubscriptionLicenceTypeId = SubscriptionLicenceTypeId;
        }
    }

    /**
     * Title, description and image for a journey header, all kept as plain strings exactly as
     * received.
     */
    public static class JourneyHeaderConfiguration implements Serializable{

        @SerializedName("HeaderDescription")
        private String HeaderDescription;
        @SerializedName("HeaderImage")
        private String HeaderImage;
        @SerializedName("HeaderTitle")
        private String HeaderTitle;

        public String getHeaderDescription() {
            return HeaderDescription;
        }

        public void setHeaderDescription(String HeaderDescription) {
            this.HeaderDescription = HeaderDescription;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public void setHeaderImage(String HeaderImage) {
            this.HeaderImage = HeaderImage;
        }

        public String getHeaderTitle() {
            return HeaderTitle;
        }

        public void setHeaderTitle(String HeaderTitle) {
            this.HeaderTitle = HeaderTitle;
        }
    }

    /**
     * One level of a journey. The four Dialog colour fields are strings kept as sent and are not
     * parsed into colour values here, so a malformed value only fails where a caller parses it.
     */
    public static class JourneyLevels implements Serializable{

        @SerializedName("DialogBackgroundColor")
        private String DialogBackgroundColor;
        @SerializedName("DialogBackgroundTextColor")
        private String DialogBackgroundTextColor;
        @SerializedName("DialogButtonColor")
        private String DialogButtonColor;
        @SerializedName("DialogButtonTextColor")
        private String DialogButtonTextColor;
        /**
         * IsCompleted and IsDisplayCongratulationDialog are independent flags. This class derives
         * neither from the other, nor from the play counts in LevelCategories.
         */
        @SerializedName("IsCompleted")
        private boolean IsCompleted;
        @SerializedName("IsDisplayCongratulationDialog")
        private boolean IsDisplayCongratulationDialog;
        @SerializedName("JourneyId")
        private int JourneyId;
        @SerializedName("JourneyLevelId")
        private int JourneyLevelId;
        @SerializedName("LevelName")
        private String LevelName;
        /**
         * MedalId, MedalImage and MedalName are separate keys, so nothing here keeps the id and
         * the name in step.
         */
        @SerializedName("MedalId")
        private int MedalId;
        @SerializedName("MedalImage")
        private String MedalImage;
        @SerializedName("MedalName")
        private String MedalName;
        @SerializedName("OrderNo")
        private int OrderNo;
        @SerializedName("SubscriptionLicenceName")
        private String SubscriptionLicenceName;
        @SerializedName("SubscriptionLicenceTypeId")
        private int SubscriptionLicenceTypeId;
        @SerializedName("LevelCategories")
        private ArrayList<LevelCategories> LevelCategories;

        public String getDialogBackgroundColor() {
            return DialogBackgroundColor;
        }

        public void setDialogBackgroundColor(String DialogBackgroundColor) {
            this.DialogBackgroundColor = DialogBackgroundColor;
        }

        public String getDialogBackgroundTextColor() {
            return DialogBackgroundTextColor;
        }

        public void setDialogBackgroundTextColor(String DialogBackgroundTextColor) {
            this.DialogBackgroundTextColor = DialogBackgroundTextColor;
        }

        public String getDialogButtonColor() {
            return DialogButtonColor;
        }

        public void setDialogButtonColor(String DialogButtonColor) {
            this.DialogButtonColor = DialogButtonColor;
        }

        public String getDialogButtonTextColor() {
            return DialogButtonTextColor;
        }

        public void setDialogButtonTextColor(String DialogButtonTextColor) {
            this.DialogButtonTextColor = DialogButtonTextColor;
        }

        public boolean getIsCompleted() {
            return IsCompleted;
        }

        public void setIsCompleted(boolean IsCompleted) {
            this.IsCompleted = IsCompleted;
        }

        /**
         * Unlike getIsCompleted, this getter and setter pair drops the Is prefix from the method
         * names. The field and its JSON key keep the prefix, so Gson still binds
         * "IsDisplayCongratulationDialog".
         */
        public boolean isDisplayCongratulationDialog() {
            return IsDisplayCongratulationDialog;
        }

        public void setDisplayCongratulationDialog(boolean displayCongratulationDialog) {
            IsDisplayCongratulationDialog = displayCongratulationDialog;
        }

        public int getJourneyId() {
            return JourneyId;
        }

        public void setJourneyId(int JourneyId) {
            this.JourneyId = JourneyId;
        }

        public int getJourneyLevelId() {
            return JourneyLevelId;
        }

        public void setJourneyLevelId(int JourneyLevelId) {
            this.JourneyLevelId = JourneyLevelId;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public int getMedalId() {
            return MedalId;
        }

        public void setMedalId(int MedalId) {
            this.MedalId = MedalId;
        }

        public String getMedalImage() {
            return MedalImage;
        }

        public void setMedalImage(String MedalImage) {
            this.MedalImage = MedalImage;
        }

        public String getMedalName() {
            return MedalName;
        }

        public void setMedalName(String MedalName) {
            this.MedalName = MedalName;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getSubscriptionLicenceName() {
            return SubscriptionLicenceName;
        }

        public void setSubscriptionLicenceName(String SubscriptionLicenceName) {
            this.SubscriptionLicenceName = SubscriptionLicenceName;
        }

        public int getSubscriptionLicenceTypeId() {
            return SubscriptionLicenceTypeId;
        }

        public void setSubscriptionLicenceTypeId(int SubscriptionLicenceTypeId) {
            this.SubscriptionLicenceTypeId = SubscriptionLicenceTypeId;
        }

        /**
         * The fully qualified type names the same nested LevelCategories class the field uses. The
         * list is returned and stored by reference, not copied.
         */
        public ArrayList<com.cymelix.model.GetJourneyDetails.LevelCategories> getLevelCategories() {
            return LevelCategories;
        }

        public void setLevelCategories(ArrayList<com.cymelix.model.GetJourneyDetails.LevelCategories> levelCategories) {
            LevelCategories = levelCategories;
        }
    }

    /**
     * One category inside a level. JourneyLevelId links it up to its level, and each LevelContents
     * entry repeats this category's LevelCategoryId.
     */
    public static class LevelCategories implements Serializable{

        @SerializedName("CategoryId")
        private int CategoryId;
        @SerializedName("IsTimelyBasedContent")
        private boolean IsTimelyBasedContent;
        @SerializedName("JourneyLevelId")
        private int JourneyLevelId;
        @SerializedName("LevelCategoryId")
        private int LevelCategoryId;
        @SerializedName("ParentCategoryId")
        private int ParentCategoryId;
        @SerializedName("TypeId")
        private int TypeId;
        @SerializedName("LevelContents")
        private ArrayList<LevelContents> LevelContents;
        /**
         * Both totals are taken as sent, not summed here from LevelContents. For example, three
         * contents each with MediaPlayCount 1 are not checked against a TotalMediaPlayCount of 2,
         * so the totals can disagree with the list.
         */
        @SerializedName("TotalMediaPlayCount")
        private int  TotalMediaPlayCount;
        @SerializedName("TotalMediaCount")
        private int  TotalMediaCount;


        /**
         * The accessors are not in field order. Gson ignores them, so their order has no effect on
         * parsing.
         */
        public int getCategoryId() {
            return CategoryId;
        }

        public int getTotalMediaPlayCount() {
            return TotalMediaPlayCount;
        }

        public void setTotalMediaPlayCount(int totalMediaPlayCount) {
            TotalMediaPlayCount = totalMediaPlayCount;
        }

        public int getTotalMediaCount() {
            return TotalMediaCount;
        }

        public void setTotalMediaCount(int totalMediaCount) {
            TotalMediaCount = totalMediaCount;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public boolean getIsTimelyBasedContent() {
            return IsTimelyBasedContent;
        }

        public void setIsTimelyBasedContent(boolean IsTimelyBasedContent) {
            this.IsTimelyBasedContent = IsTimelyBasedContent;
        }

        public int getJourneyLevelId() {
            return JourneyLevelId;
        }

        public void setJourneyLevelId(int JourneyLevelId) {
            this.JourneyLevelId = JourneyLevelId;
        }

        public int getLevelCategoryId() {
            return LevelCategoryId;
        }

        public void setLevelCategoryId(int LevelCategoryId) {
            this.LevelCategoryId = LevelCategoryId;
        }

        public int getParentCategoryId() {
            return ParentCategoryId;
        }

        public void setParentCategoryId(int ParentCategoryId) {
            this.ParentCategoryId = ParentCategoryId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public ArrayList<com.cymelix.model.GetJourneyDetails.LevelContents> getLevelContents() {
            return LevelContents;
        }

        public void setLevelContents(ArrayList<com.cymelix.model.GetJourneyDetails.LevelContents> levelContents) {
            LevelContents = levelContents;
        }
    }

    /**
     * One program placed in a level category. LevelCategoryProgramId and ProgramId are separate
     * keys, so the same ProgramId can appear in several entries with different
     * LevelCategoryProgramId values.
     */
    public static class LevelContents implements Serializable{

        @SerializedName("LevelCategoryId")
        private int LevelCategoryId;

        @SerializedName("LevelCategoryProgramId")
        private int LevelCategoryProgramId;

        @SerializedName("ProgramId")
        private int ProgramId;

        /**
         * An absent MediaPlayCount key reads as 0, the same as a sent 0.
         */
        @SerializedName("MediaPlayCount")
        private int MediaPlayCount;

        public int getLevelCategoryId() {
            return LevelCategoryId;
        }

        public void setLevelCategoryId(int levelCategoryId) {
            LevelCategoryId = levelCategoryId;
        }

        public int getLevelCategoryProgramId() {
            return LevelCategoryProgramId;
        }

        public void setLevelCategoryProgramId(int levelCategoryProgramId) {
            LevelCategoryProgramId = levelCategoryProgramId;
        }

        public int getProgramId() {
            return ProgramId;
        }

        public void setProgramId(int programId) {
            ProgramId = programId;
        }

        public int getMediaPlayCount() {
            return MediaPlayCount;
        }

        public void setMediaPlayCount(int mediaPlayCount) {
            MediaPlayCount = mediaPlayCount;
        }
    }
}
