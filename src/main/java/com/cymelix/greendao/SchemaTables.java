/*
 * Describes SQLite tables for greenDAO's code generator and writes the matching entity and DAO
 * classes. Each private builder adds one entity to the given Schema, with an autoincrement long
 * key and typed columns. generate creates a Schema, adds the MeditationHours entity and hands the
 * schema to DaoGenerator, which writes Java sources under the app's source tree. Ids shared
 * between tables, such as ProgramId or JourneyLevelId, are plain int columns, and no greenDAO
 * relations are declared. The ExtraField columns carry no meaning in this code, and their types
 * differ between tables.
 */
package com.cymelix.greendao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

class SchemaTables {
    private static final String userDir = System.getProperty("user.dir");

    public SchemaTables() {}

    /**
     * Each sound category row also carries its sound type's id, name and premium flag.
     * BackgroundSoundMediaList is a single string column rather than a child table.
     */
    private static Entity backgroundSoundCategories(Schema schema) {
        Entity category =  schema.addEntity("BackgroundSoundCategories");
        // addIdProperty creates the property id, stored in column _id, as the autoincrement
        // primary key; most entities here start the same way.
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(        "SoundTypeId");
        category.addStringProperty(        "SoundTypeName");
        category.addIntProperty( "SoundCategoryId");
        category.addStringProperty(        "Name");
        category.addBooleanProperty(       "IsPremium");
        category.addBooleanProperty(""+ "SoundTypeIsPremium");
        category.addStringProperty(        "BackgroundSoundMediaList");
        category.addStringProperty(""+     "ExtraField1");
        category.addStringProperty(""+     "ExtraField2");
        return category;
    }
    /**
     * TotalMediaPlayCount and TotalMediaCount are longs here, while JourneyLevelCategory keeps the
     * same two counts as ints, so values copied between the two need a cast.
     */
    private static Entity categories(Schema schema) {
        Entity category =  schema.addEntity("Categories");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("TypeId");
        category.addIntProperty("CategoryId");
        category.addIntProperty("ParentCategoryId");
        category.addStringProperty(        "Name");
        category.addIntProperty("OrderNo");
        category.addLongProperty("TotalMediaPlayCount");
        category.addLongProperty("TotalMediaCount");
        category.addStringProperty(        "HeaderDetails");
        category.addIntProperty(        "Action");
        category.addIntProperty(        "Status");
        category.addStringProperty(""+     "ExtraField1");
        category.addStringProperty(""+     "ExtraField2");
        // IsTimelyBasedContent sits between ExtraField2 and ExtraField3 because generated
        // properties follow the order of these calls, not their names.
        category.addBooleanProperty(""+"IsTimelyBasedContent");
        category.addStringProperty(""+     "ExtraField3");
        category.addStringProperty(""+     "ExtraField4");
        return category;
    }
    /**
     * The key is a long property named Id, declared directly rather than through addIdProperty, so
     * its property name differs from the id used by the other entities.
     */
    private static Entity chatMedia(Schema schema) {
        Entity category =  schema.addEntity("ChatMedia");
        category.addLongProperty(     "Id").primaryKey().autoincrement();
        category.addStringProperty(        "QBMessageId");
        category.addStringProperty(        "BlobID");
        category.addIntProperty( "MediaTypeID");
        category.addIntProperty( "UserStatus");
        category.addIntProperty("DownloadState");
        category.addStringProperty(        "DialogID");
        category.addStringProperty(        "LocalMediaPath");
        category.addIntProperty( "Progress");
        category.addStringProperty(        "QBMediaPath");
        category.addStringProperty(        "UpdateTime");
        // DateSent is a date property, which greenDAO stores as milliseconds in a long column,
        // while UpdateTime is kept as text.
        category.addDateProperty("DateSent");
        category.addLongProperty("DownloadingMediaID");
        category.addStringProperty(""+     "ExtraField1");
        category.addStringProperty(""+     "ExtraField2");
        return category;
    }

