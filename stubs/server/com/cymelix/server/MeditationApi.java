// Stands in for the app's web API server: meditation logs from the players and the timer, the
// statistics computed from them (totals per section, hours per period, charts, group rankings)
// and timer presets.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

import static com.cymelix.server.ApiServer.fail;
import static com.cymelix.server.ApiServer.ok;

class MeditationApi {

    static final int TIMER = 4;
    static final int START = 1;
    static final int END = 4;
    static final int DONT_LOG = 5;
    static final int VIEWED = 6;

    static void register(ApiServer server) {
        Store store = server.store();
        server.route("logs/add-edit", c -> addEditLog(store, c));
        server.route("logs/keep-alive", c -> {
            Store.Log log = find(c.user, c.i("UserMeditationLogId"));
            if (log == null || log.end != 0) {
                return fail("This session is not running.");
            }
            log.duration = capped(log, Store.now() - log.start);
            return ok(null);
        });
        server.route("logs/sync", c -> {
            for (JsonElement e : c.a("UserMeditationLogs")) {
                syncLog(store, c.user, e.getAsJsonObject());
            }
            return ok(null, "Your sessions have been saved.");
        });
        server.route("stats/summary", c -> ok(summary(c.user)));
        server.route("stats/chart", c -> {
            long now = c.l("DateTime") > 0 ? c.l("DateTime") : Store.now();
            JsonObject data = new JsonObject();
            data.add("LastWeek", chart(c.user, now, 7, false));
            data.add("LastMonth", chart(c.user, now, 30, false));
            data.add("LastYear", chart(c.user, now, 12, true));
            return ok(data);
        });
        server.route("stats/hours", c -> {
            long now = Store.now();
            long[] periods = {7 * 86400L, 30 * 86400L, 365 * 86400L};
            JsonArray list = new JsonArray();
            for (int filter = 1; filter <= 3; filter++) {
                for (int type = 1; type <= 4; type++) {
                    long seconds = 0;
                    for (Store.Log log : c.user.logs) {
                        if (log.end != 0 && log.typeId == type && log.end > now - periods[filter - 1]) {
                            seconds += log.duration;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("TypeId", type);
                    row.addProperty("FilterTypeId", filter);
                    row.addProperty("MeditationDuration", seconds);
                    list.add(row);
                }
            }
            return ok(list);
        });
        server.route("presets/list", c -> ok(presets(c.user)));
        server.route("presets/add", c -> {
            String problem = checkPreset(c.user, c.body, 0);
            if (problem != null) {
                return fail(problem);
            }
            JsonObject preset = preset(store, c.user, c.body, store.nextId());
            return ok(preset, "The preset has been saved.");
        });
        server.route("presets/update", c -> {
            int id = c.i("UserMeditationPresetId");
            if (!c.user.presets.containsKey(id)) {
                return fail("This preset no longer exists.");
            }
            String problem = checkPreset(c.user, c.body, id);
            if (problem != null) {
                return fail(problem);
            }
            return ok(preset(store, c.user, c.body, id), "The preset has been updated.");
        });
        server.route("presets/delete", c -> c.user.presets.remove(c.i("UserMeditationPresetId")) == null
                ? fail("This preset no longer exists.") : ok(null, "The preset has been deleted."));
        server.route("presets/sync", c -> {
            for (JsonElement e : c.a("UserPresets")) {
                JsonObject p = e.getAsJsonObject();
                int id = p.has("UserMeditationPresetId") && !p.get("UserMeditationPresetId").isJsonNull()
                        ? p.get("UserMeditationPresetId").getAsInt() : 0;
                int status = p.has("CurrentStatus") && !p.get("CurrentStatus").isJsonNull() ? p.get("CurrentStatus").getAsInt() : 0;
                if (status == 2) {
                    c.user.presets.remove(id);
                } else if (status == 3 || status == 1 && !c.user.presets.containsKey(id)) {
                    if (checkPreset(c.user, p, 0) == null) {
                        preset(store, c.user, p, store.nextId());
                    }
                } else if (status == 1) {
                    preset(store, c.user, p, id);
                }
            }
            return ok(presets(c.user));
        });
    }

    static Store.Log find(Store.Account user, int id) {
        for (Store.Log log : user.logs) {
            if (id != 0 && log.id == id) {
                return log;
            }
        }
        return null;
    }

    /** A timer session with a planned length counts no more than that length. */
    private static long capped(Store.Log log, long seconds) {
        return log.planned > 0 ? Math.min(seconds, log.planned) : Math.max(0, seconds);
    }

    /**
     * A player (ProgramMediaId set) or the timer reports a session event: start opens a log, pause and
     * resume keep the position, end closes it and counts a play, dontLog drops it.
     */
    private static JsonObject addEditLog(Store store, ApiServer.Call c) {
        int mediaId = c.i("ProgramMediaId");
        JsonObject media = store.media.get(mediaId);
        if (mediaId != 0 && media == null) {
            return fail("This media is no longer available.");
        }
        int state = c.i("LogState");
        Store.Log log = find(c.user, c.i("UserMeditationLogId"));
        if (state == DONT_LOG) {
            c.user.logs.remove(log);
            return ok(null);
        }
        if (log == null) {
            log = new Store.Log();
            log.id = store.nextId();
            log.programMediaId = mediaId;
            log.typeId = media == null ? TIMER : store.categoryTypeId(store.programs.get(media.get("ProgramId").getAsInt())
                    .get("CategoryId").getAsInt());
            log.soundMediaId = c.i("SoundMediaId");
            log.meditationForId = c.i("MeditationForId");
            log.planned = c.l("Duration");
            long elapsed = c.l("MeditationDuration");
            log.start = Store.now() - (state == START ? 0 : elapsed);
            log.state = START;
            c.user.logs.add(log);
        }
        if (media != null && state != START) {
            c.user.positions.put(mediaId + ":" + c.b("IsMediaInFemaleVoice"), c.l("MediaPlayDuration"));
        }
        if (state == END && log.end == 0) {
            log.end = Store.now();
            log.duration = media != null && c.l("MeditationDuration") > 0 ? c.l("MeditationDuration") : capped(log, log.end - log.start);
            if (media != null) {
                store.countPlay(c.user, mediaId, 1);
                c.user.positions.remove(mediaId + ":" + c.b("IsMediaInFemaleVoice"));
                if (c.i("ContentBlockDetailId") != 0) {
                    c.user.completedBlocks.add(c.i("ContentBlockDetailId"));
                }
            }
        }
        log.state = state;
        JsonObject data = new JsonObject();
        data.addProperty("UserMeditationLogId", log.id);
        data.addProperty("ProgramMediaMinNoOfPlays", media == null ? 0 : media.get("MinNoOfPlays").getAsInt());
        data.addProperty("UserProgramMediaPlayCount", c.user.plays.getOrDefault(mediaId, 0));
        return ok(data);
    }

    /** A session kept by the app while offline (UserMeditationStats), now sent in. */
    private static void syncLog(Store store, Store.Account user, JsonObject s) {
        int mediaId = intOf(s, "ProgramMediaId");
        int state = intOf(s, "LogState");
        if (state == VIEWED) {
            if (store.media.containsKey(mediaId)) {
                store.countPlay(user, mediaId, (int) Math.max(1, longOf(s, "MediaPlayDuration")));
            }
            return;
        }
        Store.Log log = find(user, intOf(s, "UserMeditationLogId"));
        if (log == null) {
            log = new Store.Log();
            log.id = store.nextId();
            log.programMediaId = mediaId;
            log.typeId = intOf(s, "TypeId");
            log.soundMediaId = intOf(s, "SoundMediaId");
            log.meditationForId = intOf(s, "MeditationForId");
            log.start = longOf(s, "StartMeditationDateTime");
            log.planned = mediaId == 0 ? longOf(s, "Duration") : 0;
            user.logs.add(log);
        }
        if (log.end == 0) {
            long end = longOf(s, "EndMeditationDateTime");
            log.end = end > 0 ? end : Store.now();
            log.duration = longOf(s, "MeditationDuration") > 0 ? longOf(s, "MeditationDuration") : capped(log, log.end - log.start);
            log.state = END;
            if (store.media.containsKey(mediaId)) {
                store.countPlay(user, mediaId, 1);
            }
        }
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static long longOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** Seconds meditated per section, sessions, averages and the last session of each kind. */
    static JsonObject summary(Store.Account user) {
        String[] durationKeys = {"", "LearningSectionDuration", "GuidedMeditationDuration", "NeurosyncDuration", "TimerDuration"};
        String[] lastKeys = {"", "LearningSectionLastMeditationOn", "GuidedMeditationLastMeditationOn",
                "NeurosyncLastMeditationOn", "TimerLastMeditationOn"};
        long[] durations = new long[5];
        long[] last = new long[5];
        long total = 0;
        long longest = 0;
        long first = Long.MAX_VALUE;
        long lastSession = 0;
        int sessions = 0;
        for (Store.Log log : user.logs) {
            if (log.end == 0 || log.typeId < 1 || log.typeId > 4) {
                continue;
            }
            sessions++;
            durations[log.typeId] += log.duration;
            last[log.typeId] = Math.max(last[log.typeId], log.end);
            total += log.duration;
            longest = Math.max(longest, log.duration);
            first = Math.min(first, log.start);
            lastSession = Math.max(lastSession, log.end);
        }
        JsonObject data = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            data.addProperty(durationKeys[i], durations[i]);
            data.addProperty(lastKeys[i], last[i]);
        }
        long weeks = sessions == 0 ? 1 : Math.max(1, (Store.now() - first) / (7 * 86400) + 1);
        data.addProperty("TotalDuration", total);
        data.addProperty("TotalSession", sessions);
        data.addProperty("LongestMeditationDuration", longest);
        data.addProperty("AverageSession", sessions == 0 ? 0 : total / sessions);
        data.addProperty("AverageDurationPerWeek", total / weeks);
        data.addProperty("LastSessionOn", lastSession);
        return data;
    }

    /** Seconds meditated per day (or per month) over the last count days (or months), oldest first. */
    static JsonArray chart(Store.Account user, long now, int count, boolean months) {
        LocalDate today = Instant.ofEpochSecond(now).atZone(ZoneOffset.UTC).toLocalDate();
        JsonArray list = new JsonArray();
        for (int i = count - 1; i >= 0; i--) {
            LocalDate from = months ? today.withDayOfMonth(1).minusMonths(i) : today.minusDays(i);
            LocalDate to = months ? from.plusMonths(1) : from.plusDays(1);
            long start = from.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            long end = to.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            JsonObject point = new JsonObject();
            point.addProperty("Date", start);
            point.addProperty("MeditationDuration", meditated(user, start, end));
            list.add(point);
        }
        return list;
    }

    static long meditated(Store.Account user, long from, long to) {
        long seconds = 0;
        for (Store.Log log : user.logs) {
            if (log.end != 0 && log.end >= from && log.end < to && log.typeId >= 1 && log.typeId <= 4) {
                seconds += log.duration;
            }
        }
        return seconds;
    }

    private static JsonArray presets(Store.Account user) {
        JsonArray list = new JsonArray();
        for (JsonObject preset : user.presets.values()) {
            list.add(preset);
        }
        return list;
    }

    private static String checkPreset(Store.Account user, JsonObject p, int id) {
        String name = p.has("Name") && !p.get("Name").isJsonNull() ? p.get("Name").getAsString().trim() : "";
        if (name.isEmpty()) {
            return "Please give the preset a name.";
        }
        if (longOf(p, "Duration") < 0) {
            return "The length cannot be negative.";
        }
        for (JsonObject other : user.presets.values()) {
            if (other.get("UserMeditationPresetId").getAsInt() != id && other.get("Name").getAsString().equalsIgnoreCase(name)) {
                return "You already have a preset called \"" + name + "\".";
            }
        }
        return null;
    }

    /** Stores the preset under id with the names and files of its sounds from the catalogue. */
    private static JsonObject preset(Store store, Store.Account user, JsonObject p, int id) {
        JsonObject preset = new JsonObject();
        preset.addProperty("UserMeditationPresetId", id);
        preset.addProperty("UserId", user.userId);
        preset.addProperty("Name", p.get("Name").getAsString().trim());
        preset.addProperty("Duration", longOf(p, "Duration"));
        preset.addProperty("NoOfReminder", intOf(p, "NoOfReminder"));
        preset.addProperty("StartSoundId", intOf(p, "StartSoundId"));
        preset.addProperty("EndSoundId", intOf(p, "EndSoundId"));
        preset.addProperty("StartSoundDelayDuration", longOf(p, "StartSoundDelayDuration"));
        preset.addProperty("SoundMediaId", intOf(p, "SoundMediaId"));
        preset.addProperty("ReminderInstructionTypeId", intOf(p, "ReminderInstructionTypeId"));
        preset.addProperty("CurrentStatus", 0);
        preset.addProperty("Description", "");
        preset.addProperty("InsertedOn", user.presets.containsKey(id) ? user.presets.get(id).get("InsertedOn").getAsLong() : Store.now());
        preset.addProperty("UpdatedOn", Store.now());
        for (String key : new String[]{"SoundMediaTitle", "SoundMediaFile", "SoundCategoryName", "SoundTypeName",
                "ReminderInstructionTypeName", "ReminderInstructionFile"}) {
            preset.addProperty(key, "");
        }
        for (String key : new String[]{"SoundMediaFileDuration", "SoundCategoryId", "SoundTypeId"}) {
            preset.addProperty(key, 0);
        }
        for (JsonElement type : store.seed.getAsJsonArray("SoundTypes")) {
            for (JsonElement category : type.getAsJsonObject().getAsJsonArray("SoundCategoryList")) {
                for (JsonElement sound : category.getAsJsonObject().getAsJsonArray("SoundMediaList")) {
                    JsonObject s = sound.getAsJsonObject();
                    if (s.get("SoundMediaId").getAsInt() == intOf(p, "SoundMediaId")) {
                        preset.add("SoundMediaTitle", s.get("Title"));
                        preset.add("SoundMediaFile", s.get("File"));
                        preset.add("SoundMediaFileDuration", s.get("Duration"));
                        preset.add("SoundCategoryId", s.get("SoundCategoryId"));
                        preset.add("SoundCategoryName", category.getAsJsonObject().get("Name"));
                        preset.add("SoundTypeId", type.getAsJsonObject().get("SoundTypeId"));
                        preset.add("SoundTypeName", type.getAsJsonObject().get("Name"));
                    }
                }
            }
        }
        for (JsonElement e : store.seed.getAsJsonArray("ReminderInstructionTypes")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("ReminderInstructionTypeId").getAsInt() == intOf(p, "ReminderInstructionTypeId")) {
                preset.add("ReminderInstructionTypeName", r.get("Name"));
                preset.add("ReminderInstructionFile", r.get("File"));
            }
        }
        user.presets.put(id, preset);
        return preset;
    }
}
