/*
 * Groups the enums the app uses to turn numeric ids, codes and names into typed constants. Most
 * carry an integer id fixed in the constructor and read through getId. Each static getById scans
 * values() in order and falls back to a set constant when no id matches, so an unknown id never
 * yields null. Language also builds AllLanguages.Data entries and picks one by code, while
 * StatisticsCategory and NavigationSection resolve display text from string resources.
 */
package com.cymelix.utility;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.model.AllLanguages;

import java.util.ArrayList;

import unnamed.LocaleHelper;

public class AppConstants {

    /**
     * Each language has an id, a code compared case-insensitively in getByCode, a display name
     * written in that language and a drawable resource id.
     */
    public enum Language {

        /**
         * Ids do not follow declaration order: values() yields German, English, French, Spanish,
         * which is the order getLanguages returns, while the ids run 2, 1, 4, 3.
         */
        GERMAN(2, "de", "Deutsch", R.drawable.de),
        ENGLISH(1, "en", "English", R.drawable.au),
        FRENCH(4, "fr", "Français", R.drawable.fr),
        SPANISH(3, "es", "Español", R.drawable.es);

        private final int Id;
        private final String Code;
        private final String Name;
        private final int Drawable;

        Language(int id, String code, String name, int drawable) {
            Id = id;
            Code = code;
            Name = name;
            Drawable = drawable;
        }

        /**
         * Linear scan over the four constants; any id outside 1 to 4, such as 0, falls back to
         * ENGLISH.
         */
        public static Language getById(int id) {
            for (Language languages : Language.values()) {
                if (languages.getId() == id) return languages;
            }
            return ENGLISH;
        }

        /**
         * Returns the entry of arrayList whose code matches code ignoring case, else the list's
         * English entry, else a fresh English entry built from the enum. The whole list is
         * scanned, so with duplicate codes the last match wins; for example, code "it" with a list
         * holding "en" and "de" returns the "en" entry. An empty list gives the built English
         * entry, and a null list or a null entry code throws NullPointerException.
         */
        public static AllLanguages.Data getByCode(String code, ArrayList<AllLanguages.Data> arrayList){

            AllLanguages.Data english = new AllLanguages.Data(ENGLISH.getCode(), ENGLISH.getName(), ENGLISH.getId(), ENGLISH.getDrawable());
            AllLanguages.Data language = null;
            for(AllLanguages.Data languages : arrayList){
                if (languages.getCode().equalsIgnoreCase(ENGLISH.getCode())) english = languages;
                if (languages.getCode().equalsIgnoreCase(code)) language = languages;
            }

            if (language != null) return language;
            return english;
        }

        /**
         * Builds a new list on each call, with one Data per constant in declaration order.
         */
        public static ArrayList<AllLanguages.Data> getLanguages() {
            ArrayList<AllLanguages.Data> arrayList = new ArrayList<>();
            for(Language languages : values()){
                arrayList.add(new AllLanguages.Data(languages.getCode(), languages.getName(), languages.getId(), languages.getDrawable()));
            }
            return arrayList;
        }

        public int getId() {
            return Id;
        }

        public String getCode() { return Code; }

        public String getName() { return Name; }

        public int getDrawable() { return Drawable; }
    }

    /**
     * Has no numeric ids; constants are told apart only by name() and ordinal(), so renaming one
     * changes its name and reordering changes its ordinal.
     */
    public enum ResourceType {
        audio,
        video,
        pdf,
        blogs,
        web,
        image,
        downloadable,
    }

    /**
     * Ids 0 to 15 follow declaration order; getById maps any other id to NONE.
     */
    public enum BlockType {
        NONE(0),
        MEDIA(1),
        FLASHCARD(2),
        ACCORDION(3),
        QUOTE(4),
        KEY_MESSAGES(5),
        FREE_TEXT(6),
        PROCESS(7),
        MATCHING(8),
        SORTING(9),
        KNOWLEDGE_CHECKS(10),
        QUIZ_RADIO(11),
        LINK_BLOCK(12),
        LINKED_MEDIA(13),
        COMMENT_BLOCK(14),
        WARNING_BLOCK(15);

