package com.cymelix;

import static com.cymelix.AppDriver.follow;
import static com.cymelix.AppDriver.newAccount;
import static com.cymelix.AppDriver.server;
import static com.cymelix.AppDriver.signIn;
import static com.cymelix.AppDriver.visibleText;
import static com.cymelix.AppDriver.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.quickblox.chat.QuickBloxChatActivity;
import com.cymelix.fcm.MyFcmListenerService;
import com.cymelix.groups.CreateGroupActivity;
import com.cymelix.fcm.NotificationSender;
import com.cymelix.server.StoreView;
import com.google.firebase.messaging.RemoteMessage;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.quickblox.messagestatus.listener.MessageStatusManager;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.quickblox.chat.ChatMessageManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ChatMessageListener;
import unnamed.QBUserCache;

/** Friends, chat, groups, notifications and the message centre, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobsTest {
    private QBChatService phone;

    /** A new app process starts without the last one's chat session and singletons. */
    @Before
    public void newProcess() {
        QBChatService.getInstance().destroy();
        for (Class<?> singleton : new Class<?>[]{QuickBloxChatManager.class, QuickBloxLoginHelper.class,
                DialogCacheManager.class, MessageStatusManager.class, NotificationSender.class, QBUserCache.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
    }

    @After
    public void hangUp() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (phone != null) {
            phone.destroy();
        }
        AppDriver.closeApp();
        newProcess();
    }

    /** A friend request is accepted from the notification list, and the server makes them friends. */
    @Test
    public void acceptAFriendRequest() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        phone = phoneOf(bob);
        server().store().requestFriend(bob, alice, 0);
        NavigationActivity nav = signIn(alice, "mindful1");
        openNotification(nav, "sent you a friend request");
        click(nav, "Accept");
        waitUntil("friends on the server", () -> server().store().friends(alice, bob));
    }

    /** A text typed in the chat with a friend, and a photo from the gallery, reach the friend's phone. */
    @Test
    public void chatWithAFriend() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        phone = phoneOf(bob);
        List<String> received = new CopyOnWriteArrayList<>();
        ChatMessageManager.getInstance(phone.getConnection()).addListener(new ChatMessageListener() {
            @Override
            public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
                QBAttachment photo = message.getAttachments().isEmpty() ? null : message.getAttachments().iterator().next();
                received.add(photo == null ? message.getBody() : photo.getType() + " " + photo.getId());
            }
        });
        server().store().requestFriend(alice, bob, 2);
        NavigationActivity nav = signIn(alice, "mindful1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openNotification(nav, "accepted your friend request");
        click(nav, "My friends");
        pause(); // the tab reloads the friends' dialogs; a tap before that ends gets their answer in the chat
        click(nav, "Bob Tester");
        QuickBloxChatActivity chat = (QuickBloxChatActivity) follow(nav);
        waitUntil("the empty chat", () -> chat.tv_no_data.isShown() && !chat.rv_chat.isShown());
        chat.et_message.setText("Hello Bob");
        chat.iv_send.performClick();
        waitUntil("Bob's phone gets the text", () -> received.contains("Hello Bob"));
        waitUntil("the sent text", () -> visibleText(chat).contains("Hello Bob"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = photo();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.iv_attachment).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 2, 2); // camera, video, gallery
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("Bob's phone gets the photo", () -> received.stream().anyMatch(m -> m.startsWith("image/jpg ") && !m.endsWith("null")));
    }

    /** An invitation to a group is accepted from the notification list; the group is among my groups. */
    @Test
    public void joinAGroup() {
        String alice = newAccount("Alice");
        NavigationActivity nav = openGroupNotification(alice, "Morning Sitters", false, "invited you to join Morning Sitters");
        click(nav, "Accept");
        waitUntil("a member on the server", () -> server().store().inGroup(alice, "Morning Sitters"));
        click(nav, "My groups");
        waitUntil("the group among mine", () -> visibleText(nav).contains("\nMorning Sitters\n"));
    }

    /** A public group is created from the groups screen, with its chat dialog; the server has it, the user in it. */
    @Test
    public void createAGroup() {
        String alice = newAccount("Alice");
        NavigationActivity nav = openGroupNotification(alice, "Morning Sitters", false, "invited you to join Morning Sitters");
        waitUntil("the groups", () -> visibleText(nav).contains("My groups"));
        shadowOf(nav).clickMenuItem(R.id.action_add_group);
        CreateGroupActivity create = (CreateGroupActivity) follow(nav);
        create.edt_group_name.setText("Tea Break Sitters");
        create.edt_group_desc.setText("Five quiet minutes at three.");
        create.btn_submit.performClick();
        waitUntil("the group on the server", () -> server().store().inGroup(alice, "Tea Break Sitters"));
    }

    /** A group opened from its message notification lists its members, and the member leaves it. */
    @Test
    public void useAGroup() {
        String alice = newAccount("Alice");
        NavigationActivity nav = openGroupNotification(alice, "Evening Circle", true, "Bob Tester sent you");
        Activity group = follow(nav);
        click(group, "Member");
        waitUntil("the members", () -> visibleText(group).contains("Bob Tester"));
        shadowOf(group).clickMenuItem(R.id.action_leave);
        clickInDialog("Yes");
        waitUntil("left on the server", () -> !server().store().inGroup(alice, "Evening Circle"));
    }

    /** A push brings the unread count from the server to the bell's badge, and the bell lists the request. */
    @Test
    public void notificationsAndTheirCount() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        NavigationActivity nav = signIn(alice, "mindful1");
        waitUntil("the badge", () -> nav.findViewById(R.id.tv_noitfication_count) != null);
        TextView badge = nav.findViewById(R.id.tv_noitfication_count);
        int before = Integer.parseInt(badge.getText().toString());
        server().store().requestFriend(bob, alice, 0);
        push("24", "Bob Tester", "Bob Tester sent you a friend request.");
        waitUntil("one more unread", () -> badge.getText().toString().equals(String.valueOf(before + 1)));
        shadowOf(nav).clickMenuItem(R.id.action_notification);
        waitUntil("the request in the list", () -> visibleText(nav).contains("Bob Tester sent you a friend request."));
    }

    /** The bell's list, empty when opened, shows a request that came while the app was in the background. */
    @Test
    public void theNotificationListShowsWhatCameMeanwhile() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        NavigationActivity nav = signIn(alice, "mindful1");
        StoreView.clearNotifications(server().store(), alice);
        waitUntil("the bell", () -> nav.findViewById(R.id.action_notification) != null);
        shadowOf(nav).clickMenuItem(R.id.action_notification);
        waitUntil("the empty list", () -> nav.findViewById(R.id.tv_no_noti_data) != null && nav.findViewById(R.id.tv_no_noti_data).isShown());
        server().store().requestFriend(bob, alice, 0);
        AppDriver.backgroundAndBack(nav);
        waitUntil("the request in the list", () -> visibleText(nav).contains("Bob Tester sent you a friend request."));
        assertFalse(nav.findViewById(R.id.tv_no_noti_data).isShown());
    }

    /** The message centre opens from its push and shows the team's message. */
    @Test
    public void messageCentre() {
        signIn(newAccount("Alice"), "mindful1");
        push("3", "The Cymelix team", "A new message");
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        AppDriver.closeApp(); // the push clears the task's top and starts the main screen again
        Activity centre = AppDriver.launch(shadowOf(shown.contentIntent).getSavedIntent());
        waitUntil("the message", () -> visibleText(centre).contains("Welcome! Start with the Mindfulness Foundations"));
    }

    /** The chat dialog of a public group, made on its creator's phone. */
    private static String groupDialog(String name) {
        try {
            QBChatDialog dialog = new QBChatDialog();
            dialog.setName(name);
            dialog.setType(QBDialogType.PUBLIC_GROUP);
            return QBRestChatService.createChatDialog(dialog).perform().getDialogId();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A push from the app server, as Firebase hands it to the app. */
    private static void push(String typeId, String title, String body) {
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("NotificationTypeId", typeId).addData("title", title).addData("body", body).addData("Id", "0").build());
    }

    /** Lets the work a screen started in the background finish, as a user's reading pause would. */
    private static void pause() {
        long end = System.currentTimeMillis() + 2000;
        waitUntil("a pause", () -> System.currentTimeMillis() > end);
    }

    /** A photo in the gallery. */
    private static File photo() {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunrise.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return photo;
    }

    /** The friend's own phone: signed up on QuickBlox and in chat, its id known to the server as his app tells it. */
    private static QBChatService phoneOf(String email) {
        try {
            QBUser user = new QBUser();
            user.setLogin(email);
            user.setPassword("phone-of-" + email);
            user.setId(QBUsers.signUp(user).perform().getId());
            server().store().setQuickBloxId(email, user.getId());
            QBChatService chat = new QBChatService();
            chat.login(user, null);
            waitUntil("the phone in chat", chat::isLoggedIn);
            return chat;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void openNotification(NavigationActivity nav, String text) {
        waitUntil("the bell", () -> nav.findViewById(R.id.action_notification) != null);
        shadowOf(nav).clickMenuItem(R.id.action_notification);
        click(nav, text);
    }

    /** Waits for the text to show, then clicks the nearest clickable view around it. */
    static void click(Activity activity, String text) {
        click(activity.getWindow(), text);
    }

    /** The same in the window of the dialog shown last. */
    static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow(), text);
    }

    private static void click(Window window, String text) {
        waitUntil(text, () -> find(window.getDecorView(), text) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = find(window.getDecorView(), text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing clickable shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Bob's group, which has the user as a member or an invitee; the user signs in and opens its notification. */
    private NavigationActivity openGroupNotification(String user, String group, boolean member, String notification) {
        String bob = newAccount("Bob");
        phone = phoneOf(bob);
        server().store().addGroup(bob, group, groupDialog(group), user, member);
        NavigationActivity nav = signIn(user, "mindful1");
        openNotification(nav, notification);
        return nav;
    }
}
