// Stands in for the app's web API server: team check-ins (statements, schedules, occurrences that
// open over time with their survey links, answers, results, leaderboard and report), admin surveys,
// and the subscription and family-licence endpoints: plans answer as an unpaid account, and a family
// licence exists only where a test's own Store.setFamilyLicence call granted one.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.cymelix.server.ApiServer.fail;
import static com.cymelix.server.ApiServer.ok;

class CheckInApi {

    /** How long an occurrence stays open for answers. */
    static final long OPEN_SECONDS = 48 * 3600;
    /** An open-ended check-in (TotalOccurence 0) is planned this many occurrences ahead. */
    static final int OPEN_ENDED_OCCURRENCES = 52;

    static class CheckIn {
        int id;
        Store.Account owner;
        int categoryId;
        int answerTypeId;
        long startDateTime;
        int repeatType;
        int repeatOn;
        int totalOccurence;
        long offsetMinutes;
        final List<Integer> statementIds = new ArrayList<>();
        final Set<Store.Account> recipients = new LinkedHashSet<>();
        final List<String> emails = new ArrayList<>();
        final List<Occurrence> occurrences = new ArrayList<>();
    }

    static class Occurrence {
        int id;
        long start;
        long end;
        boolean opened;
        final String token = UUID.randomUUID().toString();
        /** Per respondent: the comment and, per statement, {answer, scale id}. */
        final Map<Store.Account, String> comments = new LinkedHashMap<>();
        final Map<Store.Account, Map<Integer, int[]>> answers = new LinkedHashMap<>();
    }