    /**
     * StartDate and EndDate are int columns, not date properties, so whatever date encoding
     * callers use must fit in 32 bits.
     */
    private static Entity checkInConfiguration(Schema schema) {
        Entity category =  schema.addEntity("CheckInConfiguration");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(     "CheckInConfigurationId");
        category.addIntProperty(     "StartDate");
        category.addIntProperty(     "EndDate");
        category.addIntProperty(     "NoOfCheckIns");
        category.addStringProperty(""+  "ExtraField1");
        category.addStringProperty(""+  "ExtraField2");
        return category;
    }
    /**
     * CheckInConfigurationId here has the same name and type as in CheckInConfiguration; the link
     * is a plain int, so code must match the two columns itself.
     */
    private static Entity checkInDetails(Schema schema) {
        Entity category =  schema.addEntity("CheckInDetails");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(     "CheckInConfigurationId");
        category.addStringProperty(     "Details");
        category.addStringProperty(""+  "ExtraField1");
        category.addStringProperty(""+  "ExtraField2");
        return category;
    }

    /**
     * Holds the same content fields as Categories plus LevelCategoryId and JourneyLevelId, but the
     * media totals here are ints.
     */
    private static Entity journeyLevelCategory(Schema schema) {
        Entity category =  schema.addEntity("JourneyLevelCategory");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("LevelCategoryId");
        category.addIntProperty("JourneyLevelId");
        category.addIntProperty("TypeId");
        category.addIntProperty("CategoryId");
        category.addIntProperty("ParentCategoryId");
        category.addBooleanProperty(""+     "IsTimelyBasedContent");
        category.addIntProperty("TotalMediaCount");
        category.addIntProperty("TotalMediaPlayCount");
        category.addStringProperty(""+     "ExtraField1");
        // ExtraField2 is an int in the four journey tables and in MeditationHours, but a string in
        // every other entity here.
        category.addIntProperty(""+     "ExtraField2");
        return category;
    }
    /**
     * Each row ties a LevelCategoryId to a ProgramId and a ProgramMediaId, all as plain int ids.
     */
    private static Entity journeyLevelPrograms(Schema schema) {
        Entity category =  schema.addEntity("JourneyLevelPrograms");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("LevelCategoryProgramId");
        category.addIntProperty("LevelCategoryId");
        category.addIntProperty("ProgramId");
        category.addIntProperty("ProgramMediaId");
        category.addStringProperty(""+     "ExtraField1");
        category.addIntProperty(""+     "ExtraField2");
        return category;
    }
    /**
     * Rows carry JourneyLevelId and JourneyId. The four Dialog colour columns are strings, so
     * their format is left to the code that reads them.
     */
    private static Entity journeyLevel(Schema schema) {
        Entity category =  schema.addEntity("JourneyLevel");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("JourneyLevelId");
        category.addIntProperty("JourneyId");
        category.addStringProperty(        "JourneyLevelName");
        category.addIntProperty( "SubscriptionTypeId");
        category.addStringProperty(        "SubscriptionTypeName");
        category.addIntProperty( "OrderNo");
        category.addBooleanProperty( "IsCompleted");
        category.addStringProperty(        "MedalImage");
        category.addStringProperty("DialogBackgroundColor");
        category.addStringProperty("DialogButtonColor");
        category.addStringProperty("DialogBackgroundTextColor");
        category.addStringProperty("DialogButtonTextColor");
        category.addStringProperty(""+"ExtraField1");
        category.addIntProperty(""+"ExtraField2");
        return category;
    }
    /**
     * HeaderDetails is text here, as it is in Categories, and IsHeaderRequire is a separate
     * boolean beside it.
     */
    private static Entity journey(Schema schema) {
        Entity category =  schema.addEntity("Journey");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(        "JourneyId");
        category.addStringProperty(        "JourneyName");
        category.addBooleanProperty( "IsHeaderRequire");
        category.addStringProperty(        "HeaderDetails");
        category.addBooleanProperty( "IsCompleted");
        category.addIntProperty(        "OrderNo");
        category.addStringProperty(""+     "ExtraField1");
        category.addIntProperty(""+     "ExtraField2");
        return category;
    }
    /**
     * One row holds an int Duration for a TypeId and FilterId pair.
     */
    private static Entity meditationHours(Schema schema) {
        Entity category =  schema.addEntity("MeditationHours");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("TypeId");
        category.addIntProperty("FilterId");
        category.addIntProperty("Duration");
        category.addStringProperty(""+     "ExtraField1");
        category.addIntProperty(""+     "ExtraField2");
        return category;
    }

