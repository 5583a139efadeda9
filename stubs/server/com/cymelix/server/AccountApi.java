// Stands in for the app's web API server: accounts. Sign-up, e-mail verification, login and social
// login with access tokens, logout, password recovery and reset, terms acceptance, language,
// profile, account deletion, languages, app version and feedback. E-mails go to the Store's outbox.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.regex.Pattern;

import static com.cymelix.server.ApiServer.fail;
import static com.cymelix.server.ApiServer.ok;

class AccountApi {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String[] PROFILE_KEYS = {"FirstName", "LastName", "Address", "IsAddressVisible", "TagLine",
            "IsTagLineVisible", "Website", "IsWebsiteVisible", "About", "IsAboutVisible", "AllowOthersToSee",
            "AllowFriendRequests", "AllowFriendsToSeeMyDetails", "AllowPublicToSeeMyDetails",
            "IsProgramNotificationEnable", "IsChallengeNotificationEnable", "Latitude", "Longitude", "ProfileImage"};

    static void register(ApiServer server) {
        Store store = server.store();
        server.openRoute("account/register", c -> register(store, c));
        server.openRoute("account/login", c -> {
            Store.Account a = store.accountByEmail(c.s("EmailId"));
            if (a == null || !a.password.equals(c.s("Password"))) {
                return fail("The e-mail address or password is not correct.");
            }
            return login(store, a, c);
        });
        server.openRoute("account/social-login", c -> {
            for (Store.Account a : store.accounts.values()) {
                if (a.loginType == c.i("LoginType") && !c.s("LoginId").isEmpty() && a.loginId.equals(c.s("LoginId"))) {
                    return login(store, a, c);
                }
            }
            return fail("There is no account for this sign-in yet. Please sign up.");
        });
        server.openRoute("account/logout", c -> {
            if (c.user != null) {
                store.tokens.remove(c.token);
            }
            return ok(null, "You are signed out.");
        });
        server.openRoute("account/recover-password", c -> {
            Store.Account a = store.accountByEmail(c.s("EmailId"));
            if (a == null) {
                return fail("There is no account with this e-mail address.");
            }
            a.resetId = UUID.randomUUID().toString();
            store.mail(a.email, "Reset your password", store.seed.get("WebLinkBase").getAsString() + "reset-password?id=" + a.resetId);
            return ok(null, "We have sent a link to reset your password to " + a.email + ".");
        });
        server.openRoute("account/reset-password", c -> {
            for (Store.Account a : store.accounts.values()) {
                if (!c.s("Id").isEmpty() && c.s("Id").equals(a.resetId)) {
                    if (c.s("Password").length() < 6) {
                        return fail("The password needs at least 6 characters.");
                    }
                    a.password = c.s("Password");
                    a.resetId = null;
                    return ok(null, "Your password has been changed. Please sign in with the new one.");
                }
            }
            return fail("This reset link is no longer valid.");
        });
        server.openRoute("account/resend-verification", c -> {
            Store.Account a = store.accountByEmail(c.s("EmailId"));
            if (a == null) {
                return fail("There is no account with this e-mail address.");
            }
            if (a.verified) {
                return ok(null, "This e-mail address is already verified.");
            }
            sendVerification(store, a);
            return ok(null, "We have sent the verification e-mail again to " + a.email + ".");
        });
        server.route("account/accept-terms", c -> {
            c.user.termsVersion = store.seed.get("TermsVersion").getAsInt();
            c.user.privacyVersion = store.seed.get("PrivacyVersion").getAsInt();
            return ok(null, "Thank you for accepting the terms.");
        });
        server.route("account/delete", c -> {
            if (!c.user.userId.equals(c.s("UserId"))) {
                return fail("You can only delete your own account.");
            }
            store.deleteAccount(c.user);
            return ok(null, "Your account has been deleted.");
        });
        server.route("account/language", c -> {
            JsonObject language = store.language(c.i("LanguageId"));
            if (language == null) {
                return fail("This language is not available.");
            }
            c.user.languageId = c.i("LanguageId");
            return ok(language, "The language has been changed.");
        });
        server.route("account/quickblox-id", c -> {
            c.user.quickBloxId = c.i("QuickBloxId");
            return ok(null, "Saved.");
        });
        server.route("account/qb-code-updated", c -> {
            c.user.qbCodeChanged = true;
            return ok(null, "Saved.");
        });
        server.route("profile/get", c -> profile(store, c));
        server.route("profile/update", c -> {
            for (String key : PROFILE_KEYS) {
                if (c.body.has(key) && !c.body.get(key).isJsonNull()) {
                    c.user.profile.add(key, c.body.get(key));
                }
            }
            if (c.user.profile.get("FirstName").getAsString().isEmpty()) {
                return fail("Please enter your first name.");
            }
            return ok(store.loginData(c.user, null), "Your profile has been updated.");
        });
        server.openRoute("languages/landing", c -> ok(languages(store, c.user)));
        server.openRoute("languages/all", c -> ok(languages(store, c.user)));
        server.openRoute("app/version", c -> ok(store.seed.get("AppVersion")));
        server.route("app/feedback", c -> {
            if (c.s("Feedback").isEmpty()) {
                return fail("Please write your feedback first.");
            }
            store.feedback.add(c.user.email + ": " + c.s("Feedback"));
            store.mail(store.seed.get("AdminEmailId").getAsString(), "Feedback from " + c.user.name(), c.s("Feedback"));
            return ok(null, "Thank you for your feedback.");
        });
    }

