/*
 * Hosts a stack of fragments in one container, with a toolbar title that follows the fragment on
 * top. createFragment builds the first fragment from the intent extras. After that, loadFragment
 * adds more on the back stack and onBackPressed pops them, and both reset the title. A static
 * instance lets other code reach the live activity; it is set in onCreate and cleared in
 * onDestroy.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Programs;
import com.cymelix.learn.LearnProgramListFragment;
import com.cymelix.menu.SubMenuFragment;
import com.cymelix.model.MainMenu;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.BlockNavigator;

/**
 * A screen of its own for content opened outside the main tabs: the "FragmentContainerHandler"
 * extra (an AppConstants.ScreenType id) picks the first fragment, and the other extras become its
 * arguments. Screens opened from there stack in the same container; back closes the top one, and
 * the activity with the last.
 */
public class BaseFragmentContainerActivity extends BaseAppCompatActivity {

    /**
     * Points at the most recently created activity. onDestroy clears it only while it still points
     * at itself, so an older screen's destruction leaves a newer screen's reference in place.
     */
    @SuppressLint("StaticFieldLeak")
    private static BaseFragmentContainerActivity instance;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbar_title;

    public BlockNavigator navigationCallback;
    private Globals globals;

    public static BaseFragmentContainerActivity getInstance() {
        return instance;
    }

    public void setNavigationCallback(BlockNavigator navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        globals = (Globals) getApplicationContext();
        setContentView(R.layout.activity_base_fragment_container);
        // Binding must come before setSupportActionBar, which needs the toolbar field filled.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            // An intent that yields no fragment, such as one with no usable menu, closes the
            // screen at once.
            if (fragment == null) {
                finish();
                return;
            }
            // commitNow attaches the fragment synchronously, so it is already in the container
            // when showTitle and getActiveFragment look for it.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            showTitle(fragment);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /** The first screen, chosen by the ScreenType id the caller put in the intent */
    private Fragment createFragment() {
        // A missing extras bundle is treated as empty, so every lookup below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int screenId = extras.getInt("FragmentContainerHandler", 0);
        Fragment fragment = null;
        // The subscription screen is chosen before any menu lookup, so it needs no CategoryId or
        // menuType extras.
        if (screenId == AppConstants.ScreenType.subscription.getId()) {
            UserLoginDetail login = globals.getUserLoginDetail();
            // A licence managed outside the store is shown with its end date and a link to manage it.
            if (login != null && login.Data != null && login.Data.RedirectURL != null && !login.Data.RedirectURL.isEmpty())
                fragment = MlSubscriptionFragment.newInstance(this, AppConstants.NavigationSection.Other);
            else
                fragment = SubscriptionFragment.newInstance(this);
            return fragment;
        }
        // A menu passed in the extras wins; otherwise one is built from the category named by
        // CategoryId. Without either, null is returned and the screen closes.
        Categories category = globals.getCategory(extras.getInt("CategoryId"));
        MainMenu menu = (MainMenu) extras.getSerializable("menuType");
        if (menu == null && category != null) {
            menu = new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(this, category), MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount());
        }
        if (menu == null) return null;
        if (screenId == AppConstants.ScreenType.program_list.getId()) {
            // In the Learn section, a CategoryList with Position inside it opens the list at that
            // category; for example, Position 2 needs at least three entries. Otherwise the single
            // category opens as a journey. With no category, the fragment stays null.
            if (menu.getTabType() == AppConstants.NavigationSection.Learn) {
                ArrayList<Categories> categoryList = (ArrayList<Categories>) extras.getSerializable("CategoryList");
                int position = extras.getInt("Position", 0);
                if (categoryList != null && position >= 0 && position < categoryList.size())
                    fragment = LearnProgramListFragment.newInstanceAtPosition(categoryList, position);
                else if (category != null)
                    fragment = LearnProgramListFragment.newJourneyInstance(category, extras.getBoolean("isFromJourney"), 0, 0, null, 0);
            } else {
                fragment = ProgramListFragment.newInstance(this, menu, extras.getBoolean("isFromJourney"), 0, 0);
            }
        } else if (screenId == AppConstants.ScreenType.sub_menu.getId()) {
            fragment = SubMenuFragment.newInstance(this, menu);
        } else if (screenId == AppConstants.ScreenType.program_detail.getId()) {
            fragment = ProgramDetailFragment.newInstance(extras.getString("Title"), menu, extras.getInt("ProgramId"), extras.getInt("CategoryId"),
                    (ArrayList<Programs>) extras.getSerializable("ProgramList"), 0, AppConstants.SessionType.Normal);
        }
        if (fragment != null) {
            // The caller's extras lie over the fragment's own arguments, so keys such as the
            // journey and level ids reach the screen as they were sent.
            Bundle arguments = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            // For example, a Title extra replaces the Title that the fragment's newInstance set,
            // and showTitle then reads the caller's value.
            arguments.putAll(extras);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    private void showTitle(Fragment fragment) {
        // Uses the Title argument, falls back to CategoryName, and shows an empty title when
        // neither is set.
        String title = fragment.getArguments() == null ? null : fragment.getArguments().getString("Title");
        if (title == null && fragment.getArguments() != null) title = fragment.getArguments().getString("CategoryName");
        toolbar_title.setText(title == null ? "" : title);
    }

    /** Opens a screen over the current one */
    public void loadFragment(Fragment fragment) {
        // Using add rather than replace keeps the screen below in place under the new one, and the
        // back-stack entry is what onBackPressed pops. commitAllowingStateLoss lets this run even
        // after the state has been saved, but the change is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
        showTitle(fragment);
    }

    public Fragment getActiveFragment() {
        // With fragments added over each other, this returns the last one added that is still in
        // the container, which is the one on top.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A screen back in the foreground gets its title back when it is the one on top */
    public void removeFragment(Fragment fragment) {
        // May be called for any fragment; the title changes only when that fragment is the one on
        // top.
        if (getActiveFragment() == fragment) showTitle(fragment);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // The immediate pop removes the top fragment before getActiveFragment is read, so the
            // title shown belongs to the screen now uncovered.
            fm.popBackStackImmediate();
            Fragment active = getActiveFragment();
            if (active != null) showTitle(active);
        } else {
            // With an empty back stack only the first fragment remains, and the default back
            // behaviour closes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