    /**
     * Duration types are mixed: Duration, FemaleFileDuration, UserPlayDuration and CurrentSeek are
     * longs, while FemalePlayDuration and LastPlayedOn are ints, so arithmetic across them must
     * widen the ints first.
     */
    private static Entity programMedia(Schema schema) {
        Entity category =  schema.addEntity("ProgramMedia");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty( "ProgramId");
        category.addIntProperty( "ProgramMediaId");
        category.addStringProperty(        "Title");
        category.addLongProperty(    "Duration");
        category.addIntProperty( "MediaTypeId");
        category.addStringProperty(        "MediaTypeName");
        category.addBooleanProperty( "IsDownloadable");
        category.addStringProperty(        "File");
        category.addStringProperty(        "StreamingURL");
        category.addLongProperty( "FemaleFileDuration");
        category.addStringProperty(        "FemaleFile");
        category.addStringProperty(        "FemaleStreamingURL");
        category.addLongProperty( "UserPlayDuration");
        category.addIntProperty(        "OrderNo");
        category.addIntProperty( "MinNoOfPlays");
        category.addIntProperty( "TotalPlay");
        category.addBooleanProperty( "MediaIsEnable");
        category.addIntProperty( "PrevMediaMinNoOfPlays");
        category.addLongProperty( "CurrentSeek");
        category.addStringProperty(""+     "ExtraField1");
        category.addStringProperty(""+     "ExtraField2");
        // ProgramTimerTypeId has the same name and int type as the column in TimerConfiguration.
        category.addIntProperty(""+     "ProgramTimerTypeId");
        category.addIntProperty(""+  "FemalePlayDuration");
        category.addIntProperty(""+      "ExtraField5");
        category.addStringProperty(""+      "ExtraField6");
        category.addIntProperty(""+ "LastPlayedOn");
        return category;
    }

    /**
     * TotalViews and TotalMediaLength are longs, while the other counts and order numbers are
     * ints.
     */
    private static Entity programs(Schema schema) {
        Entity category =  schema.addEntity("Programs");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty("CategoryId");
        category.addIntProperty("ProgramId");
        category.addStringProperty(""+    "Title");
        category.addStringProperty(""+    "Description");
        category.addStringProperty(""+    "Image");
        category.addLongProperty( "TotalViews");
        category.addIntProperty( "SubscriptionTypeId");
        category.addBooleanProperty( "IsPremium");
        category.addIntProperty( "FoundationId");
        category.addStringProperty(""+    "FoundationName");
        category.addBooleanProperty( "IsLiked");
        category.addLongProperty( "TotalMediaLength");
        category.addBooleanProperty( "IsLocked");
        category.addIntProperty( "MediaTypeId");
        category.addIntProperty( "OrderNo");
        category.addIntProperty( "MinNoOfPlays");
        category.addIntProperty( "UserPlayCount");
        category.addBooleanProperty( "IsDownloadable");
        category.addIntProperty( "localViewCount");
        category.addIntProperty( "DisplayOrderNo");
        category.addStringProperty(""+    "ExtraField1");
        category.addStringProperty(""+    "ExtraField2");
        return category;
    }
    /**
     * DownloadingMediaID is a long, like the column of the same name in ChatMedia, and the ids are
     * ints.
     */
    private static Entity reminderInstructionType(Schema schema) {
        Entity category =  schema.addEntity("ReminderInstructionType");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty( "ReminderInstructionTypeId");
        category.addStringProperty(    "Name");
        category.addStringProperty(""+ "Description");
        category.addStringProperty(    "File");
        category.addStringProperty(""+ "Path");
        category.addBooleanProperty( "IsDownloaded");
        category.addLongProperty( "DownloadingMediaID");
        category.addStringProperty(""+ "ExtraField1");
        category.addStringProperty(""+ "ExtraField2");
        return category;
    }
    /**
     * Each row has a ProgramTimerTypeId, a text TimerType and an IsDefault flag.
     */
    private static Entity timerConfiguration(Schema schema) {
        Entity category =  schema.addEntity("TimerConfiguration");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(""+"ProgramTimerTypeId");
        category.addStringProperty(     "TimerType");
        category.addBooleanProperty("IsDefault");
        category.addStringProperty(""+"ExtraField1");
        category.addStringProperty(""+"ExtraField2");
        return category;
    }

