// Stands in for the app's web API server: groups (members, invitations, join requests, statistics),
// friends and friend requests, notifications with their unread counts, the chat push requests
// (kept as notifications) and the message centre.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.cymelix.server.ApiServer.fail;
import static com.cymelix.server.ApiServer.ok;

class CommunityApi {

    static final int ACCEPTED = 2;
    static final int REJECTED = 3;

    static void register(ApiServer server) {
        Store store = server.store();
        server.route("groups/all", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Group g : store.groups.values()) {
                if (g.name.toLowerCase().contains(c.s("SearchText").toLowerCase())) {
                    list.add(group(store, g, c.user));
                }
            }
            return ok(page(list, c.i("PageNumber"), c.i("PageSize")));
        });
        server.route("groups/mine", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Group g : store.groups.values()) {
                if (store.member(g, c.user) != null && g.name.toLowerCase().contains(c.s("SearchText").toLowerCase())) {
                    list.add(group(store, g, c.user));
                }
            }
            return ok(page(list, c.i("PageNumber"), c.i("PageSize")));
        });
        server.route("groups/mine-dialog-ids", c -> {
            JsonArray ids = new JsonArray();
            for (Store.Group g : store.groups.values()) {
                if (store.member(g, c.user) != null) {
                    ids.add(g.dialogId);
                }
            }
            return ok(ids);
        });
        server.route("groups/create", c -> {
            if (c.s("Name").isEmpty()) {
                return fail("Please give the group a name.");
            }
            if (c.b("IsPrivate") && c.user.licenceTypeId < Store.PREMIUM_LICENCE) {
                return fail("Private groups are part of the premium subscription.");
            }
            Store.Group g = new Store.Group();
            g.id = store.nextId();
            g.name = c.s("Name");
            g.description = c.s("Description");
            g.image = c.s("Image");
            g.isPrivate = c.b("IsPrivate");
            g.dialogId = c.s("QuickBloxGroupId");
            g.creator = c.user;
            g.createdOn = Store.now();
            store.addMember(g, c.user, true);
            store.groups.put(g.id, g);
            return ok(group(store, g, c.user), "The group \"" + g.name + "\" has been created.");
        });
        server.route("groups/edit", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || !isAdmin(store, g, c.user)) {
                return fail("Only the group's admin can edit it.");
            }
            if (c.s("Name").isEmpty()) {
                return fail("Please give the group a name.");
            }
            g.name = c.s("Name");
            g.description = c.s("Description");
            if (!c.s("Image").isEmpty()) {
                g.image = c.s("Image");
            }
            return ok(group(store, g, c.user), "The group has been updated.");
        });
        server.route("groups/details", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            return g == null ? fail("This group no longer exists.") : ok(group(store, g, c.user));
        });
        server.route("groups/leave", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            Store.Member m = g == null ? null : store.member(g, c.user);
            if (m == null) {
                return fail("You are not a member of this group.");
            }
            if (g.creator == c.user) {
                return fail("As the group's creator you can delete it, but not leave it.");
            }
            g.members.remove(m.id);
            return ok(null, "You have left \"" + g.name + "\".");
        });
        server.route("groups/delete", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || g.creator != c.user) {
                return fail("Only the group's creator can delete it.");
            }
            store.groups.remove(g.id);
            store.invitations.removeIf(i -> i.group == g);
            return ok(null, "The group \"" + g.name + "\" has been deleted.");
        });
        server.route("groups/members", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null) {
                return fail("This group no longer exists.");
            }
            if (g.isPrivate && store.member(g, c.user) == null) {
                return fail("The members of a private group are shown to its members only.");
            }
            JsonArray list = new JsonArray();
            for (Store.Member m : g.members.values()) {
                if (c.l("DateTime") == 0 || m.joinedOn <= c.l("DateTime")) {
                    JsonObject member = store.person(m.account);
                    member.addProperty("GroupMemberId", m.id);
                    member.addProperty("GroupId", g.id);
                    member.addProperty("IsAdmin", m.admin);
                    member.addProperty("InsertedOn", m.joinedOn);
                    list.add(member);
                }
            }
            return ok(list);
        });
        server.route("groups/invite", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || !isAdmin(store, g, c.user)) {
                return fail("Only the group's admin can invite members.");
            }
            int invited = 0;
            for (JsonElement id : c.a("UserIds")) {
                Store.Account invitee = store.accountByUserId(id.getAsString());
                if (invitee == null || store.member(g, invitee) != null || pending(store, g, invitee) != null) {
                    continue;
                }
                Store.Invitation i = invitation(store, g, invitee, c.user, false);
                store.notify(invitee, 4, g.name, c.user.name() + " invited you to join " + g.name + ".",
                        String.valueOf(i.id), g.dialogId, c.user);
                invited++;
            }
            return invited == 0 ? fail("Nobody new to invite.") : ok(null, invited + " invitation(s) sent.");
        });
        server.route("groups/remove-member", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || !isAdmin(store, g, c.user)) {
                return fail("Only the group's admin can remove members.");
            }
            Store.Member m = g.members.get(c.i("GroupMemberId"));
            if (m == null || m.account == g.creator) {
                return fail("This member cannot be removed.");
            }
            g.members.remove(m.id);
            return ok(null, m.account.name() + " has been removed from the group.");
        });
        server.route("groups/statistics", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || store.member(g, c.user) == null) {
                return fail("Statistics are shown to the group's members only.");
            }
            long now = c.l("DateTime") > 0 ? c.l("DateTime") : Store.now();
            JsonObject data = new JsonObject();
            data.add("LastWeek", ranking(g, c.user, now - 7 * 86400L, now));
            data.add("LastMonth", ranking(g, c.user, now - 30 * 86400L, now));
            data.add("LastYear", ranking(g, c.user, now - 365 * 86400L, now));
            return ok(data);
        });
        server.route("groups/join-request", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null) {
                return fail("This group no longer exists.");
            }
            if (store.member(g, c.user) != null) {
                return fail("You are already a member of this group.");
            }
            if (pending(store, g, c.user) != null) {
                return fail("Your request is already waiting for the admin.");
            }
            Store.Invitation i = invitation(store, g, c.user, c.user, true);
            store.notify(g.creator, 25, g.name, c.user.name() + " asked to join " + g.name + ".", String.valueOf(i.id),
                    g.dialogId, c.user);
            return ok(null, "Your request to join \"" + g.name + "\" has been sent.");
        });
        server.route("groups/invitations", c -> {
            JsonArray list = new JsonArray();
            for (Store.Invitation i : store.invitations) {
                if (!i.request && i.account == c.user && i.status != REJECTED) {
                    list.add(invitationRow(i, i.by));
                }
            }
            return ok(list);
        });
        server.route("groups/requests", c -> {
            JsonArray list = new JsonArray();
            for (Store.Invitation i : store.invitations) {
                if (i.request && isAdmin(store, i.group, c.user) && i.status != REJECTED) {
                    list.add(invitationRow(i, i.account));
                }
            }
            return ok(list);
        });
        server.route("groups/update-invitation", c -> {
            for (Store.Invitation i : store.invitations) {
                if (i.id != c.i("GroupInvitationId")) {
                    continue;
                }
                boolean allowed = i.request ? isAdmin(store, i.group, c.user) : i.account == c.user;
                if (!allowed || i.status != 0) {
                    return fail("This invitation cannot be answered.");
                }
                i.status = c.i("Status") == ACCEPTED ? ACCEPTED : REJECTED;
                if (i.status == ACCEPTED) {
                    store.addMember(i.group, i.account, false);
                    if (i.request) {
                        store.notify(i.account, 4, i.group.name, "You are now a member of " + i.group.name + ".",
                                String.valueOf(i.id), i.group.dialogId, c.user);
                    }
                }
                return ok(null, i.status == ACCEPTED ? "Accepted." : "Declined.");
            }
            return fail("This invitation no longer exists.");
        });
        server.route("groups/message-notification", c -> {
            Store.Group g = store.groups.get(c.i("GroupId"));
            if (g == null || store.member(g, c.user) == null) {
                return ApiServer.fail(1, "You are no longer a member of this group.");
            }
            for (Store.Member m : g.members.values()) {
                if (m.account != c.user) {
                    store.notify(m.account, 1, c.s("Title").isEmpty() ? g.name : c.s("Title"), c.s("Message"),
                            String.valueOf(g.id), g.dialogId, c.user);
                }
            }
            return ok(null);
        });

        server.route("friends/list", c -> {
            JsonArray list = new JsonArray();
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.status == ACCEPTED && (r.from == c.user || r.to == c.user)) {
                    Store.Account friend = r.from == c.user ? r.to : r.from;
                    JsonObject row = store.person(friend);
                    row.addProperty("FriendRequestId", r.id);
                    row.addProperty("IsQbCodeChanged", friend.qbCodeChanged);
                    list.add(row);
                }
            }
            return ok(list);
        });
        server.route("friends/search", c -> {
            JsonArray list = new JsonArray();
            String text = c.s("SearchText").toLowerCase();
            for (Store.Account a : store.accounts.values()) {
                if (a != c.user && a.verified && a.profile.get("AllowOthersToSee").getAsBoolean()
                        && (a.name().toLowerCase().contains(text) || a.email.toLowerCase().contains(text))) {
                    JsonObject row = store.person(a);
                    row.addProperty("isAddedAsFriend", store.friends(a, c.user) || openRequest(store, c.user, a) != null);
                    list.add(row);
                }
            }
            return ok(list);
        });
        server.route("friends/send-request", c -> {
            Store.Account to = store.accountByUserId(c.s("UserId"));
            if (to == null || to == c.user) {
                return fail("This user does not exist.");
            }
            if (!to.profile.get("AllowFriendRequests").getAsBoolean()) {
                return fail(to.name() + " does not accept friend requests.");
            }
            if (store.friends(to, c.user) || openRequest(store, c.user, to) != null) {
                return fail("You are already friends or a request is waiting.");
            }
            Store.FriendRequest r = new Store.FriendRequest();
            r.id = store.nextId();
            r.from = c.user;
            r.to = to;
            r.on = Store.now();
            store.friendRequests.add(r);
            store.notify(to, 24, c.user.name(), c.user.name() + " sent you a friend request.", String.valueOf(r.id), "", c.user);
            return ok(null, "Your friend request has been sent to " + to.name() + ".");
        });
        server.route("friends/requests", c -> {
            JsonArray list = new JsonArray();
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.to == c.user && r.status == 0) {
                    JsonObject row = store.person(r.from);
                    row.addProperty("FriendRequestId", r.id);
                    row.addProperty("Status", 1);
                    row.addProperty("AccessDateTime", r.on);
                    list.add(row);
                }
            }
            return ok(list);
        });
        server.route("friends/update-request", c -> {
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.id == c.i("FriendRequestId") && r.to == c.user && r.status == 0) {
                    r.status = c.i("Status") == ACCEPTED ? ACCEPTED : REJECTED;
                    if (r.status == ACCEPTED) {
                        store.notify(r.from, 24, c.user.name(), c.user.name() + " accepted your friend request.",
                                String.valueOf(r.id), "", c.user);
                    }
                    return ok(null, r.status == ACCEPTED ? "You are now friends with " + r.from.name() + "." : "Declined.");
                }
            }
            return fail("This request no longer exists.");
        });
        server.route("friends/check", c -> {
            Store.Account other = opponent(store, c);
            return other != null && store.friends(other, c.user) ? ok(null)
                    : fail("You can chat with your friends only.");
        });
        server.route("friends/unfriend", c -> {
            Store.Account other = opponent(store, c);
            Store.FriendRequest r = other == null ? null : store.friendship(other, c.user);
            if (r == null) {
                return fail("You are not friends.");
            }
            store.friendRequests.remove(r);
            return ok(null, "You are no longer friends with " + other.name() + ".");
        });

        server.route("notifications/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : c.user.notifications) {
                list.add(n.deepCopy());
                int type = n.get("NotificationTypeId").getAsInt();
                if (type != 1 && type != 2) {
                    n.addProperty("IsRead", true);
                }
            }
            return ok(list);
        });
        server.route("notifications/unread-count", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("NotificationUnReadCount", store.unread(c.user, "notification"));
            data.addProperty("MessageUnReadCount", store.unread(c.user, "message"));
            data.addProperty("GroupMessageUnReadCount", store.unread(c.user, "group"));
            data.addProperty("MessageCenterUnReadCount", store.unread(c.user, "centre"));
            return ok(data);
        });
        server.route("notifications/clear", c -> {
            Store.Account sender = store.accountByQuickBloxId(c.i("QuickBloxId"));
            int cleared = 0;
            for (JsonObject n : c.user.notifications) {
                boolean sameType = n.get("NotificationTypeId").getAsInt() == c.i("NotificationTypeId");
                boolean sameSubject = c.i("NotificationTypeId") == 1
                        ? n.get("NotificationData").getAsString().equals(String.valueOf(c.i("Id")))
                        : sender != null && n.get("Name").getAsString().equals(sender.name()) || n.get("Id").getAsInt() == c.i("Id");
                if (sameType && sameSubject && !n.get("IsRead").getAsBoolean()) {
                    n.addProperty("IsRead", true);
                    cleared++;
                }
            }
            return ok(null, cleared + " notification(s) cleared.");
        });
        server.route("notifications/chat", c -> {
            int sent = 0;
            for (String id : c.s("Users").split(",")) {
                Store.Account to = id.trim().matches("\\d+") ? store.accountByQuickBloxId(Integer.parseInt(id.trim())) : null;
                if (to != null && to != c.user) {
                    store.notify(to, 2, c.s("Title").isEmpty() ? c.user.name() : c.s("Title"), c.s("Message"),
                            c.s("MessageLevelLink"), "", c.user);
                    sent++;
                }
            }
            return sent == 0 ? fail("Nobody to notify.") : ok(null);
        });
        server.route("messagecenter/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : c.user.messageCentre) {
                list.add(m.deepCopy());
                m.addProperty("IsRead", true);
            }
            return ok(list);
        });
    }

    static boolean isAdmin(Store store, Store.Group g, Store.Account a) {
        Store.Member m = store.member(g, a);
        return m != null && m.admin;
    }

    private static Store.Invitation pending(Store store, Store.Group g, Store.Account a) {
        for (Store.Invitation i : store.invitations) {
            if (i.group == g && i.account == a && i.status == 0) {
                return i;
            }
        }
        return null;
    }

    private static Store.FriendRequest openRequest(Store store, Store.Account a, Store.Account b) {
        for (Store.FriendRequest r : store.friendRequests) {
            if (r.status == 0 && (r.from == a && r.to == b || r.from == b && r.to == a)) {
                return r;
            }
        }
        return null;
    }

    private static Store.Account opponent(Store store, ApiServer.Call c) {
        Store.Account other = store.accountByUserId(c.s("OpponentUserId"));
        return other != null ? other : store.accountByQuickBloxId(c.i("QuickBloxId"));
    }

    private static Store.Invitation invitation(Store store, Store.Group g, Store.Account a, Store.Account by, boolean request) {
        Store.Invitation i = new Store.Invitation();
        i.id = store.nextId();
        i.group = g;
        i.account = a;
        i.by = by;
        i.request = request;
        i.on = Store.now();
        store.invitations.add(i);
        return i;
    }

    /** A row of the invitations or requests list; person is who it is from. */
    private static JsonObject invitationRow(Store.Invitation i, Store.Account person) {
        JsonObject row = new JsonObject();
        row.addProperty("GroupInvitationId", i.id);
        row.addProperty("GroupId", i.group.id);
        row.addProperty("GroupName", i.group.name);
        row.addProperty("Status", i.status);
        row.addProperty("AccessDateTime", i.on);
        row.addProperty("Image", i.group.image);
        row.addProperty("QuickBloxGroupId", i.group.dialogId);
        row.addProperty("UserId", person.userId);
        row.addProperty("Name", person.name());
        row.addProperty("EmailId", person.email);
        row.addProperty("Address", person.profile.get("Address").getAsString());
        row.addProperty("ProfileImage", person.profile.get("ProfileImage").getAsString());
        return row;
    }

    /** A group as the user sees it: Status 2 member, 1 join requested, 0 neither. */
    static JsonObject group(Store store, Store.Group g, Store.Account user) {
        Store.Member m = store.member(g, user);
        JsonObject row = new JsonObject();
        row.addProperty("GroupId", g.id);
        row.addProperty("Name", g.name);
        row.addProperty("Description", g.description);
        row.addProperty("Image", g.image);
        row.addProperty("IsPrivate", g.isPrivate);
        row.addProperty("QuickBloxGroupId", g.dialogId);
        row.addProperty("CreatedBy", g.creator.name());
        row.addProperty("CreatedByUserId", g.creator.userId);
        row.addProperty("CreatedOn", g.createdOn);
        row.addProperty("TotalMembers", g.members.size());
        row.addProperty("IsMember", m != null);
        row.addProperty("GroupMemberId", m == null ? 0 : m.id);
        row.addProperty("Status", m != null ? 2 : pending(store, g, user) != null ? 1 : 0);
        int unread = 0;
        for (JsonObject n : user.notifications) {
            unread += n.get("NotificationTypeId").getAsInt() == 1 && !n.get("IsRead").getAsBoolean()
                    && n.get("NotificationData").getAsString().equals(String.valueOf(g.id)) ? 1 : 0;
        }
        row.addProperty("GroupUnReadCount", unread);
        return row;
    }

    /** pageNumber counts from 1; 0 returns every row. */
    private static JsonArray page(List<JsonObject> rows, int pageNumber, int pageSize) {
        JsonArray list = new JsonArray();
        int from = pageNumber > 0 && pageSize > 0 ? (pageNumber - 1) * pageSize : 0;
        int to = pageNumber > 0 && pageSize > 0 ? Math.min(rows.size(), from + pageSize) : rows.size();
        for (int i = from; i < to; i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    /** The members ranked by seconds meditated in the period, with the user's own place. */
    private static JsonObject ranking(Store.Group g, Store.Account user, long from, long to) {
        List<Store.Member> members = new ArrayList<>(g.members.values());
        members.sort((x, y) -> Long.compare(MeditationApi.meditated(y.account, from, to), MeditationApi.meditated(x.account, from, to)));
        JsonArray list = new JsonArray();
        long total = 0;
        JsonObject period = new JsonObject();
        for (int i = 0; i < members.size(); i++) {
            Store.Member m = members.get(i);
            long seconds = MeditationApi.meditated(m.account, from, to);
            total += seconds;
            JsonObject row = new JsonObject();
            row.addProperty("MemberRankNo", i + 1);
            row.addProperty("GroupMemberId", m.id);
            row.addProperty("UserId", m.account.userId);
            row.addProperty("Name", m.account.name());
            row.addProperty("MeditationDuration", seconds);
            list.add(row);
            if (m.account == user) {
                period.addProperty("UserRank", i + 1);
                period.addProperty("UserMeditationDuration", seconds);
            }
        }
        period.add("GroupMemberList", list);
        period.addProperty("TotalMeditationDuration", total);
        period.addProperty("TotalMembers", members.size());
        return period;
    }
}