    static void register(ApiServer server) {
        Store store = server.store();
        server.route("checkin/statements", c -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("CheckInStatements")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                for (JsonElement s : category.getAsJsonArray("ListStatements")) {
                    s.getAsJsonObject().add("StatementCategoryId", category.get("StatementCategoryId"));
                    s.getAsJsonObject().add("StatementCategoryName", category.get("StatementCategoryName"));
                }
                categories.add(category);
            }
            categories.add(ownStatements(c.user));
            return ok(categories);
        });
        server.route("checkin/my-statements", c -> {
            JsonObject data = new JsonObject();
            JsonArray lists = new JsonArray();
            if (!c.user.statements.isEmpty()) {
                lists.add(ownStatements(c.user));
            }
            data.add("StatementLists", lists);
            data.add("ExampleStatements", store.seed.get("ExampleStatements"));
            return ok(data);
        });
        server.route("checkin/save-statement", c -> {
            if (c.s("Statement").isEmpty()) {
                return fail("Please write the statement first.");
            }
            int id = c.i("StatementId");
            if (id != 0 && !c.user.statements.containsKey(id)) {
                return fail("This statement no longer exists.");
            }
            c.user.statements.put(id == 0 ? store.nextId() : id, c.s("Statement"));
            return ok(null, id == 0 ? "Your statement has been added." : "Your statement has been changed.");
        });
        server.route("checkin/delete-statement", c -> c.user.statements.remove(c.i("StatementId")) == null
                ? fail("This statement no longer exists.") : ok(null, "Your statement has been deleted."));
        server.route("checkin/occurrence-end-date", c -> {
            if (c.i("TotalOccurence") <= 0) {
                return fail("An open-ended check-in has no end date.");
            }
            List<Long> starts = schedule(c.l("StartDateTime"), c.l("TimeZoneOffsetMinutes"), c.i("RepeatType"),
                    c.i("RepeatOn"), c.i("TotalOccurence"));
            return ok(starts.get(starts.size() - 1));
        });
        server.route("checkin/configuration", c -> {
            CheckIn checkIn = find(store, c.i("CheckInConfigurationId"));
            if (checkIn == null || checkIn.owner != c.user) {
                return fail("This check-in does not exist.");
            }
            return ok(configuration(store, checkIn));
        });
        server.route("checkin/save", c -> save(store, c));
        server.route("checkin/delete", c -> {
            CheckIn checkIn = find(store, c.i("CheckInConfigurationId"));
            if (checkIn == null || checkIn.owner != c.user) {
                return fail("Only the check-in's leader can delete it.");
            }
            store.checkIns.remove(checkIn);
            if (c.user.checkInConfigurationId == checkIn.id) {
                c.user.checkInConfigurationId = 0;
            }
            return ok(null, "The check-in has been deleted.");
        });
        server.route("checkin/result", c -> {
            CheckIn checkIn = find(store, c.i("CheckInConfigurationId"));
            if (checkIn == null || checkIn.owner != c.user && !checkIn.recipients.contains(c.user)) {
                return fail("This check-in does not exist.");
            }
            return ok(result(store, checkIn, c.user));
        });
        server.route("checkin/report", c -> {
            CheckIn checkIn = find(store, c.i("CheckInConfigurationId"));
            if (checkIn == null || checkIn.owner != c.user) {
                return fail("Only the check-in's leader can export its results.");
            }
            StringBuilder text = new StringBuilder("Check-in results  ");
            for (Occurrence o : checkIn.occurrences) {
                if (o.opened) {
                    text.append(" | ").append(Instant.ofEpochSecond(o.start).toString(), 0, 10).append(": ")
                            .append(o.answers.size()).append(" of ").append(checkIn.recipients.size()).append(" answered");
                }
            }
            String name = "checkin-" + checkIn.id + "-" + store.nextId() + ".pdf";
            store.files.put(name, WebContent.pdf(text.toString()));
            return ok(store.base + "files/" + name, "The report is ready.");
        });
        server.route("checkin/taken-detail", c -> {
            for (CheckIn checkIn : store.checkIns) {
                for (Occurrence o : checkIn.occurrences) {
                    if (c.s("UniqueId").contains(o.token)) {
                        if (!checkIn.recipients.contains(c.user)) {
                            return fail("This check-in link belongs to someone else.");
                        }
                        if (Store.now() >= o.end) {
                            return fail("This check-in is closed.");
                        }
                        JsonObject data = new JsonObject();
                        data.addProperty("CheckInOccurrenceId", o.id);
                        data.addProperty("CheckInConfigurationId", checkIn.id);
                        return ok(data);
                    }
                }
            }
            return fail("This check-in link is not valid.");
        });
        server.route("checkin/occurrence", c -> {
            Object[] found = occurrence(store, c.i("CheckInOccurrenceId"));
            if (found == null || !((CheckIn) found[0]).recipients.contains(c.user)) {
                return fail("This check-in does not exist.");
            }
            CheckIn checkIn = (CheckIn) found[0];
            Occurrence o = (Occurrence) found[1];
            if (!o.opened || Store.now() >= o.end) {
                return fail("This check-in is not open.");
            }
            if (o.answers.containsKey(c.user)) {
                return fail("You have already answered this check-in.");
            }
            return ok(occurrenceDetails(store, checkIn, o));
        });
        server.route("checkin/answer", c -> answer(store, c));
        server.route("survey/questions", c -> {
            JsonObject survey = survey(store, c.i("SurveyId"));
            if (survey == null) {
                return fail("This survey does not exist.");
            }
            if (store.surveyAnswers.containsKey(c.user.id + ":" + c.i("SurveyId"))) {
                return fail("You have already taken this survey. Thank you.");
            }
            return ok(survey);
        });
        server.route("survey/submit", c -> {
            JsonObject survey = survey(store, c.i("SurveyId"));
            if (survey == null) {
                return fail("This survey does not exist.");
            }
            Set<Integer> answered = new LinkedHashSet<>();
            for (JsonElement e : c.a("AnswerList")) {
                answered.add(e.getAsJsonObject().get("SurveyQuestionId").getAsInt());
            }
            for (JsonElement q : survey.getAsJsonArray("QuestionList")) {
                if (!answered.contains(q.getAsJsonObject().get("SurveyQuestionId").getAsInt())) {
                    return fail("Please answer every question.");
                }
            }
            if (store.surveyAnswers.putIfAbsent(c.user.id + ":" + c.i("SurveyId"), c.a("AnswerList")) != null) {
                return fail("You have already taken this survey. Thank you.");
            }
            return ok(null, "Thank you for taking the survey.");
        });
        server.route("subscription/plans", c -> {
            JsonObject data = store.seed.getAsJsonObject("SubscriptionPlans").deepCopy();
            JsonObject own = new JsonObject();
            own.addProperty("IsSubscribed", c.user.licenceTypeId > Store.FREE_LICENCE);
            own.addProperty("SubscriptionLicenceTypeId", c.user.licenceTypeId);
            own.addProperty("UserId", c.user.userId);
            own.addProperty("CompanyId", 0);
            JsonArray user = new JsonArray();
            user.add(own);
            data.add("UserSubscription", user);
            data.add("InactiveSubscriptionList", new JsonArray());
            return ok(data);
        });
        server.route("subscription/restore", c -> fail("No purchase could be verified for this account."));
        server.route("family/members", c -> {
            JsonObject configuration = new JsonObject();
            configuration.addProperty("IsFamilyLicenseAvailable", c.user.familyMemberLimit > 0);
            JsonArray members = new JsonArray();
            for (JsonObject member : c.user.familyMembers) {
                JsonObject row = member.deepCopy();
                row.addProperty("UsedUserCount", c.user.familyMembers.size());
                row.addProperty("FamilyMemberLimit", c.user.familyMemberLimit);
                members.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("AllFamilyMembers", members);
            data.add("FamilyConfiguration", configuration);
            return ok(data);
        });
        server.route("family/add-member", c -> {
            if (c.user.familyMemberLimit == 0) {
                return fail("A family licence is not part of this account.");
            }
            if (c.b("IsDeleted")) {
                return c.user.familyMembers.removeIf(m -> m.get("UserFamilyMemberId").getAsInt() == c.i("UserFamilyMemberId"))
                        ? ok(null, "The family member has been removed.") : fail("This family member is not on your licence.");
            }
            for (JsonObject member : c.user.familyMembers) {
                if (member.get("EmailId").getAsString().equalsIgnoreCase(c.s("EmailId"))) {
                    return fail(c.s("EmailId") + " is already on your family licence.");
                }
            }
            if (c.user.familyMembers.size() >= c.user.familyMemberLimit) {
                return fail("Your family licence has no free place left.");
            }
            int id = store.nextId();
            JsonObject member = new JsonObject();
            member.addProperty("UserFamilyMemberId", id);
            member.addProperty("FamilyMemberId", id);
            member.addProperty("FirstName", c.s("FirstName"));
            member.addProperty("LastName", c.s("LastName"));
            member.addProperty("Name", (c.s("FirstName") + " " + c.s("LastName")).trim());
            member.addProperty("EmailId", c.s("EmailId"));
            c.user.familyMembers.add(member);
            return ok(null, "The family member has been added.");
        });
    }

    /**
     * Opens the occurrences whose time has come: each recipient gets a notification and an e-mail
     * with the survey link. Called before every request.
     */
    static void openDue(Store store) {
        long now = Store.now();
        for (CheckIn checkIn : store.checkIns) {
            for (Occurrence o : checkIn.occurrences) {
                if (!o.opened && o.start <= now) {
                    o.opened = true;
                    for (Store.Account r : checkIn.recipients) {
                        store.notify(r, 15, "Check-in", checkIn.owner.name() + " asks how your team is doing.",
                                String.valueOf(o.id), "", checkIn.owner);
                        store.mail(r.email, "Your check-in is open", link(store, o));
                    }
                    for (String email : checkIn.emails) {
                        store.mail(email, "Your check-in is open", link(store, o));
                    }
                }
            }
        }
    }

    private static String link(Store store, Occurrence o) {
        return store.seed.get("WebLinkBase").getAsString() + "checkin/" + o.token;
    }

    /**
     * Occurrence starts, epoch seconds: the first RepeatOn weekday (1 Monday .. 7 Sunday) on or
     * after the start, at the start's local time of day, then every RepeatType weeks (1 to 4).
     */
    static List<Long> schedule(long start, long offsetMinutes, int repeatType, int repeatOn, int total) {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds((int) (offsetMinutes * 60));
        LocalDateTime first = LocalDateTime.ofEpochSecond(start, 0, zone)
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.of(Math.max(1, Math.min(7, repeatOn)))));
        int weeks = Math.max(1, Math.min(4, repeatType));
        List<Long> starts = new ArrayList<>();
        for (int i = 0; i < Math.max(1, total); i++) {
            starts.add(first.plusWeeks((long) i * weeks).toEpochSecond(zone));
        }
        return starts;
    }

    static CheckIn find(Store store, int id) {
        for (CheckIn checkIn : store.checkIns) {
            if (checkIn.id == id) {
                return checkIn;
            }
        }
        return null;
    }

    private static Object[] occurrence(Store store, int occurrenceId) {
        for (CheckIn checkIn : store.checkIns) {
            for (Occurrence o : checkIn.occurrences) {
                if (o.id == occurrenceId) {
                    return new Object[]{checkIn, o};
                }
            }
        }
        return null;
    }

    private static JsonObject survey(Store store, int surveyId) {
        for (JsonElement e : store.seed.getAsJsonArray("Surveys")) {
            if (e.getAsJsonObject().get("SurveyId").getAsInt() == surveyId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ownStatements(Store.Account user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> s : user.statements.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("StatementId", s.getKey());
            row.addProperty("Statement", s.getValue());
            row.addProperty("StatementCategoryId", 0);
            row.addProperty("StatementCategoryName", "My statements");
            list.add(row);
        }
        JsonObject category = new JsonObject();
        category.addProperty("StatementCategoryId", 0);
        category.addProperty("StatementCategoryName", "My statements");
        category.add("ListStatements", list);
        return category;
    }

    /** The statement's text from the catalogue or from its author's own statements. */
    private static String statement(Store store, Store.Account owner, int statementId) {
        for (JsonElement e : store.seed.getAsJsonArray("CheckInStatements")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("ListStatements")) {
                if (s.getAsJsonObject().get("StatementId").getAsInt() == statementId) {
                    return s.getAsJsonObject().get("Statement").getAsString();
                }
            }
        }
        return owner.statements.get(statementId);
    }

    /**
     * Creates or edits the leader's check-in: statements, rhythm and recipients (users, members of
     * groups, e-mail addresses). Check-ins come with the premium licence. Occurrences that have not
     * opened yet follow the new rhythm; TotalOccurence 0 repeats with no end.
     */
    private static JsonObject save(Store store, ApiServer.Call c) {
        if (c.user.licenceTypeId < Store.PREMIUM_LICENCE) {
            return fail("Check-ins are part of the premium subscription.");
        }
        CheckIn checkIn = c.i("CheckInConfigurationId") == 0 ? new CheckIn() : find(store, c.i("CheckInConfigurationId"));
        if (checkIn == null || checkIn.owner != null && checkIn.owner != c.user) {
            return fail("This check-in does not exist.");
        }
        List<Integer> statements = new ArrayList<>();
        for (JsonElement e : c.a("StatementIds")) {
            if (statement(store, c.user, e.getAsInt()) == null) {
                return fail("One of the statements no longer exists.");
            }
            statements.add(e.getAsInt());
        }
        if (statements.isEmpty()) {
            return fail("Please choose at least one statement.");
        }
        if (c.i("TotalOccurence") < 0 || c.i("RepeatType") < 1 || c.i("RepeatType") > 4 || c.i("RepeatOn") < 1 || c.i("RepeatOn") > 7) {
            return fail("Please choose how often and on which day the check-in repeats.");
        }
        Set<Store.Account> recipients = new LinkedHashSet<>();
        List<String> emails = new ArrayList<>();
        for (JsonElement e : c.a("UserIds")) {
            Store.Account a = store.accountByUserId(e.getAsString());
            if (a != null) {
                recipients.add(a);
            }
        }
        for (JsonElement e : c.a("GroupIds")) {
            Store.Group g = store.groups.get(e.getAsInt());
            if (g != null && store.member(g, c.user) != null) {
                for (Store.Member m : g.members.values()) {
                    recipients.add(m.account);
                }
            }
        }
        for (JsonElement e : c.a("EmailIds")) {
            Store.Account a = store.accountByEmail(e.getAsString());
            if (a != null) {
                recipients.add(a);
            } else {
                emails.add(e.getAsString());
            }
        }
        recipients.remove(c.user);
        if (recipients.isEmpty() && emails.isEmpty()) {
            return fail("Please choose who receives the check-in.");
        }
        boolean created = checkIn.owner == null;
        if (created) {
            checkIn.id = store.nextId();
            checkIn.owner = c.user;
            store.checkIns.add(checkIn);
        }
        for (Store.Account r : recipients) {
            if (!checkIn.recipients.contains(r)) {
                store.notify(r, 14, "Check-in", c.user.name() + " added you to a check-in.", String.valueOf(checkIn.id), "", c.user);
            }
        }
        checkIn.categoryId = c.i("CategoryId");
        checkIn.answerTypeId = c.i("AnswerTypeId") == 0 ? store.seed.get("CheckInAnswerTypeId").getAsInt() : c.i("AnswerTypeId");
        checkIn.startDateTime = c.l("StartDateTime");
        checkIn.repeatType = c.i("RepeatType");
        checkIn.repeatOn = c.i("RepeatOn");
        checkIn.totalOccurence = c.i("TotalOccurence");
        checkIn.offsetMinutes = c.l("TimeZoneOffsetMinutes");
        checkIn.statementIds.clear();
        checkIn.statementIds.addAll(statements);
        checkIn.recipients.clear();
        checkIn.recipients.addAll(recipients);
        checkIn.emails.clear();
        checkIn.emails.addAll(emails);
        checkIn.occurrences.removeIf(o -> !o.opened);
        List<Long> starts = schedule(checkIn.startDateTime, checkIn.offsetMinutes, checkIn.repeatType, checkIn.repeatOn,
                checkIn.totalOccurence == 0 ? OPEN_ENDED_OCCURRENCES : checkIn.totalOccurence);
        for (long start : starts.subList(Math.min(starts.size(), checkIn.occurrences.size()), starts.size())) {
            Occurrence o = new Occurrence();
            o.id = store.nextId();
            o.start = start;
            o.end = start + OPEN_SECONDS;
            checkIn.occurrences.add(o);
        }
        c.user.checkInConfigurationId = checkIn.id;
        openDue(store);
        JsonObject data = configuration(store, checkIn);
        return ok(data, created ? "Your check-in has been set up." : "Your check-in has been updated.");
    }

    private static JsonObject configuration(Store store, CheckIn checkIn) {
        JsonObject data = new JsonObject();
        data.addProperty("CheckInConfigurationId", checkIn.id);
        data.addProperty("UserId", checkIn.owner.userId);
        data.addProperty("CategoryId", checkIn.categoryId);
        data.addProperty("AnswerTypeId", checkIn.answerTypeId);
        data.addProperty("StartDateTime", checkIn.startDateTime);
        data.addProperty("RepeatType", checkIn.repeatType);
        data.addProperty("RepeatOn", checkIn.repeatOn);
        data.addProperty("TotalOccurence", checkIn.totalOccurence);
        data.addProperty("TimeZoneOffsetMinutes", checkIn.offsetMinutes);
        data.addProperty("TotalAffectedUsersCount", checkIn.recipients.size() + checkIn.emails.size());
        JsonArray ids = new JsonArray();
        JsonArray statements = new JsonArray();
        for (int id : checkIn.statementIds) {
            ids.add(id);
            JsonObject row = new JsonObject();
            row.addProperty("StatementId", id);
            row.addProperty("Statement", statement(store, checkIn.owner, id));
            statements.add(row);
        }
        data.add("StatementIds", ids);
        data.add("UserConfiguredStatements", statements);
        JsonArray users = new JsonArray();
        for (Store.Account r : checkIn.recipients) {
            users.add(r.userId);
        }
        data.add("UserIds", users);
        data.add("EmailIds", ApiServer.GSON.toJsonTree(checkIn.emails));
        return data;
    }

    private static JsonObject occurrenceDetails(Store store, CheckIn checkIn, Occurrence o) {
        JsonObject scale = store.seed.getAsJsonObject("CheckInScale");
        JsonObject data = new JsonObject();
        data.addProperty("CheckInConfigurationId", checkIn.id);
        data.addProperty("CheckInOccurrenceId", o.id);
        data.addProperty("LeaderName", checkIn.owner.name());
        data.addProperty("OccurrenceStartDateTime", o.start);
        data.addProperty("OccurrenceEndDateTime", o.end);
        JsonArray statements = new JsonArray();
        for (int id : checkIn.statementIds) {
            JsonObject row = new JsonObject();
            row.addProperty("StatementId", id);
            row.addProperty("Statement", statement(store, checkIn.owner, id));
            row.addProperty("StatementDescription", "");
            row.addProperty("AnswerTypeId", checkIn.answerTypeId);
            row.add("MinValue", scale.get("MinValue"));
            row.add("MaxValue", scale.get("MaxValue"));
            row.add("DefaultValue", scale.get("DefaultValue"));
            row.addProperty("IsRatingIncludeForScale", true);
            statements.add(row);
        }
        data.add("OccurrenceStatements", statements);
        data.add("ScaleTypes", scale.get("ScaleTypes"));
        data.add("SmileyTypes", scale.get("SmileyTypes"));
        return data;
    }

    /**
     * A recipient's answers to an open occurrence; every statement needs a value on the scale. A
     * scale answer names its step by ScaleId, which stands for that step's value.
     */
    private static JsonObject answer(Store store, ApiServer.Call c) {
        Object[] found = occurrence(store, c.i("CheckInOccurrenceId"));
        if (found == null || !((CheckIn) found[0]).recipients.contains(c.user)) {
            return fail("This check-in does not exist.");
        }
        CheckIn checkIn = (CheckIn) found[0];
        Occurrence o = (Occurrence) found[1];
        if (!o.opened || Store.now() >= o.end) {
            return fail("This check-in is closed.");
        }
        if (o.answers.containsKey(c.user)) {
            return fail("You have already answered this check-in.");
        }
        JsonObject scale = store.seed.getAsJsonObject("CheckInScale");
        Map<Integer, int[]> answers = new LinkedHashMap<>();
        for (JsonElement e : c.a("OccurrenceAnswerList")) {
            JsonObject a = e.getAsJsonObject();
            int value = a.get("Answer").getAsInt();
            int scaleId = a.has("ScaleId") ? a.get("ScaleId").getAsInt() : 0;
            for (JsonElement type : scale.getAsJsonArray("ScaleTypes")) {
                if (scaleId != 0 && type.getAsJsonObject().get("ScaleId").getAsInt() == scaleId) {
                    value = type.getAsJsonObject().get("ScaleValue").getAsInt();
                }
            }
            if (value < scale.get("MinValue").getAsInt() || value > scale.get("MaxValue").getAsInt()) {
                return fail("Please choose an answer on the scale for every statement.");
            }
            answers.put(a.get("StatementId").getAsInt(), new int[]{value, scaleId});
        }
        if (!answers.keySet().containsAll(checkIn.statementIds)) {
            return fail("Please answer every statement.");
        }
        o.answers.put(c.user, answers);
        o.comments.put(c.user, c.s("Comment"));
        if (o.answers.size() == 2) {
            store.notify(checkIn.owner, 20, "Check-in", "Two of your team have answered the check-in.",
                    String.valueOf(checkIn.id), "", null);
        }
        return ok(null, "Thank you for your answers.");
    }

    private static double average(Map<Integer, int[]> answers) {
        double sum = 0;
        for (int[] a : answers.values()) {
            sum += a[0];
        }
        return answers.isEmpty() ? 0 : sum / answers.size();
    }

    /** 1 up, 2 level, 3 down. */
    private static int colorFlag(double difference) {
        return difference > 0.0001 ? 1 : difference < -0.0001 ? 3 : 2;
    }

    /** Results of the opened occurrences, the leaderboard of the respondents and the leader's past check-ins. */
    private static JsonObject result(Store store, CheckIn checkIn, Store.Account user) {
        JsonObject scale = store.seed.getAsJsonObject("CheckInScale");
        long now = Store.now();
        JsonObject configuration = new JsonObject();
        configuration.addProperty("CheckInConfigurationId", checkIn.id);
        Occurrence last = checkIn.occurrences.get(checkIn.occurrences.size() - 1);
        configuration.addProperty("StartDateTime", checkIn.occurrences.get(0).start);
        configuration.addProperty("EndDateTime", checkIn.totalOccurence == 0 ? 0 : last.end);
        configuration.addProperty("IsCheckInActive", now < last.end);
        configuration.addProperty("IsCohortMember", checkIn.recipients.contains(user));
        long next = 0;
        for (Occurrence o : checkIn.occurrences) {
            if (o.start > now && next == 0) {
                next = o.start;
            }
        }
        configuration.addProperty("NextDateTime", next);
        configuration.addProperty("NoOfOccurrance", checkIn.occurrences.size());
        configuration.addProperty("RepeatOn", checkIn.repeatOn);
        configuration.addProperty("RepeatTypeId", checkIn.repeatType);
        JsonArray occurrences = new JsonArray();
        Map<Store.Account, List<Double>> perPerson = new LinkedHashMap<>();
        for (Occurrence o : checkIn.occurrences) {
            if (!o.opened) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("CheckInOccurenceId", o.id);
            row.addProperty("OccurenceStartDateTime", o.start);
            row.addProperty("OccurenceEndDateTime", o.end);
            row.addProperty("IsActive", now < o.end);
            row.addProperty("AnswerTypeId", checkIn.answerTypeId);
            row.addProperty("AnswerType", checkIn.answerTypeId == 4 ? "Smiley" : "Scale");
            row.add("MinAnswerValue", scale.get("MinValue"));
            row.add("MaxAnswerValue", scale.get("MaxValue"));
            row.addProperty("TotalRecipient", checkIn.recipients.size() + checkIn.emails.size());
            JsonArray comments = new JsonArray();
            for (String comment : o.comments.values()) {
                if (!comment.isEmpty()) {
                    comments.add(comment);
                }
            }
            row.add("CheckInComments", comments);
            JsonArray statements = new JsonArray();
            for (int statementId : checkIn.statementIds) {
                JsonObject s = new JsonObject();
                s.addProperty("CheckInOccurenceId", o.id);
                s.addProperty("StatementId", statementId);
                s.addProperty("Statement", statement(store, checkIn.owner, statementId));
                double sum = 0;
                JsonArray responses = new JsonArray();
                for (JsonElement e : scale.getAsJsonArray("ScaleTypes")) {
                    JsonObject type = e.getAsJsonObject();
                    int count = 0;
                    for (Map<Integer, int[]> a : o.answers.values()) {
                        count += a.get(statementId)[0] == type.get("ScaleValue").getAsInt() ? 1 : 0;
                    }
                    JsonObject response = new JsonObject();
                    response.addProperty("CheckInOccurenceId", o.id);
                    response.addProperty("StatementId", statementId);
                    response.add("ScaleId", type.get("ScaleId"));
                    response.add("ScaleValue", type.get("ScaleValue"));
                    response.add("ScaleText", type.get("Descriptor"));
                    response.addProperty("ConfiguredAnswer", type.get("ScaleValue").getAsInt());
                    response.addProperty("TotalResponse", count);
                    response.addProperty("IsDefault", false);
                    responses.add(response);
                }
                for (Map<Integer, int[]> a : o.answers.values()) {
                    sum += a.get(statementId)[0];
                }
                s.addProperty("AverageAnswer", o.answers.isEmpty() ? 0 : sum / o.answers.size());
                s.add("TotalResponseModelsList", responses);
                statements.add(s);
            }
            row.add("CheckInStatementList", statements);
            occurrences.add(row);
            for (Map.Entry<Store.Account, Map<Integer, int[]>> a : o.answers.entrySet()) {
                perPerson.computeIfAbsent(a.getKey(), k -> new ArrayList<>()).add(average(a.getValue()));
            }
        }
        configuration.add("ResultCheckInOccurenceModelList", occurrences);
        JsonArray all = new JsonArray();
        JsonArray baseline = new JsonArray();
        JsonArray lastAverages = new JsonArray();
        for (Map.Entry<Store.Account, List<Double>> p : perPerson.entrySet()) {
            List<Double> values = p.getValue();
            double mean = values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
            double latest = values.get(values.size() - 1);
            JsonObject row = person(checkIn, p.getKey());
            row.addProperty("TotalAverageValue", mean);
            row.addProperty("ColorFlag", colorFlag(latest - mean));
            all.add(row);
            JsonObject compare = person(checkIn, p.getKey());
            compare.addProperty("AllCheckInAvgValue", mean);
            compare.addProperty("BaselineCheckInValue", values.get(0));
            compare.addProperty("ScaleValueDifference", mean - values.get(0));
            compare.addProperty("ColorFlag", colorFlag(mean - values.get(0)));
            baseline.add(compare);
            JsonObject recent = person(checkIn, p.getKey());
            recent.addProperty("AverageValue", latest);
            recent.addProperty("CheckInOccurrenceId", lastOpened(checkIn));
            recent.addProperty("ColorFlag", colorFlag(latest - mean));
            lastAverages.add(recent);
        }
        JsonObject leaderboard = new JsonObject();
        leaderboard.add("AllCheckInAverageList", all);
        leaderboard.add("AllvsBaselineCompareList", baseline);
        leaderboard.add("LastCheckInAverageList", lastAverages);
        JsonArray past = new JsonArray();
        for (CheckIn other : store.checkIns) {
            if (other.owner == checkIn.owner) {
                JsonObject row = new JsonObject();
                row.addProperty("CheckInConfigurationId", other.id);
                row.addProperty("StartDateTime", other.occurrences.get(0).start);
                row.addProperty("EndDateTime", other.totalOccurence == 0 ? 0 : other.occurrences.get(other.occurrences.size() - 1).end);
                row.addProperty("TotalCheckIns", other.occurrences.size());
                past.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("CheckInConfiguration", configuration);
        data.add("CheckInLeaderBoardData", leaderboard);
        data.add("PastCheckInConfigurationList", past);
        return data;
    }

    private static JsonObject person(CheckIn checkIn, Store.Account a) {
        JsonObject row = new JsonObject();
        row.addProperty("CheckInConfigurationId", checkIn.id);
        row.addProperty("UserId", a.userId);
        row.addProperty("UserName", a.name());
        return row;
    }

    private static int lastOpened(CheckIn checkIn) {
        int id = 0;
        for (Occurrence o : checkIn.occurrences) {
            id = o.opened ? o.id : id;
        }
        return id;
    }
}
