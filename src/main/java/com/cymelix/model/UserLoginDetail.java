package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The login answer (user_login_url, social_login_url, resend_verification_mail_url), kept in prefs
 * as JSON under "USER_MAP". Password and AccessToken hold their encrypted form once saved.
 */
public class UserLoginDetail implements Serializable {

    /**
     * The whole object is written to prefs as JSON. Changing a SerializedName therefore changes
     * the stored key, and logins saved earlier read that field back as its default.
     */
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable {
        @SerializedName("Id")
        public int Id;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Name")
        public String Name;
        @SerializedName("EmailId")
        public String EmailId;
        @SerializedName("Password")
        public String Password;
        @SerializedName("AccessToken")
        public String AccessToken;
        @SerializedName("isEncrypted")
        public boolean isEncrypted;
        @SerializedName("LoginType")
        public int LoginType;
        @SerializedName("LoginId")
        public String LoginId;
        @SerializedName("IsVerified")
        public boolean IsVerified;
        @SerializedName("IsNewUser")
        public boolean IsNewUser;
        @SerializedName("IsFirstTimeAppLogin")
        public boolean IsFirstTimeAppLogin;
        @SerializedName("LanguageId")
        public int LanguageId;
        @SerializedName("LanguageCode")
        public String LanguageCode;
        @SerializedName("Flag")
        public String Flag;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        @SerializedName("Address")
        public String Address;
        @SerializedName("IsAddressVisible")
        public boolean IsAddressVisible;
        @SerializedName("TagLine")
        public String TagLine;
        @SerializedName("IsTagLineVisible")
        public boolean IsTagLineVisible;
        @SerializedName("Website")
        public String Website;
        @SerializedName("IsWebsiteVisible")
        public boolean IsWebsiteVisible;
        @SerializedName("About")
        public String About;
        @SerializedName("IsAboutVisible")
        public boolean IsAboutVisible;
        @SerializedName("AllowOthersToSee")
        public boolean AllowOthersToSee;
        @SerializedName("AllowFriendRequests")
        public boolean AllowFriendRequests;
        @SerializedName("AllowFriendsToSeeMyDetails")
        public boolean AllowFriendsToSeeMyDetails;
        @SerializedName("AllowPublicToSeeMyDetails")
        public boolean AllowPublicToSeeMyDetails;
        @SerializedName("IsProgramNotificationEnable")
        public boolean IsProgramNotificationEnable;
        @SerializedName("IsChallengeNotificationEnable")
        public boolean IsChallengeNotificationEnable;
        /**
         * Latitude and Longitude default to 0.0 when absent, which cannot be told apart from a
         * real 0.
         */
        @SerializedName("Latitude")
        public double Latitude;
        @SerializedName("Longitude")
        public double Longitude;
        @SerializedName("CompanyId")
        public int CompanyId;
        @SerializedName("CohortId")
        public int CohortId;
        @SerializedName("MLCategoryId")
        public int MLCategoryId;
        /**
         * Boxed, so it stays null when the server omits it. Unboxing it without a null check
         * throws.
         */
        @SerializedName("IsFamilyMember")
        public Boolean IsFamilyMember;
        @SerializedName("AdminEmailId")
        public String AdminEmailId;
        @SerializedName("MatrixPortalURL")
        public String MatrixPortalURL;
        @SerializedName("IntroductionVideoURL")
        public String IntroductionVideoURL;
        @SerializedName("IsCloudFrontEnable")
        public boolean IsCloudFrontEnable;
        @SerializedName("IsCommentEnable")
        public boolean IsCommentEnable;
        @SerializedName("IsLearnGroupIconVisible")
        public boolean IsLearnGroupIconVisible;
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("QbCode")
        public String QbCode;
        @SerializedName("StaticQbCode")
        public String StaticQbCode;
        @SerializedName("IsQbCodeChanged")
        public boolean IsQbCodeChanged;
        /**
         * These four counts share names with UnReadCountModel.UnReadCount. MessageCenterFragment
         * sets MessageCenterUnReadCount to 0 and saves it when messages load.
         */
        @SerializedName("NotificationUnReadCount")
        public int NotificationUnReadCount;
        @SerializedName("MessageUnReadCount")
        public int MessageUnReadCount;
        @SerializedName("GroupMessageUnReadCount")
        public int GroupMessageUnReadCount;
        @SerializedName("MessageCenterUnReadCount")
        public int MessageCenterUnReadCount;
        @SerializedName("LastSyncDateTime")
        public long LastSyncDateTime;
        @SerializedName("IsChangeInCategory")
        public boolean IsChangeInCategory;
        @SerializedName("IsChangeInProgram")
        public boolean IsChangeInProgram;
        @SerializedName("IsChangeInProgramMedia")
        public boolean IsChangeInProgramMedia;
        @SerializedName("IsChangeInBackgroundSound")
        public boolean IsChangeInBackgroundSound;
        @SerializedName("IsChangeInFAQ")
        public boolean IsChangeInFAQ;
        @SerializedName("IsChangeInJourneyAndLevel")
        public boolean IsChangeInJourneyAndLevel;
        @SerializedName("IsChangeInJourneyContent")
        public boolean IsChangeInJourneyContent;
        @SerializedName("IsChangedInTermsAndCondition")
        public boolean IsChangedInTermsAndCondition;
        @SerializedName("IsChangedInPrivacyPolicy")
        public boolean IsChangedInPrivacyPolicy;
        @SerializedName("IsSubscribed")
        public boolean IsSubscribed;
        @SerializedName("IsSubscriptionMenuShow")
        public boolean IsSubscriptionMenuShow;
        @SerializedName("SubscriptionLicenceTypeId")
        public int SubscriptionLicenceTypeId;
        @SerializedName("SubscriptionLicenceTypeName")
        public String SubscriptionLicenceTypeName;
        @SerializedName("SubscriptionEndDateTime")
        public String SubscriptionEndDateTime;
        @SerializedName("RedirectURL")
        public String RedirectURL;
        @SerializedName("IsCheckInEnable")
        public boolean IsCheckInEnable;
        @SerializedName("IsDisplayCheckIn")
        public boolean IsDisplayCheckIn;
        @SerializedName("CheckInConfigurationId")
        public int CheckInConfigurationId;
        /**
         * AppVersion, FamilyLicenseConfiguration, TeamStarterConfiguration, S3Configuration and
         * TypeColorList are null when the answer omits them.
         */
        @SerializedName("AppVersion")
        public AppVersion AppVersion;
        @SerializedName("FamilyLicenseConfiguration")
        public FamilyLicenseConfiguration FamilyLicenseConfiguration;
        /**
         * The Java field is lower-camel, but the JSON and stored key is
         * "TeamStarterConfiguration". The field can be renamed; the annotation cannot.
         */
        @SerializedName("TeamStarterConfiguration")
        public TeamStarterConfiguration teamStarterConfiguration;
        @SerializedName("S3Configuration")
        public S3Configuration S3Configuration;
        @SerializedName("TypeColorList")
        public ArrayList<SubMenuModel.Data> TypeColorList;
    }

    public static class AppVersion implements Serializable {
        @SerializedName("Android")
        public String Android;
        @SerializedName("IsForceUpdateAvailable")
        public boolean IsForceUpdateAvailable;
    }

    public static class FamilyLicenseConfiguration implements Serializable {
        @SerializedName("IsFamilyLicenseAvailable")
        public boolean IsFamilyLicenseAvailable;
    }

    /**
     * CategoryStatus is an AppConstants.AccessState id; RequiredSubscriptionLicence a licence type id.
     */
    public static class TeamStarterConfiguration implements Serializable {
        @SerializedName("CategoryId")
        public int CategoryId;
        @SerializedName("CategoryStatus")
        public int CategoryStatus;
        @SerializedName("RequiredSubscriptionLicence")
        public int RequiredSubscriptionLicence;
    }

    /**
     * Upload paths, relative to server_url, that FileUploader posts images to.
     */
    public static class S3Configuration implements Serializable {
        /**
         * The stored key is "GroupImageUploadPath" whatever the Java field is called.
         */
        @SerializedName("GroupImageUploadPath")
        public String groupImageUploadPath;
    }
}
