/*
 * Runs a one-to-one chat screen. It first checks storage permission, then logs the user in or
 * reads the intent, and asks the server whether the two users are still friends. After that it
 * finds or creates the chat dialog, loads its occupants and pages of older messages into a
 * reversed RecyclerView. The shared messages list keeps the newest message at index 0; it is fed
 * by history pages, by live messages from ChatMessageListener and by locally sent text and media,
 * and each change goes through refreshMessageList or the adapter's top-insert notice. Media picked
 * from the camera, video capture or the document picker is copied, measured, posted as a chat
 * message and then uploaded, and a push notification goes out when the upload calls back. Local
 * broadcasts either update a row's download progress or close the screen when the dialog is
 * deleted elsewhere.
 */
package com.cymelix.quickblox.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.fcm.NotificationSender;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.loginregistration.IntroductionVideoActivity;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.quickblox.helper.ChatAttachmentUploader;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.messagestatus.listener.MessageStatusManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.quickblox.utils.FileUtils;
import com.cymelix.quickblox.utils.MessageStatus;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LoadingAdapter;
import com.gun0912.tedpermission.PermissionListener;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;
import com.paginate.Paginate;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogCustomData;
import com.quickblox.core.model.QBEntity;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.SneakyThrows;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadKey;
import unnamed.ApiClient;
import unnamed.IntentKeys;
import com.github.dhaval2404.imagepicker.ImagePicker;
import unnamed.LoadingDialog;
import com.quickblox.chat.QBRestChatService;
import kotlin.Unit;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import unnamed.QBUserCache;

public class QuickBloxChatActivity extends BaseAppCompatActivity implements QuickBloxChatManager.QuickBloxIdListener, QuickBloxChatManager.ChatListener, QuickBloxChatManager.HistoryListener, TextWatcher, Paginate.Callbacks, ChatMessageAdapter.ChatMessageActionListener {


    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;
    @BindView(R.id.home_toolbar_title)
    public TextView home_toolbar_title;

    /**
     * Property key set to "1" on every text and media message this screen builds.
     */
    private static final String SAVE_TO_HISTORY_KEY = "save_to_history";

    @BindView(R.id.et_message)
    public EditText et_message;

    @BindView(R.id.iv_send)
    public ImageView iv_send;

    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(R.id.rv_chat)
    public RecyclerView rv_chat;
    /**
     * Dialog driven by showProgress and hideProgress while the dialog and its messages load;
     * loadingDialog is a separate dialog used only around media sends.
     */
    private LoadingDialog progressDialog;
    /**
     * Passed to the platform permission request in requestStoragePermission and matched again in
     * onRequestPermissionsResult before initializeChat runs.
     */
    private int storagePermissionRequestCode = 3;

    private Paginate pagingHelper;
    /**
     * True from onLoadMore until a page arrives or fails; Paginate reads it through isLoading so
     * it does not ask for a second page while one is pending.
     */
    private boolean loadingMore = false;
    private QBChatDialog chatDialog;
    /**
     * Newest message at index 0 and oldest at the end; older pages are appended at the end and new
     * messages are inserted at 0.
     */
    private ArrayList<QBChatMessage> messages;
    private ChatMessageAdapter chatAdapter;
    /**
     * Attached to chatDialog in initChatDialog and detached in reloadMessages and onDestroy, so
     * live messages reach only the dialog currently shown.
     */
    private QuickBloxChatActivity.ChatMessageListener messageListener;
    /**
     * Set to this activity in init and handed to QuickBloxChatManager when a dialog is created or
     * fetched, so the results come back through onDialogsLoaded and onError.
     */
    private QuickBloxChatManager.ChatListener loadCallback;
    private QuickBloxChatManager.HistoryListener historyCallback;
    /**
     * Set once an empty page or a load error arrives; hasLoadedAllItems returns it to stop
     * pagination, and it is cleared only when onNewIntent switches to another dialog.
     */
    private boolean historyEnded = false;


    private String dialogId;
    /**
     * Other user's app id from the "UserId" extra, sent with the friend check and the unfriend
     * request; stays empty when the extra is absent.
     */
    private String userId = "";
    /**
     * This field and attachmentType are written by updateAttachmentInfo; retryDownload switches on
     * attachmentType to choose how to resend.
     */
    private String attachmentId = "";
    private String attachmentType = "";
    private boolean fromNotification = false;
    private Bundle intentExtras;
    private LoadingDialog loadingDialog = null;
    private Globals globals;
    private final int VIDEO_REQUEST_CODE = 2;
    private final int GALLERY_REQUEST_CODE = 3;
    /**
     * Set only in init; onDialogsLoaded and onError return at once while it is still null, which
     * ignores results that arrive before init has run.
     */
    private QuickBloxChatActivity instance = null;
    /**
     * Opponent id read from the intent; stays 0 when the extra is missing or does not parse as a
     * number.
     */
    private int quickBloxId = 0;
    private int notificationId = 0;

    public ActivityResultLauncher<Intent> videoCaptureLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> galleryLauncher;


