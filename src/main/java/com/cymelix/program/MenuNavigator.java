/*
 * Turns a menu Categories record into the next screen by reading the category's action and opening
 * a sub-menu, program list, description page, web page or linked program. A single shared instance
 * keeps the Context, the Globals application object and the tab section from the latest call, and
 * every private open method reads them. One of the public entry points must therefore run before
 * any helper. Fragments go to whichever host activity the stored context is, and any other context
 * shows nothing. navigate builds the MainMenu from the category and sends Learn-tab actions to
 * Learn screens, while navigateFromMenu reuses a MainMenu the caller already has.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.help.DisplayContentFragment;
import com.cymelix.learn.CategoryDetailFragment;
import com.cymelix.learn.LearnProgramListFragment;
import com.cymelix.menu.PracticeFaqFragment;
import com.cymelix.menu.SubMenuFragment;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants.SessionType;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class MenuNavigator {

    /**
     * The shared instance holds the last context passed in, which is why the lint warning about a
     * static field holding a Context is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static MenuNavigator instance;
    private Globals globals;
    private Context context;
    private NavigationSection tabType;

    /**
     * NavigationActivity shows the fragment through showFragmentPost and
     * BaseFragmentContainerActivity through loadFragment; for any other context the fragment is
     * dropped without notice.
     */
    private void showFragment(Fragment fragment) {
        if (context instanceof NavigationActivity) {
            ((NavigationActivity) context).showFragmentPost(fragment);
        } else if (context instanceof BaseFragmentContainerActivity) {
            ((BaseFragmentContainerActivity) context).loadFragment(fragment);
        }
    }

    /**
     * Created on the first call and reused afterwards, so the state fields carry over from one
     * navigation to the next.
     */
    public static MenuNavigator getInstance() {
        if (instance == null)
            instance = new MenuNavigator();
        return instance;
    }

    /**
     * Packs the category into a MainMenu under the current tabType, narrowing the long category id
     * to int and mapping the action and status strings through MainMenu's lookups.
     */
    private MainMenu buildMainMenu(Categories category) {
        return new MainMenu(tabType, (int) category.getCategoryId(),
                MainMenu.getCategoryName(context, category),
                MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()),
                category.getTotalMediaCount(),
                category.getTotalMediaPlayCount());
    }

    private void openLinkedProgram(Categories category, MainMenu mainMenu) {
        // Looks up the Programs row whose ProgramId equals the category's linked id. unique()
        // yields null when no row matches, which leads to the unavailable-media toast below.
        Programs program = (Programs) globals.getProgramsDao2().queryBuilder()
                .where(ProgramsDao.Properties.ProgramId.eq(Integer.valueOf(category.getLinkedProgramId()))).unique();
        if (program != null) {
            // Launches the program with the logged-in user's id, the menu's tab and the Normal
            // session type; the remaining arguments are fixed values.
            ProgramLauncher.getInstance().open(context, program, mainMenu, null, globals.getUserLoginDetail().Data.UserId,
                    false, mainMenu.getTabType(), false, 0, SessionType.Normal);
        } else {
            Globals.showNormalToast(context, context.getString(R.string.err_media_no_longer_available));
        }
    }

    private void openDescription(Categories category, MainMenu mainMenu) {

        // Category id 6 opens the practice FAQ screen with the given menu. Every other id gets a
        // generic content page built from a fresh MainMenu of the category under the current tab,
        // so the caller's mainMenu is not used there.
        if (category.getCategoryId() == 6) {
            PracticeFaqFragment practiceFaqFragment = PracticeFaqFragment.newInstance(context, mainMenu, mainMenu.getDisplayText());
            showFragment(practiceFaqFragment);
        } else {
            DisplayContentFragment displayContentFragment = DisplayContentFragment.newMenuFragment(buildMainMenu(category), buildMainMenu(category).getDisplayText());
            showFragment(displayContentFragment);
        }
    }

    private void openCategoryDetail(Categories category) {
        CategoryDetailFragment fragment = CategoryDetailFragment.newInstance(category.getCategoryId(), false);
        showFragment(fragment);
    }

    private void openProgramList(MainMenu mainMenu) {
        ProgramListFragment programListFragment =
                ProgramListFragment.newInstance(context, mainMenu, false, 0, 0);

        showFragment(programListFragment);
    }

    private void openSubMenu(MainMenu mainMenu) {
        SubMenuFragment fragment = SubMenuFragment.newInstance(context, mainMenu);
        showFragment(fragment);

    }

    /**
     * The web detail screen gets everything as string-keyed extras: the title and tab colour from
     * the menu, the URL, a category flag, the Normal session id and the MainMenu object itself.
     * Because MainMenu travels in an Intent, it must stay serializable or parcelable.
     */
    private void openWebPage(String webPageUrl, MainMenu mainMenu) {
        Intent webPageIntent = new Intent(context, ProgramWebDetailActivity.class);
        webPageIntent.putExtra("Title", mainMenu.getDisplayText());
        webPageIntent.putExtra("URL", webPageUrl);
        webPageIntent.putExtra("TabColor", Globals.getTypeColor(context, mainMenu.getTabType()));
        webPageIntent.putExtra("isFromCategory", true);
        webPageIntent.putExtra("TabType", mainMenu.getTabType());
        webPageIntent.putExtra("MeditationForId", SessionType.Normal.getId());
        webPageIntent.putExtra("menuType", mainMenu);
        context.startActivity(webPageIntent);
    }

    public void navigate(Context context, Categories category, NavigationSection tabType) {
        // All three fields are refreshed on every call so the open helpers use this call's context
        // and tab, not ones left over from an earlier navigation.
        globals = ((Globals) context.getApplicationContext());
        this.tabType = tabType;
        this.context = context;

        // A category without an action string is ignored here, while navigateFromMenu has no such
        // check.
        if (category.getAction() == null) {
            return;
        }

        switch (MainMenu.getAction(category.getAction())) {
            // Subcategory and programs actions branch on the tab. On Learn they open the category
            // detail or the Learn program list straight from the category; elsewhere they go
            // through a MainMenu to the sub-menu or program list. Actions that match no case do
            // nothing.
            case subcategory:
                // Check whether it is from Main tab - Learn
                if (tabType == NavigationSection.Learn) {
                    openCategoryDetail(category);
                } else {
                    openSubMenu(buildMainMenu(category));
                }
                break;
            case programs:
                // Check whether it is from Main tab - Learn
                if (tabType == NavigationSection.Learn) {
                    openLearnPrograms(category);
                } else {
                    openProgramList(buildMainMenu(category));
                }
                break;
            case description:
                openDescription(category, buildMainMenu(category));
                break;
            case web_page_url:
                // An empty URL shows the unavailable-media toast instead of opening a blank page.
                if (category.getWebPageUrl().isEmpty()) {
                    Globals.showNormalToast(context, context.getString(R.string.err_media_no_longer_available));
                } else {
                    openWebPage(category.getWebPageUrl(), buildMainMenu(category));
                }
                break;
            case link_program_details:
                openLinkedProgram(category, buildMainMenu(category));
                break;
        }

    }



    public void showLearnProgramList(Context context, ArrayList<Categories> categoryList, int selectedPosition){
        // Only the context is updated here, so globals and tabType keep their values from the
        // previous navigation. The fragment opens at selectedPosition within the given list.
        this.context = context;
        LearnProgramListFragment learnProgramListFragment = LearnProgramListFragment.newInstanceAtPosition(categoryList, selectedPosition);
        showFragment(learnProgramListFragment);
        Logger.e("CategoryList: "+categoryList.size()+" , Position: "+selectedPosition);

    }

    /**
     * Uses the same action dispatch as navigate, but takes the caller's MainMenu as is and makes
     * its tab type the current tab. There are no Learn-specific branches and no null-action guard.
     */
    public void navigateFromMenu(Context context, Categories category, MainMenu mainMenu) {
        this.globals = ((Globals) context.getApplicationContext());
        this.tabType = mainMenu.getTabType();
        this.context = context;
        switch (MainMenu.getAction(category.getAction())) {
            case subcategory:
                openSubMenu(mainMenu);
                break;
            case programs:
                openProgramList(mainMenu);
                break;
            case description:
                openDescription(category, mainMenu);
                break;
            case web_page_url:
                if (category.getWebPageUrl().isEmpty()) {
                    Globals.showNormalToast(context, context.getString(R.string.err_media_no_longer_available));
                } else {
                    openWebPage(category.getWebPageUrl(), mainMenu);
                }
                break;
            case link_program_details:
                openLinkedProgram(category, mainMenu);
                break;
        }
    }

    /**
     * Relies on a context set by an earlier public call, since showFragment reads the stored
     * field. The trailing arguments are passed as fixed defaults.
     */
    public void openLearnPrograms(Categories category) {
        LearnProgramListFragment fragment = LearnProgramListFragment.newJourneyInstance(category,
                false, 0, 0, null, 0);
        showFragment(fragment);
    }
}