        private int Id;

        BlockType(int i) {
            Id = i;
        }

        public static BlockType getById(int id) {
            for (BlockType BlockTypes : BlockType.values()) {
                if (BlockTypes.getId() == id) return BlockTypes;
            }
            return NONE;
        }

        public int getId() {
            return Id;
        }
    }

    /**
     * Nothing carries -1 and is the getById fallback; the rest run from 1 to 21 in declaration
     * order.
     */
    public enum NavigationTarget{

        Nothing(-1),
        MyDownloads(1),
        MyFavorites(2),
        CheckIns(3),
        SetReminder(4),
        Statistics(5),
        Profile(6),
        Groups(7),
        Friends(8),
        FamilyLicence(9),
        Subscription(10),
        Support(11),
        FAQs(12),
        CymeLixTour(13),
        TheScienceOfMindfulness(14),
        TheScienceOfNeurosync(15),
        AboutMichaelBunting(16),
        Legal(17),
        HelpMeNow(18),
        CheckInResult(19),
        Notification(20),
        LanguageSelection(21);

        private int Id;

        NavigationTarget(int id) {
            Id = id;
        }

        public static NavigationTarget getById(int id) {
            for (NavigationTarget NavigationTargets : NavigationTarget.values()) {
                if (NavigationTargets.getId() == id) return NavigationTargets;
            }
            return Nothing;
        }

        public int getId() {
            return Id;
        }
    }
    public enum ListType {
        Bullet(1),
        Number(2),
        CheckBox(3);

        private int id;

        ListType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Ids 1 to 5 follow declaration order; HelpMeNow here has id 2 while
     * NavigationTarget.HelpMeNow has 18, so ids from different enums are not interchangeable.
     */
    public enum SessionType {
        Normal(1),
        HelpMeNow(2),
        Journey(3),
        ELearning(4),
        LinkedMedia(5);

        private int Id;

        SessionType(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }
    }
    /**
     * Ids 0 to 2 follow declaration order, so each equals its ordinal.
     */
    public enum AccessState {
        NOT_AVAILABLE(0),
        LOCKED(1),
        AVAILABLE(2);

        private int Id;

        AccessState(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }
    /**
     * Name holds a string resource id, not text, so it must be resolved through a Context before
     * display.
     */
    public enum TimeFilter {
        WEEK(1, R.string.text_filter_week),
        MONTH(2, R.string.text_filter_month),
        YEAR(3, R.string.text_filter_year);

        private int Id;
        private int Name;

        TimeFilter(int id, int name) {
            Id = id;
            Name = name;
        }

        public int getId() {
            return Id;
        }

        public int getName() {
            return Name;
        }
    }
    /**
     * Ids begin at 2; no constant has id 1.
     */
    public enum MeditationType {
        MEDITATE(2),
        NEUROSYNC(3);

        private int Id;

        MeditationType(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }
    }
    public enum PlayerType {
        MEDIA_PLAYER(1),
        YOUTUBE_PLAYER(2);

        private int Id;

        PlayerType(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }
    }
    public enum QuestionType {

        SINGLE_CHOICE(1), MULTIPLE_CHOICE(2), STARS(3), SMILEY(4), COMMENT(5), RATING_IN_NUMBERS(6), SCALE(7);

        private int Id;

        QuestionType(int i) {
            Id = i;
        }

        /**
         * Reports whether id is one of the seven type ids 1 to 7, reading the Id field directly
         * instead of calling getId.
         */
        public static boolean contains(int id) {
            for (QuestionType QuestionTypes : QuestionType.values()) {
                if (QuestionTypes.Id == id) return true;
            }
            return false;
        }

        public int getId() {
            return Id;
        }
    }