    /**
     * E-mail sign-ups wait for the verification link; a social sign-up (LoginType above 1 with a
     * LoginId) is verified by its provider and signed in at once.
     */
    private static JsonObject register(Store store, ApiServer.Call c) {
        String email = c.s("EmailId");
        boolean social = c.i("LoginType") > 1 && !c.s("LoginId").isEmpty();
        if (c.s("FirstName").isEmpty() || c.s("LastName").isEmpty()) {
            return fail("Please enter your first and last name.");
        }
        if (!EMAIL.matcher(email).matches()) {
            return fail("Please enter a valid e-mail address.");
        }
        if (!social && c.s("Password").length() < 6) {
            return fail("The password needs at least 6 characters.");
        }
        if (store.accountByEmail(email) != null) {
            return fail("An account with this e-mail address already exists.");
        }
        Store.Account a = store.createAccount(c.s("FirstName"), c.s("LastName"), email,
                social ? UUID.randomUUID().toString() : c.s("Password"), social ? c.i("LoginType") : 1, c.s("LoginId"));
        if (store.language(c.i("LanguageId")) != null) {
            a.languageId = c.i("LanguageId");
        }
        if (social) {
            a.verified = true;
            return login(store, a, c);
        }
        sendVerification(store, a);
        JsonObject answer = ok(store.loginData(a, null), "We have sent a verification e-mail to " + email + ".");
        return answer;
    }

    private static void sendVerification(Store store, Store.Account a) {
        a.verifyToken = UUID.randomUUID().toString();
        store.mail(a.email, "Verify your e-mail address", store.base + "account/verify?token=" + a.verifyToken);
    }

    /**
     * An unverified account gets its data without a token, so the app can offer to resend the mail.
     * A login that is not automatic takes the language chosen before it.
     */
    private static JsonObject login(Store store, Store.Account a, ApiServer.Call c) {
        if (!a.verified) {
            return ok(store.loginData(a, null), "Please verify your e-mail address first. We sent you a link.");
        }
        if (!c.b("IsAutoLogin") && store.language(c.i("LanguageId")) != null) {
            a.languageId = c.i("LanguageId");
        }
        a.logins++;
        JsonObject data = store.loginData(a, store.issueToken(a));
        boolean changed = c.l("LastSyncDateTime") < store.catalogueUpdatedOn;
        for (String flag : new String[]{"IsChangeInCategory", "IsChangeInProgram", "IsChangeInProgramMedia",
                "IsChangeInBackgroundSound", "IsChangeInFAQ", "IsChangeInJourneyAndLevel", "IsChangeInJourneyContent"}) {
            data.addProperty(flag, changed);
        }
        return ok(data, "Welcome, " + a.profile.get("FirstName").getAsString() + ".");
    }

    private static JsonArray languages(Store store, Store.Account user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("Languages")) {
            JsonObject language = e.getAsJsonObject().deepCopy();
            language.addProperty("IsSelected", user != null && user.languageId == language.get("LanguageId").getAsInt());
            list.add(language);
        }
        return list;
    }

    /**
     * The profile of the signed-in user, or of another user (UserId) as far as their privacy
     * settings let the caller see it: friends see what AllowFriendsToSeeMyDetails allows, others
     * what AllowPublicToSeeMyDetails allows.
     */
    private static JsonObject profile(Store store, ApiServer.Call c) {
        Store.Account a = c.s("UserId").isEmpty() ? c.user : store.accountByUserId(c.s("UserId"));
        if (a == null) {
            return fail("This user does not exist.");
        }
        JsonObject details = store.loginData(a, null);
        if (a != c.user) {
            boolean visible = store.friends(a, c.user) ? a.profile.get("AllowFriendsToSeeMyDetails").getAsBoolean()
                    : a.profile.get("AllowPublicToSeeMyDetails").getAsBoolean();
            JsonObject shown = store.person(a);
            for (String key : new String[]{"TagLine", "Website", "About"}) {
                shown.addProperty(key, visible && a.profile.get("Is" + key + "Visible").getAsBoolean()
                        ? a.profile.get(key).getAsString() : "");
            }
            shown.addProperty("Id", a.id);
            details = shown;
        }
        JsonArray groups = new JsonArray();
        for (Store.Group g : store.groups.values()) {
            if (store.member(g, a) != null && (!g.isPrivate || a == c.user)) {
                groups.add(CommunityApi.group(store, g, c.user));
            }
        }
        JsonArray activity = new JsonArray();
        for (int i = a.logs.size() - 1; i >= 0 && activity.size() < 10; i--) {
            Store.Log log = a.logs.get(i);
            JsonObject media = store.media.get(log.programMediaId);
            if (log.end == 0 || media == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ActivityId", log.id);
            item.addProperty("ActivityName", media.get("Title").getAsString());
            item.addProperty("ActivityImage", store.programs.get(media.get("ProgramId").getAsInt()).get("Image").getAsString());
            item.addProperty("ActivityTypeId", log.typeId);
            item.addProperty("InsertedOn", log.end);
            item.addProperty("QuickBloxDialogId", "");
            activity.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("UserDetails", details);
        data.add("GroupList", groups);
        data.add("RecentActivityList", activity);
        return ok(data);
    }
}
