/*
 * Holds only static constants that the rest of the app shares by name: string keys, date and time
 * patterns, file name parts, host and endpoint addresses, and a set of plain numbers. No method
 * runs here; a writer and a reader agree on an entry only when they use equal strings, and string
 * matching is exact and case-sensitive, so "Title" and "title" are different keys. Several fields
 * hold the same text as another field and so name the same slot. Fields declared without final are
 * ordinary static variables that any class can reassign at run time.
 */
package unnamed;

/**
 * Declares no constructor, so the language adds a public no-argument one; the class can be
 * instantiated or extended even though every member is static and none needs an instance.
 */
public class IntentKeys {
    public static final String qbCodeKey = "QBCode";
    public static final String subCategoryIdKey = "SubCategoryId";
    public static final String ambientSoundPercentKey = "AmbientSoundPer";
    public static final String transactionDetailKey = "TransactionDetail";
    public static final String senderIdKey = "SenderId";
    public static final String offlineBackgroundMediaUrlKey = "OfflineBackgroundMediaURL";
    public static final String surveyIdKey = "SurveyId";
    /**
     * Differs from mediaProgressBroadcastAction in both text and case, so the two strings never
     * compare equal and cannot stand in for each other.
     */
    public static final String mediaProgressKey = "Media_Progress";
    public static final String moEngageActionKey = "MoEngageAction";
    /**
     * Equal to thirtyValue but declared separately, so editing one does not change code that reads
     * the other.
     */
    public static final int thirtyLimit = 30;
    public static final String categoryNameKey = "CategoryName";
    public static final String endSoundPercentKey = "EndSoundPer";
    public static final String paymentDataKey = "PaymentData";
    public static final String receiverIdKey = "ReceiverId";
    public static final String isFromDownloadKey = "IsFromDownload";
    /**
     * Upper-case with underscores, like answerTypeKey and answerListKey, unlike most keys here; a
     * lookup with a differently cased string such as "Question" misses it.
     */
    public static final String questionKey = "QUESTION";
    public static final String chatThumbnailKey = "chat_thumbnail";
    public static final String contentIdKey = "ContentId";
    /**
     * twoValueB, twoValueC and twoValueD also hold 2; each is its own constant, so changing this
     * one does not move the others.
     */
    public static final int twoValue = 2;
    public static final String userIdKey = "UserId";
    public static final String timerCategoryKey = "TimerCategory";
    public static final String subscriptionIdKey = "SubscriptionId";
    public static final String notificationTypeIdKey = "NotificationTypeId";
    public static final String minNoOfPlaysKey = "MinNoOfPlays";
    public static final String questionDescriptionKey = "QuestionDescription";
    /**
     * Fits in an int, but products overflow quickly: 2147 times this is 2,147,000,000, still under
     * Integer.MAX_VALUE of 2,147,483,647, while 2148 times it wraps to -2,146,967,296 unless one
     * operand is widened to long first.
     */
    public static final int millionValue = 1000000;
    public static final String levelIdKey = "LevelId";
    public static final int fiveValue = 5;
    /**
     * Holds 5, the same as fiveValue; the two are independent, so code checking a count against
     * this field is unaffected by edits to fiveValue.
     */
    public static final int MAX_SELECTED_STATEMENTS = 5;
    public static final String uniqueIdKey = "UniqueId";
    public static final String durationKey = "Duration";
    public static final String subscriptionLicenceTypeIdKey = "SubscriptionLicenceTypeId";
    public static final String opponentQbIdKey = "OpponentQBId";
    public static final String totalPlayKey = "TotalPlay";
    public static final String answerTypeKey = "ANSWER_TYPE";
    public static final String urlPattern = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";
    public static final String tabKey = "Tab";
    /**
     * A compile-time constant true, so any branch tested on it always takes the same path;
     * changing it alters behaviour everywhere it is read.
     */
    public static final boolean enabledFlag = true;
    public static final String pageNoKey = "PageNo";
    public static final String soundMediaIdKey = "SoundMediaId";
    public static final String subscriptionLicenceTypeNameKey = "SubscriptionLicenceTypeName";
    /**
     * Lower-case "title"; titleTextKey holds "Title", and because keys compare case-sensitively
     * the two address different entries.
     */
    public static final String titleKey = "title";
    public static final String programVoiceInfoKey = "ProgramVoiceInfo";
    public static final String answerListKey = "ANSWER_LIST";
    public static final String recipientsKey = "Recipients";
    public static final String screenKey = "Screen";
    public static final int oneValue = 1;
    public static final String filterIdKey = "FilterId";
    public static final String reminderInstructionTypeIdKey = "ReminderInstructionTypeId";
    public static final String transactionKey = "TransactionKey";
    public static final String bodyKey = "body";
    public static final String timerConfigurationKey = "TimerConfiguration";
    /**
     * The stored key text is spelled differently from the field name; only this field or that
     * exact text reaches the entry.
     */
    public static final String surveyDataKey = "SURVAY_DATA";
    public static final String myFriendKey = "my_friend";
    public static final String isSleepModeKey = "IsSleepMode";
    public static final String appLanguageKey = "AppLanguage";
    public static final String filterTextKey = "FilterText";
    public static final String noOfReminderKey = "NoOfReminder";
    public static final String downloadCompleteKey = "DownloadComplete";
    public static final String opponentIdKey = "opponentID";
    public static final String programListKey = "ProgramList";
    /**
     * otherDescriptionKey holds the same text, so both fields name one entry and a value written
     * through either replaces one written through the other in the same key-value store.
     */
    public static final String descriptionKey = "Description";
    public static final String myGroupKey = "my_group";
    public static final String isLearnTabKey = "IsLearnTab";
    public static final String deviceTokenKey = "DeviceToken";
    public static final String programIdKey = "ProgramId";
    public static final String startSoundIdKey = "StartSoundId";
    public static final String isSubscribedKey = "IsSubscribed";
    public static final String idKey = "Id";
    public static final String totalViewsKey = "TotalViews";
    public static final String surveyAnswerListKey = "SurveyAnswerList";
    public static final String recipientsListKey = "recipients_list";
    public static final String selectedCategoryKey = "SelectedCategory";
    public static final String resultKey = "Result";
    public static final String isRefreshKey = "IsRefresh";
    public static final String endSoundIdKey = "EndSoundId";
    public static final String friendRequestIdKey = "FriendRequestId";
    public static final String releaseIdKey = "ReleaseId";
    public static final String programIdsKey = "ProgramIds";
    public static final String surveyQuestionAnswerIdKey = "SurveyQuestionAnswerId";
    /**
     * Lower-case "email", distinct from emailIdKey and paypalEmailIdKey, so each of the three is
     * its own entry.
     */
    public static final String emailKey = "email";
    public static final String meditationLogEnableKey = "MeditationLogEnable";
    public static final String emailIdKey = "EmailId";
    public static final String isLikedKey = "IsLiked";
    public static final String startSoundDelayDurationKey = "StartSoundDelayDuration";
    public static final String opponentUserIdKey = "OpponentUserId";
    /**
     * Lower-case like alertKey, soundKey, badgeKey and bodyKey, whereas most keys here start with
     * a capital; exact matching means "Aps" would not find this entry.
     */
    public static final String apsKey = "aps";
    public static final String selectedIndexKey = "SelectedIndex";
    public static final String surveyQuestionIdKey = "SurveyQuestionId";
    public static final String checkInDoneKey = "check_in_done";
    public static final String handleNextEnableBlockKey = "HandleNextEnableBlock";
    public static final String latitudeKey = "Latitude";
    public static final String tabTypeKey = "TabType";
    public static final String userMeditationPresetIdKey = "UserMeditationPresetId";
    public static final String statusKey = "Status";
    public static final String alertKey = "alert";
    public static final String urlKey = "URL";
    public static final String valueKey = "Value";
    public static final String startDateTimeKey = "StartDateTime";
    public static final String contentBlockGroupIdKey = "ContentBlockGroupId";
    public static final String longitudeKey = "Longitude";
    public static final String menuTypeKey = "menuType";
    public static final String neurosyncTermsKey = "NeurosyncTerms";
    public static final String statusCodeKey = "StatusCode";
    public static final String otherKey = "Other";
    public static final String isProgramKey = "IsProgram";
    /**
     * Prefix is "Aw_" in mixed case, while keys such as fitDialogShowKey and bgMediaUrlKey use
     * "AW_"; a case-sensitive startsWith check for "AW_" does not match this key.
     */
    public static final String calendarEventDataKey = "Aw_CalendarEventData";
    public static final String repeatTypeKey = "RepeatType";
    public static final String contentBlockDetailIdKey = "ContentBlockDetailId";
    public static final String profileImageKey = "ProfileImage";
    public static final String videoTypeIdKey = "VideoTypeId";
    public static final String guidedTermsKey = "GuidedTerms";
    public static final String friendRequestToKey = "FriendRequestTo";
    public static final String soundKey = "sound";
    /**
     * Bare host with no scheme or path; the same host is written out again inside
     * signInAppleCallbackUrl and placeholderImageUrl rather than built from this field, so
     * changing it leaves those two unchanged.
     */
    public static final String appDomain = "calmapp.example";
    public static final String startDateKey = "StartDate";
    public static final String repeatOnKey = "RepeatOn";
    public static final String contentBlockDetailIdsKey = "ContentBlockDetailIds";
    public static final String deviceTypeKey = "DeviceType";
    public static final String titleTextKey = "Title";
    public static final String timerTermsKey = "TimerTerms";
    public static final String backgroundTermsKey = "BackgroundTerms";
    public static final String reminderDetailKey = "ReminderDetail";
    public static final String finishMeKey = "FinishMe";
    public static final String endDateKey = "EndDate";
    public static final String totalOccurenceKey = "TotalOccurence";
    public static final String contentBlockGroupIdsKey = "ContentBlockGroupIds";
    public static final String isVisitedKey = "isVisited";
    /**
     * Same text as descriptionKey, so the two are aliases for a single entry; the differing field
     * names do not make separate slots.
     */
    public static final String otherDescriptionKey = "Description";
    public static final String soundCategoryIdKey = "SoundCategoryId";
    public static final String groupDetailKey = "GroupDetail";
    public static final String faqKey = "FAQ";
    public static final int oneTwentyThree = 123;
    /**
     * Read as a SimpleDateFormat pattern: two-digit day, full month name, four-digit year,
     * separated by spaces. The month name comes from the formatter's locale, so the same date
     * prints differently under different locales and parsing expects names in that locale.
     */
    public static final String longDateFormat = "dd MMMM yyyy";
    public static final String userIdsKey = "UserIds";
    public static final String playBackContentBlockGroupIdsKey = "PlayBackContentBlockGroupIds";
    public static final String isAppTourVisitedKey = "isAppTourVisited";
    public static final String paypalEmailIdKey = "PaypalEmailId";
    public static final String userMeditationLogIdKey = "UserMeditationLogId";
    public static final String qbDialogIdKey = "QBDialogId";
    public static final String isReminderOnKey = "isReminderOn";
    public static final String timerSettingsKey = "TimerSettings";
    /**
     * Day before month: text whose first field is 03 and second is 04 is read as day 3 of month 4.
     * slashDateFormatFull holds the identical pattern, so the two give equal output.
     */
    public static final String slashDateFormat = "dd/MM/yyyy";
    public static final String groupIdsKey = "GroupIds";
    public static final String playBackContentBlockDetailIdsKey = "PlayBackContentBlockDetailIds";
    public static final String meditationFilterIdKey = "meditationFilterId";
    public static final String otherDetailsKey = "OtherDetails";
    public static final String programMediaIdKey = "ProgramMediaId";
    public static final String notifyKey = "notify";
    public static final String dayKey = "day";
    public static final String codeKey = "Code";
    /**
     * Hours as hh, the 12-hour field running 01 to 12, then minutes and an AM/PM marker, so a time
     * of 15:05 prints as 03:05 with the PM marker. timeFormat and timeFormatAlt hold the same
     * pattern.
     */
    public static final String timeFormat12h = "hh:mm a";
    public static final String emailIdsKey = "EmailIds";
    public static final String categoryListKey = "CategoryList";
    public static final String messageKey = "Message";
    public static final String foundationIdKey = "FoundationId";
    public static final String startSoundMediaIdKey = "StartSoundMediaId";
    public static final String updateMessageKey = "updateMessage";
    public static final String editProfileKey = "EditProfile";
    public static final String subscriptionTypeIdKey = "SubscriptionTypeId";
    public static final String gatheringIdKey = "GatheringId";
    public static final String statementIdsKey = "StatementIds";
    public static final String isBonusContentKey = "IsbonusContent";
    public static final String isSuccessKey = "IsSuccess";
    public static final String mediaTypeIdKey = "MediaTypeId";
    public static final String endSoundMediaIdKey = "EndSoundMediaId";
    public static final String deleteDialogKey = "DeleteDialog";
    public static final String websiteKey = "Website";
    public static final String osKey = "OS";
    public static final String timezoneOffsetKey = "TimezoneOffset";
    public static final String statementIdKey = "StatementId";
    public static final String isLastBlockKey = "isLastBlock";
    public static final String dataKey = "Data";
    public static final String audioStreamingUrlKey = "AudioStreamingURL";
    public static final String userMeditationLogStateKey = "UserMeditationLogState";
    public static final String messageStatusKey = "Message_Status";
    public static final String aboutKey = "About";
    public static final String androidKey = "Android";
    public static final String updateNotificationBroadcastKey = "UpdateNotificationBroadcast";
    public static final String statementKey = "Statement";
    public static final String isVerticalBlockKey = "isVerticalBlock";
    /**
     * Same text as categoryListKey, so reading or writing through either reaches the same entry.
     */
    public static final String categoryListLabelKey = "CategoryList";
    public static final String pdfUrlKey = "PDFURL";
    public static final String isMediaInFemaleVoiceKey = "IsMediaInFemaleVoice";
    public static final String qbChatMessageIdKey = "QBchatmessageId";
    public static final String tagLineKey = "TagLine";
    public static final String updateAvailableKey = "UpdateAvailable";
    public static final String forceUpdateKey = "ForceUpdate";
    public static final String checkInConfigurationIdKey = "CheckInConfigurationId";
    public static final String handleMediaCompleteKey = "HandleMediaComplete";
    public static final String accessTokenKey = "AccessToken";
    public static final String imageKey = "Image";
    public static final String isFromStartEndSoundKey = "isFromStartEndSound";
    public static final String qbUserIdKey = "QBuserId";
    public static final String isAddressVisibleKey = "IsAddressVisible";
    public static final String forceUpdateAvailableKey = "ForceUpdateAvailable";
    public static final String currentAppVersionKey = "CurrentAppVersion";
    public static final String checkInConfigurationKey = "CheckInConfiguration";
    public static final String allUserLocationDataKey = "AllUserLocationData";
    public static final String acceptedNeurosyncTermsKey = "AcceptedNeurosyncTerms";
    public static final String modelKey = "Model";
    public static final String lengthKey = "length";
    public static final String groupIdKey = "GroupId";
    public static final String isTagLineVisibleKey = "IsTagLineVisible";
    public static final String currentPasswordKey = "CurrentPassword";
    public static final String updateNotificationBadgeKey = "UpdateNotificationBadge";
    public static final String checkInLeaderBoardDataKey = "CheckInLeaderBoardData";
    public static final String statementIdArrayKey = "StatementIdArray";
    public static final String selectedFemaleVoiceKey = "SelectedFemaleVoice";
    public static final String tabColorKey = "TabColor";
    public static final String reminderKey = "reminder";
    public static final String isGroupAdminKey = "IsGroupAdmin";
    public static final String isWebsiteVisibleKey = "IsWebsiteVisible";
    public static final String newPasswordKey = "NewPassword";
    public static final String programMediaIdsKey = "ProgramMediaIds";
    public static final String checkInOccurrenceIdKey = "CheckInOccurrenceId";
    public static final String allowInactKey = "AllowInact";
    public static final String isCommentEnableKey = "IsCommentEnable";
    public static final String isCategoryHeaderRequiredKey = "IsCategoryHeaderRequired";
    public static final String selectedSoundKey = "selectedSound";
    public static final String isPrivateKey = "IsPrivate";
    public static final String isAboutVisibleKey = "IsAboutVisible";
    public static final String firstTimeKey = "FirstTime";
    public static final String soundMediaIdsKey = "SoundMediaIds";
    public static final String checkInOccurrenceDetailsKey = "CheckInOccurrenceDetails";
    public static final String mediaTabTypeKey = "MediaTabType";
    public static final String programMediaListKey = "ProgramMediaList";
    public static final String isFromHeaderKey = "IsFromHeader";
    public static final String isFromStartSoundKey = "isFromStartSound";
    public static final String currentDateTimeKey = "CurrentDateTime";
    public static final String allowOthersToSeeKey = "AllowOthersToSee";
    public static final String isTabKey = "IsTab";
    public static final String chatDbIdKey = "ChatDBID";
    public static final String checkInOccurrencePositionKey = "CheckInOccurrencePosition";
    public static final String isPrivateCommentKey = "IsPrivateComment";
    public static final String secretsKey = "secrets";
    public static final String soundMediaListKey = "SoundMediaList";
    public static final String isFromSupportKey = "isFromSupport";
    public static final String bgSilentKey = "bgSilent";
    /**
     * Typed long, so arithmetic that includes it is done in long even when the other operand is
     * int, which keeps large products from wrapping at the int limit.
     */
    public static final long twoThousandMillis = 2000;
    public static final String allowFriendRequestsKey = "AllowFriendRequests";
    public static final String likeProgramIdsKey = "LikeProgramIds";
    /**
     * Includes the leading dot, so a base name is joined directly: "photo" + jpgExtension gives
     * "photo.jpg"; adding another dot would double it.
     */
    public static final String jpgExtension = ".jpg";
    public static final String checkInResetKey = "check_in_reset";
    public static final String fitDialogShowKey = "AW_Fit_Dialog_Show";
    public static final String userMapKey = "USER_MAP";
    public static final String fromRecoverPasswordKey = "From_Recover_Password";
    public static final String isFromCategoryKey = "isFromCategory";
    public static final String soundMediaKey = "soundMedia";
    /**
     * Starts with a space, so "Home" + isFromPrefix yields "Home isFrom"; the space is part of the
     * value, so " isFrom" never equals "isFrom" in an exact comparison.
     */
    public static final String isFromPrefix = " isFrom";
    public static final String allowFriendsToSeeMyDetailsKey = "AllowFriendsToSeeMyDetails";
    public static final String dislikeProgramIdsKey = "DislikeProgramIds";
    public static final String notifyAdapterKey = "NotifyAdapter";
    public static final String checkInsResultKey = "CheckInsResult";
    public static final String deviceRegionInfoKey = "DeviceRegionInfo";
    /**
     * Month before day, hyphen-separated, then a 12-hour clock with minutes and an AM/PM marker;
     * under SimpleDateFormat rules "aaa" prints the same marker as a single "a".
     */
    public static final String dateTimeFormat = "MM-dd-yyyy hh:mm aaa";
    public static final String positionKey = "Position";
    public static final String isFromDrawerKey = "isFromDrawer";
    public static final String fragmentMediaKey = "FragmentMedia";
    /**
     * Leading space like isFromPrefix, so appending it to a word inserts a separator: "Chat" +
     * fromGroupSuffix is "Chat FromGroup".
     */
    public static final String fromGroupSuffix = " FromGroup";
    public static final String allowPublicToSeeMyDetailsKey = "AllowPublicToSeeMyDetails";
    public static final String fromWebLinkKey = "FromWebLink";
    public static final String badgeKey = "badge";
    /**
     * Snake-case text, unrelated as a string to checkInsResultKey ("CheckInsResult"); the two
     * never match.
     */
    public static final String checkInResultKey = "check_in_result";
    /**
     * A dotted name with two segments; the package directory named inside storageFolderPath has
     * one segment more, so the two strings are not interchangeable.
     */
    public static final String packageName = "com.calmapp";
    /**
     * Under SimpleDateFormat one to three E letters all give the abbreviated day name, so this
     * pattern and dayNameDateFormat, which uses EEE, print the same text; four letters would be
     * needed for the full name.
     */
    public static final String weekdayDateFormat = "E dd MMM yyyy";
    public static final String linkedContentListKey = "LinkedContentList";
    public static final String isFromJourneyKey = "isFromJourney";
    public static final String soundMediaModelKey = "SoundMediaModel";
    public static final String groupMemberIdKey = "GroupMemberId";
    public static final String isProgramNotificationEnableKey = "IsProgramNotificationEnable";
    public static final String meditationForIdKey = "MeditationForId";
    public static final String fromJourneyKey = "fromJourney";
    public static final String mainMenuKey = "MainMenu";
    /**
     * Absolute address on the appDomain host. In the standard authorization-code flow the redirect
     * address sent to the authorize endpoint must match a registered one character for character,
     * so any change here must also be registered with the sign-in service.
     */
    public static final String signInAppleCallbackUrl = "https://calmapp.example/Account/signinappleCallback";
    public static final String dateFormat = "dd MMM yyyy";
    public static final String categoryTagListKey = "CategoryTagList";
    public static final String isFromProgramDetailsKey = "isFromProgramDetails";
    public static final String startEndMediaKey = "StartEndMedia";
    public static final String totalMembersKey = "TotalMembers";
    public static final String isChallengeNotificationEnableKey = "IsChallengeNotificationEnable";
    public static final String isMediaPlayFromCloudFrontKey = "IsMediaPlayFromCloudFront";
    public static final String sentKey = "Sent";
    public static final String timerMainMenuKey = "TimerMainMenu";
    /**
     * "%20" is the percent-encoding of a space, so this is the two scope words already escaped for
     * direct insertion into a URL query; encoding it again would turn % into %25.
     */
    public static final String nameEmailScope = "name%20email";
    public static final String timeFormat = "hh:mm a";
    public static final String nameKey = "Name";
    public static final String supportDataKey = "SupportData";
    public static final String bgMediaUrlKey = "AW_BGMediaURL";
    public static final String quickBloxGroupIdKey = "QuickBloxGroupId";
    public static final String messageByKey = "MessageBy";
    public static final String commentKey = "Comment";
    public static final String receivedKey = "Received";
    public static final String firstTabFragmentKey = "firstTabFragment";
    /**
     * Authorization endpoint of the sign-in service; in the authorization-code flow the user is
     * sent here first, and the code it returns is later exchanged at appleTokenUrl, so the two are
     * used in that order.
     */
    public static final String appleAuthorizeUrl = "https://appleid.apple.com/auth/authorize";
    /**
     * Two-digit year: formatting keeps only the last two digits, and when parsing SimpleDateFormat
     * places the year within 80 years before and 20 after the formatter's creation rather than in
     * the first century.
     */
    public static final String shortSlashDateFormat = "dd/MM/yy";
    public static final String firstNameKey = "FirstName";
    public static final String headerContentKey = "HeaderContent";
    public static final String reminderTypeDescriptionUrlKey = "ReminderTypeDescriptionURL";
    public static final String createdByKey = "CreatedBy";
    public static final String myLocationKey = "MyLocation";
    public static final String programCommentIdKey = "ProgramCommentId";
    /**
     * Leading slash and an embedded space; appended to a directory path it supplies the separator
     * itself, and the space means the path needs quoting or encoding wherever it goes into a shell
     * command or URL.
     */
    public static final String appFolder = "/Calm App";
    public static final String forEditPresetKey = "ForEditPreset";
    /**
     * Token endpoint, the second step after appleAuthorizeUrl: in the standard flow the
     * authorization code delivered to the redirect address is exchanged here.
     */
    public static final String appleTokenUrl = "https://appleid.apple.com/auth/token";
    /**
     * Identical to slashDateFormat; either produces the same text, so choosing one over the other
     * has no effect on output.
     */
    public static final String slashDateFormatFull = "dd/MM/yyyy";
    public static final String lastNameKey = "LastName";
    public static final String videoLinkKey = "videoLink";
    public static final String reminderTypeDescriptionKey = "ReminderTypeDescription";
    public static final String createdOnKey = "CreatedOn";
    public static final String isNearByKey = "isNearBy";
    public static final String taggedUserIdKey = "TaggedUserId";
    /**
     * Hard-coded absolute path in the app-specific area of the primary user's external storage; it
     * ends with the same folder name as appFolder, so the two agree only while the device uses
     * that storage layout.
     */
    public static final String storageFolderPath = "/storage/emulated/0/Android/data/com.calmapp.android/Calm App";
    public static final String presetKey = "Preset";
    /**
     * Ends with a slash, so a segment appended to it needs no extra separator.
     */
    public static final String verticalGrowthCourseUrl = "https://coursesite.example/vertical-growth-online-course/";
    public static final String dayNameDateFormat = "EEE dd MMM yyyy";
    public static final String usernameKey = "username";
    public static final String pathKey = "path";
    public static final String startSoundPathKey = "StartSoundPath";
    public static final String isMemberKey = "IsMember";
    public static final String locationKey = "Location";
    public static final String isForMostRecentViewKey = "IsForMostRecentView";
    public static final String mediaKey = "Media";
    public static final String fragmentContainerHandlerKey = "FragmentContainerHandler";
    /**
     * The manifest metadata name under which the Google Maps Android SDK looks for its key; this
     * is the name, not the key value.
     */
    public static final String mapsApiKeyName = "com.google.android.geo.API_KEY";
    public static final String timeFormatAlt = "hh:mm a";
    public static final String passwordKey = "Password";
    public static final String audioLinkKey = "audioLink";
    public static final String endSoundPathKey = "EndSoundPath";
    public static final int fourHundred = 400;
    public static final String commentsKey = "Comments";
    /**
     * Same text as pageNoKey, so both fields address one entry.
     */
    public static final String pageNoValueKey = "PageNo";
    public static final String imagesKey = "Images";
    public static final String blogKey = "blog";
    /**
     * Not final, so not a constant: any class may assign a new address at run time and later
     * readers see it. The query names two parameters whose values are empty in this text.
     */
    public static String journeyAuthenticateUrl = "https://portal.coursesite.example/Home/AuthenticateUserFromLearning?AccessToken=&TokenFromApp=";
    /**
     * The period after MMM is literal text, so output is an abbreviated month name, a dot and a
     * two-digit day; parsing likewise requires the dot.
     */
    public static final String monthDayFormat = "MMM. dd";
    public static final String isAutoLoginKey = "IsAutoLogin";
    public static final String userPlayDurationKey = "UserPlayDuration";
    public static final String deviceVolumeKey = "DeviceVolume";
    public static final String createdByUserIdKey = "CreatedByUserId";
    public static final String typeIdKey = "TypeId";
    public static final int thirtyValue = 30;
    public static final String videosKey = "Videos";
    public static final String parentCategoryIdKey = "ParentCategoryId";
    /**
     * The same path and query as the end of journeyAuthenticateUrl, kept as a separate mutable
     * field; assigning one does not update the other.
     */
    public static String journeyAuthenticatePath = "Home/AuthenticateUserFromLearning?AccessToken=&TokenFromApp=";
    public static final String monthDayShortFormat = "MMM dd";
    public static final String addressKey = "Address";
    public static final String otherUserIdKey = "OtherUserId";
    public static final String mediaPlayDurationKey = "MediaPlayDuration";
    public static final String invitedUsersKey = "InvitedUsers";
    /**
     * Different text from mediaProgressKey: lower-case p and a Broadcast suffix, so the two never
     * compare equal.
     */
    public static final String mediaProgressBroadcastAction = "MediaprogressBroadcast";
    public static final int twoValueB = 2;
    public static final String pdfsKey = "PDFs";
    public static final String continueProgramKey = "ContinueProgram";
    /**
     * A mutable Integer, not an int: it can be reassigned or set to null, and unboxing a null here
     * throws NullPointerException.
     */
    public static Integer threeBoxed = 3;
    /**
     * Day and month only; formatting drops the year, and a parse with this pattern leaves the year
     * at the formatter's default.
     */
    public static final String dayMonthFormat = "dd/MM";
    public static final String appVersionKey = "AppVersion";
    public static final String getMyCohortModelKey = "GetMyCohortModel";
    public static final String programAudioKey = "ProgramAudio";
    public static final String groupInvitationIdKey = "GroupInvitationId";
    public static final String minPlayCountKey = "MinPlayCount";
    public static final int negativeOne = -1;
    public static final String pdfExtension = ".pdf";
    /**
     * One of several non-final static Strings here, with journeyTabKey, journeyIdKey,
     * journeyCategoryIdKey, journeyLevelCompleteKey and journeyCategoryArrayKey; being variables
     * rather than constants they cannot appear as switch case labels, and a reassignment changes
     * the key for every later reader.
     */
    public static String journeyLevelIdKey = "JourneyLevelId";
    public static final int fifteenHundred = 1500;
    public static final String lastSyncDateTimeKey = "LastSyncDateTime";
    public static final String isFromDashboardKey = "IsFromDashboard";
    public static final String firstDownloadKey = "FirstDownload";
    public static final String groupUnReadCountKey = "GroupUnReadCount";
    public static final String userPlayCountKey = "UserPlayCount";
    public static final int oneValueC = 1;
    public static final int tenValue = 10;
    public static String journeyTabKey = "Journey_Tab";
    public static final int oneValueB = 1;
    public static final String countryKey = "Country";
    public static final String isFromMlKey = "AW_ISFrom_ML";
    public static final String fromNotificationKey = "From_notification";
    public static final String actionUpdateGroupInvitationKey = "ActionUpdateGroupInvitation";
    public static final String userProgramMediaPlayCountKey = "UserProgramMediaPlayCount";
    public static final int zeroValue = 0;
    public static final int oneValueD = 1;
    public static String journeyIdKey = "JourneyId";
    /**
     * Year, month, day, hour, minute, second and milliseconds with no separators; for a four-digit
     * year that is 4+2+2+2+2+2+3 = 17 digits, since each numeric field is zero-padded to its
     * letter count.
     */
    public static final String timestampFormat = "yyyyMMddhhmmssSSS";
    /**
     * Same text as deviceRegionInfoKey; either field reaches the same entry.
     */
    public static final String deviceRegionInfoTagKey = "DeviceRegionInfo";
    public static final String dashboardKey = "Dashboard";
    public static final String fromMailKey = "From_Mail";
    public static final String actionUpdateGroupRequestKey = "ActionUpdateGroupRequest";
    public static final String orderNoKey = "OrderNo";
    /**
     * Equal to isLikedKey, so the two fields are one key under different names.
     */
    public static final String isLikedAltKey = "IsLiked";
    public static final int twoValueC = 2;
    public static String journeyCategoryIdKey = "Journey_Category_Id";
    /**
     * Day first with hyphens, whereas dateTimeFormat puts the month first with the same separator,
     * so the two are not interchangeable for the date part.
     */
    public static final String dashDateFormat = "dd-MM-yyyy";
    public static final String loginTypeIdKey = "LoginTypeId";
    public static final String journalIdKey = "JournalId";
    public static final String fromRequestKey = "From_request";
    public static final String actionUpdateFriendRequestKey = "ActionUpdateFriendRequest";
    public static final String soundCategoryNameKey = "SoundCategoryName";
    public static final int oneValueE = 1;
    public static final int threeValue = 3;
    public static String journeyLevelCompleteKey = "Journey_Level_Complete";
    public static final int fourTwentyTwo = 422;
    public static final String loginIdKey = "LoginId";
    public static final String notesKey = "Notes";
    public static final String forRequestKey = "For_request";
    public static final String filterByNameKey = "FilterByName";
    public static final String soundTypeIdKey = "SoundTypeId";
    public static final String programCurrentCommentKey = "AW_ProgramCurrentComment";
    public static final String filePathKey = "filePath";
    public static String journeyCategoryArrayKey = "JourneyCategoryArray";
    public static final String updateTotalUnreadKey = "updateTotalUnread";
    public static final String isSocialUserKey = "isSocialUser";
    public static final String viewTypeKey = "ViewType";
    public static final String startSoundDurationKey = "StartSoundDuration";
    public static final String minutesSuffix = " minutes";
    public static final String soundTypeNameKey = "SoundTypeName";
    public static final String commentUserIdKey = "AW_Comment_userId";
    public static final String chatFileWidthKey = "chat_file_width";
    public static final String logoutUserKey = "LogoutUser";
    public static final String updateDialogListKey = "updateDialogList";
    /**
     * Same text as accessTokenKey; both name one entry.
     */
    public static final String accessTokenAltKey = "AccessToken";
    public static final String editKey = "Edit";
    public static final String appPdfKey = "Calmapp_Pdf";
    public static final String hoursSuffix = " hours";
    public static final String userPresetListKey = "UserPresetList";
    public static final String syncKey = "AW_Syn";
    public static final String chatFileHeightKey = "chat_file_height";
    public static final String logoutUserTokenKey = "LogoutUserToken";
    public static final String profileKey = "profile";
    public static final String isSocialEmailIdValidKey = "IsSocialEmailIdValid";
    public static final String viewKey = "View";
    public static final String fetchStatusKey = "FetchStatus";
    public static final String learningSectionLastMeditationOnKey = "LearningSectionLastMeditationOn";
    public static final String syncedUserPresetsKey = "SyncedUserPresets";
    public static final int oneValueF = 1;
    public static final String mp4Extension = ".mp4";
    public static final String programTimerTypeIdKey = "ProgramTimerTypeId";
    /**
     * Absolute image address on the appDomain host, written out in full rather than built from
     * appDomain.
     */
    public static final String placeholderImageUrl = "https://calmapp.example/AppAPI/content/PlaceHolder/placeholder.png";
    public static final String languageIdKey = "LanguageId";
    public static final String getJournalIdKey = "getJournalId";
    public static final String isNewUserKey = "isNewUser";
    public static final String guidedMeditationLastMeditationOnKey = "GuidedMeditationLastMeditationOn";
    public static final String userMeditationLogListKey = "UserMeditationLogList";
    public static final int twoValueD = 2;
    public static final String qbChatVideoKey = "QBChatVideo";
    public static final String forceSyncAfterPurchaseKey = "ForceSyncAfterPurchase";
    /**
     * Bare file name with no directory part.
     */
    public static final String qbConfigFileName = "qb_config.json";
    public static final String uniqueUserIdKey = "UniqueUserId";
    public static final String startSoundKey = "StartSound";
    public static final String isFromLoginKey = "isFromLogin";
    public static final String neurosyncLastMeditationOnKey = "NeurosyncLastMeditationOn";
    public static final String updateBackgroundSoundsKey = "UpdateBackgroundSounds";
    /**
     * Text differs from tabColorKey in case and by the underscore, so the two are separate keys.
     */
    public static final String tabColorUpperKey = "TAB_Color";
    public static final String mp4MimeType = "video/mp4";
    public static final String userFamilyMemberIdKey = "UserFamilyMemberId";
    /**
     * Literal sentence; any comparison against it is exact, including capitalisation and spacing.
     */
    public static final String alreadyLoggedInChatMessage = "You have already logged in chat";
    public static final String userDeviceKey = "UserDevice";
    public static final String ambientSoundKey = "AmbientSound";
    public static final String isAppLanguageChangedKey = "isAppLanguageChanged";
    public static final String timerLastMeditationOnKey = "TimerLastMeditationOn";
    public static final int oneValueG = 1;
    public static final String cohortLoaderNetworkName = "cohortLoader-network";
    public static final String jpgMimeType = "image/jpg";
    public static final String redirectFamilyLicenceKey = "RedirectFamilyLicence";
    public static final String totalEntriesKey = "total_entries";
    public static final String subMenuKey = "subMenu";
    public static final String endSoundKey = "EndSound";
    public static final String reminderInstructionModelKey = "ReminderInstructionModel";
    public static final String averageDurationPerWeekKey = "AverageDurationPerWeek";
    /**
     * Relative path with a trailing slash and no leading one, so a file name appended directly
     * forms a path under it, e.g. "bells_bowls_and_chimes/" + "a.mp3".
     */
    public static final String bellsFolderPath = "bells_bowls_and_chimes/";
    public static final String atSymbol = "@";
    public static final int hundredValue = 100;
    public static final String redirectToKey = "RedirectTo";
    public static final String quickBloxIdKey = "QuickBloxId";
    public static final String categoryIdKey = "CategoryId";
    public static final String startSoundPercentKey = "StartSoundPer";
    public static final String soundTypeModelKey = "SoundTypeModel";
    public static final String lastSessionOnKey = "LastSessionOn";
    public static final String isOfflineBackgroundMediaKey = "isOfflineBackgroundMedia";
    /**
     * A one-character String, not a char; "#" has no special meaning in a Java regex unless
     * COMMENTS mode is on, so String.split on it splits at each literal hash.
     */
    public static final String hashSymbol = "#";
    /**
     * Computed as 100 * 1048576 in int arithmetic, giving 104,857,600, well under
     * Integer.MAX_VALUE, then cast to long and boxed to Long; equals on Long only matches another
     * Long, while comparison with a primitive unboxes it.
     */
    public static final Long maxFileSize = (long) (100 * 1048576);
    public static final String redirectToCategoryIdKey = "RedirectToCategoryId";
}