    public enum SubscriptionPlan {
        Free(1),
        Premium(2),
        Corporate(3);

        private int Id;

        SubscriptionPlan(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum BillingPeriod {
        monthly(1),
        yearly(2),
        forever(3);

        private int Id;

        BillingPeriod(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum ContentKind {
        Categories(1),
        Programs(2),
        ProgramMedia(3),
        BackgroundSound(4),
        FAQ(5);
        private int Id;

        ContentKind(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum GenderPreference {
        MALE(0),
        FEMALE(1),
        BOTH(2),
        NUN(3);
        private int Id;

        GenderPreference(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    /**
     * Ids 0 to 3 follow declaration order, with new_added at 3, after deleted.
     */
    public enum SyncState {
        no_changes(0), updated(1), deleted(2), new_added(3);
        private int Id;

        SyncState(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum ChatScope{
        all, private_chat, public_group, private_group
    }

    /**
     * Ids 0 to 26 match declaration order, so each id equals its ordinal; this enum has no lookup
     * from an id.
     */
    public enum NotificationType{
        admin_notification(0),
        group_notification(1),
        one_to_one_notification(2),
        message_center_notification(3),
        group_invitation(4),
        new_blog(5),
        mention_user(6),
        program_comment(7),
        content_release(8),
        survey_notification(9),
        calendar_event(10),
        challenge(11),
        challenge_comments(12),
        challenge_mention_user(13),
        check_in_member_added(14),
        check_in_survey_open_team_member(15),
        check_in_survey_open_leader(16),
        check_in_survey_feedback_reminder_24_hrs(17),
        check_in_survey_feedback_reminder_46_hrs(18),
        check_in_3_days_before_survey(19),
        check_in_2_respondents_answer(20),
        check_in_after_24_hrs_less_2_answer(21),
        check_in_after_48_hrs_when_survey_ends(22),
        two_days_before_deadline_of_challenge_complete(23),
        friend_request(24),
        group_request(25),
        force_update(26);

        private int Id;

        NotificationType(int inType) {
            Id = inType;
        }

        public int getId(){
            return Id;
        }
    }

    public enum StatsPeriod{
        last_week,
        last_month,
        last_year;
    }

    /**
     * Each constant pairs an id, a string resource for its label and a key string; TotalSession
     * and TotalDuration share the key LastSessionOn.
     */
    public enum StatisticsCategory{
        TimerDuration(0, R.string.text_hours_timer, "TimerLastMeditationOn"),
        LearningSectionDuration(1, R.string.text_hours_lerarning, "LearningSectionLastMeditationOn"),
        GuidedMeditationDuration(2, R.string.text_hours_guided_meditations, "GuidedMeditationLastMeditationOn"),
        NeurosyncDuration(3, R.string.text_hours_neurosync, "NeurosyncLastMeditationOn"),
        AverageDurationPerWeek(4, R.string.text_average_hours_week, "AverageDurationPerWeek"),
        TotalSession(5, R.string.text_total_number_sessions, "LastSessionOn"),
        TotalDuration(6, R.string.text_total_hours, "LastSessionOn");

        private int mTypeID, mResourceId;
        private String label, timerKey;
        StatisticsCategory(int id, int resourceId, String lastSessionOn){
            mTypeID = id;
            mResourceId = resourceId;
            timerKey = lastSessionOn;
        }

        public int getID(){
            return mTypeID;
        }

        /**
         * Looks up mResourceId in the language LocaleHelper reports for the app context, so the
         * text follows the current app language and is resolved again on every call.
         */
        public String getLabel(){
            return LocaleHelper.getLocalizedString(Globals.getAppContext(), mResourceId, LocaleHelper.getLanguage(Globals.appContext));
        }

        public String getTimerKey(){
            return timerKey;
        }
    }

    public enum BellPosition{
        first_bell,
        backgroundSound,
        last_bell
    }

    public enum SessionEvent{
        start(1),
        pause(2),
        resume(3),
        end(4),
        dontLog(5),
        viewed(6);

        private int Id;

        SessionEvent(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum SoundSetting{
        length,
        backgroundSound,
        reminder,
        starting_sound,
        ending_sound,
        volume,
    }
    public enum BackgroundType {
        bg,
        neurosync
    }

    public enum MeditationStyle {
        breath(1),
        boady(2),
        loving_kindness(3),
        none(4);

        private int Id;

        MeditationStyle(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    public enum EditMode{
        ADD,
        EDIT,
        VIEW
    }

    /**
     * Each Name repeats the constant's own name, so getName returns the same text as name().
     */
    public enum ColorLevel{
        Green(1, "Green"),
        Normal(2, "Normal"),
        Red(3, "Red");

        private int Id;
        private String Name;

        ColorLevel(int i, String name) {
            Id = i;
            Name = name;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }

    public enum LoginProvider {
        normal(1),
        facebook(2),
        twitter(3),
        google_plus(4),
        apple(5);

        private int Id;

        LoginProvider(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    /**
     * owner is 0 and opponent is 1, matching their ordinals.
     */
    public enum ChallengeRole {
        owner(0),
        opponent(1);

        private int Id;

        ChallengeRole(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    /**
     * Ids 0 to 3 equal the ordinals.
     */
    public enum PostContentType {
        text(0),
        image(1),
        video(2),
        link(3);

        private int Id;

        PostContentType(int i) {
            Id = i;
        }

        public int getId() {
            return Id;
        }
    }

    /**
     * Ids are neither contiguous nor in declaration order: Dashboard's 5 is declared last, Preset
     * has 10 and LinkedContent has 999. getById counts exact matches only.
     */
    public enum NavigationSection{
        All(0),
        Learn(1),
        Meditate(2),
        Neurosync(3),
        Timer(4),
        Preset(10),
        Other(6),
        Calendar(7),
        Ule(8),
        Challenges(9),
        LinkedContent(999),
        Dashboard(5);

        private int Id;

        NavigationSection(int id) {
            Id = id;
        }

        public static NavigationSection getById(int id) {
            for (NavigationSection NavigationSections : NavigationSection.values()) {
                if (NavigationSections.getId() == id) return NavigationSections;
            }
            // Any unmatched id, such as 11, falls back to Dashboard rather than All.
            return Dashboard;
        }

        /**
         * Only six sections get localized strings; all others, such as Calendar, return the
         * constant name through toString, for example "Calendar", untranslated. A null section
         * throws NullPointerException at the switch.
         */
        public static String toString(Context context, NavigationSection section) {

            switch (section) {

                case Dashboard:
                    return context.getString(R.string.dashboard);

                case Learn:
                    return context.getString(R.string.text_learn);

                case Meditate:
                    return context.getString(R.string.meditate);

                case Neurosync:
                    return context.getString(R.string.text_neurosync);

                case Timer:
                    return context.getString(R.string.timer_text);

                case Preset:
                    return context.getString(R.string.title_preset);

                default:
                    return section.toString();
            }
        }

        public int getId() {
            return Id;
        }
    }

    public enum HomeSection{

        /**
         * dashboard has -1 while learn through timer take ids 0 to 3, unlike ScreenType and
         * NavigationSection, which give learn the ids 7 and 1.
         */
        dashboard(-1),
        learn(0),
        guided(1),
        neurosync(2),
        timer(3);

        private int Id;

        HomeSection(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }
    }

    public enum ScreenType{

        subscription(1),
        program_list(2),
        sub_menu(3),
        program_detail(4),
        timer(5),
        preset(6),
        learn(7);

        private int Id;

        ScreenType(int id) {
            Id = id;
        }

        public int getId() {
            return Id;
        }
    }

    public enum ShareType {
        Link(1),
        Email(2);

        private int id;

        ShareType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
