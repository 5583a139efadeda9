/*
 * Runs the app's QuickBlox chat session as one shared instance. It signs the stored user in over
 * REST, registering the account when sign-in answers 401, then logs in to chat, and only after
 * that loads or creates dialogs. Dialog loads page through the REST service using the package's
 * callback classes, which read and write this object's lists, dialogType, totalCount and syncing
 * through the static accessors. Most successful loads end in processDialogs or
 * applyGroupDataToDialogs, which report to the stored listener or by local broadcast. The entry
 * points store the activity, listeners and target before any async step, because later callbacks
 * read them. Media copies and downloads run on executors and report back on the main looper.
 */
package com.cymelix.quickblox.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.greendao.db.ChatMediaDao;
import com.cymelix.model.GroupsModel;
import com.cymelix.model.GroupsQuickBloxIdsModel;
import com.cymelix.model.MyFriendsModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.quickblox.messagestatus.listener.DialogNotificationListener;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.quickblox.utils.FileUtils;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.QBSystemMessagesManager;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ConfigModel;
import com.quickblox.chat.QBRestChatService;
import unnamed.DialogUtils;
import unnamed.DownloadStatusEntry;
import unnamed.FileCopyUtils;
import unnamed.IdArrayList;
import unnamed.PagedRequestBuilder;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import unnamed.RequestBuilder;
import com.quickblox.users.QBUsers;

public class QuickBloxChatManager {
    private QBChatService chatService;
    private Globals globals = (Globals) Globals.getAppContext();
    /**
     * The three load lists fill page by page, and their sizes serve as skip offsets:
     * privateDialogs and publicGroupDialogs for each type, and allDialogs for both together until
     * resetDialogs clears it. unmatchedDialogs holds the user's own private dialogs that have no
     * matching friend; mergeFriendDialogs fills it and deleteDialogs clears it once its request
     * gets an answer.
     */
    private ArrayList<QBChatDialog> allDialogs = new ArrayList<>(), publicGroupDialogs = new ArrayList<>(), privateDialogs = new ArrayList<>(), unmatchedDialogs = new ArrayList<>();
    private Activity activity;
    /**
     * Expected size of allDialogs for the combined load. DialogPageCallback sets it and
     * resetDialogs puts it back to 0.
     */
    private int totalCount;
    private AppConstants.ChatScope chatType;
    /**
     * True while a group or dialog sync is in flight. loadMyGroups returns early while it is set,
     * and each path's end or failure clears it.
     */
    private boolean syncing = false;
    private GroupListener groupListener;
    private ChatListener chatListener;
    private String groupName;
    /**
     * pendingGroupSync, dialogId and chatType are stored by handleSessionEvent and read later by
     * reloadDialogs, which may run only after a chat login finishes.
     */
    private boolean pendingGroupSync;
    /** Set while the one retry of a failed chat login runs. */
    private boolean chatLoginRetried;
    private String dialogId;
    /**
     * recipientId and groupName let loginChat call startPrivateChat or startPublicGroupChat again
     * once the login they triggered succeeds.
     */
    private Integer recipientId;
    /**
     * The type of page the combined load is fetching. It starts as PRIVATE, DialogPageCallback
     * switches it to PUBLIC_GROUP, and loadDialogsByIds resets it to PRIVATE.
     */
    private QBDialogType dialogType = QBDialogType.PRIVATE;
    private Intent updateTotalUnreadIntent = new Intent("updateTotalUnread");
    private Intent updateDialogListIntent = new Intent("updateDialogList");
    /**
     * One listener object is attached to each cached dialog. The containsDialog checks before
     * addDialog stop a dialog from getting it twice when it is loaded again.
     */
    private ChatMessageListener messageListener;
    /**
     * loginChat calls registerDialogListener on this without a null check, so each entry point
     * that can lead to a chat login creates it first.
     */
    private DialogNotificationListener statusListener;

    private static QuickBloxChatManager instance;

    /**
     * Global chat flags and settings are applied once, before the first instance is built, so the
     * constructor's QBChatService.getInstance() sees them.
     */
    public static synchronized QuickBloxChatManager getInstance() {
        // The method is synchronized, so two threads making the first call still build a single
        // instance.
        if (instance == null) {
            QBChatService.setDebugEnabled(true);
            QBChatService.setConfigurationBuilder(buildChatSettings());

            instance = new QuickBloxChatManager();
        }

        return instance;
    }

    /**
     * Copies each ConfigModel option onto a new settings object and also installs it through setConfigurationBuilder,
     * so calling this alone already changes the global settings.
     */
    public static QBChatService.ConfigurationBuilder buildChatSettings() {
        QBChatService.ConfigurationBuilder chatSettings = new QBChatService.ConfigurationBuilder();
        ConfigModel quickBloxConfig = Globals.getQuickBloxConfig();
        chatSettings.setSocketTimeout(quickBloxConfig.getSocketTimeout());
        chatSettings.setUseTls(quickBloxConfig.isUseTls());
        chatSettings.setKeepAlive(quickBloxConfig.isKeepAlive());
        chatSettings.setAutojoinEnabled(quickBloxConfig.isAutoJoinEnabled());
        chatSettings.setAutoMarkDelivered(quickBloxConfig.isAutoMarkDelivered());
        chatSettings.setReconnectionAllowed(quickBloxConfig.isReconnectionAllowed());
        QBChatService.setConfigurationBuilder(chatSettings);

        return chatSettings;
    }

    private QuickBloxChatManager() {
        this.chatService = QBChatService.getInstance();
        // Stream management and the 15000 ms (15 second) reply timeout are set when the instance
        // is built. The timeout is a static, process-wide setting.
        chatService.setUseStreamManagement(true);
        QBChatService.setDefaultPacketReplyTimeout(15000);
    }

    /**
     * Fetches one dialog by id and readies it for chat. It attaches the shared message listener
     * only if the dialog is not yet in the group-side (false) cache map, caches it there, and then
     * passes it to the callback. Errors go straight to the callback.
     */
    public void loadDialogWithListener(String dialogId, final QuickBloxCallback<QBChatDialog> callback) {
        // Created lazily, because this can be called before any start method has made one.
        if (messageListener == null) {
            messageListener = new ChatMessageListener();
        }

        QBRestChatService.getChatDialogById(dialogId).performAsync(new QuickBloxCallback<QBChatDialog>() {
            @Override
            public void onError(QuickBloxException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                qbChatDialog.initForChat(QBChatService.getInstance());
                if (!DialogCacheManager.getInstance().containsDialog(qbChatDialog.getDialogId(), false)) {
                    qbChatDialog.addMessageListener(messageListener);
                }
                DialogCacheManager.getInstance().addDialog(qbChatDialog, false);
                callback.onSuccess(qbChatDialog, bundle);
            }
        });
    }

