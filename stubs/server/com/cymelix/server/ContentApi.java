// Stands in for the app's web API server: the content catalogue of seed.json (categories, programs,
// media, timer configurations, background sounds, reminder instructions, FAQ, journeys, lesson
// blocks, help-me-now), as each user sees it: likes, views, plays, progress and locks for an unpaid
// licence. Also sharing by e-mail and comments on lesson blocks.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import static com.cymelix.server.ApiServer.fail;
import static com.cymelix.server.ApiServer.ok;

class ContentApi {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static void register(ApiServer server) {
        Store store = server.store();
        server.route("content/categories", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject category : store.categories.values()) {
                list.add(store.category(c.user, category));
            }
            JsonObject data = new JsonObject();
            data.add("CategoryList", list);
            data.add("CategoryTagList", store.seed.get("CategoryTags"));
            return ok(data);
        });
        server.route("content/programs", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject program : store.programs.values()) {
                list.add(store.program(c.user, program));
            }
            JsonObject data = new JsonObject();
            data.add("ProgramList", list);
            data.add("TimerConfiguration", store.seed.get("TimerConfigurations"));
            return ok(data);
        });
        server.route("content/program-media", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject media : store.media.values()) {
                list.add(store.media(c.user, media));
            }
            return ok(list);
        });
        server.route("content/timer-configurations", c -> {
            JsonObject data = new JsonObject();
            data.add("SoundTypeList", store.seed.get("SoundTypes"));
            data.add("ReminderInstructionTypeList", store.seed.get("ReminderInstructionTypes"));
            return ok(data);
        });
        server.route("content/background-sound-media", c -> {
            for (JsonElement type : store.seed.getAsJsonArray("SoundTypes")) {
                for (JsonElement category : type.getAsJsonObject().getAsJsonArray("SoundCategoryList")) {
                    JsonObject sc = category.getAsJsonObject();
                    if (sc.get("SoundCategoryId").getAsInt() == c.i("SoundCategoryId")) {
                        if (type.getAsJsonObject().get("IsPremium").getAsBoolean() && c.user.licenceTypeId < Store.PREMIUM_LICENCE) {
                            return fail("These sounds are part of the premium subscription.");
                        }
                        return ok(sc.get("SoundMediaList"));
                    }
                }
            }
            return fail("This sound category does not exist.");
        });
        server.route("content/faq", c -> ok(store.seed.get("Faqs")));
        server.route("content/category-media-count", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("TypeColors")) {
                JsonObject type = e.getAsJsonObject();
                int typeId = type.get("TypeId").getAsInt();
                if (c.i("TypeId") != 0 && c.i("TypeId") != typeId) {
                    continue;
                }
                JsonArray list = new JsonArray();
                int total = 0;
                int played = 0;
                for (JsonObject category : store.categories.values()) {
                    if (category.get("TypeId").getAsInt() == typeId) {
                        JsonObject counted = store.category(c.user, category);
                        list.add(counted);
                        if (category.get("ParentCategoryId").getAsInt() == 0) {
                            total += counted.get("TotalMediaCount").getAsInt();
                            played += counted.get("TotalMediaPlayCount").getAsInt();
                        }
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("TypeId", typeId);
                item.addProperty("Name", type.get("Name").getAsString());
                item.addProperty("TotalMediaCount", total);
                item.addProperty("TotalMediaPlayCount", played);
                item.add("CategoryList", list);
                types.add(item);
            }
            return ok(types);
        });
        server.route("content/submenu", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject category : store.categories.values()) {
                if (category.get("ParentCategoryId").getAsInt() == c.i("CategoryId")) {
                    list.add(store.category(c.user, category));
                }
            }
            return store.categories.containsKey(c.i("CategoryId")) ? ok(list) : fail("This category does not exist.");
        });
        server.route("content/program-list", c -> programList(store, c));
        server.route("content/program-detail", c -> {
            int programId = c.i("ProgramId");
            if (!store.programs.containsKey(programId)) {
                return fail("This program is no longer available.");
            }
            if (!c.b("IsViewCounted")) {
                store.programViews.merge(programId, 1L, Long::sum);
            }
            return ok(store.programDetail(c.user, programId, c.i("ProgramTimerTypeId")));
        });
        server.route("content/program-like", c -> {
            if (!store.programs.containsKey(c.i("ProgramId"))) {
                return fail("This program is no longer available.");
            }
            setLike(c.user, c.i("ProgramId"), c.b("IsLiked"));
            JsonObject data = new JsonObject();
            data.addProperty("IsLiked", c.user.likes.contains(c.i("ProgramId")));
            return ok(data, c.b("IsLiked") ? "Added to your favourites." : "Removed from your favourites.");
        });
        server.route("content/sync-likes", c -> {
            c.user.likes.clear();
            for (JsonElement id : c.a("ProgramIds")) {
                setLike(c.user, id.getAsInt(), true);
            }
            return ok(null, "Likes saved.");
        });
        server.route("content/sync-like-dislike", c -> {
            for (JsonElement id : c.a("LikedProgramIds")) {
                setLike(c.user, id.getAsInt(), true);
            }
            for (JsonElement id : c.a("DislikedProgramIds")) {
                setLike(c.user, id.getAsInt(), false);
            }
            return ok(null, "Likes saved.");
        });
        server.route("content/sync-view-counts", c -> {
            JsonArray totals = new JsonArray();
            for (JsonElement e : c.a("ProgramViewCounts")) {
                int programId = e.getAsJsonObject().get("ProgramId").getAsInt();
                if (store.programs.containsKey(programId)) {
                    store.programViews.merge(programId, e.getAsJsonObject().get("TotalViews").getAsLong(), Long::sum);
                    JsonObject total = new JsonObject();
                    total.addProperty("ProgramId", programId);
                    total.add("TotalViews", store.program(c.user, store.programs.get(programId)).get("TotalViews"));
                    totals.add(total);
                }
            }
            return ok(totals);
        });
        server.route("content/doc-view", c -> {
            JsonObject media = store.media.get(c.i("ProgramMediaId"));
            if (media == null) {
                return fail("This document is no longer available.");
            }
            store.countPlay(c.user, c.i("ProgramMediaId"), 1);
            if (c.i("ContentBlockDetailId") != 0) {
                c.user.completedBlocks.add(c.i("ContentBlockDetailId"));
            }
            JsonObject data = new JsonObject();
            data.add("MinNoOfPlays", media.get("MinNoOfPlays"));
            data.addProperty("TotalPlay", c.user.plays.get(c.i("ProgramMediaId")));
            return ok(data);
        });
        server.route("content/share-program", c -> {
            JsonObject program = store.programs.get(c.i("ProgramId"));
            if (program == null) {
                return fail("This program is no longer available.");
            }
            if (!EMAIL.matcher(c.s("EmailId")).matches()) {
                return fail("Please enter a valid e-mail address.");
            }
            JsonObject media = store.media.get(c.i("ProgramMediaId"));
            store.mail(c.s("EmailId"), c.user.name() + " shared \"" + program.get("Title").getAsString() + "\" with you",
                    media != null ? media.get("Title").getAsString() + " " + media.get("File").getAsString()
                            : program.get("Description").getAsString());
            return ok(null, "\"" + program.get("Title").getAsString() + "\" has been sent to " + c.s("EmailId") + ".");
        });
        server.route("content/send-guide", c -> {
            JsonObject category = store.categories.get(c.i("CategoryId"));
            if (category == null || category.get("FacilitatorDoc").getAsString().isEmpty()) {
                return fail("There is no facilitator guide for this course.");
            }
            store.mail(c.s("EmailId"), "Facilitator guide: " + category.get("Name").getAsString(),
                    category.get("FacilitatorDoc").getAsString());
            return ok(null, "The guide has been sent to " + c.s("EmailId") + ".");
        });
        server.route("content/favourites", c -> {
            JsonArray list = new JsonArray();
            for (int programId : c.user.likes) {
                // A favourite names its media by title; its first media is the one it opens with.
                JsonObject program = store.program(c.user, store.programs.get(programId));
                List<JsonObject> media = store.mediaOf(programId);
                JsonArray titles = new JsonArray();
                for (JsonObject m : media) {
                    titles.add(m.get("Title"));
                }
                program.addProperty("ProgramMediaId", media.isEmpty() ? 0 : media.get(0).get("ProgramMediaId").getAsInt());
                program.add("ProgramMediaList", titles);
                list.add(program);
            }
            JsonObject programs = new JsonObject();
            programs.addProperty("TotalCount", list.size());
            programs.add("ProgramList", list);
            JsonObject data = new JsonObject();
            data.add("Programs", programs);
            return ok(data);
        });
        server.route("blocks/groups", c -> blockGroups(store, c));
        server.route("blocks/playback-status", c -> {
            if (c.i("ContentBlockDetailId") != 0) {
                c.user.completedBlocks.add(c.i("ContentBlockDetailId"));
            }
            for (JsonElement id : c.a("ContentBlockDetailIds")) {
                c.user.completedBlocks.add(id.getAsInt());
            }
            return ok(null, "Progress saved.");
        });
        server.route("blocks/comment", c -> comment(store, c));
        server.route("helpmenow/configuration", c -> ok(store.seed.get("HelpMeNow")));
        server.route("helpmenow/programs", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject program : store.programsIn(store.subtree(c.i("CategoryId")))) {
                if (store.locked(c.user, program)) {
                    continue;
                }
                for (JsonObject m : store.mediaOf(program.get("ProgramId").getAsInt())) {
                    if (c.i("ProgramTimerTypeId") != 0 && m.get("ProgramTimerTypeId").getAsInt() != c.i("ProgramTimerTypeId")) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("CategoryId", program.get("CategoryId"));
                    item.addProperty("TypeId", store.categoryTypeId(program.get("CategoryId").getAsInt()));
                    item.add("ProgramId", program.get("ProgramId"));
                    item.addProperty("LinkedProgramId", 0);
                    for (String key : new String[]{"ProgramMediaId", "Title", "Duration", "MediaTypeId", "MediaTypeName",
                            "ProgramTimerTypeId", "VideoTypeId"}) {
                        item.add(key, m.get(key));
                    }
                    item.add("Description", program.get("Description"));
                    list.add(item);
                }
            }
            return ok(list);
        });
        server.route("journeys/all", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement journey : store.seed.getAsJsonArray("Journeys")) {
                list.add(journey(store, c.user, journey.getAsJsonObject(), false));
            }
            return ok(list);
        });
        server.route("journeys/content", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement journey : store.seed.getAsJsonArray("Journeys")) {
                for (JsonElement level : journey(store, c.user, journey.getAsJsonObject(), false).getAsJsonArray("JourneyLevels")) {
                    list.addAll(level.getAsJsonObject().getAsJsonArray("LevelCategories"));
                }
            }
            return ok(list);
        });
        server.route("journeys/details", c -> {
            for (JsonElement journey : store.seed.getAsJsonArray("Journeys")) {
                if (journey.getAsJsonObject().get("JourneyId").getAsInt() == c.i("Id")) {
                    return ok(journey(store, c.user, journey.getAsJsonObject(), true));
                }
            }
            return fail("This journey does not exist.");
        });
        server.route("journeys/level-status", c -> {
            for (JsonElement journey : store.seed.getAsJsonArray("Journeys")) {
                for (JsonElement level : journey(store, c.user, journey.getAsJsonObject(), true).getAsJsonArray("JourneyLevels")) {
                    if (level.getAsJsonObject().get("JourneyLevelId").getAsInt() == c.i("Value")) {
                        return ok(level);
                    }
                }
            }
            return fail("This journey level does not exist.");
        });
    }

    private static void setLike(Store.Account user, int programId, boolean liked) {
        if (liked) {
            user.likes.add(programId);
        } else {
            user.likes.remove(programId);
        }
    }

    /**
     * The programs of a category (with its sub-categories when IsSubCategory), filtered by the
     * search text and the timer type; PageIndex counts from 1, and 0 asks for all of them.
     */
    private static JsonObject programList(Store store, ApiServer.Call c) {
        JsonObject category = store.categories.get(c.i("CategoryId"));
        if (category == null) {
            return fail("This category does not exist.");
        }
        Set<Integer> ids = c.b("IsSubCategory") ? store.subtree(c.i("CategoryId")) : Set.of(c.i("CategoryId"));
        JsonArray list = new JsonArray();
        for (JsonObject program : store.programsIn(ids)) {
            boolean matches = program.get("Title").getAsString().toLowerCase().contains(c.s("SearchText").toLowerCase());
            if (c.i("ProgramTimerTypeId") != 0) {
                boolean timed = false;
                for (JsonObject m : store.mediaOf(program.get("ProgramId").getAsInt())) {
                    timed |= m.get("ProgramTimerTypeId").getAsInt() == c.i("ProgramTimerTypeId");
                }
                matches &= timed;
            }
            if (matches) {
                list.add(store.program(c.user, program));
            }
        }
        int total = list.size();
        if (c.i("PageIndex") > 0 && c.i("PageSize") > 0) {
            JsonArray page = new JsonArray();
            for (int i = (c.i("PageIndex") - 1) * c.i("PageSize"); i < Math.min(total, c.i("PageIndex") * c.i("PageSize")); i++) {
                page.add(list.get(i));
            }
            list = page;
        }
        JsonObject counted = store.category(c.user, category);
        JsonObject categoryData = new JsonObject();
        for (String key : new String[]{"CategoryId", "Name", "TotalMediaCount", "TotalMediaPlayCount"}) {
            categoryData.add(key, counted.get(key));
        }
        JsonObject programs = new JsonObject();
        programs.addProperty("TotalCount", total);
        programs.add("ProgramList", list);
        JsonObject data = new JsonObject();
        data.add("CategoryData", categoryData);
        data.add("Programs", programs);
        data.add("CategoryHeader", category.get("HeaderDetails"));
        return ok(data);
    }

    /** The lesson's block groups with the user's progress, answers and the others' public comments. */
    private static JsonObject blockGroups(Store store, ApiServer.Call c) {
        JsonObject program = store.programs.get(c.i("ProgramId"));
        if (program == null) {
            return fail("This lesson is no longer available.");
        }
        if (store.locked(c.user, program)) {
            return fail("This lesson is part of the premium subscription.");
        }
        int categoryId = program.get("CategoryId").getAsInt();
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("Blocks")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("ProgramId").getAsInt() != c.i("ProgramId")) {
                continue;
            }
            JsonObject copy = group.deepCopy();
            boolean groupCompleted = true;
            for (JsonElement b : copy.getAsJsonArray("BlockDetailsList")) {
                JsonObject block = b.getAsJsonObject();
                int blockId = block.get("ContentBlockDetailId").getAsInt();
                boolean done = c.user.completedBlocks.contains(blockId);
                block.addProperty("IsCompleted", done);
                block.addProperty("UserCompleted", done);
                groupCompleted &= done;
                if (block.has("ProgramMediaList")) {
                    JsonArray list = new JsonArray();
                    for (JsonElement m : block.getAsJsonArray("ProgramMediaList")) {
                        JsonObject media = store.media(c.user, store.media.get(m.getAsJsonObject().get("ProgramMediaId").getAsInt()));
                        media.add("ContentBlockGroupId", copy.get("BlockGroupId"));
                        media.addProperty("ContentBlockDetailId", blockId);
                        list.add(media);
                    }
                    block.add("ProgramMediaList", list);
                }
                if (block.has("FreeTextBlockList")) {
                    for (JsonElement f : block.getAsJsonArray("FreeTextBlockList")) {
                        addComments(store, c.user, f.getAsJsonObject(), blockId);
                    }
                }
            }
            copy.addProperty("IsCompleted", groupCompleted);
            groups.add(copy);
        }
        if (groups.size() == 0) {
            return fail("This lesson has no content yet.");
        }
        boolean categoryCompleted = true;
        for (JsonObject p : store.programsIn(Set.of(categoryId))) {
            for (JsonElement e : store.seed.getAsJsonArray("Blocks")) {
                if (e.getAsJsonObject().get("ProgramId").getAsInt() == p.get("ProgramId").getAsInt()) {
                    for (JsonElement b : e.getAsJsonObject().getAsJsonArray("BlockDetailsList")) {
                        categoryCompleted &= c.user.completedBlocks.contains(b.getAsJsonObject().get("ContentBlockDetailId").getAsInt());
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("CategoryId", categoryId);
        data.add("CategoryName", store.categories.get(categoryId).get("Name"));
        data.addProperty("IsCategoryCompleted", categoryCompleted);
        data.add("ContentBlockGroupList", groups);
        return ok(data);
    }

    private static void addComments(Store store, Store.Account user, JsonObject freeText, int blockId) {
        JsonArray others = new JsonArray();
        for (JsonObject comment : store.comments) {
            if (comment.get("ContentBlockDetailId").getAsInt() != blockId) {
                continue;
            }
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"ProgramCommentId", "Comment", "CommentedBy", "CommentedOn", "UUID", "IsPrivateComment"}) {
                shown.add(key, comment.get(key));
            }
            shown.addProperty("UserId", comment.get("AccountId").getAsInt());
            if (comment.get("UserId").getAsString().equals(user.userId)) {
                freeText.add("OwnComment", shown);
            } else if (!comment.get("IsPrivateComment").getAsBoolean()) {
                others.add(shown);
            }
        }
        freeText.add("OthersComment", others);
    }

    /** Adds or edits the user's answer on a free-text block; the others' public answers come back. */
    private static JsonObject comment(Store store, ApiServer.Call c) {
        if (c.s("Comment").isEmpty()) {
            return fail("Please write your answer first.");
        }
        JsonObject comment = null;
        for (JsonObject existing : store.comments) {
            if (existing.get("ProgramCommentId").getAsInt() == c.i("ProgramCommentId")
                    && existing.get("UserId").getAsString().equals(c.user.userId)) {
                comment = existing;
            }
        }
        if (comment == null) {
            comment = new JsonObject();
            comment.addProperty("ProgramCommentId", store.nextId());
            comment.addProperty("UserId", c.user.userId);
            comment.addProperty("UUID", c.user.userId);
            comment.addProperty("AccountId", c.user.id);
            comment.addProperty("CommentedBy", c.user.name());
            store.comments.add(comment);
        }
        for (String key : new String[]{"ProgramId", "ContentBlockGroupId", "ContentBlockDetailId"}) {
            comment.addProperty(key, c.i(key));
        }
        comment.addProperty("Comment", c.s("Comment"));
        comment.addProperty("IsPrivateComment", c.b("IsPrivateComment"));
        comment.addProperty("CommentedOn", Store.now());
        comment.add("TaggedUserId", c.a("TaggedUserId"));
        c.user.completedBlocks.add(c.i("ContentBlockDetailId"));
        JsonObject freeText = new JsonObject();
        addComments(store, c.user, freeText, c.i("ContentBlockDetailId"));
        JsonObject data = comment.deepCopy();
        data.remove("AccountId");
        data.add("OthersComment", freeText.get("OthersComment"));
        return ok(data, "Your answer has been saved.");
    }

    /**
     * A journey with the user's progress: a level category counts the media of its programs and
     * those played as often as the level asks; a level is completed when all of them are. With
     * congratulate, a level completed since the last look is flagged once for the dialog.
     */
    private static JsonObject journey(Store store, Store.Account user, JsonObject seedJourney, boolean congratulate) {
        JsonObject journey = seedJourney.deepCopy();
        for (JsonElement l : journey.getAsJsonArray("JourneyLevels")) {
            JsonObject level = l.getAsJsonObject();
            int levelId = level.get("JourneyLevelId").getAsInt();
            level.add("JourneyId", journey.get("JourneyId"));
            boolean levelCompleted = true;
            for (JsonElement lc : level.getAsJsonArray("LevelCategories")) {
                JsonObject levelCategory = lc.getAsJsonObject();
                levelCategory.addProperty("JourneyLevelId", levelId);
                int total = 0;
                int played = 0;
                for (JsonElement content : levelCategory.getAsJsonArray("LevelContents")) {
                    JsonObject item = content.getAsJsonObject();
                    item.add("LevelCategoryId", levelCategory.get("LevelCategoryId"));
                    List<JsonObject> media = store.mediaOf(item.get("ProgramId").getAsInt());
                    for (JsonObject m : media) {
                        total++;
                        played += user.plays.getOrDefault(m.get("ProgramMediaId").getAsInt(), 0)
                                >= Math.max(1, item.get("MediaPlayCount").getAsInt()) ? 1 : 0;
                    }
                }
                levelCategory.addProperty("TotalMediaCount", total);
                levelCategory.addProperty("TotalMediaPlayCount", played);
                levelCompleted &= played == total;
            }
            level.addProperty("IsCompleted", levelCompleted);
            boolean newlyCompleted = congratulate && levelCompleted && user.congratulatedLevels.add(levelId);
            level.addProperty("IsDisplayCongratulationDialog", newlyCompleted);
        }
        return journey;
    }
}
