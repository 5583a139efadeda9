// Stands in for the app's web API server: its data. The content catalogue comes from seed.json;
// accounts, tokens, logs, presets, groups, friends, notifications, check-ins, comments, likes and
// sent mail are kept in memory. Subscriptions answer as unpaid: only a test's own call to
// setLicence changes that.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    static final int FREE_LICENCE = 1;
    static final int PREMIUM_LICENCE = 2;

    final String base;
    final JsonObject seed;
    /** When the catalogue last changed, in epoch seconds; logins compare the app's last sync with it. */
    final long catalogueUpdatedOn = now();

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final List<Mail> outbox = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, Long> programViews = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    private int nextId = 1000;

    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> programs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> media = new LinkedHashMap<>();

    Store(JsonObject seed, String base) {
        this.base = base;
        this.seed = (JsonObject) absolute(seed);
        index(this.seed.getAsJsonArray("Categories"), "CategoryId", categories);
        index(this.seed.getAsJsonArray("Programs"), "ProgramId", programs);
        index(this.seed.getAsJsonArray("ProgramMedia"), "ProgramMediaId", media);
        for (JsonElement e : this.seed.getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = createAccount(a.get("FirstName").getAsString(), a.get("LastName").getAsString(),
                    a.get("EmailId").getAsString(), a.get("Password").getAsString(), 1, "");
            account.verified = true;
            account.quickBloxId = a.get("QuickBloxId").getAsInt();
            account.companyId = a.has("CompanyId") ? a.get("CompanyId").getAsInt() : 0;
        }
        for (JsonElement e : this.seed.getAsJsonArray("Groups")) {
            JsonObject g = e.getAsJsonObject();
            Group group = new Group();
            group.id = nextId();
            group.name = g.get("Name").getAsString();
            group.description = g.get("Description").getAsString();
            group.image = g.get("Image").getAsString();
            group.dialogId = g.get("QuickBloxGroupId").getAsString();
            group.creator = accountByEmail(g.get("Creator").getAsString());
            group.createdOn = now();
            addMember(group, group.creator, true);
            for (JsonElement member : g.getAsJsonArray("Members")) {
                addMember(group, accountByEmail(member.getAsString()), false);
            }
            groups.put(group.id, group);
        }
    }

    /** The seed file: the "cymelix.seed" property, else stubs/server/seed.json below the working directory. */
    static JsonObject readSeed() throws IOException {
        Path path = Paths.get(System.getProperty("cymelix.seed", "stubs/server/seed.json"));
        try (InputStream in = Files.newInputStream(path)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    synchronized int nextId() {
        return nextId++;
    }

    /** Strings that start with "/media/" or "/pages/" in the seed become URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/media/") || e.getAsString().startsWith("/pages/"))) {
            return new JsonPrimitive(base + e.getAsString().substring(1));
        }
        return e;
    }

    private static void index(JsonArray list, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : list) {
            into.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
        }
    }

    // ---------------- accounts ----------------

    static class Account {
        int id;
        String userId;
        String email;
        String password;
        int loginType;
        String loginId;
        boolean verified;
        String verifyToken;
        String resetId;
        int languageId = 1;
        int licenceTypeId = FREE_LICENCE;
        int quickBloxId;
        String qbCode;
        boolean qbCodeChanged = true;
        int termsVersion;
        int privacyVersion;
        int logins;
        int checkInConfigurationId;
        int familyMemberLimit;
        final List<JsonObject> familyMembers = new ArrayList<>();
        int companyId;
        final JsonObject profile = new JsonObject();
        final Set<Integer> likes = new HashSet<>();
        final Map<Integer, Integer> plays = new HashMap<>();
        final Map<Integer, Long> lastPlayed = new HashMap<>();
        final Map<String, Long> positions = new HashMap<>();
        final List<Log> logs = new ArrayList<>();
        final Map<Integer, JsonObject> presets = new LinkedHashMap<>();
        final Set<Integer> completedBlocks = new HashSet<>();
        final Set<Integer> congratulatedLevels = new HashSet<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final List<JsonObject> messageCentre = new ArrayList<>();
        final Map<Integer, String> statements = new LinkedHashMap<>();

        String name() {
            return (profile.get("FirstName").getAsString() + " " + profile.get("LastName").getAsString()).trim();
        }

        boolean played(JsonObject media) {
            return plays.getOrDefault(media.get("ProgramMediaId").getAsInt(), 0)
                    >= Math.max(1, media.get("MinNoOfPlays").getAsInt());
        }
    }

    /** One meditation session: epoch seconds, duration in seconds; typeId is the navigation section. */
    static class Log {
        int id;
        int typeId;
        int programMediaId;
        int soundMediaId;
        int meditationForId;
        long start;
        long end;
        long duration;
        long planned;
        int state;
    }

    static class Mail {
        final String to;
        final String subject;
        final String text;

        Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }
    }

    Account createAccount(String firstName, String lastName, String email, String password, int loginType, String loginId) {
        Account account = new Account();
        account.id = nextId();
        account.userId = UUID.randomUUID().toString();
        account.email = email;
        account.password = password;
        account.loginType = loginType;
        account.loginId = loginId;
        account.qbCode = java.util.Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        account.termsVersion = seed.get("TermsVersion").getAsInt();
        account.privacyVersion = seed.get("PrivacyVersion").getAsInt();
        JsonObject p = account.profile;
        p.addProperty("FirstName", firstName);
        p.addProperty("LastName", lastName);
        for (String key : new String[]{"Address", "TagLine", "Website", "About", "ProfileImage"}) {
            p.addProperty(key, "");
        }
        for (String key : new String[]{"IsAddressVisible", "IsTagLineVisible", "IsWebsiteVisible", "IsAboutVisible",
                "AllowOthersToSee", "AllowFriendRequests", "AllowFriendsToSeeMyDetails", "AllowPublicToSeeMyDetails",
                "IsProgramNotificationEnable", "IsChallengeNotificationEnable"}) {
            p.addProperty(key, true);
        }
        p.addProperty("Latitude", 0.0);
        p.addProperty("Longitude", 0.0);
        accounts.put(account.id, account);
        for (JsonElement survey : seed.getAsJsonArray("Surveys")) {
            JsonObject s = survey.getAsJsonObject();
            notify(account, 9, s.get("Name").getAsString(), s.get("Description").getAsString(),
                    String.valueOf(s.get("SurveyId").getAsInt()), "", null);
        }
        addMessage(account, seed.get("WelcomeMessage").getAsString());
        return account;
    }

    Account accountForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    Account accountByEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    Account accountByUserId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    Account accountByQuickBloxId(int quickBloxId) {
        for (Account a : accounts.values()) {
            if (quickBloxId != 0 && a.quickBloxId == quickBloxId) {
                return a;
            }
        }
        return null;
    }

    String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    void dropTokens(Account account) {
        tokens.values().removeIf(a -> a == account);
    }

    void mail(String to, String subject, String text) {
        outbox.add(new Mail(to, subject, text));
    }

    /** The mail sent last to this address, or null. For tests that follow e-mailed links. */
    public synchronized String lastMailTo(String email) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(email)) {
                return outbox.get(i).subject + "\n" + outbox.get(i).text;
            }
        }
        return null;
    }

    /** A verified e-mail account, for tests that need a user of their own. */
    public synchronized void addAccount(String firstName, String email, String password) {
        createAccount(firstName, "Tester", email, password, 0, "").verified = true;
    }

    /**
     * The billing stand-in's switch: sets an account's licence (1 free, 2 premium, 3 corporate).
     * Nothing the app sends reaches it; only a test's own call may set a paid licence.
     */
    public synchronized void setLicence(String email, int licenceTypeId) {
        accountByEmail(email).licenceTypeId = licenceTypeId;
    }

    /**
     * The billing stand-in's switch for a family licence: the account may share its subscription with up to
     * memberLimit family members (0 takes the licence away). Only a test's own call may grant one.
     */
    public synchronized void setFamilyLicence(String email, int memberLimit) {
        accountByEmail(email).familyMemberLimit = memberLimit;
    }

    /** As if new terms and a new privacy policy came out after the account accepted its own. */
    public synchronized void outdateTerms(String email) {
        accountByEmail(email).termsVersion = 0;
        accountByEmail(email).privacyVersion = 0;
    }

    /** The release stand-in: the Android version code the store offers, and whether it is forced. */
    public synchronized void releaseAppVersion(String versionCode, boolean forced) {
        seed.getAsJsonObject("AppVersion").addProperty("Android", versionCode);
        seed.getAsJsonObject("AppVersion").addProperty("IsForceUpdateAvailable", forced);
    }

    /**
     * A friend request from one account to another, with the notification the addressee gets; status 2 makes
     * them friends, and then the sender is told, as when the addressee accepts.
     */
    public synchronized void requestFriend(String fromEmail, String toEmail, int status) {
        FriendRequest r = new FriendRequest();
        r.id = nextId();
        r.from = accountByEmail(fromEmail);
        r.to = accountByEmail(toEmail);
        r.status = status;
        r.on = now();
        friendRequests.add(r);
        if (status == 2) {
            notify(r.from, 24, r.to.name(), r.to.name() + " accepted your friend request.", String.valueOf(r.id), "", r.to);
        } else {
            notify(r.to, 24, r.from.name(), r.from.name() + " sent you a friend request.", String.valueOf(r.id), "", r.from);
        }
    }

    /** The QuickBlox user an account's own phone signed up, as the app reports it. */
    public synchronized void setQuickBloxId(String email, int quickBloxId) {
        accountByEmail(email).quickBloxId = quickBloxId;
    }

    /** The e-mail addresses of the accounts the owner's check-in goes to, or null without a check-in. */
    public synchronized List<String> checkInRecipients(String ownerEmail) {
        for (CheckInApi.CheckIn c : checkIns) {
            if (c.owner == accountByEmail(ownerEmail)) {
                List<String> emails = new ArrayList<>();
                c.recipients.forEach(a -> emails.add(a.email));
                return emails;
            }
        }
        return null;
    }

    /**
     * A public group its creator made around its chat dialog; the account is invited to it, as by groups/invite,
     * or is a member who has a message from the creator waiting.
     */
    public synchronized void addGroup(String creatorEmail, String name, String dialogId, String email, boolean member) {
        Group g = new Group();
        g.id = nextId();
        g.name = name;
        g.description = "";
        g.image = "";
        g.dialogId = dialogId;
        g.creator = accountByEmail(creatorEmail);
        g.createdOn = now();
        addMember(g, g.creator, true);
        groups.put(g.id, g);
        Account a = accountByEmail(email);
        if (member) {
            addMember(g, a, false);
            notify(a, 1, name, "Welcome!", String.valueOf(g.id), dialogId, g.creator);
        } else {
            Invitation i = new Invitation();
            i.id = nextId();
            i.group = g;
            i.account = a;
            i.by = g.creator;
            i.on = now();
            invitations.add(i);
            notify(a, 4, name, g.creator.name() + " invited you to join " + name + ".", String.valueOf(i.id), dialogId, g.creator);
        }
    }

    /** Whether the account is a member of the group of this name. */
    public synchronized boolean inGroup(String email, String name) {
        for (Group g : groups.values()) {
            if (g.name.equals(name) && member(g, accountByEmail(email)) != null) {
                return true;
            }
        }
        return false;
    }

    /** The clock reaches the first occurrence of the owner's check-in: the next request opens it. */
    public synchronized void openCheckIn(String ownerEmail) {
        for (CheckInApi.CheckIn c : checkIns) {
            if (c.owner == accountByEmail(ownerEmail)) {
                c.occurrences.get(0).start = now();
                c.occurrences.get(0).end = now() + CheckInApi.OPEN_SECONDS;
            }
        }
    }

    /** The comments sent with the answers to the owner's check-in. */
    public synchronized List<String> checkInComments(String ownerEmail) {
        List<String> comments = new ArrayList<>();
        for (CheckInApi.CheckIn c : checkIns) {
            if (c.owner == accountByEmail(ownerEmail)) {
                c.occurrences.forEach(o -> comments.addAll(o.comments.values()));
            }
        }
        return comments;
    }

    /** The answers the account sent for the survey, as the app sent them, or "" before it answered. */
    public synchronized String surveyAnswers(String email, int surveyId) {
        JsonArray answers = surveyAnswers.get(accountByEmail(email).id + ":" + surveyId);
        return answers == null ? "" : answers.toString();
    }

    public synchronized boolean friends(String email, String otherEmail) {
        return friends(accountByEmail(email), accountByEmail(otherEmail));
    }

    String licenceName(int licenceTypeId) {
        return seed.getAsJsonObject("LicenceTypes").get(String.valueOf(licenceTypeId)).getAsString();
    }

    JsonObject language(int languageId) {
        for (JsonElement e : seed.getAsJsonArray("Languages")) {
            if (e.getAsJsonObject().get("LanguageId").getAsInt() == languageId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the app keeps as UserLoginDetail.Data; token is null for answers that sign no one in. */
    JsonObject loginData(Account a, String token) {
        JsonObject d = a.profile.deepCopy();
        d.addProperty("Id", a.id);
        d.addProperty("UserId", a.userId);
        d.addProperty("Name", a.name());
        d.addProperty("EmailId", a.email);
        d.addProperty("AccessToken", token);
        d.addProperty("LoginType", a.loginType);
        d.addProperty("LoginId", a.loginId);
        d.addProperty("IsVerified", a.verified);
        d.addProperty("IsNewUser", a.logins <= 1);
        d.addProperty("IsFirstTimeAppLogin", a.logins <= 1);
        JsonObject language = language(a.languageId);
        d.addProperty("LanguageId", a.languageId);
        d.addProperty("LanguageCode", language.get("Code").getAsString());
        d.addProperty("Flag", language.get("Flag").getAsString());
        d.addProperty("QuickBloxId", a.quickBloxId);
        d.addProperty("QbCode", a.qbCode);
        d.addProperty("IsQbCodeChanged", a.qbCodeChanged);
        d.addProperty("CompanyId", a.companyId);
        d.addProperty("CohortId", 0);
        d.addProperty("IsFamilyMember", false);
        d.addProperty("MLCategoryId", seed.get("MLCategoryId").getAsInt());
        d.addProperty("AdminEmailId", seed.get("AdminEmailId").getAsString());
        d.addProperty("MatrixPortalURL", seed.get("MatrixPortalURL").getAsString());
        d.addProperty("IntroductionVideoURL", seed.get("IntroductionVideoURL").getAsString());
        d.addProperty("IsCloudFrontEnable", false);
        d.addProperty("IsCommentEnable", true);
        d.addProperty("IsLearnGroupIconVisible", true);
        d.addProperty("LastSyncDateTime", catalogueUpdatedOn);
        d.addProperty("IsChangedInTermsAndCondition", a.termsVersion < seed.get("TermsVersion").getAsInt());
        d.addProperty("IsChangedInPrivacyPolicy", a.privacyVersion < seed.get("PrivacyVersion").getAsInt());
        d.addProperty("IsSubscribed", a.licenceTypeId > FREE_LICENCE);
        d.addProperty("IsSubscriptionMenuShow", true);
        d.addProperty("SubscriptionLicenceTypeId", a.licenceTypeId);
        d.addProperty("SubscriptionLicenceTypeName", licenceName(a.licenceTypeId));
        d.addProperty("IsCheckInEnable", a.licenceTypeId >= PREMIUM_LICENCE);
        d.addProperty("IsDisplayCheckIn", true);
        d.addProperty("CheckInConfigurationId", a.checkInConfigurationId);
        d.addProperty("NotificationUnReadCount", unread(a, "notification"));
        d.addProperty("MessageUnReadCount", unread(a, "message"));
        d.addProperty("GroupMessageUnReadCount", unread(a, "group"));
        d.addProperty("MessageCenterUnReadCount", unread(a, "centre"));
        d.add("AppVersion", seed.get("AppVersion"));
        JsonObject family = new JsonObject();
        family.addProperty("IsFamilyLicenseAvailable", a.familyMemberLimit > 0);
        d.add("FamilyLicenseConfiguration", family);
        JsonObject starter = seed.getAsJsonObject("TeamStarter").deepCopy();
        int required = starter.get("RequiredSubscriptionLicence").getAsInt();
        starter.addProperty("CategoryStatus", !categories.containsKey(starter.get("CategoryId").getAsInt()) ? 0
                : a.licenceTypeId >= required ? 2 : 1);
        d.add("TeamStarterConfiguration", starter);
        JsonObject s3 = new JsonObject();
        s3.addProperty("GroupImageUploadPath", "upload/image");
        d.add("S3Configuration", s3);
        d.add("TypeColorList", seed.get("TypeColors"));
        return d;
    }

    /** A member's card for lists other people see. */
    JsonObject person(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("UserId", a.userId);
        p.addProperty("Name", a.name());
        p.addProperty("FirstName", a.profile.get("FirstName").getAsString());
        p.addProperty("LastName", a.profile.get("LastName").getAsString());
        p.addProperty("EmailId", a.email);
        p.addProperty("Address", a.profile.get("IsAddressVisible").getAsBoolean() ? a.profile.get("Address").getAsString() : "");
        p.addProperty("ProfileImage", a.profile.get("ProfileImage").getAsString());
        p.addProperty("QuickBloxId", a.quickBloxId);
        return p;
    }

    // ---------------- notifications and the message centre ----------------

    /** Adds a notification row (GetNotificationModel.Data) for the account. */
    JsonObject notify(Account to, int typeId, String title, String description, String data, String dialogId, Account from) {
        JsonObject n = new JsonObject();
        // a row that opens a group, a survey or a check-in carries that one's id, by which the app opens it
        n.addProperty("Id", typeId == 1 || typeId == 9 || typeId >= 14 && typeId <= 19 ? Integer.parseInt(data) : nextId());
        n.addProperty("NotificationTypeId", typeId);
        n.addProperty("Title", title);
        n.addProperty("Description", description);
        // the list shows a row's text from NotificationData; only message rows keep their data there
        n.addProperty("NotificationData", typeId == 1 || typeId == 2 ? data : description);
        n.addProperty("QuickBloxDialogId", dialogId);
        n.addProperty("Name", from == null ? "" : from.name());
        n.addProperty("Image", from == null ? "" : from.profile.get("ProfileImage").getAsString());
        n.addProperty("MessageCount", 1);
        n.addProperty("InsertedOn", now());
        n.addProperty("IsRead", false);
        n.addProperty("IsClickable", typeId != 0);
        to.notifications.add(0, n);
        return n;
    }

    void addMessage(Account to, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("MessageCenterId", nextId());
        m.addProperty("Message", message);
        m.addProperty("MessageBy", seed.get("AdminName").getAsString());
        m.addProperty("Name", seed.get("AdminName").getAsString());
        m.addProperty("EmailId", seed.get("AdminEmailId").getAsString());
        m.addProperty("ProfileImage", "");
        m.addProperty("MessageTo", to.id);
        m.addProperty("InsertedDateTime", now());
        m.addProperty("IsRead", false);
        to.messageCentre.add(0, m);
    }

    /** kind: "message" (1:1 chat), "group" (group chat), "centre" (message centre) or "notification" (the rest). */
    int unread(Account a, String kind) {
        int count = 0;
        if (kind.equals("centre")) {
            for (JsonObject m : a.messageCentre) {
                count += m.get("IsRead").getAsBoolean() ? 0 : 1;
            }
            return count;
        }
        for (JsonObject n : a.notifications) {
            int type = n.get("NotificationTypeId").getAsInt();
            boolean matches = kind.equals("message") ? type == 2 : kind.equals("group") ? type == 1 : type != 1 && type != 2;
            count += matches && !n.get("IsRead").getAsBoolean() ? 1 : 0;
        }
        return count;
    }

    // ---------------- the catalogue, as one user sees it ----------------

    List<JsonObject> mediaOf(int programId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : media.values()) {
            if (m.get("ProgramId").getAsInt() == programId) {
                list.add(m);
            }
        }
        list.sort((x, y) -> x.get("OrderNo").getAsInt() - y.get("OrderNo").getAsInt());
        return list;
    }

    /** The category and every category below it. */
    Set<Integer> subtree(int categoryId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(categoryId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : categories.values()) {
                if (ids.contains(c.get("ParentCategoryId").getAsInt()) && ids.add(c.get("CategoryId").getAsInt())) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    List<JsonObject> programsIn(Set<Integer> categoryIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : programs.values()) {
            if (categoryIds.contains(p.get("CategoryId").getAsInt())) {
                list.add(p);
            }
        }
        list.sort((x, y) -> x.get("OrderNo").getAsInt() - y.get("OrderNo").getAsInt());
        return list;
    }

    /**
     * [media count, media the user has played enough, seconds of the media still unplayed] over the
     * programs of the category's subtree.
     */
    long[] mediaProgress(Account a, int categoryId) {
        long[] progress = new long[3];
        for (JsonObject p : programsIn(subtree(categoryId))) {
            for (JsonObject m : mediaOf(p.get("ProgramId").getAsInt())) {
                progress[0]++;
                if (a.played(m)) {
                    progress[1]++;
                } else {
                    progress[2] += m.get("Duration").getAsLong();
                }
            }
        }
        return progress;
    }

    JsonObject category(Account a, JsonObject c) {
        JsonObject copy = c.deepCopy();
        long[] progress = mediaProgress(a, c.get("CategoryId").getAsInt());
        copy.addProperty("TotalMediaCount", progress[0]);
        copy.addProperty("TotalMediaPlayCount", progress[1]);
        copy.addProperty("RemainingMinuteToCompleteLearning", (progress[2] + 59) / 60);
        return copy;
    }

    int categoryTypeId(int categoryId) {
        JsonObject c = categories.get(categoryId);
        return c == null ? 0 : c.get("TypeId").getAsInt();
    }

    boolean locked(Account a, JsonObject program) {
        return program.get("SubscriptionTypeId").getAsInt() > a.licenceTypeId;
    }

    JsonObject program(Account a, JsonObject p) {
        JsonObject copy = p.deepCopy();
        int programId = p.get("ProgramId").getAsInt();
        List<JsonObject> list = mediaOf(programId);
        long length = 0;
        int plays = 0;
        boolean completed = !list.isEmpty();
        long lastPlayed = 0;
        for (JsonObject m : list) {
            int mediaId = m.get("ProgramMediaId").getAsInt();
            length += m.get("Duration").getAsLong();
            plays += a.plays.getOrDefault(mediaId, 0);
            completed &= a.played(m);
            lastPlayed = Math.max(lastPlayed, a.lastPlayed.getOrDefault(mediaId, 0L));
        }
        // A lesson made of content blocks is completed when all its blocks are.
        boolean hasBlocks = false, blocksDone = true;
        for (JsonElement e : seed.getAsJsonArray("Blocks")) {
            if (e.getAsJsonObject().get("ProgramId").getAsInt() == programId) {
                for (JsonElement b : e.getAsJsonObject().getAsJsonArray("BlockDetailsList")) {
                    hasBlocks = true;
                    blocksDone &= a.completedBlocks.contains(b.getAsJsonObject().get("ContentBlockDetailId").getAsInt());
                }
            }
        }
        if (hasBlocks) {
            completed = blocksDone;
        }
        copy.addProperty("IsLiked", a.likes.contains(programId));
        copy.addProperty("IsLocked", locked(a, p));
        copy.addProperty("IsPremium", p.get("SubscriptionTypeId").getAsInt() > FREE_LICENCE);
        copy.addProperty("TotalViews", p.get("TotalViews").getAsLong() + programViews.getOrDefault(programId, 0L));
        copy.addProperty("TotalMediaLength", length);
        copy.addProperty("UserPlayCount", plays);
        copy.addProperty("IsCompleted", completed);
        copy.addProperty("LastPlayedOn", lastPlayed);
        copy.addProperty("MediaTypeId", list.isEmpty() ? 0 : list.get(0).get("MediaTypeId").getAsInt());
        copy.addProperty("MinNoOfPlays", list.isEmpty() ? 0 : list.get(0).get("MinNoOfPlays").getAsInt());
        copy.addProperty("localViewCount", 0);
        copy.addProperty("IsSync", false);
        return copy;
    }

    JsonObject media(Account a, JsonObject m) {
        JsonObject copy = m.deepCopy();
        int mediaId = m.get("ProgramMediaId").getAsInt();
        JsonObject program = programs.get(m.get("ProgramId").getAsInt());
        copy.addProperty("TotalPlay", a.plays.getOrDefault(mediaId, 0));
        copy.addProperty("UserPlayDuration", a.positions.getOrDefault(mediaId + ":false", 0L));
        copy.addProperty("UserFemalePlayDuration", a.positions.getOrDefault(mediaId + ":true", 0L));
        copy.addProperty("LastPlayedOn", a.lastPlayed.getOrDefault(mediaId, 0L));
        copy.addProperty("IsLiked", a.likes.contains(m.get("ProgramId").getAsInt()));
        copy.addProperty("IsLockedMedia", locked(a, program));
        copy.addProperty("MediaIsEnable", true);
        copy.addProperty("CurrentSeek", 0);
        int previous = 0;
        for (JsonObject other : mediaOf(m.get("ProgramId").getAsInt())) {
            if (other.get("OrderNo").getAsInt() < m.get("OrderNo").getAsInt()) {
                previous = other.get("MinNoOfPlays").getAsInt();
            }
        }
        copy.addProperty("PrevMediaMinNoOfPlays", previous);
        return copy;
    }

    /** The program with its media list, as program-detail answers it. */
    JsonObject programDetail(Account a, int programId, int programTimerTypeId) {
        JsonObject detail = program(a, programs.get(programId));
        JsonArray list = new JsonArray();
        for (JsonObject m : mediaOf(programId)) {
            if (programTimerTypeId == 0 || m.get("ProgramTimerTypeId").getAsInt() == programTimerTypeId) {
                list.add(media(a, m));
            }
        }
        detail.add("ProgramMediaList", list);
        detail.addProperty("IsCommentEnable", true);
        return detail;
    }

    void countPlay(Account a, int programMediaId, int plays) {
        a.plays.merge(programMediaId, plays, Integer::sum);
        a.lastPlayed.put(programMediaId, now());
    }

    // ---------------- friends and groups ----------------

    static class FriendRequest {
        int id;
        Account from;
        Account to;
        int status;
        long on;
    }

    static class Group {
        int id;
        String name;
        String description;
        String image;
        boolean isPrivate;
        String dialogId;
        Account creator;
        long createdOn;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static class Member {
        int id;
        Account account;
        long joinedOn;
        boolean admin;
    }

    /** An invitation (the group invites someone) or a request (someone asks to join); status 0, 2 or 3. */
    static class Invitation {
        int id;
        Group group;
        Account account;
        Account by;
        boolean request;
        int status;
        long on;
    }

    final List<FriendRequest> friendRequests = new ArrayList<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Invitation> invitations = new ArrayList<>();
    final List<CheckInApi.CheckIn> checkIns = new ArrayList<>();
    final Map<String, JsonArray> surveyAnswers = new HashMap<>();

    boolean friends(Account a, Account b) {
        return friendship(a, b) != null;
    }

    FriendRequest friendship(Account a, Account b) {
        for (FriendRequest r : friendRequests) {
            if (r.status == 2 && (r.from == a && r.to == b || r.from == b && r.to == a)) {
                return r;
            }
        }
        return null;
    }

    Member member(Group g, Account a) {
        for (Member m : g.members.values()) {
            if (m.account == a) {
                return m;
            }
        }
        return null;
    }

    Member addMember(Group g, Account a, boolean admin) {
        Member m = new Member();
        m.id = nextId();
        m.account = a;
        m.joinedOn = now();
        m.admin = admin;
        g.members.put(m.id, m);
        return m;
    }

    /** Every account's data goes with it; groups it created close. */
    void deleteAccount(Account a) {
        dropTokens(a);
        accounts.remove(a.id);
        friendRequests.removeIf(r -> r.from == a || r.to == a);
        groups.values().removeIf(g -> g.creator == a);
        for (Group g : groups.values()) {
            g.members.values().removeIf(m -> m.account == a);
        }
        invitations.removeIf(i -> i.account == a || i.by == a || !groups.containsValue(i.group));
        comments.removeIf(c -> c.get("UserId").getAsString().equals(a.userId));
        checkIns.removeIf(c -> c.owner == a);
        for (CheckInApi.CheckIn c : checkIns) {
            c.recipients.remove(a);
        }
    }
}