    /**
     * The three launchers are registered in the constructor because registerForActivityResult must
     * be called before the activity reaches the started state; each routes its result to one of
     * the on...Result handlers.
     */
    public QuickBloxChatActivity() {
        videoCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoResult);
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    }

    /**
     * Position 0 is the newest message, and the reversed layout draws it at the bottom, so this
     * jumps to the latest message.
     */
    private void scrollToLatest() {
        try {
            rv_chat.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies a picked or captured file, records its pixel size in message properties and hands it
     * to sendMediaMessage; images wait for the copy to finish, while videos are measured from the
     * source file straight away. The SneakyThrows annotation lets checked exceptions from the
     * calls inside pass out without being declared.
     */
    @SneakyThrows
    private void sendFileMessage(File file, String attchType) {
        // When offline, the network helper shows its dialog and nothing is sent.
        if (!NetworkUtils.isOnlineOrShowDialog(this, true))
            return;

        if (chatDialog != null) {

            // One code joins the app user id and the current time in seconds, for example user 42
            // at second 1000 gives "42-1000"; it is reused as the message id, the attachment id,
            // the ChatDBID property and the local file name, which ties all four together.
            String qbCode = globals.getUserLoginDetail().Data.UserId + "-" + String.valueOf(TimeUtils.currentTimeSeconds());

            QBChatMessage chatMessage = new QBChatMessage();
            // Trimming removes the joining space when the first or last name is empty.
            chatMessage.setProperty("username", (globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName).trim());

            // The same body text is used for images and videos; sendAttachmentPush chooses the
            // push text from the attachment type instead.
            chatMessage.setBody(getString(R.string.msg_for_image_attachment));
            chatMessage.setDialogId(dialogId);
            chatMessage.setSenderId(QuickBloxChatManager.getCurrentQbUser().getId());
            chatMessage.setProperty(SAVE_TO_HISTORY_KEY, "1");
            chatMessage.setProperty("UserId", String.valueOf(globals.getUserLoginDetail().Data.UserId));
            chatMessage.setMarkable(true);
            // Seconds, not milliseconds; loadMessages later passes this value as the anchor for
            // older pages.
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            chatMessage.setId(qbCode);
            chatMessage.setProperty("ChatDBID", qbCode);

            // A missing profile image, an empty one or the literal text "null" all fall back to
            // the placeholder image.
            if (globals.getUserLoginDetail().Data.ProfileImage != null &&
                    !globals.getUserLoginDetail().Data.ProfileImage.isEmpty() && !globals.getUserLoginDetail().Data.ProfileImage.equalsIgnoreCase("null")) {
                chatMessage.setProperty("profile", globals.getUserLoginDetail().Data.ProfileImage);
            } else {
                chatMessage.setProperty("profile", "https://cdn.example/content/PlaceHolder/placeholder.png");
            }
            // The attachment is typed by the MIME string the caller passed and carries the same
            // code as the message.
            QBAttachment qbAttachment = new QBAttachment(attchType);
            qbAttachment.setId(qbCode);
            chatMessage.addAttachment(qbAttachment);

            // show progress
            showLoader();
            // Only "image/jpg" takes the image path; every other type string is handled as a
            // video.
            if (attchType.equals("image/jpg")) {
                // The copy is named after the message id inside the sent Images folder, so
                // getMediaFile and retryDownload can find it again by ChatDBID.
                File toFile = new File(globals.getSentMediaDir("Images") + "/" + chatMessage.getId() + ".jpg");
                // Images are sent only after the copy finishes, because the bounds are read from
                // the copied file. A failed copy stops the send.
                QuickBloxChatManager.getInstance().copyFileAsync(this, file, toFile, attchType, success -> sendImageAfterDecode(toFile, chatMessage, attchType, qbCode, success));

            } else {
                // The video copy gets no callback, so the send carries on at once; metadata is
                // read from the original file and sendMediaMessage uploads that original file, not
                // the copy.
                File toFile = new File(globals.getSentMediaDir("Videos") + "/" + chatMessage.getId() + ".mp4");
                QuickBloxChatManager.getInstance().copyFileAsync(this, file, toFile, attchType, null);

                // The retriever is released on the failure path and after the reads, so it is
                // never left open.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    media.release();
                    hideLoader();
                    Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
                    return;
                }
                // A missing or unreadable value, as for a file with no video track, is read as 0.
                int width = parseIntOrZero(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = parseIntOrZero(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // The rotation key only exists from API 17, so older devices send the stored width
                // and height as they are.
                if (Build.VERSION.SDK_INT >= 17) {
                    // A rotation of 90 or 270 means the stored frame is landscape but plays portrait,
                    // so width and height are swapped. For example, 1920x1080 at 90 is sent as
                    // 1080x1920. Other rotations keep the stored order.
                    int rotation = parseIntOrZero(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    if (rotation == 90 || rotation == 270) {
                        //flip is required
                        chatMessage.setProperty("chat_file_width", String.valueOf(height));
                        chatMessage.setProperty("chat_file_height", String.valueOf(width));
                    } else {
                        chatMessage.setProperty("chat_file_width", String.valueOf(width));
                        chatMessage.setProperty("chat_file_height", String.valueOf(height));
                    }
                } else {
                    chatMessage.setProperty("chat_file_width", String.valueOf(width));
                    chatMessage.setProperty("chat_file_height", String.valueOf(height));
                }
                media.release();

                //sending message
                if (width > 0) {
                    sendMediaMessage(chatMessage, file, attchType, qbCode);
                } else {
                    hideLoader();
                    Globals.showNormalToast(this, getString(R.string.msg_try_again));
                }
            }
        }
    }

    /**
     * Turns a metadata string into an int, giving 0 for null or text that is not a number: "1920"
     * gives 1920, while "abc" or null give 0.
     */
    private static int parseIntOrZero(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Pushes the messages list into the adapter and, the first time there is something to show,
     * builds the adapter, layout manager, animator and pagination; it does nothing to the adapter
     * while the list is empty but always updates the empty view.
     */
    private void refreshMessageList() {
        if (messages != null && messages.size() > 0) {
            if (chatAdapter == null) {
                // A new adapter is built only while chatAdapter is null, and any old Paginate
                // binding is removed first so it does not stay on the previous adapter.
                if (pagingHelper != null) {
                    pagingHelper.unbind();
                }
                chatAdapter = new ChatMessageAdapter(this, chatDialog, globals.getUserLoginDetail().Data.ProfileImage, this);
            }
            // A page has landed, so Paginate is allowed to ask for the next one.
            loadingMore = false;
            chatAdapter.setMessages(messages);

            // The layout, adapter, animator and pagination are configured only when nothing is
            // attached yet; later calls just hand the adapter the updated list.
            if (rv_chat.getAdapter() == null) {
                rv_chat.setHasFixedSize(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                // Reverse layout draws index 0 at the bottom, so the newest message sits above the
                // input and older pages appended to the list appear toward the top.
                layoutManager.setReverseLayout(true);
                rv_chat.setLayoutManager(layoutManager);


                rv_chat.setAdapter(chatAdapter);
                rv_chat.setItemViewCacheSize(20);

                // Returning true tells the animator to reuse the same holder for change
                // animations, so progress updates rebind in place instead of swapping views.
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                    @Override
                    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                        return true;
                    }
                };
                rv_chat.setItemAnimator(itemAnimator);

                // Pagination is wired only when the first list shown holds at least 30 messages;
                // with fewer, no helper exists and onLoadMore is never triggered for this adapter.
                // Loading starts once the user is within 5 rows of the oldest message.
                if (messages.size() >= 30)
                    pagingHelper = Paginate.with(rv_chat, this).setLoadingTriggerThreshold(5).addLoadingListItem(true).setLoadingListItemCreator(new LoadingAdapter()).setLoadingListItemSpanSizeLookup(() -> getStartPage()).build();
            }
        }
        updateEmptyView();
    }

    /**
     * Always 1, used as the span size of the loading row that Paginate adds.
     */
    private static int getStartPage() {
        return 1;
    }


    /**
     * Prepares the screen once permissions and login are settled: it finishes the activity when
     * extras or the login are missing, otherwise registers receivers, sets up the toolbar and
     * input, reads the ids from the extras, then calls clearNotification and checkFriendStatus,
     * which goes on to open the dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {

        instance = this;
        intentExtras = getIntent().getExtras();
        globals = (Globals) getApplicationContext();

        // Without extras or a logged-in user there is nothing to open, so the activity finishes.
        if (intentExtras == null || globals.getUserLoginDetail() == null) {
            finishActivity(this);
            return;
        }

        // Created once and reused by showLoader and hideLoader for every media send.
        if (loadingDialog == null) {
            loadingDialog = ApiClient.getInstance().createProgressDialog(this);
        }

        // Receivers are registered here and unregistered in onDestroy.
        registerReceivers();

        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarTitle(intentExtras.getString("Name"));
        }
        updateSendButton();
        // The listener and both callbacks must be set before checkFriendStatus runs, because the
        // loading steps it starts hand them to the chat manager.
        messageListener = new ChatMessageListener();
        loadCallback = this;
        historyCallback = this;

        et_message.addTextChangedListener(this);
        et_message.setFocusableInTouchMode(true);
        // onEditTouch keeps a scrolling parent from taking touches meant for the message field.
        et_message.setOnTouchListener((v, event) -> onEditTouch(v, event));

        if (intentExtras != null) {
            dialogId = intentExtras.getString("QBDialogId");

            // When opened from a notification the opponent id comes from the int "Id" extra;
            // otherwise it is parsed from the string "QuickBloxId", so "123" gives 123 and a
            // missing or non-numeric value leaves 0.
            if (intentExtras.containsKey("From_notification") && intentExtras.getBoolean("From_notification", false)) {
                fromNotification = true;
                quickBloxId = intentExtras.getInt("Id");
            } else {
                try {
                    if (intentExtras.containsKey("QuickBloxId")) {
                        quickBloxId = Integer.parseInt(Objects.requireNonNull(intentExtras.getString("QuickBloxId")));
                    }
                } catch (Exception e) {
                    quickBloxId = 0;
                    e.printStackTrace();
                }
            }

            // In the notification case this same "Id" value also became quickBloxId above.
            if (intentExtras.containsKey("Id")) {
                notificationId = intentExtras.getInt("Id");
            }
            if (intentExtras.containsKey("UserId")) {
                userId = intentExtras.getString("UserId");
            }
            // clearNotification sends without waiting for a reply; checkFriendStatus is the call
            // that carries on loading the chat.
            clearNotification();
            checkFriendStatus();
        }
    }

    /**
     * Copy callback for images: a null or false result stops the send with a try-again message.
     * Otherwise only the image bounds are decoded, which gives the size without loading pixels; if
     * the file cannot be decoded, BitmapFactory reports -1 for both sides and those values are
     * sent.
     */
    private void sendImageAfterDecode(File toFile, QBChatMessage chatMessage, String attchType, String qbCode, Boolean success) {
        if (!Boolean.TRUE.equals(success)) {
            hideLoader();
            Globals.showNormalToast(this, getString(R.string.msg_try_again));
            return;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(toFile.getAbsolutePath(), option);
        chatMessage.setProperty("chat_file_width", String.valueOf(option.outWidth));
        chatMessage.setProperty("chat_file_height", String.valueOf(option.outHeight));

        sendMediaMessage(chatMessage, toFile, attchType, qbCode);
    }

    /**
     * Keeps the id and type of the last attachment; a message without attachments leaves the
     * previous values in place.
     */
    private void updateAttachmentInfo(QBChatMessage message) {
        for (QBAttachment attachment : message.getAttachments()) {
            attachmentId = attachment.getId();
            attachmentType = attachment.getType();
        }
    }

    /**
     * Starts or restarts fetching a media file: any earlier download for the same record is
     * removed, the record is marked downloading with progress 0 and saved, and the row is redrawn.
     * Images go to the cache folder as messageId.jpg; videos go to the chat media folder as
     * messageId.mp4, and only videos get their local path set here.
     */
    private void startMediaDownload(ChatMedia chatMedia, int messageIndex) {
        if (chatMedia.getDownloadingMediaID() != null) {
            globals.removeFetchDownload(chatMedia.getDownloadingMediaID());
        }
        chatMedia.setUpdateTime(String.valueOf(TimeUtils.currentTimeSeconds()));
        chatMedia.setDownloadState(1); //downloading
        chatMedia.setProgress(0);
        if (chatMedia.getMediaTypeID().equals(AppConstants.PostContentType.image.getId())) {
            chatMedia.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(chatMedia.getQBMediaPath(), getCacheDir().getAbsolutePath(), chatMedia.getQBMessageId() + ".jpg")));
        } else {
            chatMedia.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(chatMedia.getQBMediaPath(), QuickBloxChatManager.getInstance().getMediaFilePath(chatMedia), chatMedia.getQBMessageId() + ".mp4")));
            chatMedia.setLocalMediaPath(QuickBloxChatManager.getInstance().getMediaFilePath(chatMedia) + "/" + chatMedia.getQBMessageId() + ".mp4");
        }
        globals.getChatMediaDao2().update(chatMedia);
        if (chatAdapter != null) {
            chatAdapter.notifyItemChanged(messageIndex);
        }
    }


    /**
     * The title is upper-cased, and a null title or a missing action bar leaves the toolbar text
     * unchanged.
     */
    private void setToolbarTitle(String title) {
        if (getSupportActionBar() != null && title != null) {
            home_toolbar_title.setText(title.toUpperCase());
        }
    }

    /**
     * Stores the other user's app id in the dialog's custom data; sendAttachmentPush and
     * notifyNewTextMessage read it back to address push notifications. Without a "UserId" extra no
     * custom data is set.
     */
    private void applyDialogCustomData() {
        if (intentExtras != null && intentExtras.containsKey("UserId")) {
            QBDialogCustomData customData = new QBDialogCustomData();
            customData.putString("UserId", intentExtras.getString("UserId"));
            chatDialog.setCustomData(customData);
        }
    }

    private void registerStatusListener() {
        MessageStatusManager.getInstance().registerDialogListeners(chatDialog);
    }

    /**
     * The dialog is built on first use and shown only while the activity is not finishing and the
     * dialog is not already visible.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = ApiClient.getInstance().createProgressDialog(this);
        }
        if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Runs on every text change; the send button is disabled, unclickable and unfocusable whenever
     * the field is empty or Globals.isBlank rejects it.
     */
    private void updateSendButton() {
        String message = et_message.getText().toString();
        if (Globals.isBlank(message) || message.isEmpty()) {
            iv_send.setEnabled(false);
            iv_send.setClickable(false);
            iv_send.setFocusable(false);
        } else {
            iv_send.setEnabled(true);
            iv_send.setClickable(true);
            iv_send.setFocusable(true);
        }
    }


    /**
     * The item order sets the index passed to onAttachmentOptionSelected: 0 for camera, 1 for
     * video and 2 for gallery.
     */
    private void showAttachmentOptions() {
        CharSequence[] items = {getResources().getString(R.string.camera_option), getResources().getString(R.string.video_option), getResources().getString(R.string.gallery_option)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialog, item) -> onAttachmentOptionSelected(dialog, item));
        builder.show();
    }

    /**
     * Any other index is ignored.
     */
    private void onAttachmentOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                requestCameraPermission();
                break;
            case 1:
                requestVideoCapture();
                break;
            case 2:
                requestGalleryPermission();
                break;
            default:
                break;
        }
    }

    /**
     * Looks for a cached dialog with this recipient; when one exists it opens straight away,
     * otherwise a private chat is created on the server.
     */
    private void loadDialog(int quickbloxId) {
        chatDialog = DialogCacheManager.getInstance().getDialogByRecipientId(quickbloxId);
        if (chatDialog != null) {
            dialogId = chatDialog.getDialogId();
            applyDialogCustomData();
            DialogCacheManager.getInstance().setOpenDialogId(dialogId);
            initDialogAndLoad();
        } else {
            createDialog(quickbloxId);
        }
    }

    /**
     * Loads the dialog's occupants into QBUserCache before the first page of messages, so message
     * rows can look up senders; the progress dialog stays up until onHistoryLoaded or
     * onHistoryError hides it.
     */
    private void loadChatUsers() {
        showProgress();
        QuickBloxChatManager.getInstance().loadOccupants(chatDialog, new QuickBloxCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> result, Bundle b) {
                QBUserCache.getInstance().putUsers(result);
                if (chatDialog != null) {
                    loadMessages(chatDialog, false);
                }
            }

            @Override
            public void onError(QuickBloxException e) {
                hideProgress();
                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.msg_server_error));
            }
        });
    }

    /**
     * Shows the media-send dialog only if it exists and is not already visible.
     */
    private void showLoader() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Gates the whole chat on storage permission. When READ_EXTERNAL_STORAGE is already held,
     * WRITE is requested through the platform and initializeChat runs only from
     * onRequestPermissionsResult; if that request is denied, initialization does not run.
     * Otherwise the TedPermission flow asks for WRITE, initializes on grant, and shows a toast and
     * leaves the screen on denial.
     */
    private void requestStoragePermission() {
        if (Globals.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        } else {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initializeChat();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.permission_denied) + deniedPermissions.toString());
                    onBackPressed();
                }

            };
            ((com.gun0912.tedpermission.TedPermission.Builder) ((com.gun0912.tedpermission.TedPermission.Builder) com.gun0912.tedpermission.TedPermission.with(this).setPermissionListener(permissionlistener).setRationaleMessage(getString(R.string.request_write_storage_permission)).setDeniedMessage(getString(R.string.on_denied_permission)).setGotoSettingButtonText(getString(R.string.setting)).setRationaleConfirmText(getString(R.string.text_confirm))).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)).check();
        }
    }

    /**
     * Stops list scrolling, then asks for confirmation with the friend's name; only a positive
     * answer calls requestUnfriend, and the negative choice does nothing.
     */
    private void confirmUnfriend() {
        if (rv_chat != null)
            rv_chat.stopScroll();
        Globals.showTermsDialog(this, new Globals.DialogListener() {
            @Override
            public void onPositive(int state) {
                requestUnfriend();
            }

            @Override
            public void onNegative() {

            }
        }, getString(R.string.confirm), String.format(getString(R.string.unfriend_dialog_desc), intentExtras.getString("Name")), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    /**
     * The new dialog, or an error, comes back through loadCallback into onDialogsLoaded or
     * onError.
     */
    private void createDialog(int quickbloxId) {
        showProgress();
        QuickBloxChatManager.getInstance().startPrivateChat(this, quickbloxId, loadCallback);
    }

    /**
     * Empties the list and redraws it, so the empty view shows, then detaches the live listener
     * from the old dialog before openDialog loads the one named by dialogId.
     */
    private void reloadMessages() {
        if (messages != null) {
            messages.clear();
        }
        refreshMessageList();
        if (chatDialog != null && messageListener != null) {
            chatDialog.removeMessageListrener(messageListener);
        }
        openDialog();
    }

    /**
     * Creates the message on the server first and only then starts the upload, so the uploader
     * gets the created message. On success the media record is saved, the message is placed at the
     * top and the loader is hidden; the push notification is sent from the uploader's callback
     * once the upload completes. On failure only an error toast is shown.
     */
    private void sendMediaMessage(QBChatMessage qbChatMessage, File mediaPath, String attchType, String qbMediaId) {

        QBRestChatService.createMessage(qbChatMessage, false).performAsync(new QuickBloxCallback<QBChatMessage>() {
            @Override
            public void onSuccess(QBChatMessage result, Bundle b) {
                markMessageRead(qbChatMessage);
                ChatMedia chatMedia = new ChatMedia(null, qbMediaId,
                        "", getMediaTypeId(attchType),
                        AppConstants.ChallengeRole.owner.getId(), 1, chatDialog.getDialogId(), mediaPath.getAbsolutePath(), 0, null,
                        String.valueOf(TimeUtils.currentTimeSeconds()), new Date(System.currentTimeMillis()), null, "", "");
                globals.getChatMediaDao2().insertOrReplace(chatMedia);
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                // Index 0 is the newest position, matching the reversed layout.
                messages.add(0, qbChatMessage);
                if (chatAdapter != null) {
                    chatAdapter.notifyItemInsertedAtTop();
                } else {
                    refreshMessageList();
                }
                // Updates the cached dialog list with this message as well.
                DialogCacheManager.getInstance().onMessageReceived(qbChatMessage);
                hideLoader();
                scrollToLatest();

                new ChatAttachmentUploader(QuickBloxChatActivity.this, mediaPath, chatDialog,
                        result, chatMedia.getQBMessageId(), this::sendPush).upload();
            }

            @Override
            public void onError(QuickBloxException e) {
                hideLoader();
                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.err_msg_unble_to_send));
            }

            // Passed to the uploader as a method reference so the push goes out after the upload.
            private void sendPush(QBChatMessage message) {
                sendAttachmentPush(message);
            }
        });
    }

    /**
     * Finds the first message whose id matches, ignoring case, appends userId to its read or
     * delivered list for the given status, and redraws. A delivered list built here also gets the
     * current user's id; entries are appended without checking whether they are already present.
     */
    private void updateMessageStatus(String messageId, Integer userId, MessageStatus messageStatus) {
        for (QBChatMessage qbChatMessage : messages) {
            if (qbChatMessage.getId().equalsIgnoreCase(messageId)) {
                if (messageStatus == MessageStatus.SENT) {
                    if (qbChatMessage.getReadIds() == null) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(userId);
                        qbChatMessage.setReadIds(list);
                    } else {
                        qbChatMessage.getReadIds().add(userId);
                    }
                } else if (messageStatus == MessageStatus.DELIVERED) {
                    if (qbChatMessage.getDeliveredIds() == null) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(userId);
                        list.add(QuickBloxChatManager.getCurrentQbUser().getId());
                        qbChatMessage.setDeliveredIds(list);
                    } else {
                        qbChatMessage.getDeliveredIds().add(userId);
                    }
                } else if (messageStatus == MessageStatus.READ) {
                    if (qbChatMessage.getReadIds() == null) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(userId);
                        qbChatMessage.setReadIds(list);
                    } else {
                        qbChatMessage.getReadIds().add(userId);
                    }
                }
                refreshMessageList();
                break;
            }
        }
    }

    /**
     * Dismisses the loading-progress dialog only while it is visible and the activity is not
     * finishing.
     */
    private void hideProgress() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the server whether the two users are still friends before any chat loads. On IsSuccess
     * true it opens by QuickBloxId when the intent came from a friend request, opens by
     * QuickBloxId when no dialog id is known, and otherwise opens the known dialog id. On false it
     * reports that they are no longer friends and leaves; a reply without IsSuccess hides the
     * progress and stays on the screen.
     */
    private void checkFriendStatus() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) {
            return;
        }
        showProgress();

        String url = getString(R.string.server_url) + getString(R.string.check_user_friend_or_not);
        JSONObject jsonObject = ApiClient.getInstance().opponentQbJson(userId, quickBloxId);
        new ServerRequest(this, url, jsonObject, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jsonResponse) {
                try {
                    Boolean isSuccess = jsonResponse.getBoolean("IsSuccess");
                    if (isSuccess) {
                        if (intentExtras.containsKey("From_notification")) {
                            fromNotification = intentExtras.getBoolean("From_notification");
                        }
                        if (intentExtras.containsKey("From_request")) {
                            loadDialog(Integer.parseInt(intentExtras.getString("QuickBloxId")));
                        } else {
                            if (dialogId == null || dialogId.isEmpty()) {
                                loadDialog(Integer.parseInt(getIntent().getStringExtra("QuickBloxId")));
                            } else {
                                openDialog();
                            }
                        }
                    } else {
                        hideProgress();
                        Globals.showNormalToast(QuickBloxChatActivity.this, String.format(getString(R.string.text_no_longer_friend), intentExtras.getString("Name")));
                        onBackPressed();
                    }

                } catch (JSONException e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String message) {
                hideProgress();
                Globals.showNormalToast(QuickBloxChatActivity.this, message);
            }
        }).send();
    }

    /**
     * Tells the server to clear this chat's notification, sending no callback; it runs both in
     * init and in onDestroy.
     */
    private void clearNotification() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, false)) {
            return;
        }

        String url = getString(R.string.server_url) + getString(R.string.clear_notification_url);
        JSONObject jsonObject = ApiClient.getInstance().notificationJson(AppConstants.NotificationType.one_to_one_notification.getId(), notificationId, quickBloxId);

        new ServerRequest(this, url, jsonObject, false, null).send();
    }

    /**
     * Sends the unfriend request, including quickBloxId only when the screen came from a
     * notification and 0 otherwise. On success deleteDialog takes over and hides the progress
     * itself; a server refusal shows its Message text.
     */
    private void requestUnfriend() {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) {
            return;
        }
        showProgress();


        String url = getString(R.string.server_url) + getString(R.string.get_un_friend_request_url);
        JSONObject jsonObject = ApiClient.getInstance().opponentUserJson(userId, fromNotification ? quickBloxId : 0);
        new ServerRequest(this, url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jsonResponse) {
                try {
                    Boolean isSuccess = jsonResponse.getBoolean("IsSuccess");
                    if (isSuccess) {
                        deleteDialog();
                    } else {
                        hideProgress();
                        Globals.showNormalToast(QuickBloxChatActivity.this, jsonResponse.getString("Message"));
                    }
                } catch (JSONException e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String message) {
                hideProgress();
                Globals.showNormalToast(QuickBloxChatActivity.this, message);
            }
        }).send();


    }

    /**
     * Marks this dialog as open in the cache, then uses the cached dialog when there is one;
     * otherwise the chat manager fetches it and reports to onDialogsLoaded or onError.
     */
    private void openDialog() {
        DialogCacheManager.getInstance().setOpenDialogId(dialogId);
        chatDialog = DialogCacheManager.getInstance().getDialog(dialogId);
        if (chatDialog != null) {
            applyDialogCustomData();
            initDialogAndLoad();
        } else {
            showProgress();
            QuickBloxChatManager.getInstance().handleSessionEvent(this, dialogId, AppConstants.ChatScope.private_chat, false,
                    this.loadCallback, false);
        }
    }

    /**
     * The dialog is marked read, joined to the chat service with the listener attached, and then
     * its users and messages are loaded, in that order.
     */
    private void initDialogAndLoad() {
        DialogCacheManager.getInstance().markDialogRead(chatDialog.getDialogId());
        initChatDialog();
        loadChatUsers();
    }

    /**
     * Maps the two MIME strings this screen sends to content type ids; any other string gives 0.
     */
    private Integer getMediaTypeId(String type) {
        switch (type) {
            case "image/jpg":
                return AppConstants.PostContentType.image.getId();
            case "video/mp4":
                return AppConstants.PostContentType.video.getId();
            default:
                return 0;
        }
    }

    /**
     * Builds the expected local path from the sender and the ChatDBID property: received media
     * goes in the received folder and own media in the sent folder. A message without ChatDBID
     * gives a file named "null" plus the extension.
     */
    private File getMediaFile(QBChatMessage qbChatMessage, String folderName, String extension) {
        if (isIncomingMessage(qbChatMessage)) {
            return new File(globals.getReceivedMediaDir(folderName) + "/" + qbChatMessage.getProperty("ChatDBID") + extension);
        } else {
            return new File(globals.getSentMediaDir(folderName) + "/" + qbChatMessage.getProperty("ChatDBID") + extension);
        }
    }

    /**
     * Chooses between the first page and an older page. With messages present, the oldest one's
     * send time is the anchor, so if the oldest was sent at second 1000 and fromHistory is true,
     * the page before 1000 is requested; with an empty list the first page is always requested,
     * whatever fromHistory says.
     */
    private void loadMessages(QBChatDialog dialog, boolean fromHistory) {
        long lastMsgTime = 0L;
        boolean loadNextHistoryPage = fromHistory;

        if (messages != null && messages.size() > 0) {
            // load older messages
            QBChatMessage oldest = messages.get(messages.size() - 1);
            lastMsgTime = oldest.getDateSent();
        } else {
            loadNextHistoryPage = false;
        }
        QuickBloxChatManager.getInstance().loadMessageHistory(dialog, loadNextHistoryPage, lastMsgTime, historyCallback);
    }

    /**
     * Returns 0, the newest row, when the message is not in the list.
     */
    private int indexOfMessage(QBChatMessage message) {
        if (messages.contains(message)) {
            return messages.indexOf(message);
        }
        return 0;
    }

    private void showAttachmentPicker() {
        showAttachmentOptions();
    }


    /**
     * With no messages the empty text replaces the list and any pending load flag is cleared;
     * otherwise the list is shown.
     */
    private void updateEmptyView() {
        if (tv_no_data != null) {
            if (messages == null || messages.isEmpty()) {
                loadingMore = false;
                tv_no_data.setVisibility(View.VISIBLE);
                rv_chat.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.GONE);
                rv_chat.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideLoader() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog must be joined to the chat service before the listener is added and before
     * sendMessage or readMessage are used on it.
     */
    private void initChatDialog() {
        chatDialog.initForChat(QBChatService.getInstance());
        chatDialog.addMessageListener(messageListener);
    }


    /**
     * A message with no sender id counts as outgoing.
     */
    private boolean isIncomingMessage(QBChatMessage message) {
        QBEntity currentUser = QuickBloxChatManager.getCurrentQbUser();
        return (message.getSenderId() != null) && !message.getSenderId().equals(currentUser.getId());
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendButton();
    }

    /**
     * While a finger is down on the message field, the parent is asked not to intercept so the
     * field can scroll its own text; the request is released on ACTION_UP. Returning false lets
     * the field handle the touch as usual.
     */
    private static boolean onEditTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_message) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }


    /**
     * Chooses the push text from the last attachment's type, defaulting to image, and sends it to
     * the app user id stored in the dialog's custom data.
     */
    private void sendAttachmentPush(QBChatMessage qBChatMessage) {
        String mediaType = "image/jpg";
        for (QBAttachment attachment : qBChatMessage.getAttachments()) {
            mediaType = attachment.getType();
        }
        String message = getString(mediaType.equalsIgnoreCase("image/jpg") ? R.string.msg_for_image_attachment : R.string.msg_for_video_attachment);
        NotificationSender.getInstance().sendChatNotification(this, (String) chatDialog.getCustomData().getFields().get("UserId"), globals.getUserLoginDetail().Data.UserId, chatDialog.getDialogId(), message);
    }

    /**
     * Read-receipt errors are only logged, so a dropped connection does not stop the send flow.
     */
    private void markMessageRead(QBChatMessage qbChatMessage) {
        try {
            chatDialog.readMessage(qbChatMessage);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            Logger.e("TAG", e.getMessage());
        }
    }

    /**
     * Both receivers are unregistered in onDestroy.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(QuickBloxChatActivity.this).registerReceiver(adapterReceiver, new IntentFilter("NotifyAdapter"));
        LocalBroadcastManager.getInstance(QuickBloxChatActivity.this).registerReceiver(deleteReceiver, new IntentFilter("DeleteDialog"));
    }

    /**
     * Deletes the dialog on the server, passing whether the current user is its owner. Both
     * outcomes drop the dialog from the cache, send the delete message to the other side and leave
     * the screen with RESULT_OK; only success also deletes local dialog data and returns the
     * dialog id.
     */
    private void deleteDialog() {
        QuickBloxChatManager.requestDialog(dialogId, chatDialog.getUserId().equals(QuickBloxChatManager.getCurrentQbUser().getId()), new QuickBloxCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle b) {
                hideProgress();
                QuickBloxChatManager.getInstance().deleteLocalDialogData(chatDialog);
                DialogCacheManager.getInstance().removeDialog(chatDialog, true);
                QuickBloxChatManager.getInstance().sendDeleteMessage(chatDialog, globals.getUserLoginDetail().Data.UserId,
                        chatDialog.getRecipientId(), chatDialog.getUserId().equals(QuickBloxChatManager.getCurrentQbUser().getId()));
                setResult(RESULT_OK, new Intent().putExtra("QBDialogId", dialogId));
                onBackPressed();
            }

            @Override
            public void onError(QuickBloxException e) {
                // the dialog is still removed locally when the server call fails
                hideProgress();
                DialogCacheManager.getInstance().removeDialog(chatDialog, true);
                QuickBloxChatManager.getInstance().sendDeleteMessage(chatDialog, globals.getUserLoginDetail().Data.UserId,
                        chatDialog.getRecipientId(), chatDialog.getUserId().equals(QuickBloxChatManager.getCurrentQbUser().getId()));
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    /**
     * Fired when the dialog is deleted from elsewhere; shows the no-longer-friends message and
     * leaves.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeleteDialog")) {
                Globals.showNormalToast(QuickBloxChatActivity.this, String.format(getString(R.string.text_no_longer_friend), intentExtras.getString("Name")));
                onBackPressed();
            }
        }
    };

    /**
     * Updates the row whose ChatDBID matches the broadcast, passing the progress value as the
     * change payload; the first match stops the search, and any error is only logged.
     */
    private BroadcastReceiver adapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() != null && intent.getAction().equals("NotifyAdapter")) {
                    if (chatAdapter != null) {
                        String chatId = intent.getStringExtra("ChatDBID");
                        if (chatId != null && !chatId.isEmpty()) {

                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).getProperty("ChatDBID") != null) {
                                    if (chatId.equals(messages.get(i).getProperty("ChatDBID"))) {
                                        // The progress int, default 0, goes as the payload so the
                                        // adapter can redraw only the progress part of the row.
                                        chatAdapter.notifyItemChanged(indexOfMessage(messages.get(i)), intent.getIntExtra("Media_Progress", 0));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception error) {
                Logger.d("TAG", error.getMessage());
            }
        }
    };

    /**
     * A non-empty page is filtered and appended as older messages; an empty page marks the end and
     * clears the loading flag. A page that the filter empties completely still leaves pagination
     * active.
     */
    @Override
    public void onHistoryLoaded(ArrayList<QBChatMessage> history) {
        if (history.size() > 0) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.addAll(filterDuplicateMessages(history));
        } else {
            historyEnded = true;
            loadingMore = false;
        }
        hideProgress();
        refreshMessageList();
    }

    /**
     * Returns the page without incoming messages whose ChatDBID equals the id held in attchID.
     * attchID is not reset per message, so a message with no attachments is compared against the
     * last attachment id seen earlier in the page. Outgoing messages and incoming ones without
     * ChatDBID are always kept.
     */
    private ArrayList<QBChatMessage> filterDuplicateMessages(ArrayList<QBChatMessage> historyMessages) {
        ArrayList<QBChatMessage> localMessages = new ArrayList<>();
        String attchID = "";
        for (int i = 0; i < historyMessages.size(); i++) {
            for (QBAttachment attachment : historyMessages.get(i).getAttachments()) {
                attchID = attachment.getId();
            }
            if (isIncomingMessage(historyMessages.get(i))) {
                if (historyMessages.get(i).getProperty("ChatDBID") != null) {
                    if (!attchID.equals(historyMessages.get(i).getProperty("ChatDBID"))) {
                        localMessages.add(historyMessages.get(i));
                    }
                } else {
                    localMessages.add(historyMessages.get(i));
                }
            } else {
                localMessages.add(historyMessages.get(i));
            }
        }
        return localMessages;
    }

    /**
     * Reads the message field when called, so it has to run before sendMessage clears the field.
     */
    private void notifyNewTextMessage() {
        NotificationSender.getInstance().sendChatNotification(this, (String) chatDialog.getCustomData().getFields().get("UserId"), globals.getUserLoginDetail().Data.UserId, chatDialog.getDialogId(), et_message.getText().toString());
    }

    /**
     * Opens the player only for a file that exists locally; otherwise shows a not-found message.
     */
    @Override
    public void playVideo(String videoUrl, int messageIndex) {
        File file = new File(videoUrl);
        if (file.exists()) {
            startActivity(new Intent(QuickBloxChatActivity.this, IntroductionVideoActivity.class).putExtra("QBChatVideo", videoUrl));
        } else {
            Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
        }
    }

    /**
     * Called by Paginate near the oldest row; the flag is raised even when there is no dialog yet,
     * so no further load starts until a page lands.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        if (chatDialog != null) {
            loadMessages(chatDialog, true);
        }
    }

    /**
     * Restarts a failed transfer for one message. Outgoing media with a stored blob is downloaded
     * again in states 2 or 3 and otherwise resent pointing at that blob; outgoing media without a
     * blob is uploaded again from disk; incoming media is downloaded again; a message with no
     * stored record can be recovered only for video, from its expected path.
     */
    @Override
    public void retryDownload(QBChatMessage qbChatMessage, String qbMessageID, int messageIndex) {
        if (!NetworkUtils.isOnlineOrShowDialog(this, true))
            return;

        // Fills attachmentType, which the switches below depend on.
        updateAttachmentInfo(qbChatMessage);
        ChatMedia chatMedia = globals.getChatMedia(qbMessageID);
        if (chatMedia != null) {
            if (!isIncomingMessage(qbChatMessage)) {
                ChatAttachmentUploader chatAttachmentUploader = new ChatAttachmentUploader(this, new File(chatMedia.getLocalMediaPath()), chatDialog, qbChatMessage,
                        chatMedia.QBMessageId, this::onImageDownloaded);
                // A blob id means the file already reached the server, so no new upload is needed.
                if (chatMedia.getBlobID() != null && !chatMedia.getBlobID().isEmpty()) {
                    if (chatMedia.getDownloadState() == 2 || chatMedia.getDownloadState() == 3) {
                        startMediaDownload(chatMedia, messageIndex);
                    } else {
                        chatAttachmentUploader.sendMedia(qbChatMessage, chatMedia.getBlobID());
                    }
                } else {
                    switch (attachmentType) {
                        case "image/jpg":
                            File file = new File(chatMedia.getLocalMediaPath());
                            if (file.exists()) {
                                chatAttachmentUploader.upload();
                            } else {
                                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.msg_file_not_found));
                            }
                            break;
                        case "video/mp4":
                            // When the recorded path is gone, a video-typed record falls back to
                            // the file named by ChatDBID in the Videos folder, uploaded through a
                            // separate uploader.
                            File videoFile = getMediaFile(qbChatMessage, "Videos", ".mp4");
                            if (new File(chatMedia.getLocalMediaPath()).exists()) {
                                chatAttachmentUploader.upload();
                            } else {
                                if (videoFile.exists() && chatMedia.getMediaTypeID().equals(AppConstants.PostContentType.video.getId())) {
                                    new ChatAttachmentUploader(this, videoFile, chatDialog, qbChatMessage, chatMedia.QBMessageId, this::onGalleryVideoDownloaded).upload();
                                } else {
                                    Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.msg_file_not_found));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                startMediaDownload(chatMedia, messageIndex);
            }

        } else {
            // Without a media record an image cannot be found again; a video is looked up by
            // ChatDBID and uploaded if present.
            switch (attachmentType) {
                case "image/jpg":
                    Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.msg_file_not_found));
                    break;
                case "video/mp4":
                    File file = getMediaFile(qbChatMessage, "Videos", ".mp4");
                    if (file.exists()) {
                        new ChatAttachmentUploader(this, file, chatDialog, qbChatMessage, qbChatMessage.getProperty("ChatDBID").toString(), this::onVideoDownloaded).upload();
                    } else {
                        Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.msg_file_not_found));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Upload callback: the push is sent only once the upload has completed.
     */
    private void onImageDownloaded(QBChatMessage qbChatMessage) {
        sendAttachmentPush(qbChatMessage);
    }

    /**
     * Opens the viewer only for an existing local file.
     */
    @Override
    public void showImage(String imageUrl, final int messageIndex) {
        File file = new File(imageUrl);
        if (file.exists()) {
            startActivity(new Intent(QuickBloxChatActivity.this, ImageViewActivity.class).putExtra("filePath", imageUrl));
        } else {
            Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
        }
    }

    /**
     * Treats a failed page as the end so pagination stops, then redraws whatever is already
     * loaded.
     */
    @Override
    public void onHistoryError(String errorMessage) {
        historyEnded = true;
        loadingMore = false;
        hideProgress();
        Globals.showNormalToast(this, getString(R.string.msg_server_error));
        refreshMessageList();
    }

    @Override
    public boolean isLoading() {
        return loadingMore;
    }


    /**
     * Stays true until onNewIntent switches to another dialog.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return historyEnded;
    }

    /**
     * Receives live messages for the open dialog; the private constructor means only this activity
     * creates it.
     */
    public class ChatMessageListener extends unnamed.ChatMessageListener {
        private ChatMessageListener() {
        }

        /**
         * Inserts each incoming message at the top and scrolls to it only when the newest row is
         * already visible, so a user reading older messages is not moved. Before the list is set
         * up it falls back to refreshMessageList.
         */
        @Override
        public void processMessage(
                String dialogId, QBChatMessage qbChatMessage, Integer senderId) {
            if (qbChatMessage != null) {
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                messages.add(0, qbChatMessage);
                if (rv_chat != null && rv_chat.getLayoutManager() != null && chatAdapter != null) {
                    chatAdapter.notifyItemInsertedAtTop();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_chat.getLayoutManager();

                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    if (firstPos == 0) {
                        scrollToLatest();
                    }
                } else {
                    refreshMessageList();
                }

            }
        }
    }

    /**
     * Handles request codes 2 and 3 with the same rules as onVideoResult and onGalleryResult;
     * cancelled results and results without a URI are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                switch (requestCode) {
                    case VIDEO_REQUEST_CODE:
                        if (uri != null) {
                            String video = FileUtils.getFilePath(this, uri);
                            if (video != null) {
                                File file = new File(video);
                                sendFileMessage(file, "video/mp4");
                            } else {
                                Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
                            }
                        }
                        break;
                    case GALLERY_REQUEST_CODE:
                        uri = data.getData();
                        if (uri != null) {
                            String selectedImagePath = FileUtils.getFilePath(this, uri);
                            if (selectedImagePath != null) {

                                // Extensions are matched exactly in lower or upper case only, so a
                                // path ending in ".Jpg" falls through to the not-supported
                                // message.
                                if (selectedImagePath.endsWith(".jpg") || selectedImagePath.endsWith(".png") || selectedImagePath.endsWith(".jpeg") || selectedImagePath.endsWith(".JPG") || selectedImagePath.endsWith(".PNG") || selectedImagePath.endsWith(".JPEG")) {
                                    File file = new File(selectedImagePath);
                                    sendFileMessage(file, "image/jpg");
                                } else if (selectedImagePath.endsWith(".mp4") || selectedImagePath.endsWith(".3gp") || selectedImagePath.endsWith(".mkv") || selectedImagePath.endsWith(".MP4") || selectedImagePath.endsWith(".MKV") || selectedImagePath.endsWith(".3GP")) {
                                    File file = new File(selectedImagePath);
                                    double size = FileUtils.getFileSizeMb(file);
                                    // Videos over 100 MB, as measured by FileUtils, are refused;
                                    // exactly 100.0 is accepted.
                                    if (size > 100.0) {
                                        Globals.showNormalToast(this, getString(R.string.msg_for_lower_video_select));
                                    } else {
                                        sendFileMessage(file, "video/mp4");
                                    }
                                } else {
                                    Globals.showNormalToast(this, getString(R.string.msg_not_supported));
                                }
                            } else {
                                Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
                            }
                        } else {
                            Globals.showNormalToast(this, getString(R.string.msg_try_again));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns null in place of Kotlin's Unit so the method fits the picker's callback type.
     */
    private Unit launchPickerIntent(Intent imagePickerIntent) {
        cameraLauncher.launch(imagePickerIntent);
        return null;
    }

    /**
     * Builds a camera-only capture intent and launches it through cameraLauncher, whose result
     * reaches onCameraResult.
     */
    private void openIntentPicker() {
        ImagePicker.Companion.with(this)
                .cameraOnly()
                .createIntent(imagePickerIntent -> launchPickerIntent(imagePickerIntent));
    }

    /**
     * Same path checks as onActivityResult: images and videos up to 100 MB are sent, other types
     * are refused, and an unresolvable path or URI shows a message. A cancelled pick does nothing.
     */
    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK)
            if (result.getData() != null) {
                Uri uri = result.getData().getData();
                if (uri != null) {
                    String path = FileUtils.getFilePath(this, uri);
                    if (path != null) {

                        if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".JPEG")) {
                            File file = new File(path);
                            sendFileMessage(file, "image/jpg");
                        } else if (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mkv") || path.endsWith(".MP4") || path.endsWith(".MKV") || path.endsWith(".3GP")) {
                            File file = new File(path);
                            double size = FileUtils.getFileSizeMb(file);
                            if (size > 100.0) {
                                Globals.showNormalToast(this, getString(R.string.msg_for_lower_video_select));
                            } else {
                                sendFileMessage(file, "video/mp4");
                            }
                        } else {
                            Globals.showNormalToast(this, getString(R.string.msg_not_supported));
                        }
                    } else {
                        Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
                    }
                } else {
                    Globals.showNormalToast(this, getString(R.string.msg_try_again));
                }
            }
    }

    /**
     * A recorded video is sent with no size check here; EXTRA_SIZE_LIMIT was set when the capture
     * was launched.
     */
    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            if (uri != null) {
                String video = FileUtils.getFilePath(this, uri);
                if (video != null) {
                    File file = new File(video);
                    sendFileMessage(file, "video/mp4");
                } else {
                    Globals.showNormalToast(this, getString(R.string.msg_file_not_found));
                }
            }
        }
    }

    /**
     * The returned URI's path is used directly as a file path.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Uri uri = result.getData().getData();
            File file = new File(uri.getPath());
            sendFileMessage(file, "image/jpg");
        }
    }

    /**
     * Back always goes through finishChat, which handles the read state and navigation before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        finishChat();
    }

    /**
     * Views must be bound before the permission check, because initialization may run
     * synchronously from it and uses the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_blox_chat);
        ButterKnife.bind(this);

        requestStoragePermission();
    }

    /**
     * A "QuickBloxId" extra of "0" triggers a login from the intent's user data, which ends in
     * onQuickBloxIdUpdated or onQuickBloxIdUpdateFailed; any other value, or no extra, goes
     * straight to init.
     */
    private void initializeChat() {
        if (getIntent().hasExtra("QuickBloxId") && getIntent().getStringExtra("QuickBloxId").equals("0")) {
            UserLoginDetail.Data data = new UserLoginDetail.Data();
            data.Name = getIntent().getStringExtra("Name");
            data.UserId = getIntent().getStringExtra("UserId");
            data.QbCode = getIntent().getStringExtra("QBCode");

            showProgress();
            QuickBloxChatManager.loginFromUserData(this, data, this);
        } else {
            init();
        }
    }

    /**
     * Asks for the camera and opens the camera-only picker on grant; denial only shows a toast.
     */
    private void requestCameraPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openIntentPicker();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.permission_denied) + deniedPermissions.toString());
            }

        };
        ((com.gun0912.tedpermission.TedPermission.Builder) ((com.gun0912.tedpermission.TedPermission.Builder) com.gun0912.tedpermission.TedPermission.with(this).setPermissionListener(permissionlistener).setRationaleMessage(getString(R.string.request_camera_video_permission)).setDeniedMessage(getString(R.string.on_denied_permission)).setGotoSettingButtonText(getString(R.string.setting)).setRationaleConfirmText(getString(R.string.text_confirm))).setPermissions(Manifest.permission.CAMERA)).check();
    }

    private void requestVideoCapture() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Caps the recording size at IntentKeys.maxFileSize, passed to the capture app.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, IntentKeys.maxFileSize);
                videoCaptureLauncher.launch(intent);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.permission_denied) + deniedPermissions.toString());
            }

        };
        ((com.gun0912.tedpermission.TedPermission.Builder) ((com.gun0912.tedpermission.TedPermission.Builder) com.gun0912.tedpermission.TedPermission.with(this).setPermissionListener(permissionlistener).setRationaleMessage(getString(R.string.request_camera_video_permission)).setDeniedMessage(getString(R.string.on_denied_permission)).setGotoSettingButtonText(getString(R.string.setting)).setRationaleConfirmText(getString(R.string.text_confirm))).setPermissions(Manifest.permission.CAMERA)).check();

    }

    /**
     * Asks for camera and storage read, then opens the document picker; the MIME extra widens the
     * single image type to both images and videos.
     */
    private void requestGalleryPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                String[] mimeTypes = {"image/*", "video/*"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                galleryLauncher.launch(intent);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Globals.showNormalToast(QuickBloxChatActivity.this, getString(R.string.permission_denied) + deniedPermissions.toString());
            }

        };
        ((com.gun0912.tedpermission.TedPermission.Builder) ((com.gun0912.tedpermission.TedPermission.Builder) com.gun0912.tedpermission.TedPermission.with(this).setPermissionListener(permissionlistener).setRationaleMessage(getString(R.string.request_read_storage_camera_permission)).setDeniedMessage(getString(R.string.on_denied_permission)).setGotoSettingButtonText(getString(R.string.setting)).setRationaleConfirmText(getString(R.string.text_confirm))).setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)).check();
    }

    /**
     * Clears the notification again, detaches the live listener and unregisters both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearNotification();
        if (chatDialog != null && messageListener != null) {
            chatDialog.removeMessageListrener(messageListener);
        }
        LocalBroadcastManager.getInstance(QuickBloxChatActivity.this).unregisterReceiver(adapterReceiver);
        LocalBroadcastManager.getInstance(QuickBloxChatActivity.this).unregisterReceiver(deleteReceiver);
    }

    /**
     * Replaces the stored extras and ids for a chat reopened on top of this one. The list is
     * reloaded only when the new dialog id differs from the open one; otherwise the current
     * messages stay.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            intentExtras = extras;
            dialogId = extras.getString("QBDialogId");
            fromNotification = false;
            if (extras.containsKey("From_notification") && extras.getBoolean("From_notification", false)) {
                fromNotification = true;
                quickBloxId = extras.getInt("Id");
            } else {
                quickBloxId = Integer.parseInt(extras.getString("QuickBloxId"));
            }
            if (extras.containsKey("Id") && extras.getString("Id") != null) {
                notificationId = Integer.parseInt(extras.getString("Id"));
            }
            userId = extras.getString("UserId", "");
            setToolbarTitle(extras.getString("Name"));
            // a different conversation was opened, so the current list is reloaded
            if (chatDialog != null && !chatDialog.getDialogId().equalsIgnoreCase(dialogId)) {
                historyEnded = false;
                reloadMessages();
            }
        }
    }

    /**
     * Marks the dialog read and clears the open dialog id in the cache, reopens the navigation
     * screen when this activity is the task root so the app does not just close, then finishes and
     * hides the keyboard.
     */
    private void finishChat() {
        if (chatDialog != null) {
            DialogCacheManager.getInstance().markDialogRead(chatDialog.getDialogId());
        }
        DialogCacheManager.getInstance().setOpenDialogId(null);
        if (isTaskRoot()) {
            Intent startDrawer = new Intent(this, NavigationActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(startDrawer);
        }
        finishActivity(this);
        Globals.hideKeyboard(this);
    }

    /**
     * Login callback: stores the new id as a string extra, where init and checkFriendStatus read
     * it, then runs init.
     */
    @Override
    public void onQuickBloxIdUpdated(int quickBloxId) {
        getIntent().putExtra("QuickBloxId", String.valueOf(quickBloxId));
        init();
    }

    /**
     * Takes the first returned dialog as this chat, fills its photo from the "profile" extra when
     * it has none, then joins it and loads its users, as initDialogAndLoad does but without
     * marking it read.
     */
    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogs) {
        if (instance == null)
            return;
        chatDialog = dialogs.get(0);
        dialogId = chatDialog.getDialogId();
        DialogCacheManager.getInstance().setOpenDialogId(chatDialog.getDialogId());
        if ((chatDialog.getPhoto() == null || chatDialog.getPhoto().isEmpty()) && intentExtras.containsKey("profile")) {
            chatDialog.setPhoto(intentExtras.getString("profile"));
        }
        applyDialogCustomData();
        initChatDialog();
        loadChatUsers();
    }

    /**
     * Creating or fetching the dialog failed, so the screen closes after an error message.
     */
    @Override
    public void onError(String error) {
        if (instance == null)
            return;
        hideProgress();
        Globals.showNormalToast(this, getString(R.string.msg_server_error));
        onBackPressed();
    }

    @Override
    public void onQuickBloxIdUpdateFailed() {
        hideProgress();
        Globals.showNormalToast(this, getString(R.string.msg_server_error));
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.unfriend_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the storage request, with its first result granted, goes on to initializeChat; a denial
     * leaves the screen without a loaded chat.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initializeChat();
            }
        }
    }


    /**
     * Upload callback for a video with no media record; it sends the push.
     */
    private void onVideoDownloaded(QBChatMessage qbChatMessage) {
        sendAttachmentPush(qbChatMessage);
    }

    /**
     * Upload callback for a video found by ChatDBID; it sends the push.
     */
    private void onGalleryVideoDownloaded(QBChatMessage qbChatMessage) {
        sendAttachmentPush(qbChatMessage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The unfriend confirmation opens only when online; the item is consumed either way.
            case R.id.action_unfriend:
                if (NetworkUtils.isOnlineOrShowDialog(this, true))
                    confirmUnfriend();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.iv_attachment})
    public void selectImage() {
        showAttachmentPicker();
    }

    /**
     * Sends the trimmed text over the chat connection and only then adds it at the top, updates
     * the dialog cache, scrolls and sends the push. Text messages carry no ChatDBID or attachment.
     * Nothing happens until a dialog is loaded.
     */
    @OnClick(R.id.iv_send)
    public void sendMessage() {
        if (chatDialog != null) {
            QBChatMessage chatMessage = new QBChatMessage();
            chatMessage.setBody(et_message.getText().toString().trim());
            chatMessage.setSenderId(QuickBloxChatManager.getCurrentQbUser().getId());
            chatMessage.setProperty("username", (globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName).trim());
            if (globals.getUserLoginDetail().Data.ProfileImage != null &&
                    !globals.getUserLoginDetail().Data.ProfileImage.isEmpty() && !globals.getUserLoginDetail().Data.ProfileImage.equalsIgnoreCase("null")) {
                chatMessage.setProperty("profile", globals.getUserLoginDetail().Data.ProfileImage);
            } else {
                chatMessage.setProperty("profile", "https://cdn.example/content/PlaceHolder/placeholder.png");
            }
            chatMessage.setProperty(SAVE_TO_HISTORY_KEY, "1");
            chatMessage.setProperty("UserId", String.valueOf(globals.getUserLoginDetail().Data.UserId));
            chatMessage.setDateSent(System.currentTimeMillis() / 1000);
            chatMessage.setMarkable(true);

            try {
                // If sending throws, the message is not added to the list and the input is kept.
                chatDialog.sendMessage(chatMessage);
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                messages.add(0, chatMessage);
                if (chatAdapter != null) {
                    chatAdapter.notifyItemInsertedAtTop();
                } else {
                    refreshMessageList();
                }
                DialogCacheManager.getInstance().onMessageReceived(chatMessage);
                scrollToLatest();
                // Runs before the field is cleared below, because it reads the text straight from
                // the field.
                notifyNewTextMessage();
            } catch (Exception e) {
                e.printStackTrace();
                Globals.showNormalToast(this, getString(R.string.err_msg_unble_to_send));
                return;
            }
            et_message.setText("");
        }
    }
}
