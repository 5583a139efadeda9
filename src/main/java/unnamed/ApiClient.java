/*
 * Builds request bodies as org.json objects and sends them through one static AsyncHttpClient that
 * every instance shares. Callers choose an instance by how requests are authorised: getInstance
 * adds no Authorization header, getInstanceWithHeaders reads the signed-in user's token from
 * Globals on each request, and getInstanceWithToken carries a fixed token. Every send resolves its
 * URL through resolveUrl and builds its headers through headers. Most bodies come from the json
 * helper, which pairs keys with values from one argument list. Login and registration bodies also
 * get device fields from device, and model bodies are converted through Gson.
 */
package unnamed;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.model.CheckInDetailsModel;
import com.cymelix.model.CheckInSubmitAnswerModel;
import com.cymelix.model.SurveyAnswerModel;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * The app's web API client: one shared HTTP client, the request headers (the access token), and
 * the JSON bodies that the screens send. URLs are server_url plus an endpoint string; when the
 * "cymelix.server_url" system property is set, it replaces server_url, so the app can be pointed
 * at a server on this machine without rebuilding its resources.
 */
public class ApiClient {

    /**
     * Read again on every resolveUrl call, so setting it while the app runs affects the requests
     * that follow.
     */
    public static final String SERVER_URL_PROPERTY = "cymelix.server_url";
    /**
     * The DeviceType value written by device, emailDeviceJson, userDeviceJson and deviceInfoJson.
     */
    private static final int DEVICE_TYPE_ANDROID = 1;
    /**
     * Sent as PageSize by categoryFilterJson and pagedFilterJson. The page number picks which
     * block of 12 rows comes back.
     */
    private static final int PAGE_SIZE = 12;

    /**
     * Static, so requests from every instance share one client and cancelRequests cancels by
     * Context across all of them.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static ApiClient instance;
    /**
     * Like instance, created on first request and then kept. The two never share a header mode.
     */
    private static ApiClient instanceWithHeaders;

    /**
     * When false, headers returns an empty array and no Authorization header is sent.
     */
    private final boolean withHeaders;
    /**
     * Null means the token is looked up in Globals on each request, so a login after this instance
     * was made is still picked up.
     */
    private final String token;

    private ApiClient(boolean withHeaders, String token) {
        this.withHeaders = withHeaders;
        this.token = token;
    }

    /**
     * Synchronized so threads racing on the first call get the same object.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(false, null);
        }
        return instance;
    }

    /**
     * Requests sent through this client carry the stored access token of the signed-in user.
     */
    public static synchronized ApiClient getInstanceWithHeaders() {
        if (instanceWithHeaders == null) {
            instanceWithHeaders = new ApiClient(true, null);
        }
        return instanceWithHeaders;
    }

    /**
     * Requests sent through this client carry the given (plain) access token instead.
     */
    public static ApiClient getInstanceWithToken(String accessToken) {
        // Not cached: each call returns a new instance with its own token, which is why no lock is
        // needed.
        return new ApiClient(true, accessToken);
    }

    // ---------------- transport ----------------

    public void postJsonBody(Context context, String url, JSONObject body, AsyncHttpResponseHandler handler) {
        // A null body is sent as an empty JSON object. The entity is UTF-8 with the
        // application/json content type.
        StringEntity entity = new StringEntity(body == null ? "{}" : body.toString(), "UTF-8");
        client.post(context, resolveUrl(context, url), headers(context), entity, "application/json", handler);
    }

    public void getJson(Context context, String url, AsyncHttpResponseHandler handler) {
        // Null params means nothing is added to the query string.
        client.get(context, resolveUrl(context, url), headers(context), null, handler);
    }

