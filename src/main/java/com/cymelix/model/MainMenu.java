/*
 * Describes main menu entries and the id mappings behind them. Static helpers turn numeric ids
 * into EventType and PremiumFreeType, adjust category names for display, and load a tab's
 * Categories from the Globals application object. Another helper builds the fixed list of timer
 * settings. Depending on the constructor used, an instance carries either an enum CategoryType or
 * a raw categoryTypeID, plus the tab, event, premium state and optional media counts.
 */
package com.cymelix.model;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainMenu implements Serializable {
    private String displayText;
    private CategoryType categoryType;
    private EventType eventType;
    private AppConstants.NavigationSection tabType;
    private PremiumFreeType premiumFreeType;
    private int categoryTypeID;
    private String displayValue;
    /**
     * Filled only by the seven-argument constructor or the setters; the other constructors leave
     * both counts at 0.
     */
    private long TotalMediaCount;
    private long TotalMediaPlayCount;

    /**
     * Sets only category, title and displayValue; tab, event and premium type stay null and
     * categoryTypeID stays 0.
     */
    public MainMenu(CategoryType categoryType, String title, String displayValue) {
        this.categoryType = categoryType;
        this.displayText = title;
        this.displayValue = displayValue;
    }

    /**
     * Used by initTimer; keeps the enum categoryType and leaves categoryTypeID at 0.
     */
    private MainMenu(AppConstants.NavigationSection tab, CategoryType categoryType, String displayText, EventType eventAction, PremiumFreeType premiumFreeType) {
        this.categoryType = categoryType;
        this.displayText = displayText;
        this.eventType = eventAction;
        this.tabType = tab;
        this.premiumFreeType = premiumFreeType;
    }

    /**
     * Stores the raw category id in categoryTypeID and leaves categoryType null, so callers must
     * read getCategoryTypeID for entries built this way.
     */
    public MainMenu(AppConstants.NavigationSection tab, int categoryType, String displayText, EventType eventAction, PremiumFreeType premiumFreeType) {
        this.categoryTypeID = categoryType;
        this.displayText = displayText;
        this.eventType = eventAction;
        this.tabType = tab;
        this.premiumFreeType = premiumFreeType;
    }

    public MainMenu(AppConstants.NavigationSection tab, int categoryType, String displayText, EventType eventAction, PremiumFreeType premiumFreeType,long TotalMediaCount,long TotalMediaPlayCount) {
        this.categoryTypeID = categoryType;
        this.displayText = displayText;
        this.eventType = eventAction;
        this.tabType = tab;
        this.premiumFreeType = premiumFreeType;
        this.TotalMediaCount = TotalMediaCount;
        this.TotalMediaPlayCount = TotalMediaPlayCount;
    }

    /**
     * Maps a numeric action id to an EventType: 1 programs, 2 subcategory, 3 description, 4
     * web_page_url, 5 link_program_details. Any other value, including 0 or a negative, falls back
     * to programs rather than failing.
     */
    public static EventType getAction(int id) {
        switch (id) {
            case 1: {
                return EventType.programs;
            }
            case 2: {
                return EventType.subcategory;
            }
            case 3: {
                return EventType.description;
            }
            case 4: {
                return EventType.web_page_url;
            }
            case 5: {
                return EventType.link_program_details;
            }
            default: {
                return EventType.programs;
            }
        }
    }

    /**
     * Starts from the stored name and changes it only for two categories. For how_use_neurosync
     * (id 14) it appends the tm string when the name ends with the Neurosync tab title, compared
     * case-insensitively. For pratice_faq (id 6) it appends an s, so a name of FAQ becomes FAQs.
     * Every other category keeps its stored name.
     */
    public static String getCategoryName(Context context, Categories category) {
        String categoryName = category.getName();
        if (category.getCategoryId() == MainMenu.CategoryType.how_use_neurosync.getCategoryId()) {
            if (categoryName.toUpperCase().endsWith(context.getString(R.string.tab_title_neurosync).toUpperCase())) {
                categoryName = categoryName + context.getString(R.string.title_neurosync_tm);
            }
        } else if (category.getCategoryId() == CategoryType.pratice_faq.getCategoryId()) {
            categoryName = categoryName + "s";
        }
        return categoryName;
    }

    /**
     * Maps a status id: 1 premium, 2 free, 0 none. Any other value falls back to premium, so an
     * unknown status is handled as premium content.
     */
    public static PremiumFreeType getStatus(int id) {
        switch (id) {
            case 1: {
                return PremiumFreeType.premium;
            }
            case 2: {
                return PremiumFreeType.free;
            }
            case 0: {
                return PremiumFreeType.none;
            }
            default: {
                return PremiumFreeType.premium;
            }
        }
    }

    /**
     * Only Neurosync, Learn, Meditate and Timer load categories; any other section, such as
     * Preset, returns an empty list. A new list is built on each call.
     */
    public static ArrayList<Categories> init(Context context, AppConstants.NavigationSection tab, int typeId) {
        ArrayList<Categories> mainMenuArrayList = new ArrayList<>();

        switch (tab) {
            case Neurosync: {
                prepareCategories(context, mainMenuArrayList, AppConstants.NavigationSection.Neurosync, typeId);
                break;
            }
            case Learn: {
                prepareCategories(context, mainMenuArrayList, AppConstants.NavigationSection.Learn, typeId);
                break;
            }
            case Meditate: {
                prepareCategories(context, mainMenuArrayList, AppConstants.NavigationSection.Meditate, typeId);
                break;
            }
            case Timer: {
                prepareCategories(context, mainMenuArrayList, AppConstants.NavigationSection.Timer, typeId);
                break;
            }
        }

        return mainMenuArrayList;
    }

    /**
     * Returns five timer settings in a fixed order: length, background sound, reminder
     * instruction, starting sound, ending sound. All use EventType subcategory and PremiumFreeType
     * none. Any tab other than Timer gets an empty list.
     */
    public static ArrayList<MainMenu> initTimer(Context context, AppConstants.NavigationSection tab) {
        ArrayList<MainMenu> mainMenuArrayList = new ArrayList<>();
        if (tab == AppConstants.NavigationSection.Timer) {
            mainMenuArrayList.add(new MainMenu(AppConstants.NavigationSection.Timer, CategoryType.length, context.getString(R.string.title_length), EventType.subcategory, PremiumFreeType.none));
            mainMenuArrayList.add(new MainMenu(AppConstants.NavigationSection.Timer, CategoryType.background_sound, context.getString(R.string.title_back_sound), EventType.subcategory, PremiumFreeType.none));
            mainMenuArrayList.add(new MainMenu(AppConstants.NavigationSection.Timer, CategoryType.reminder_instruction, context.getString(R.string.title_reminder_instruction), EventType.subcategory, PremiumFreeType.none));
            mainMenuArrayList.add(new MainMenu(AppConstants.NavigationSection.Timer, CategoryType.starting_sound, context.getString(R.string.title_start_sound), EventType.subcategory, PremiumFreeType.none));
            mainMenuArrayList.add(new MainMenu(AppConstants.NavigationSection.Timer, CategoryType.ending_sound, context.getString(R.string.title_end_sound), EventType.subcategory, PremiumFreeType.none));
        }
        return mainMenuArrayList;
    }

    /**
     * Appends the categories that Globals returns for the tab's id and typeId. A null or empty
     * result leaves items unchanged, so the caller always gets a list, possibly empty.
     */
    private static void prepareCategories(Context context, ArrayList<Categories> items, AppConstants.NavigationSection tab, int typeId) {
        List<Categories> categories = ((Globals) context.getApplicationContext()).getCategories(tab.getId(), false, 0, typeId);
        if (categories != null && !categories.isEmpty()) {
            items.addAll(categories);
        }
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public int getCategoryTypeID() {
        return categoryTypeID;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public EventType getEventType() {
        return eventType;
    }

    public PremiumFreeType getPremiumFreeType() {
        return premiumFreeType;
    }

    public AppConstants.NavigationSection getTabType() {
        return tabType;
    }

    public long getTotalMediaCount() {
        return TotalMediaCount;
    }

    public long getTotalMediaPlayCount() {
        return TotalMediaPlayCount;
    }

    public void setCategoryType(CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public void setCategoryTypeID(int categoryTypeID) {
        this.categoryTypeID = categoryTypeID;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setPremiumFreeType(PremiumFreeType premium) {
        this.premiumFreeType = premium;
    }

    public void setTabType(AppConstants.NavigationSection tabType) {
        this.tabType = tabType;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setTotalMediaCount(int totalMediaCount) {
        TotalMediaCount = totalMediaCount;
    }

    public void setTotalMediaPlayCount(int totalMediaPlayCount) {
        TotalMediaPlayCount = totalMediaPlayCount;
    }

    /**
     * Maps menu categories to numeric category ids, which getCategoryName compares against stored
     * Categories ids. The timer settings length through ending_sound use 20 to 24, so
     * starting_sound and ending_sound share 23 and 24 with first_foundation and second_foundation.
     * A lookup by id alone can therefore match two constants.
     */
    public enum CategoryType {
        quick_start_program(45),
        beginners_prog(1),
        advance_prog(2),
        advance_audio_series(46),
        bonus_prog(4),
        book_artical(5),
        pratice_faq(6),
        free_starter_pack(7),
        mindful_book_collection(8),
        foundations(9),
        first_foundation(23),
        second_foundation(24),
        third_foundation(25),
        heart_practices(10),
        advanced(11),
        Community_created_meditation(12),
        more_brainwave_entrainment(13),
        how_use_neurosync(14),
        free_sample_track(15),
        awakening_series(16),
        graduation_series(17),
        Special_packs(18),
        rainfall_series(19),
        length(20),
        background_sound(21),
        reminder_instruction(22),
        starting_sound(23),
        ending_sound(24),
        blogs(44),
        Michael_guide(90),
        program_overview(100),
        what_next(98),
        mindful_stretching(115);

        public int categoryId;

        CategoryType(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }

    /**
     * Values returned by getAction, listed in the order of ids 1 to 5.
     */
    public enum EventType {
        programs,
        subcategory,
        description,
        web_page_url,
        link_program_details
    }

    /**
     * getStatus maps id 0 to none.
     */
    public enum PremiumFreeType {
        premium,//=1
        free,//=2
        none
    }
}