    /**
     * Start and end times and every duration are longs, while the media, sound and reminder
     * references are int ids.
     */
    private static Entity userMeditationStats(Schema schema) {
        Entity category =  schema.addEntity("UserMeditationStats");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty( "UserId");
        category.addIntProperty( "TypeId");
        category.addLongProperty(   "Duration");
        category.addLongProperty(   "StartMeditationDateTime");
        category.addLongProperty(   "EndMeditationDateTime");
        category.addLongProperty( "MeditationDuration");
        category.addIntProperty( "ProgramMediaId");
        category.addLongProperty(   "MediaPlayDuration");
        category.addIntProperty( "SoundMediaId");
        category.addIntProperty( "ReminderInstructionTypeId");
        category.addIntProperty( "NoOfReminder");
        category.addIntProperty( "StartSoundMediaId");
        category.addIntProperty( "EndSoundMediaId");
        category.addLongProperty(   "StartSoundDelayDuration");
        category.addIntProperty( "UserMeditationLogId");
        category.addIntProperty( "LogState");
        category.addBooleanProperty( "IsMediaInFemaleVoice");
        category.addStringProperty(""+  "ExtraField1");
        category.addStringProperty(""+  "ExtraField2");
        category.addIntProperty(""+ "MeditationForId");
        return category;
    }

    /**
     * Besides the ids, a preset stores the titles, names and file strings of its sound, sound
     * category and reminder, and keeps InsertedOn and UpdatedOn as longs.
     */
    private static Entity userPreset(Schema schema) {
        Entity category =  schema.addEntity("UserPreset");
        category.addIdProperty().primaryKey().autoincrement();
        category.addIntProperty(    "UserId");
        category.addIntProperty("UserMeditationPresetId");
        category.addStringProperty(        "Name");
        category.addLongProperty(    "Duration");
        category.addIntProperty( "SoundMediaId");
        category.addStringProperty(        "SoundMediaTitle");
        category.addStringProperty(        "SoundMediaFile");
        category.addIntProperty( "ReminderInstructionTypeId");
        category.addStringProperty(        "ReminderInstructionTypeName");
        category.addStringProperty(        "ReminderInstructionFile");
        category.addIntProperty( "NoOfReminder");
        category.addIntProperty( "StartSoundId");
        category.addIntProperty( "EndSoundId");
        category.addIntProperty( "SoundTypeId");
        category.addStringProperty(        "SoundTypeName");
        category.addIntProperty( "SoundCategoryId");
        category.addStringProperty(        "SoundCategoryName");
        category.addLongProperty( "StartSoundDelayDuration");
        category.addLongProperty( "SoundMediaFileDuration");
        category.addStringProperty(        "Description");
        category.addIntProperty( "CurrentStatus");
        category.addLongProperty( "InsertedOn");
        category.addLongProperty( "UpdatedOn");
        category.addStringProperty(""+     "ExtraField1");
        category.addStringProperty(""+     "ExtraField2");
        return category;
    }


    /**
     * Builds the schema and writes the generated sources. Whatever calls it must run in a working
     * directory where ./app/src/main/java exists.
     */
    public static void generate( String[] args ) {
        // Schema version 1, targeting the com.cymelix.greendao.db package. Raise the version
        // when the tables change, so existing databases are upgraded.
        Schema schema = new Schema( 1, "com.cymelix.greendao.db");
        // Keep sections let hand-written code placed between the KEEP markers of generated
        // entities survive the next run.
        schema.enableKeepSectionsByDefault();
        // The entities added before generateAll decide which entity and DAO classes are written.
        meditationHours(schema);


        try {
            // DaoGenerator resolves this path against the working directory, so the generator must
            // be run from the project root.
            new org.greenrobot.greendao.generator.DaoGenerator().generateAll(schema, "./app/src/main/java");
        } catch (Exception e) {
            // A failure is printed and generate then returns normally, so callers get no
            // exception.
            e.printStackTrace();
        }
    }
}