    public void postFile(Context context, String url, File file, AsyncHttpResponseHandler handler) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // The file goes as a multipart part named "file". A file that cannot be opened throws
        // FileNotFoundException here, before any request is made.
        params.put("file", file);
        // The content type is null, so the request uses the multipart entity's own type, which the
        // params produce.
        client.post(context, resolveUrl(context, url), headers(context), params, null, handler);
    }

    public void cancelRequests(Context context) {
        // true also interrupts requests that are already running. This applies to every instance,
        // since the client is shared.
        client.cancelRequests(context, true);
    }

    public void cancelAllRequests(Context context) {
        // The same as cancelRequests: it is still limited to this context.
        cancelRequests(context);
    }

    private Header[] headers(Context context) {
        if (!withHeaders) {
            return new Header[0];
        }
        String accessToken = token;
        // Globals is consulted only without a fixed token. A null context, or an application that
        // is not Globals, leaves the request without the header.
        if (accessToken == null && context != null && context.getApplicationContext() instanceof Globals) {
            accessToken = ((Globals) context.getApplicationContext()).getAccessToken();
        }
        // For example, the token abc gives the header Authorization: Bearer abc. With no token the
        // request goes out without authorisation.
        return accessToken == null ? new Header[0] : new Header[]{new BasicHeader("Authorization", "Bearer " + accessToken)};
    }

    /**
     * Swaps the server_url prefix for the "cymelix.server_url" setting when that is set.
     */
    public static String resolveUrl(Context context, String url) {
        String override = System.getProperty(SERVER_URL_PROPERTY);
        // An unset or empty property, or a null context or url, leaves the url unchanged.
        if (override == null || override.isEmpty() || context == null || url == null) {
            return url;
        }
        String base = context.getString(R.string.server_url);
        // For example, server_url followed by "Login" becomes the property value followed by
        // "Login". URLs with any other prefix pass through as they are.
        return url.startsWith(base) ? override + url.substring(base.length()) : url;
    }

    // ---------------- dialogs ----------------

    public LoadingDialog createProgressDialog(Context context) {
        // Each call creates a new dialog. The two methods below are other names for this one.
        return new LoadingDialog(context);
    }

    public LoadingDialog createLoadingDialog(Context context) {
        return createProgressDialog(context);
    }

    public LoadingDialog getConnectivityHelper(Context context) {
        return createProgressDialog(context);
    }

    // ---------------- request bodies: account ----------------

    public JSONObject loginJson(String emailId, String password, long lastSyncDateTime, boolean isAutoLogin) {
        // device adds DeviceToken, DeviceType and LanguageId to these login fields.
        return device(json("EmailId", emailId, "Password", password, "LastSyncDateTime", lastSyncDateTime,
                "IsAutoLogin", isAutoLogin));
    }

    public JSONObject socialLoginJson(String firstName, String lastName, String emailId, int loginType, String loginId,
                                      long lastSyncDateTime, boolean isAutoLogin) {
        return device(json("FirstName", firstName, "LastName", lastName, "EmailId", emailId, "LoginType", loginType,
                "LoginId", loginId, "LastSyncDateTime", lastSyncDateTime, "IsAutoLogin", isAutoLogin));
    }

    public JSONObject emailDeviceJson(String emailId) {
        // Carries only DeviceType, not the device token or the language that device adds.
        return json("EmailId", emailId, "DeviceType", DEVICE_TYPE_ANDROID);
    }

    /**
     * id is the reset id of the e-mailed link.
     */
    public JSONObject loginCredentialsJson(String id, String password) {
        return json("Id", id, "Password", password);
    }

    public JSONObject resendVerificationJson(String emailId) {
        return json("EmailId", emailId);
    }

    public JSONObject userDeviceJson() {
        Globals globals = globals();
        // With no signed-in user the UserId is sent as an empty string rather than JSON null.
        String userId = globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data != null
                ? globals.getUserLoginDetail().Data.UserId : "";
        return json("UserId", userId, "DeviceToken", globals.getDeviceToken(), "DeviceType", DEVICE_TYPE_ANDROID);
    }

    public JSONObject deviceInfoJson() {
        return json("DeviceType", DEVICE_TYPE_ANDROID, "AppVersion", globals().getAppVersionName());
    }

    public JSONObject userIdJson(String userId) {
        return json("UserId", userId);
    }

    public JSONObject languageIdJson(int languageId) {
        return json("LanguageId", languageId);
    }

    public JSONObject feedbackJson(String feedback) {
        return json("Feedback", feedback);
    }

    public JSONObject quickBloxIdJson(Integer quickBloxId) {
        // A null id is kept under its key as JSON null.
        return json("QuickBloxId", quickBloxId);
    }

    public JSONObject updateQuickBloxIdParams(int quickBloxId) {
        return quickBloxIdJson(quickBloxId);
    }

    public JSONObject buildProfileUpdateParams(String firstName, String lastName, String address, boolean isAddressVisible,
                                               String tagLine, boolean isTagLineVisible, String website,
                                               boolean isWebsiteVisible, String about, boolean isAboutVisible,
                                               boolean allowOthersToSee, boolean allowFriendRequests,
                                               boolean allowFriendsToSeeMyDetails, boolean allowPublicToSeeMyDetails,
                                               boolean isProgramNotificationEnable, boolean isChallengeNotificationEnable,
                                               double latitude, double longitude) {
        return json("FirstName", firstName, "LastName", lastName, "Address", address, "IsAddressVisible", isAddressVisible,
                "TagLine", tagLine, "IsTagLineVisible", isTagLineVisible, "Website", website,
                "IsWebsiteVisible", isWebsiteVisible, "About", about, "IsAboutVisible", isAboutVisible,
                "AllowOthersToSee", allowOthersToSee, "AllowFriendRequests", allowFriendRequests,
                "AllowFriendsToSeeMyDetails", allowFriendsToSeeMyDetails,
                "AllowPublicToSeeMyDetails", allowPublicToSeeMyDetails,
                "IsProgramNotificationEnable", isProgramNotificationEnable,
                "IsChallengeNotificationEnable", isChallengeNotificationEnable,
                "Latitude", latitude, "Longitude", longitude);
    }

    /**
     * url is the check-in link the user opened; the server finds the occurrence by it.
     */
    public JSONObject uniqueIdJson(String url) {
        return json("UniqueId", url);
    }

    // ---------------- request bodies: content ----------------

    public JSONObject typeIdJson(int typeId) {
        return json("TypeId", typeId);
    }

    public JSONObject categoryIdJson(int categoryId) {
        return json("CategoryId", categoryId);
    }

    public JSONObject categoryFilterJson(int categoryId, int pageIndex, int sortType, String searchText,
                                         boolean isSubCategory, int programTimerTypeId) {
        // PageSize is always the fixed page size; callers only choose the page index.
        return json("CategoryId", categoryId, "PageIndex", pageIndex, "PageSize", PAGE_SIZE, "SortType", sortType,
                "SearchText", searchText, "IsSubCategory", isSubCategory, "ProgramTimerTypeId", programTimerTypeId);
    }

    public JSONObject getProgramListParams(int categoryId, int pageIndex, int sortType, String searchText,
                                           boolean isSubCategory, int programTimerTypeId) {
        return categoryFilterJson(categoryId, pageIndex, sortType, searchText, isSubCategory, programTimerTypeId);
    }

    /**
     * isViewCounted false asks the server to count this opening as a view.
     */
    public JSONObject programRefreshJson(int programId, int programTimerTypeId, boolean isViewCounted) {
        return json("ProgramId", programId, "ProgramTimerTypeId", programTimerTypeId, "IsViewCounted", isViewCounted);
    }

    public JSONObject programRefreshFlagJson(int programId, boolean isViewCounted) {
        // Always sends ProgramTimerTypeId 0.
        return programRefreshJson(programId, 0, isViewCounted);
    }

    public JSONObject buildProgramDetailRequest(int programId, boolean isViewCounted) {
        return programRefreshFlagJson(programId, isViewCounted);
    }

    public JSONObject programLikeJson(int programId, int programMediaId, boolean isLiked) {
        return json("ProgramId", programId, "ProgramMediaId", programMediaId, "IsLiked", isLiked);
    }

    public JSONObject programIdsJson(JSONArray programIds) {
        return json("ProgramIds", programIds);
    }

    public JSONObject programLikesJson(JSONArray likedProgramIds, JSONArray dislikedProgramIds) {
        return json("LikedProgramIds", likedProgramIds, "DislikedProgramIds", dislikedProgramIds);
    }

    public JSONObject programListJson(JSONArray programViewCounts) {
        return json("ProgramViewCounts", programViewCounts);
    }

    public JSONObject programEmailJson(int programId, String emailId, int programMediaId) {
        return json("ProgramId", programId, "EmailId", emailId, "ProgramMediaId", programMediaId);
    }

    public JSONObject categoryEmailJson(int categoryId, String emailId) {
        return json("CategoryId", categoryId, "EmailId", emailId);
    }

    public JSONObject programTimerTypeJson(int typeId, int categoryId, int programTimerTypeId) {
        return json("TypeId", typeId, "CategoryId", categoryId, "ProgramTimerTypeId", programTimerTypeId);
    }

    public JSONObject idFieldJson(int id) {
        return json("Id", id);
    }

    public JSONObject valueFieldJson(int value) {
        return json("Value", value);
    }

    public JSONObject soundCategoryJson(int soundCategoryId) {
        return json("SoundCategoryId", soundCategoryId);
    }

    public JSONObject bonusProgramJson(int programId, boolean isBonus, int categoryId) {
        return json("ProgramId", programId, "IsBonus", isBonus, "CategoryId", categoryId);
    }

    public JSONObject contentDetailsJson(int blockGroupId, int contentBlockDetailId, ArrayList<Integer> contentBlockDetailIds,
                                         int sessionTypeId) {
        return json("BlockGroupId", blockGroupId, "ContentBlockDetailId", contentBlockDetailId,
                "ContentBlockDetailIds", contentBlockDetailIds == null ? new JSONArray() : new JSONArray(contentBlockDetailIds),
                "SessionTypeId", sessionTypeId);
    }

    public JSONObject userContentBlockJson(String userId, int programMediaId, int meditationForId, int contentBlockGroupId,
                                           int contentBlockDetailId) {
        return json("UserId", userId, "ProgramMediaId", programMediaId, "MeditationForId", meditationForId,
                "ContentBlockGroupId", contentBlockGroupId, "ContentBlockDetailId", contentBlockDetailId);
    }

    public JSONObject buildDocViewCountRequest(String userId, int programMediaId, int meditationForId,
                                               int contentBlockGroupId, int contentBlockDetailId) {
        return userContentBlockJson(userId, programMediaId, meditationForId, contentBlockGroupId, contentBlockDetailId);
    }

    public JSONObject programMediaJson(int programMediaId, int meditationForId, int contentBlockGroupId) {
        return json("ProgramMediaId", programMediaId, "MeditationForId", meditationForId,
                "ContentBlockGroupId", contentBlockGroupId);
    }

    public JSONObject programCommentJson(int programId, String comment, int programCommentId, JSONArray taggedUserIds,
                                         int contentBlockGroupId, int contentBlockDetailId, boolean isPrivateComment) {
        // The tagged user ids go under the singular key "TaggedUserId".
        return json("ProgramId", programId, "Comment", comment, "ProgramCommentId", programCommentId,
                "TaggedUserId", taggedUserIds, "ContentBlockGroupId", contentBlockGroupId,
                "ContentBlockDetailId", contentBlockDetailId, "IsPrivateComment", isPrivateComment);
    }

    // ---------------- request bodies: meditation logs and presets ----------------

    /**
     * A player's log: logState is an AppConstants.SessionEvent id, mediaPlayDuration the position in
     * seconds to resume from.
     */
    public JSONObject meditationLogUpdateJson(int userMeditationLogId, long meditationDuration, int programMediaId,
                                              int logState, int mediaPlayDuration, boolean isMediaInFemaleVoice,
                                              int meditationForId, int contentBlockGroupId, int contentBlockDetailId,
                                              boolean isCloudFrontEnable) {
        return json("UserMeditationLogId", userMeditationLogId, "MeditationDuration", meditationDuration,
                "ProgramMediaId", programMediaId, "LogState", logState, "MediaPlayDuration", mediaPlayDuration,
                "IsMediaInFemaleVoice", isMediaInFemaleVoice, "MeditationForId", meditationForId,
                "ContentBlockGroupId", contentBlockGroupId, "ContentBlockDetailId", contentBlockDetailId,
                "IsCloudFrontEnable", isCloudFrontEnable);
    }

    /**
     * The timer's log: duration is the planned length in seconds (0 for an open-ended session).
     */
    public JSONObject meditationLogJson(int userMeditationLogId, long duration, int soundMediaId,
                                        int reminderInstructionTypeId, int noOfReminder, int startSoundMediaId,
                                        int endSoundMediaId, long startSoundDelayDuration, int logState,
                                        boolean isMediaInFemaleVoice, boolean isCloudFrontEnable) {
        return json("UserMeditationLogId", userMeditationLogId, "Duration", duration, "SoundMediaId", soundMediaId,
                "ReminderInstructionTypeId", reminderInstructionTypeId, "NoOfReminder", noOfReminder,
                "StartSoundMediaId", startSoundMediaId, "EndSoundMediaId", endSoundMediaId,
                "StartSoundDelayDuration", startSoundDelayDuration, "LogState", logState,
                "IsMediaInFemaleVoice", isMediaInFemaleVoice, "IsCloudFrontEnable", isCloudFrontEnable);
    }

    public JSONObject meditationLogDetailJson(int userMeditationLogId) {
        return json("UserMeditationLogId", userMeditationLogId);
    }

    public JSONObject meditationLogListJson(JSONArray userMeditationStats) {
        return json("UserMeditationLogs", userMeditationStats);
    }

    public JSONObject meditationPresetJson(int userMeditationPresetId, String name, long duration, int soundMediaId,
                                           int reminderInstructionTypeId, int noOfReminder, int startSoundId,
                                           int endSoundId, long startSoundDelayDuration) {
        return json("UserMeditationPresetId", userMeditationPresetId, "Name", name, "Duration", duration,
                "SoundMediaId", soundMediaId, "ReminderInstructionTypeId", reminderInstructionTypeId,
                "NoOfReminder", noOfReminder, "StartSoundId", startSoundId, "EndSoundId", endSoundId,
                "StartSoundDelayDuration", startSoundDelayDuration);
    }

    public JSONObject meditationPresetIdJson(int userMeditationPresetId) {
        return json("UserMeditationPresetId", userMeditationPresetId);
    }

    public JSONObject userPresetListJson(JSONArray userPresets) {
        return json("UserPresets", userPresets);
    }

    // ---------------- request bodies: groups, friends, notifications ----------------

    /**
     * dateTime in epoch seconds; 0 means no time limit.
     */
    public JSONObject groupTimeJson(int groupId, long dateTime) {
        return json("GroupId", groupId, "DateTime", dateTime);
    }

    public JSONObject getGroupStatisticsParams(int groupId, long dateTime) {
        return groupTimeJson(groupId, dateTime);
    }

    /**
     * pageNumber counts from 1; 0 asks for every row.
     */
    public JSONObject pagedFilterJson(int pageNumber, String searchText) {
        return json("PageNumber", pageNumber, "PageSize", PAGE_SIZE, "SearchText", searchText);
    }

    public JSONObject getMyGroupsParams(int pageNumber, String searchText) {
        return pagedFilterJson(pageNumber, searchText);
    }

    public JSONObject groupIdJson(int groupId) {
        return json("GroupId", groupId);
    }

    public JSONObject groupJson(String name, String description, boolean isPrivate, String quickBloxGroupId, String image) {
        return json("Name", name, "Description", description, "IsPrivate", isPrivate,
                "QuickBloxGroupId", quickBloxGroupId, "Image", image);
    }

    public JSONObject groupCreateJson(String name, String description, int groupId, String image) {
        return json("Name", name, "Description", description, "GroupId", groupId, "Image", image);
    }

    public JSONObject groupMemberJson(int groupId, int groupMemberId) {
        return json("GroupId", groupId, "GroupMemberId", groupMemberId);
    }

    /**
     * status: 2 accepts, 3 rejects.
     */
    public JSONObject groupInvitationStatusJson(int groupInvitationId, int status) {
        return json("GroupInvitationId", groupInvitationId, "Status", status);
    }

    public JSONObject groupMessageJson(Integer groupId, Integer userId, String title, String message) {
        // Null Integers are sent as JSON null under their keys.
        return json("GroupId", groupId, "UserId", userId, "Title", title, "Message", message);
    }

    /**
     * users holds the receivers' QuickBlox ids, comma separated.
     */
    public JSONObject chatMessageJson(String users, String message, String title, String messageLevelLink) {
        return json("Users", users, "Message", message, "Title", title, "MessageLevelLink", messageLevelLink);
    }

    public JSONObject notificationJson(int notificationTypeId, int id, int quickBloxId) {
        return json("NotificationTypeId", notificationTypeId, "Id", id, "QuickBloxId", quickBloxId);
    }

    public JSONObject opponentQbJson(String opponentUserId, int quickBloxId) {
        return json("OpponentUserId", opponentUserId, "QuickBloxId", quickBloxId);
    }

    public JSONObject opponentUserJson(String opponentUserId, int quickBloxId) {
        return opponentQbJson(opponentUserId, quickBloxId);
    }

    /**
     * status: 2 accepts, 3 rejects.
     */
    public JSONObject friendRequestStatusJson(int friendRequestId, int status) {
        return json("FriendRequestId", friendRequestId, "Status", status);
    }

    // ---------------- request bodies: check-ins ----------------

    public JSONObject statementJson(int statementId, String statement) {
        return json("StatementId", statementId, "Statement", statement);
    }

    public JSONObject statementIdJson(int statementId) {
        return json("StatementId", statementId);
    }

    public JSONObject repeatScheduleJson(long startDateTime, int repeatType, int repeatOn, int totalOccurence) {
        return json("StartDateTime", startDateTime, "RepeatType", repeatType, "RepeatOn", repeatOn,
                "TotalOccurence", totalOccurence);
    }

    public JSONObject checkInConfigurationJson(int checkInConfigurationId) {
        return json("CheckInConfigurationId", checkInConfigurationId);
    }

    // ---------------- helpers ----------------

    private JSONObject device(JSONObject body) {
        Globals globals = globals();
        try {
            // With a null device token org.json's put removes the key, so DeviceToken is then left
            // out.
            body.put("DeviceToken", globals.getDeviceToken());
            body.put("DeviceType", DEVICE_TYPE_ANDROID);
            body.put("LanguageId", globals.getLanguageId());
        } catch (JSONException e) {
            // The error is only printed, and the body is returned with whatever was added before
            // it.
            e.printStackTrace();
        }
        return body;
    }

    private static Globals globals() {
        // Uses the app context that Globals holds, so body builders need no Context argument. It
        // therefore depends on Globals having set that context.
        return (Globals) Globals.getAppContext().getApplicationContext();
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            // Arguments come in pairs, with a String key at each even position and its value next.
            // An odd count makes i + 1 run past the end of the array.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                // JSONObject.NULL keeps the key with a JSON null value. Passing a plain null to
                // put would drop the key instead.
                object.put((String) keysAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            // A failing put, for example a NaN latitude, ends the loop. Only the pairs already put
            // are returned.
            e.printStackTrace();
        }
        return object;
    }

    // ---------------- request bodies: check-in setup, check-in answers, surveys ----------------

    /** The whole check-in being set up or edited (statements, rhythm, recipients). */
    public JSONObject checkInDetailsJson(CheckInDetailsModel.Data checkIn) {
        // The cast holds because Gson writes a model object as a JSON object.
        return (JSONObject) gsonJson(checkIn);
    }

    public JSONObject checkInOccurrenceJson(int checkInOccurrenceId) {
        return json("CheckInOccurrenceId", checkInOccurrenceId);
    }

    /** A recipient's answers to one occurrence, with the closing comment. */
    public JSONObject checkInAnswerJson(CheckInSubmitAnswerModel answers) {
        return (JSONObject) gsonJson(answers);
    }

    public JSONObject surveyIdJson(int surveyId) {
        return json("SurveyId", surveyId);
    }

    public JSONObject surveyAnswerJson(int surveyId, List<SurveyAnswerModel> answers) {
        // The list converts to a JSONArray, which is nested under AnswerList.
        return json("SurveyId", surveyId, "AnswerList", gsonJson(answers));
    }

    /** A model as JSON under its serialized names; a list gives a JSONArray. */
    private static Object gsonJson(Object model) {
        try {
            // Gson names the fields by their serialized names. The JSON text is then parsed back
            // into an org.json value: an object, an array or JSONObject.NULL.
            return new JSONTokener(new Gson().toJson(model)).nextValue();
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject groupMembersJson(int groupId, JSONArray userIds) {
        return json("GroupId", groupId, "UserIds", userIds);
    }

    // ---------------- request bodies: sign-up ----------------

    /**
     * loginType and loginId name the social sign-in the account is made for; an e-mail sign-up
     * sends the normal login type and an empty id.
     */
    public JSONObject registrationJson(String firstName, String lastName, String emailId, String password, int loginType,
                                       String loginId) {
        // Like login, it gets the device fields added by device.
        return device(json("FirstName", firstName, "LastName", lastName, "EmailId", emailId, "Password", password,
                "LoginType", loginType, "LoginId", loginId));
    }

    /* A family member to add, or with isDeleted the member of that id to remove */
    public JSONObject familyMemberJson(int userFamilyMemberId, String firstName, String lastName, String emailId, boolean isDeleted) {
        return json("UserFamilyMemberId", userFamilyMemberId, "FirstName", firstName, "LastName", lastName,
                "EmailId", emailId, "IsDeleted", isDeleted);
    }
}