    /**
     * Asks for up to 30 messages sorted by date_sent. With fetchOldMessage it asks only for those
     * sent before timeOfTheLastMessage, so the caller can page backwards by passing the oldest
     * time it holds. The list goes to the listener unchanged, and errors pass only the message
     * text.
     */
    public void loadMessageHistory(QBChatDialog quickBloxDialog, boolean fetchOldMessage, long timeOfTheLastMessage, final HistoryListener listener) {
        RequestBuilder customObjectRequestBuilder = new RequestBuilder();
        customObjectRequestBuilder.setLimit(30);
        if (fetchOldMessage) {
            customObjectRequestBuilder.lessThan("date_sent", timeOfTheLastMessage);
        }
        customObjectRequestBuilder.sortBy("date_sent");

        QBRestChatService.getDialogMessages(quickBloxDialog, customObjectRequestBuilder).performAsync(new QuickBloxCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> result, Bundle params) {
                listener.onHistoryLoaded(result);
            }

            @Override
            public void onError(QuickBloxException e) {
                listener.onHistoryError(e.getMessage());
            }
        });
    }

    /**
     * Chooses the sent-media folder when the media's user status equals the owner role id, and the
     * received-media folder otherwise, each with an Images or Videos subfolder from
     * getMediaFolderName.
     */
    public String getMediaFilePath(ChatMedia media) {
        String path;
        if (media.getUserStatus().equals(AppConstants.ChallengeRole.owner.getId())) {
            path = globals.getSentMediaDir(getMediaFolderName(media)).getAbsolutePath();
        } else {
            path = globals.getReceivedMediaDir(getMediaFolderName(media)).getAbsolutePath();
        }

        return path;
    }

    private String getMediaFolderName(ChatMedia chatMedia) {
        String mFolderName;
        // Only the image content type maps to Images; every other type id lands in Videos.
        if (chatMedia.getMediaTypeID().intValue() == AppConstants.PostContentType.image.getId()) {
            mFolderName = "Images";
        } else {
            mFolderName = "Videos";
        }
        return mFolderName;
    }

    public void removeMessageListener(QBChatDialog qbChatDialog) {
        if (messageListener != null && qbChatDialog != null) {
            qbChatDialog.removeMessageListrener(messageListener);
        }
    }

    /**
     * Each call builds a new MediaDownloader with its own cached thread pool. globals is taken
     * from the application context when the field is null.
     */
    public void downloadMedia(Context context, ChatMedia chatMedia) {
        if (globals == null) {
            globals = (Globals) context.getApplicationContext();
        }
        MediaDownloader mediaDownloader = new MediaDownloader();
        mediaDownloader.download(context, chatMedia);
    }

    /**
     * Does the file work for a finished download off the main thread, then updates the stored
     * media and broadcasts on the main looper.
     */
    public class MediaDownloader {
        private final Executor executor;
        private final Handler mainHandler;

        private MediaDownloader() {
            this.mainHandler = new Handler(Looper.getMainLooper());
            executor = Executors.newCachedThreadPool();
        }

        /**
         * initFetch runs before the task is queued. If it or the submission throws, the exception
         * is dropped and no completion is posted.
         */
        public void download(Context context, ChatMedia chatMedia) {
            try {
                globals.initFetch();
                executor.execute(new MediaDownloadTask(mainHandler, context, chatMedia));
            } catch (Exception e) {
            }
        }

        /**
         * Looks through the fetch manager's entries for the one whose id equals the media's
         * downloading id. For an image it copies that download into the media folder as the
         * message id plus .jpg, unless the file already exists. Videos and unmatched media leave
         * imageFile null.
         */
        public class MediaDownloadTask implements Runnable {
            private final Handler handler;
            public Context context;
            public ChatMedia media;
            public File imageFile;

            public MediaDownloadTask(Handler handler1, Context context1, ChatMedia media1) {
                handler = handler1;
                context = context1;
                media = media1;
            }

            @Override
            public void run() {
                try {
                    List<DownloadStatusEntry> stats = globals.fetchManager.get();
                    if (stats.size() > 0) {
                        for (DownloadStatusEntry downloadStatus : stats) {
                            if(downloadStatus.getId() == media.getDownloadingMediaID().longValue()) {
                                if (media.getMediaTypeID().intValue() == AppConstants.PostContentType.image.getId()) {
                                    imageFile = new File(getMediaFilePath(media) + "/" + media.getQBMessageId() + ".jpg");
                                    if (!imageFile.exists()) {
                                        try {
                                            FileCopyUtils.copyFile(new File(downloadStatus.getFilePath()), imageFile);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Posted whether or not a match was found or an exception was swallowed above, so
                // the media row is finished either way, with an empty path when imageFile is null.
                handler.post(new MediaDownloadDone(context, media, imageFile));
            }
        }

        /**
         * On the main thread it records the media as complete, broadcasts NotifyAdapter with the
         * message id and progress 100, and then removes the download from the fetch manager.
         */
        public class MediaDownloadDone implements Runnable {
            public Context context;
            public ChatMedia media;
            public File file;

            public MediaDownloadDone(Context context1, ChatMedia media1, File file1) {
                this.context = context1;
                this.media = media1;
                this.file = file1;
            }

            @Override
            public void run() {
                // Passes status 2 and progress 100 with the current time in seconds; the two empty
                // strings are passed as given.
                globals.updateChatMedia(media.QBMessageId, 2, 100, "", "", String.valueOf(TimeUtils.currentTimeSeconds()), file != null ? file.getAbsolutePath() : "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("NotifyAdapter")
                                .putExtra("ChatDBID", media.getQBMessageId())
                                .putExtra("Media_Progress", 100));

                globals.removeFetchDownload(media.getDownloadingMediaID());
            }
        }
    }

    public interface FileCopyListener {
        void onCopyFinished(Boolean success);
    }

    /**
     * Skips the call when no listener is given, so copyFileAsync accepts a null listener.
     */
    private static void notifyCallback(FileCopyListener listener, Boolean result) {
        if (listener != null) {
            listener.onCopyFinished(result);
        }
    }

    /**
     * The copy runs in the background and the result arrives on the main thread. The listener is
     * wrapped in a lambda that forwards through notifyCallback, so a null listener is simply not
     * called.
     */
    public void copyFileAsync(Context context, File from, File to, String mediaType, FileCopyListener listener) {
        if (globals == null) {
            globals = (Globals) context.getApplicationContext();
        }
        FileCopier fileCopier = new FileCopier();
        fileCopier.copy(from, to, mediaType, result -> notifyCallback(listener, result));
    }

    public class FileCopier {
        private final Executor executor;
        private final Handler mainHandler;

        private FileCopier() {
            mainHandler = new Handler(Looper.getMainLooper());
            executor = Executors.newCachedThreadPool();
        }

        /**
         * A rejected submission is dropped, and then the listener never hears back.
         */
        public void copy(File from, File to, String mediaType, FileCopyListener listener) {
            try {
                executor.execute(new FileCopyTask(mainHandler, from, to, mediaType, listener));
            } catch (Exception e) {
            }
        }

        public class FileCopyTask implements Runnable {
            private final Handler handler;
            public File sourceFile;
            public File targetFile;
            public String mimeType;
            public FileCopyListener listener;

            public FileCopyTask(Handler handler1, File sourceFile1, File targetFile1, String mimeType1, FileCopyListener listener1) {
                this.handler = handler1;
                this.sourceFile = sourceFile1;
                this.targetFile = targetFile1;
                this.mimeType = mimeType1;
                this.listener = listener1;
            }

            /**
             * A .jpg target is created first and then written through FileUtils.copyImage. Any
             * other type uses a plain byte copy. Either copy posts false on error.
             */
            @Override
            public void run() {
                try {
                    // The type must be exactly "image/jpg"; any other string, including
                    // "image/jpeg", takes the byte-copy path. A null type throws here, and the
                    // outer catch drops it without posting a result.
                    if (mimeType.equals("image/jpg")) {
                        try {
                            // createNewFile returns false when the file already exists; that
                            // result is ignored, so an existing target does not stop the copy.
                            targetFile.createNewFile();
                            FileUtils.copyImage(sourceFile, targetFile);

                            handler.post(new FileCopyDone(listener, true));
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.post(new FileCopyDone(listener, false));
                        }
                    } else {
                        try {
                            FileCopyUtils.copyFile(sourceFile, targetFile);
                            handler.post(new FileCopyDone(listener, true));
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.post(new FileCopyDone(listener, false));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Runs on the main thread and hands the result to the listener when one is set.
         */
        public class FileCopyDone implements Runnable {
            private final FileCopyListener listener;
            private final Boolean result;

            public FileCopyDone(FileCopyListener listener1, Boolean result1) {
                this.listener = listener1;
                this.result = result1;
            }

            @Override
            public void run() {
                if (listener != null) {
                    listener.onCopyFinished(result);
                }
            }
        }
    }

    /**
     * Sends the dialog id as the _id property of a system message to one user. Not-connected and
     * illegal-state errors are only printed, so the caller is not told the notice was lost.
     */
    private void sendDialogNotification(QBChatDialog dialog, Integer recipientId) {
        QBSystemMessagesManager chatGroup = QBChatService.getInstance().getSystemMessagesManager();
        QBChatMessage dialogNotification = newDialogMessage(dialog);
        dialogNotification.setRecipientId(recipientId);
        try {
            chatGroup.sendSystemMessage(dialogNotification);
        } catch (SmackException.NotConnectedException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete flag is sent as the text true or false, together with userId and the dialog id.
     */
    public void sendDeleteMessage(QBChatDialog dialog, String userId, Integer recipientId, boolean delete) {
        QBSystemMessagesManager chatGroup = QBChatService.getInstance().getSystemMessagesManager();
        QBChatMessage dialogDeleteMessage = newDeleteMessage(dialog, delete, userId);
        dialogDeleteMessage.setRecipientId(recipientId);
        try {
            chatGroup.sendSystemMessage(dialogDeleteMessage);
        } catch (SmackException.NotConnectedException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the system message with remove_from_group set to true for the given dialog id.
     */
    public void sendRemoveFromGroup(String dialogId, Integer recipientId) {
        QBSystemMessagesManager chatGroup = QBChatService.getInstance().getSystemMessagesManager();
        QBChatMessage dialogRemoveFromGroup = newRemoveFromGroupMessage(dialogId);
        dialogRemoveFromGroup.setRecipientId(recipientId);
        try {
            chatGroup.sendSystemMessage(dialogRemoveFromGroup);
        } catch (SmackException.NotConnectedException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf turns a null dialog id into the text null rather than failing.
     */
    private static QBChatMessage newDialogMessage(QBChatDialog dialog) {
        String dialogId = String.valueOf(dialog.getDialogId());
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setProperty("_id", dialogId);

        return chatMessage;
    }

    private static QBChatMessage newDeleteMessage(QBChatDialog dialog, boolean delete, String userId) {
        String msdDialogId = String.valueOf(dialog.getDialogId());
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setProperty("_id", msdDialogId);
        chatMessage.setProperty("delete", String.valueOf(delete));
        chatMessage.setProperty("userId", userId);

        return chatMessage;
    }

    private static QBChatMessage newRemoveFromGroupMessage(String dialogId) {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setProperty("_id", dialogId);
        chatMessage.setProperty("remove_from_group", "true");

        return chatMessage;
    }

    /**
     * Passes the id and isGroup to the REST deleteDialog call and lets the caller's callback
     * receive the outcome.
     */
    public static void requestDialog(String dialogId, boolean isGroup, QuickBloxCallback<Void> callback) {
        QBRestChatService.deleteDialog(dialogId, isGroup).performAsync(callback);
    }

    /**
     * Runs after a chat login, or at once when already logged in. A pending group sync refetches
     * the group id list and then every dialog; otherwise only the dialog stored in dialogId is
     * loaded and processed with the stored chatType.
     */
    private void reloadDialogs() {
        if (pendingGroupSync) {
            syncGroupsIfConnected();
        } else {
            loadDialogById(dialogId, chatType);
        }
    }

    /**
     * A single fetched dialog is wrapped in a one-item list so it goes through processDialogs like
     * a full page. An error reaches only a chat listener that is set.
     */
    private void loadDialogById(String id, AppConstants.ChatScope type) {
        QBRestChatService.getChatDialogById(id).performAsync(new QuickBloxCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog result, Bundle params) {
                ArrayList<QBChatDialog> dialogs = new ArrayList<>();
                dialogs.add(result);
                processDialogs(dialogs, type);
            }

            @Override
            public void onError(QuickBloxException e) {
                if (chatListener != null) {
                    chatListener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Chat login, run after REST sign-in has succeeded. On success it registers the status
     * listener, may move the account to its new password, and then continues the work that asked
     * for the login.
     */
    private void loginChat(QBUser user, boolean loginAfterRegister, final AppConstants.ChatScope chatType) {
        if (chatService == null) {
            return;
        }

        connectUser(user, new QuickBloxCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle params) {
                // Cleared on success so that a later failure gets its own retry.
                chatLoginRetried = false;
                statusListener.registerDialogListener(chatType);
                UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                // With no stored login detail or no data, the method stops here, before either the
                // reload or the start step below runs.
                if (userLoginDetail == null) {
                    return;
                } else if (userLoginDetail.Data == null) {
                    return;
                } else if (!userLoginDetail.Data.IsQbCodeChanged && userLoginDetail.Data.StaticQbCode != null && userLoginDetail.Data.QbCode != null) {
                    QBUser qbUser = QBChatService.getInstance().getUser();
                    qbUser.setOldPassword(Globals.base64Decode(userLoginDetail.Data.StaticQbCode));
                    qbUser.setLogin(globals.getUserLoginDetail().Data.UserId);
                    qbUser.setPassword(Globals.base64Decode(userLoginDetail.Data.QbCode));

                    QBUsers.updateUser(qbUser).performAsync(new QuickBloxCallback<QBUser>() {
                        @Override
                        public void onError(QuickBloxException e) {
                            Logger.e(e.getMessage());
                        }

                        @Override
                        public void onSuccess(QBUser result, Bundle params) {
                            updateQbCodeOnServer(userLoginDetail);
                        }
                    });
                }

                // loginAfterRegister is true from handleSessionEvent, so that path reloads
                // dialogs. False comes from the start methods, which are called again with the
                // activity, recipient or group name, and listener they stored.
                if (loginAfterRegister) {
                    reloadDialogs();
                } else {
                    if (chatType == AppConstants.ChatScope.private_chat) {
                        startPrivateChat(activity, recipientId, chatListener);
                    } else if (chatType == AppConstants.ChatScope.public_group) {
                        startPublicGroupChat(activity, groupName, groupListener);
                    }
                }
            }

            @Override
            public void onError(QuickBloxException e) {
                // An "already logged in" reply counts as success. Any other error carrying an HTTP
                // status retries the login once. An error with status -1, or a second failure,
                // ends the sync and reports the failure.
                boolean mayRetry = !chatLoginRetried;
                // Trace: a first failure with code 500 gives mayRetry true, sets the flag and logs
                // in again. If that fails too, mayRetry is false, the flag is reset to false and
                // the error is reported. A code of -1 is reported at once.
                chatLoginRetried = false;
                if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("You have already logged in chat")) {
                    reloadDialogs();
                } else if (e.getErrorCode() != -1 && mayRetry) {
                    chatLoginRetried = true;
                    loginChat(user, loginAfterRegister, chatType);
                } else {
                    syncing = false;
                    if (chatListener != null) {
                        chatListener.onError(e.getMessage());
                    }
                }
            }
        });
    }

    private void connectUser(QBUser user, QuickBloxCallback<QBUser> callback) {
        chatService.login(user, callback);
    }

    /**
     * Builds a private dialog whose only listed occupant is the recipient and posts it through the
     * REST createChatDialog call.
     */
    private void findPrivateDialog(Integer recipientId, QuickBloxCallback<QBChatDialog> callback) {
        QBChatDialog chatDialog = buildPrivateDialog(recipientId);
        QBRestChatService.createChatDialog(chatDialog).performAsync(callback);
    }

    /**
     * Only the id is set on the user object; DialogUtils builds the dialog from that one-element
     * array.
     */
    private static QBChatDialog buildPrivateDialog(Integer recipientId) {
        List<QBUser> users = new ArrayList<>();
        QBUser user = new QBUser();
        user.setId(recipientId);
        users.add(user);

        return DialogUtils.buildDialog(users.toArray(new QBUser[users.size()]));
    }

    /**
     * Fetches the user's groups from the app server. If every group is already cached, their data
     * is applied to the cached group dialogs; if any is missing, all of them are loaded from
     * QuickBlox. The activity and listener are stored before the syncing check, so a sync already
     * running reports to the newest listener.
     */
    public void loadMyGroups(Activity activity1, final GroupListener listener, boolean syncGroup) {
        if (activity1 == null) {
            syncing = false;
            return;
        }
        activity = activity1;
        groupListener = listener;
        // While a sync is running, the call returns without any callback. syncing then takes
        // syncGroup, so a call with false does not block later calls.
        if (syncing) return;
        syncing = syncGroup;

        // With no network the call ends here without a callback, and syncing keeps the value just
        // set.
        if (!NetworkUtils.isNetworkAvailable(globals)) {
            return;
        }

        String url = activity.getString(R.string.server_url) + activity.getString(R.string.get_my_group_url);
        JSONObject params = ApiClient.getInstance().getMyGroupsParams(0, "");
        ServerRequest serverRequest = new ServerRequest(activity, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                GroupsModel groupsModel = gson.fromJson(response.toString(), GroupsModel.class);

                if (groupsModel.IsSuccess && groupsModel.Data != null) {
                    if (groupsModel.Data.size() > 0) {
                        boolean quickBloxIdMissing = false;
                        // The scan stops at the first group whose QuickBlox id is missing from the
                        // dialog cache. With three groups and the second missing, all three are
                        // loaded again; if all three are cached, their data is applied directly.
                        for (int i = 0; i < groupsModel.Data.size(); i++) {
                            QBChatDialog chatDialog = DialogCacheManager.getInstance().getDialog(groupsModel.Data.get(i).QuickBloxGroupId);
                            if (chatDialog == null) {
                                quickBloxIdMissing = true;
                                break;
                            }
                        }
                        if (quickBloxIdMissing) {
                            loadGroupDialogs(groupsModel.Data);
                        } else {
                            applyGroupDataToDialogs(groupsModel.Data);
                            syncing = false;
                        }
                    } else {
                        // An empty group list still reports an empty result to a listener that is
                        // set.
                        if (listener != null) {
                            listener.onGroupsLoaded(new ArrayList<>());
                            syncing = false;
                        } else {
                            syncing = false;
                        }
                    }
                } else {
                    // The server's Message is passed on when IsSuccess is false or Data is null.
                    if (listener != null) {
                        listener.onGroupError(groupsModel.Message);
                    }
                    syncing = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorResponse) {
                if (listener != null) {
                    listener.onGroupError(errorResponse);
                }
                syncing = false;
            }
        });
        serverRequest.send();
    }

    /**
     * Starts the group page load from zero by replacing publicGroupDialogs, whose size is the skip
     * offset, then collects each group's QuickBlox id in order. loadMyGroups calls this only with
     * a non-empty list; a null array would make loadPublicGroupsByIds send nothing.
     */
    private void loadGroupDialogs(ArrayList<GroupsModel.Data> mGroups) {
        publicGroupDialogs = new ArrayList<>();
        if (mGroups != null && !mGroups.isEmpty()) {
            String[] validQuickBloxIds = new String[mGroups.size()];
            for (int i = 0; i < mGroups.size(); i++) {
                validQuickBloxIds[i] = mGroups.get(i).QuickBloxGroupId;
            }
            postLoadPublicGroups(mGroups, validQuickBloxIds);
        } else {
            postLoadPublicGroups(mGroups, null);
        }
    }

    /**
     * Posted to the main looper, so the request starts after the current callback returns.
     */
    private void postLoadPublicGroups(final ArrayList<GroupsModel.Data> mGroups, final String[] mTempQuickBlox) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadPublicGroupsByIds(mTempQuickBlox, mGroups);
            }
        });
    }

    /**
     * Asks the app server for the QuickBlox ids of the user's groups and starts the combined
     * private-then-group load with them, or with no ids when the list is null or empty. A null
     * parsed model starts nothing.
     */
    private void fetchMyGroupQbIds() {
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.get_my_group_quick_blox_ids_url);
        JSONObject params = new JSONObject();
        ServerRequest serverRequest = new ServerRequest(activity, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                GroupsQuickBloxIdsModel quickBloxIdsModel = gson.fromJson(response.toString(), GroupsQuickBloxIdsModel.class);
                if (quickBloxIdsModel != null) {
                    if (quickBloxIdsModel.Data != null && !quickBloxIdsModel.Data.isEmpty()) {
                        loadDialogsByIds(quickBloxIdsModel.Data);
                    } else {
                        loadDialogsByIds(null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorResponse) {
                if (groupListener != null) {
                    groupListener.onGroupError(errorResponse);
                }
                syncing = false;
            }
        });
        serverRequest.send();
    }

    /**
     * Without a network, nothing is sent and no listener is told.
     */
    private void syncGroupsIfConnected() {
        if (NetworkUtils.isNetworkAvailable(globals)) {
            fetchMyGroupQbIds();
        }
    }

    /**
     * REST sign-in comes before chat login. A 401 reply creates the account and returns here
     * through UserCreateCallback; any other error goes to failSync.
     */
    private void loginChatUser(QBUser user, final boolean loginAfterRegister, final AppConstants.ChatScope chatType) {
        if (chatService == null) {
            chatService = QBChatService.getInstance();
        }

        loginChatUserCall(user, new QuickBloxCallback<QBUser>() {
            @Override
            public void onError(QuickBloxException e) {
                if (e.getErrorCode() == 401) {
                    registerAndLogin(user, loginAfterRegister, chatType);
                } else {
                    failSync(QuickBloxChatManager.this, e.getMessage());
                }
            }

            @Override
            public void onSuccess(QBUser result, Bundle params) {
                loginChat(user, loginAfterRegister, chatType);
            }
        });
    }

    public void loginChatUserCall(QBUser user, QuickBloxCallback<QBUser> callback) {
        QBUsers.signIn(user).performAsync(callback);
    }

    /**
     * Creates the account first; a 422 from sign-up makes it look the user up by login instead.
     * Whichever id is found is sent to the app server, whose answer reaches the listener. Any
     * other failure calls onQuickBloxIdUpdateFailed.
     */
    private static void signInWithFallback(final Activity activity, final String quickBloxId, final QBUser user, final QuickBloxIdListener listener) {
        QuickBloxChatManager instance = getInstance();
        instance.createChatUser(user, new QuickBloxCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser createdUser, Bundle params) {
                invokeUpdateQuickBloxId(activity, createdUser.getId(), listener);
            }

            @Override
            public void onError(QuickBloxException e) {
                if (e.getErrorCode() == 422) {
                    QuickBloxChatManager instance = QuickBloxChatManager.getInstance();
                    instance.getUserByLogin(user, new QuickBloxCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser userResult, Bundle params) {
                            invokeUpdateQuickBloxId(activity, userResult.getId(), listener);
                        }

                        @Override
                        public void onError(QuickBloxException e) {
                            listener.onQuickBloxIdUpdateFailed();
                        }
                    });
                } else {
                    listener.onQuickBloxIdUpdateFailed();
                }
            }
        });
    }

    private void registerAndLogin(final QBUser user, final boolean loginAfterRegister, final AppConstants.ChatScope chatType) {
        createChatUser(user, new UserCreateCallback(this, user, loginAfterRegister, chatType));
    }

    /**
     * Requests one page of at most 100 dialogs for the current dialogType. PRIVATE pages skip the
     * private dialogs already held. PUBLIC_GROUP with ids filters by those ids and skips the
     * groups already held. PUBLIC_GROUP without ids sends nothing and processes allDialogs with
     * scope all, which ends a load that had no group ids.
     */
    private void loadDialogs(String[] qbArray) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setLimit(100);

        if (dialogType != QBDialogType.PUBLIC_GROUP || qbArray == null) {
            if (dialogType == QBDialogType.PRIVATE) {
                if (privateDialogs.size() > 0) {
                    requestBuilder.setSkip(privateDialogs.size());
                }
            } else {
                processDialogs(allDialogs, AppConstants.ChatScope.all);
                return;
            }
        } else {
            requestBuilder.whereIn("_id", qbArray);
            if (publicGroupDialogs.size() > 0) {
                requestBuilder.setSkip(publicGroupDialogs.size());
            }
        }

        // One DialogPageCallback class serves both phases; it reads dialogType to tell a private
        // page from a group page.
        QBRestChatService.getChatDialogs(dialogType, requestBuilder).performAsync(new DialogPageCallback(this, qbArray));
    }

    /**
     * Each dialog contributes its opponent id as a string, in dialog order.
     */
    private JSONArray toRecipientIdArray(ArrayList<QBChatDialog> dialogs) {
        ArrayList<String> recipientIdAray = new ArrayList<>();
        for (QBChatDialog dialog : dialogs) {
            recipientIdAray.add(getOpponentId(dialog));
        }

        return new JSONArray(recipientIdAray);
    }

    /**
     * Returns the first occupant whose id, compared as text, differs from the stored user's
     * QuickBloxId. It returns "0" when no login detail is stored, and the dialog's recipient id
     * when every occupant is the user.
     */
    private String getOpponentId(QBChatDialog dialog) {
        if (globals.getUserLoginDetail() == null) {
            return "0";
        }
        List<Integer> occupantIdsList = dialog.getOccupants();

        for (Integer userId : occupantIdsList) {
            if (!String.valueOf(userId).equalsIgnoreCase(String.valueOf(globals.getUserLoginDetail().Data.QuickBloxId))) {
                return String.valueOf(userId);
            }
        }

        return String.valueOf(dialog.getRecipientId());
    }

    /**
     * Two credential sets. After the code change, or when there is no static code, the login is
     * UserId and the password is the decoded QbCode. Otherwise the login is the numeric Id and the
     * password is the decoded StaticQbCode. When QbCode is null or empty on the first path, the
     * user has only a full name.
     */
    private QBUser buildCurrentUser() {
        UserLoginDetail userLogin = globals.getUserLoginDetail();
        QBUser currentUser = new QBUser();
        currentUser.setFullName(userLogin.Data.FirstName + " " + userLogin.Data.LastName);
        if (userLogin.Data.IsQbCodeChanged || userLogin.Data.StaticQbCode == null) {
            if (userLogin.Data.QbCode == null || userLogin.Data.QbCode.isEmpty()) {
                return currentUser;
            }
            currentUser.setLogin(userLogin.Data.UserId);
            currentUser.setPassword(Globals.base64Decode(userLogin.Data.QbCode));
        } else {
            currentUser.setLogin(String.valueOf(userLogin.Data.Id));
            currentUser.setPassword(Globals.base64Decode(userLogin.Data.StaticQbCode));
        }

        return currentUser;
    }

    public static QBUser getCurrentQbUser() {
        return QBChatService.getInstance().getUser();
    }

    /**
     * Matches a friend to the first dialog whose opponent id parses to the friend's QuickBlox id;
     * a null or empty list gives null.
     */
    private QBChatDialog findDialogForFriend(MyFriendsModel.Data friend, ArrayList<QBChatDialog> dialogs) {
        if (dialogs != null && dialogs.size() > 0) {
            for (QBChatDialog dialog : dialogs) {
                if (friend.QuickBloxId == Integer.valueOf(getOpponentId(dialog)).intValue()) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /**
     * Posted to the main looper, so each page's request starts from the main thread, including
     * pages triggered from callbacks.
     */
    private void runLoadDialogsOnMainThread(final String[] qbArray) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadDialogs(qbArray);
            }
        });
    }

    /**
     * The flag is set and saved locally before the request, so it stays set even if the server
     * call fails; failures are only logged. This reads activity, so a start or load entry must
     * have stored one.
     */
    private void updateQbCodeOnServer(UserLoginDetail userLogin) {
        userLogin.Data.IsQbCodeChanged = true;
        globals.saveUserLogin(userLogin);

        String url = activity.getString(R.string.server_url) + activity.getString(R.string.qb_code_updated_url);
        JSONObject params = new JSONObject();
        ServerRequest serverRequest = new ServerRequest(activity, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(int errorCode, String errorResponse) {
                Logger.e(errorResponse + " " + errorCode);
            }
        });
        serverRequest.send();
    }

    /**
     * The listener is optional here; with a null listener the request is still sent, but nothing
     * reports its result.
     */
    private static void updateQuickBloxIdOnServer(Activity activity, final int quickBloxId, final QuickBloxIdListener listener) {
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.update_quickBloxId_url);
        JSONObject params = ApiClient.getInstance().updateQuickBloxIdParams(quickBloxId);
        ServerRequest serverRequest = new ServerRequest(activity, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onQuickBloxIdUpdated(quickBloxId);
                }
            }

            @Override
            public void onError(int errorCode, String errorResponse) {
                if (listener != null) {
                    listener.onQuickBloxIdUpdateFailed();
                }
            }
        });
        serverRequest.send();
    }

    /**
     * Fetches the users of every occupant id in one request, building the paged request from the
     * occupant count and 1.
     */
    public void loadOccupants(QBChatDialog dialog, QuickBloxCallback<ArrayList<QBUser>> callback) {
        List<Integer> occupantIdsList = dialog.getOccupants();
        QBUsers.getUsersByIds(occupantIdsList, new PagedRequestBuilder(occupantIdsList.size(), 1)).performAsync(callback);
    }

    public void createChatUser(QBUser user, QuickBloxCallback<QBUser> callback) {
        QBUsers.signUp(user).performAsync(callback);
    }

    public boolean isChatLoggedIn() {
        return QBChatService.getInstance().isLoggedIn();
    }

    public void getUserByLogin(QBUser user, QuickBloxCallback<QBUser> callback) {
        QBUsers.getUserByLogin(user.getLogin()).performAsync(callback);
    }

    /**
     * Stores the activity, name and listener and makes new listener objects. If chat is logged in,
     * a public group dialog named groupName is created and processed with scope public_group.
     * Otherwise the stored user is signed in, and loginChat calls this method again on success.
     */
    public void startPublicGroupChat(Activity activity1, String groupName1, GroupListener listener) {
        activity = activity1;
        groupName = groupName1;
        groupListener = listener;
        messageListener = new ChatMessageListener();
        statusListener = new DialogNotificationListener();

        if (isChatLoggedIn()) {
            createPublicGroup(groupName, new QuickBloxCallback<QBChatDialog>() {
                @Override
                public void onError(QuickBloxException e) {
                    listener.onGroupError(e.getMessage());
                }

                @Override
                public void onSuccess(QBChatDialog quickBloxDialog, Bundle bundle) {
                    Logger.e(String.valueOf(quickBloxDialog));
                    ArrayList<QBChatDialog> dialogs = new ArrayList<>();
                    dialogs.add(quickBloxDialog);
                    processDialogs(dialogs, AppConstants.ChatScope.public_group);
                }
            });
        } else {
            final QBUser qbUser = buildCurrentUser();
            loginChatUser(qbUser, false, AppConstants.ChatScope.public_group);
        }
    }

    /**
     * Follows the same pattern as the group start. On success the dialog is processed with scope
     * private_chat, and then a system message with its id is sent to the recipient.
     */
    public void startPrivateChat(Activity activity1, Integer recipientId1, ChatListener listener) {
        activity = activity1;
        recipientId = recipientId1;
        chatListener = listener;
        messageListener = new ChatMessageListener();
        statusListener = new DialogNotificationListener();

        if (isChatLoggedIn()) {
            findPrivateDialog(recipientId1, new QuickBloxCallback<QBChatDialog>() {
                @Override
                public void onSuccess(QBChatDialog quickBloxDialog, Bundle bundle) {
                    Logger.e(String.valueOf(quickBloxDialog));
                    ArrayList<QBChatDialog> dialogs = new ArrayList<>();
                    dialogs.add(quickBloxDialog);
                    processDialogs(dialogs, AppConstants.ChatScope.private_chat);
                    sendDialogNotification(quickBloxDialog, recipientId1);
                }

                @Override
                public void onError(QuickBloxException e) {
                    listener.onError(e.getMessage());
                }
            });
        } else {
            final QBUser qbUser = buildCurrentUser();
            loginChatUser(qbUser, false, AppConstants.ChatScope.private_chat);
        }
    }

    private void createPublicGroup(String groupName, QuickBloxCallback<QBChatDialog> callback) {
        QBChatDialog publicGroupDialog = new QBChatDialog();
        publicGroupDialog.setName(groupName);
        publicGroupDialog.setType(QBDialogType.PUBLIC_GROUP);
        QBRestChatService.createChatDialog(publicGroupDialog).performAsync(callback);
    }

    /**
     * Case-insensitive match on QuickBloxGroupId; the first match wins and null means none.
     */
    private GroupsModel.Data findGroupById(ArrayList<GroupsModel.Data> mGroups, String quickBloxId) {
        for (GroupsModel.Data group : mGroups) {
            if (group.QuickBloxGroupId.equalsIgnoreCase(quickBloxId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Resets dialogType and the three load lists so paging and skip offsets start at zero, then
     * starts the private phase. The ids, if any, are used once the private phase completes.
     */
    private void loadDialogsByIds(final List<String> mQuickBloxIdsList) {
        dialogType = QBDialogType.PRIVATE;
        allDialogs = new ArrayList<>();
        publicGroupDialogs = new ArrayList<>();
        privateDialogs = new ArrayList<>();

        if (mQuickBloxIdsList == null || mQuickBloxIdsList.isEmpty()) {
            runLoadDialogsOnMainThread(null);
        } else {
            runLoadDialogsOnMainThread(mQuickBloxIdsList.toArray(new String[mQuickBloxIdsList.size()]));
        }
    }

    /**
     * Each private dialog whose opponent id matches a friend's QuickBlox id gets that friend's
     * name, photo and custom data and is kept. A private dialog with no friend whose user id
     * equals the current chat user's id loses the message listener and goes to unmatchedDialogs.
     * Dialogs of other types are left out of the result.
     */
    public ArrayList<QBChatDialog> mergeFriendDialogs(ArrayList<MyFriendsModel.Data> myFriendsList, ArrayList<QBChatDialog> dialogs) {
        unmatchedDialogs = new ArrayList<>();
        ArrayList<QBChatDialog> updatedDialogs = new ArrayList<>();
        ArrayList<MyFriendsModel.Data> matchedFriends = new ArrayList<>();

        for (QBChatDialog dialog : dialogs) {
            if (dialog.getType() == QBDialogType.PRIVATE) {
                MyFriendsModel.Data friend = findFriendByQbId(myFriendsList, Integer.valueOf(getOpponentId(dialog)));
                if (friend != null) {
                    dialog.setName(friend.FirstName + " " + friend.LastName);
                    dialog.setPhoto(friend.ProfileImage);
                    QBDialogCustomData qbDialogCustomData = new QBDialogCustomData();
                    qbDialogCustomData.putString("UserId", friend.UserId);
                    qbDialogCustomData.putString("Address", friend.Address);
                    qbDialogCustomData.putString("QuickBloxId", String.valueOf(friend.QuickBloxId));
                    qbDialogCustomData.putString("QBCode", friend.QbCode);
                    dialog.setCustomData(qbDialogCustomData);
                    updatedDialogs.add(dialog);
                    matchedFriends.add(friend);
                } else if (dialog.getUserId().equals(getCurrentQbUser().getId())) {
                    removeMessageListener(dialog);
                    unmatchedDialogs.add(dialog);
                }
            }
        }

        // When the friend list is longer than the dialog list, matched friends are removed from
        // the caller's list and each remaining friend gets a local dialog with no id. Example: 5
        // friends and 3 dialogs with 2 matched give 2 updated dialogs plus 3 placeholders; 3
        // friends and 3 dialogs give no placeholders.
        if (myFriendsList.size() > dialogs.size()) {
            myFriendsList.removeAll(matchedFriends);
            for (int i = 0; i < myFriendsList.size(); i++) {
                MyFriendsModel.Data data = myFriendsList.get(i);
                QBChatDialog dialog = new QBChatDialog();
                dialog.setName(data.FirstName + " " + data.LastName);
                dialog.setPhoto(data.ProfileImage);
                QBDialogCustomData qbDialogCustomData = new QBDialogCustomData();
                qbDialogCustomData.putString("UserId", data.UserId);
                qbDialogCustomData.putString("Address", data.Address);
                qbDialogCustomData.putString("QuickBloxId", String.valueOf(data.QuickBloxId));
                qbDialogCustomData.putString("QBCode", data.QbCode);
                dialog.setCustomData(qbDialogCustomData);

                updatedDialogs.add(dialog);
            }
        }

        return updatedDialogs;
    }

    /**
     * Returns the first friend whose QuickBloxId equals the given id; a null or empty list gives
     * null.
     */
    private MyFriendsModel.Data findFriendByQbId(ArrayList<MyFriendsModel.Data> mFriendsList, Integer quickBloxId) {
        if (mFriendsList != null && mFriendsList.size() > 0) {
            for (MyFriendsModel.Data friend : mFriendsList) {
                if (friend.QuickBloxId == quickBloxId.intValue()) {
                    return friend;
                }
            }
        }
        return null;
    }

    private void postLoadPrivateDialogs() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadPrivateDialogs();
            }
        });
    }

    /**
     * Clears privateDialogs before the load so the skip starts at 0. Later pages go through
     * postLoadPrivateDialogs, which keeps the list.
     */
    public void reloadPrivateDialogs() {
        privateDialogs = new ArrayList<>();
        postLoadPrivateDialogs();
    }

    /**
     * Asks for a page of up to 100 private dialogs, skipping the ones already held.
     */
    private void loadPrivateDialogs() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setLimit(100);
        if (privateDialogs.size() > 0) {
            requestBuilder.setSkip(privateDialogs.size());
        }
        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, requestBuilder).performAsync(new PrivateDialogPageCallback(this));
    }

    /**
     * Same as reloadPrivateDialogs, after setting the listener that processDialogs will report to.
     */
    public void setListenerAndReload(ChatListener listener) {
        chatListener = listener;
        privateDialogs = new ArrayList<>();
        postLoadPrivateDialogs();
    }

    /**
     * Clears the stored login, the dialog cache and every notification before the chat logout
     * request. On success the chat service is destroyed; errors from the request or its setup are
     * ignored.
     */
    public void logout(Context context) {
        if (chatService == null) {
            return;
        }
        globals.saveUserLogin(null);
        DialogCacheManager.getInstance().clearAll();
        ((NotificationManager) context.getSystemService("notification")).cancelAll();
        try {
            chatService.logout(new QuickBloxCallback() {
                @Override
                public void onSuccess(Object result, Bundle params) {
                    chatService.destroy();
                }

                @Override
                public void onError(QuickBloxException e) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks for a page of up to 100 public groups, limited to the given ids and skipping the ones
     * already held; a null array sends nothing.
     */
    private void loadPublicGroupsByIds(String[] groupArray, ArrayList mGroups) {
        if (groupArray != null) {
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.setLimit(100);
            requestBuilder.whereIn("_id", groupArray);
            if (publicGroupDialogs.size() > 0) {
                requestBuilder.setSkip(publicGroupDialogs.size());
            }
            QBRestChatService.getChatDialogs(QBDialogType.PUBLIC_GROUP, requestBuilder).performAsync(new GroupPageCallback(this, groupArray, mGroups));
        }
    }

    /**
     * Common end of a dialog load. Each private or public group dialog is readied for chat, given
     * the shared listener if not yet cached, and cached: private dialogs in the true map and
     * groups in the false map. Other types are skipped, and an exception skips only that dialog.
     */
    private void processDialogs(ArrayList<QBChatDialog> dialogs, final AppConstants.ChatScope type) {
        if (messageListener == null) {
            messageListener = new ChatMessageListener();
        }

        for (QBChatDialog dialog : dialogs) {
            if (dialog != null && QBChatService.getInstance() != null) {
                try {
                    if (dialog.getType() == QBDialogType.PRIVATE) {
                        dialog.initForChat(QBChatService.getInstance());
                        if (!DialogCacheManager.getInstance().containsDialog(dialog.getDialogId(), true)) {
                            dialog.addMessageListener(messageListener);
                        }
                        DialogCacheManager.getInstance().addDialog(dialog, true);
                    } else if (dialog.getType() == QBDialogType.PUBLIC_GROUP) {
                        dialog.initForChat(QBChatService.getInstance());
                        if (!DialogCacheManager.getInstance().containsDialog(dialog.getDialogId(), false)) {
                            dialog.addMessageListener(messageListener);
                        }
                        DialogCacheManager.getInstance().addDialog(dialog, false);
                    }
                } catch (Exception e) {
                }
            }
        }

        // The unread broadcast is sent and syncing is cleared before any listener runs.
        LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(updateTotalUnreadIntent);

        syncing = false;

        // The result goes to the group listener for scope public_group, otherwise to a chat
        // listener if one is set, otherwise out as the updateDialogList broadcast.
        if (type == AppConstants.ChatScope.public_group && groupListener != null) {
            groupListener.onGroupsLoaded(dialogs);
        } else if (chatListener != null) {
            chatListener.onDialogsLoaded(dialogs);
        } else {
            LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(updateDialogListIntent);
        }

        // When dialogs is allDialogs, this empties the same list the listener was just given, so a
        // listener that keeps that reference sees it empty afterwards.
        resetDialogs();
    }

    private void resetDialogs() {
        totalCount = 0;
        allDialogs.clear();
    }

    /**
     * Returns the live list, which deleteDialogs clears once its request completes.
     */
    public ArrayList<QBChatDialog> fetchUnmatchedDialogs() {
        return unmatchedDialogs;
    }

    /**
     * Deletes the given dialogs on the server in one request, and clears unmatchedDialogs on
     * either outcome. An empty list sends nothing.
     */
    public void deleteDialogs(ArrayList<QBChatDialog> dialogs) {
        if (dialogs.size() > 0) {
            IdArrayList<String> dialogIds = new IdArrayList<>();
            for (int i = 0; i < dialogs.size(); i++) {
                dialogIds.add(dialogs.get(i).getDialogId());
            }

            QBRestChatService.deleteDialogs(dialogIds, true, null).performAsync(new QuickBloxCallback<ArrayList<String>>() {
                @Override
                public void onError(QuickBloxException e) {
                    unmatchedDialogs.clear();
                }

                @Override
                public void onSuccess(ArrayList<String> result, Bundle params) {
                    unmatchedDialogs.clear();
                }
            });
        }
    }

    /**
     * Works on a copy of the cached group dialogs, so the cache can change inside the loop. Groups
     * found in the server list get a name, photo and custom data, are joined when IsMember is set,
     * and are reported. Cached groups absent from the list are detached and dropped from the
     * cache.
     */
    private void applyGroupDataToDialogs(ArrayList<GroupsModel.Data> mGroups) {
        ArrayList<QBChatDialog> groupDialogs = new ArrayList<>();
        ArrayList<QBChatDialog> freshDialogs = new ArrayList<>(DialogCacheManager.getInstance().getDialogs(false).values());

        for (QBChatDialog quickBloxChatDialog : freshDialogs) {
            if (quickBloxChatDialog.getType() == QBDialogType.PUBLIC_GROUP) {
                GroupsModel.Data group = findGroupById(mGroups, quickBloxChatDialog.getDialogId());
                if (group != null) {
                    quickBloxChatDialog.setName(group.Name);
                    quickBloxChatDialog.setPhoto(group.Image);
                    QBDialogCustomData qbDialogCustomData = new QBDialogCustomData();
                    qbDialogCustomData.putString("CreatedBy", group.CreatedBy);
                    qbDialogCustomData.putString("CreatedOn", String.valueOf(group.CreatedOn));
                    qbDialogCustomData.putString("TotalMembers", String.valueOf(group.TotalMembers));
                    qbDialogCustomData.putString("GroupId", String.valueOf(group.GroupId));
                    qbDialogCustomData.putString("GroupMemberId", String.valueOf(group.GroupMemberId));
                    qbDialogCustomData.putString("Image", String.valueOf(group.Image));
                    qbDialogCustomData.putString("Description", String.valueOf(group.Description));
                    qbDialogCustomData.putBoolean("IsMember", group.IsMember);
                    qbDialogCustomData.putBoolean("IsPrivate", group.IsPrivate);
                    qbDialogCustomData.putString("CreatedByUserId", group.CreatedByUserId);
                    qbDialogCustomData.putInteger("Status", group.Status);
                    qbDialogCustomData.putInteger("GroupUnReadCount", group.GroupUnReadCount);
                    quickBloxChatDialog.setCustomData(qbDialogCustomData);
                    groupDialogs.add(quickBloxChatDialog);
                    // Joining with no listener makes the join result clear syncing as well.
                    if (group.IsMember) {
                        joinGroupChat(quickBloxChatDialog, null);
                    }

                    if (messageListener != null && !DialogCacheManager.getInstance().containsDialog(quickBloxChatDialog.getDialogId(), false)) {
                        quickBloxChatDialog.addMessageListener(messageListener);
                    }
                } else {
                    removeMessageListener(quickBloxChatDialog);
                    DialogCacheManager.getInstance().removeDialog(quickBloxChatDialog, false);
                }
            }
        }

        if (groupListener != null) {
            groupListener.onGroupsLoaded(groupDialogs);
        }

        syncing = false;
    }

    /**
     * Caches the fetched group dialogs as processDialogs would, rebuilds the group map from the
     * cache keyed by dialog id, and then applies the server's group data, which also reports to
     * the group listener.
     */
    private void mergeGroupDialogs(ArrayList<GroupsModel.Data> mGroups, ArrayList<QBChatDialog> groupDialogs, AppConstants.ChatScope type) {
        if (messageListener == null) {
            messageListener = new ChatMessageListener();
        }

        for (QBChatDialog dialog : groupDialogs) {
            if (dialog != null && QBChatService.getInstance() != null) {
                try {
                    dialog.initForChat(QBChatService.getInstance());
                    if (!DialogCacheManager.getInstance().containsDialog(dialog.getDialogId(), false)) {
                        dialog.addMessageListener(messageListener);
                    }
                    DialogCacheManager.getInstance().addDialog(dialog, false);
                } catch (Exception e) {
                }
            }
        }

        ArrayList<QBChatDialog> freshDialogs = new ArrayList<>(DialogCacheManager.getInstance().getDialogs(false).values());
        Map<String, QBChatDialog> freshDialogsMap = new HashMap<>();
        for (int i = 0; i < freshDialogs.size(); i++) {
            freshDialogsMap.put(freshDialogs.get(i).getDialogId(), freshDialogs.get(i));
        }

        DialogCacheManager.getInstance().setPublicGroupDialogs(freshDialogsMap);

        applyGroupDataToDialogs(mGroups);
    }

    /**
     * Signs up, or finds, the account whose login is the UserId and whose password is the decoded
     * QbCode, then reports its id through signInWithFallback.
     */
    public static void loginFromUserData(Activity activity, UserLoginDetail.Data userData, QuickBloxIdListener listener) {
        QBUser qbUser = new QBUser();
        qbUser.setFullName(userData.Name);
        qbUser.setLogin(String.valueOf(userData.UserId));
        qbUser.setPassword(Globals.base64Decode(userData.QbCode));
        signInWithFallback(activity, userData.UserId, qbUser, listener);
    }

    /**
     * Asks for zero history stanzas, so joining the room replays no past messages. Without a join
     * listener, both success and failure clear syncing.
     */
    public void joinGroupChat(final QBChatDialog dialog, final JoinListener listener) {
        DiscussionHistory discussionHistory = new DiscussionHistory();
        discussionHistory.setMaxStanzas(0);
        dialog.join(discussionHistory, new QuickBloxCallback() {
            @Override
            public void onSuccess(Object result, Bundle params) {
                if (listener != null) {
                    listener.onGroupJoined(dialog);
                } else {
                    syncing = false;
                }

                Logger.e("Join Successfully");
            }

            @Override
            public void onError(QuickBloxException e) {
                if (listener != null) {
                    listener.onJoinError(e.getMessage());
                } else {
                    syncing = false;
                }

                Logger.e("Join Fail");
            }
        });
    }

    /**
     * These static accessors let the package's callback classes read and change private state; the
     * list getters return the live lists.
     */
    public static Activity getActivity(QuickBloxChatManager manager) {
        return manager.activity;
    }

    public static Globals getGlobals(QuickBloxChatManager manager) {
        return manager.globals;
    }

    public static ChatListener getChatListener(QuickBloxChatManager manager) {
        return manager.chatListener;
    }

    /**
     * Tells the chat listener of the failure, if one is set (the public group path sets none), and
     * clears syncing.
     */
    static void failSync(QuickBloxChatManager manager, String message) {
        if (manager.chatListener != null) {
            manager.chatListener.onError(message);
        }
        manager.syncing = false;
    }

    public static QBDialogType getDialogType(QuickBloxChatManager manager) {
        return manager.dialogType;
    }

    public static void setDialogType(QuickBloxChatManager manager, QBDialogType type) {
        manager.dialogType = type;
    }

    public static ArrayList<QBChatDialog> getPrivateDialogs(QuickBloxChatManager manager) {
        return manager.privateDialogs;
    }

    public static ArrayList<QBChatDialog> getPublicGroupDialogs(QuickBloxChatManager manager) {
        return manager.publicGroupDialogs;
    }

    public static ArrayList<QBChatDialog> getAllDialogs(QuickBloxChatManager manager) {
        return manager.allDialogs;
    }

    public static int getTotalCount(QuickBloxChatManager manager) {
        return manager.totalCount;
    }

    public static void setTotalCount(QuickBloxChatManager manager, int count) {
        manager.totalCount = count;
    }

    public static void setSyncing(QuickBloxChatManager manager, boolean syncing) {
        manager.syncing = syncing;
    }

    /**
     * invokeRunLoadDialogs, invokeReloadPrivateDialogs and invokeLoadPublicGroups post to the main
     * looper; the other invoke wrappers call straight through.
     */
    public static void invokeLoginChatUser(QuickBloxChatManager manager, QBUser user, boolean loginAfterRegister, AppConstants.ChatScope scope) {
        manager.loginChatUser(user, loginAfterRegister, scope);
    }

    public static void invokeUpdateQuickBloxId(Activity activity, int quickBloxId, QuickBloxIdListener listener) {
        updateQuickBloxIdOnServer(activity, quickBloxId, listener);
    }

    public static void invokeProcessDialogs(QuickBloxChatManager manager, ArrayList dialogs, AppConstants.ChatScope scope) {
        manager.processDialogs(dialogs, scope);
    }

    public static void invokeMergeGroupDialogs(QuickBloxChatManager manager, ArrayList groups, ArrayList dialogs, AppConstants.ChatScope scope) {
        manager.mergeGroupDialogs(groups, dialogs, scope);
    }

    public static void invokeRunLoadDialogs(QuickBloxChatManager manager, String[] ids) {
        manager.runLoadDialogsOnMainThread(ids);
    }

    public static void invokeReloadPrivateDialogs(QuickBloxChatManager manager) {
        manager.postLoadPrivateDialogs();
    }

    public static void invokeLoadPublicGroups(QuickBloxChatManager manager, ArrayList groups, String[] ids) {
        manager.postLoadPublicGroups(groups, ids);
    }

    public interface GroupListener {
        void onGroupsLoaded(ArrayList<QBChatDialog> mGroupDialogList);

        void onGroupError(String errorMessage);
    }

    public interface ChatListener {
        void onDialogsLoaded(ArrayList<QBChatDialog> mAllDialogsList);

        void onError(String errorMessage);
    }

    public interface JoinListener {
        void onGroupJoined(QBChatDialog dialog);

        void onJoinError(String errorMessage);
    }

    /**
     * Loads dialogs for listener, logging in to chat first when needed: with syncGroup every
     * private and group dialog, otherwise the one dialog whose id comes in qbCode. A screen that is
     * not a group list takes the result itself, so the group listener is dropped.
     */
    public void handleSessionEvent(Activity activity1, String qbCode, AppConstants.ChatScope chatType, boolean syncGroup, ChatListener listener, boolean isGroup) {
        activity = activity1;
        dialogId = qbCode;
        this.chatType = chatType;
        // Stored before login, because reloadDialogs reads these after loginChat succeeds.
        pendingGroupSync = syncGroup;
        chatListener = listener;
        if (!isGroup) {
            groupListener = null;
        }
        // An existing listener is kept here, whereas the start methods always replace it.
        if (statusListener == null) {
            statusListener = new DialogNotificationListener();
        }
        if (isChatLoggedIn()) {
            reloadDialogs();
        } else {
            loginChatUser(buildCurrentUser(), true, chatType);
        }
    }

    /**
     * Drops the chat media rows kept for the dialog.
     */
    public void deleteLocalDialogData(QBChatDialog dialog) {
        // greenDAO's delete without detaching leaves ChatMedia objects already held in the
        // session's identity scope attached.
        globals.getChatMediaDao2().queryBuilder().where(ChatMediaDao.Properties.DialogID.eq(dialog.getDialogId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Hands each message that reaches a cached dialog to the dialog cache, which counts it unread
     * and notifies; the user's own messages, echoed back by a group, are left out.
     */
    private static class ChatMessageListener extends unnamed.ChatMessageListener {
        @Override
        public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
            // With no current chat user, every message is passed on.
            if (getCurrentQbUser() == null || !getCurrentQbUser().getId().equals(senderId)) {
                DialogCacheManager.getInstance().onMessageReceived(message);
            }
        }
    }

    public interface HistoryListener {
        void onHistoryLoaded(ArrayList<QBChatMessage> mMessagesList);

        void onHistoryError(String errorMessage);
    }

    public interface QuickBloxIdListener {
        void onQuickBloxIdUpdated(int quickBloxId);

        void onQuickBloxIdUpdateFailed();
    }
}
