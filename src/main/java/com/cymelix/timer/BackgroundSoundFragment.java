/*
 * Runs the ambient sound picker for the Meditate section. It shows a tab pager with one page per
 * entry from BackgroundSound.initBackgroundSound, a volume row that opens TimerActivity, and a
 * silent option. The fragment keeps one shared instance in a static field, so getInstance can
 * return the live fragment to other classes. A chosen result takes one of two routes. When
 * isForEditPreset is set, it goes to TimerFragment.applyMenuResult and then goBack. Otherwise it
 * goes to a NavigationActivity host, and the Meditate back stack is cleared. Other screens use
 * isAllowed, setAllowed, getSelectedSounds and confirmDiscardChanges to check and guard an unsaved
 * media choice.
 */
package com.cymelix.timer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.BackgroundSound;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.BackStackNavigator;
import unnamed.BackgroundSoundPagerAdapter;
import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;
import unnamed.TabFragmentHelper;

public class BackgroundSoundFragment extends BaseActivityFragment {

    /**
     * Holds the shared instance. newInstance reuses it, onCreateView overwrites it with the
     * fragment whose view is live, and onDestroyView resets it to null. After that reset, the next
     * getInstance builds a fresh fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static BackgroundSoundFragment instance = null;
    @BindView(R.id.vp_bg_sound)
    public ViewPager2 vp_bg_sound;
    @BindView(R.id.tb_bg_sound)
    public TabLayout tb_bg_sound;
    @BindView(R.id.tv_silent)
    public AppCompatTextView tv_silent;
    @BindView(R.id.tv_desc)
    public AppCompatTextView tv_desc;
    @BindView(R.id.tv_volume)
    public AppCompatTextView tv_volume;
    @BindView(R.id.ll_volume)
    public LinearLayout ll_volume;
    @BindView(R.id.iv_volume)
    public ImageView iv_volume;
    /**
     * Starts true and is changed only through setAllowed. silent sets it back to true before
     * leaving.
     */
    private boolean allowed = true;
    private Globals globals;
    private ArrayList<BackgroundSound> backgroundSounds;
    private BackgroundSoundPagerAdapter pagerAdapter;
    private int tabColor;
    /**
     * Read from the arguments in onCreate. It picks the item list built in loadData and the result
     * route taken by silent.
     */
    private boolean isForEditPreset;
    //region Override Activity Result
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResultReceived(result));
    //endregion

    public BackgroundSoundFragment() {
        // Empty constructor
    }

    /**
     * Reuses the shared instance instead of always constructing one, then replaces its arguments.
     * They hold the uppercased ambient_sound title, the edit-preset flag and the Meditate tab
     * type.
     */
    public static BackgroundSoundFragment newInstance(Context context, boolean isForEditPreset) {

        BackgroundSoundFragment fragment = BackgroundSoundFragment.getInstance();

        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.ambient_sound).toUpperCase());
        args.putBoolean("ForEditPreset", isForEditPreset);
        args.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        fragment.setArguments(args);
        return fragment;
    }

    public static BackgroundSoundFragment getInstance() {
        if (instance == null) {
            instance = new BackgroundSoundFragment();
        }
        return instance;
    }

    /**
     * Resume loading data
     */
    private void loadData() {
        // tabColor must be set before applyColors, because every tinted view reads this field.
        tabColor = Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);
        applyColors();

        // The order of this list decides the order of the pager pages and their tabs.
        backgroundSounds = BackgroundSound.initBackgroundSound(getHostActivity(), globals, isForEditPreset);
        setupViewPager();
    }

    /**
     * Only RESULT_OK refreshes the volume label. A cancelled or any other result code leaves the
     * label as it was.
     */
    private void onActivityResultReceived(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            updateVolumeText();
        }
    }

    /**
     * The page change callback releases the player of the shared media list whenever a different
     * page is selected. This keeps a preview from carrying over between tabs. The other two
     * overrides only pass through to the base callback.
     */
    private void setupViewPager() {
        pagerAdapter = new BackgroundSoundPagerAdapter(getActivity());
        pagerAdapter.setBackgroundSounds(backgroundSounds);
        vp_bg_sound.setAdapter(pagerAdapter);
        vp_bg_sound.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (BackgroundSoundMediaFragment.getInstance() != null) {
                    BackgroundSoundMediaFragment.getInstance().releasePlayer();
                }
            }
        });
        // attach must come after setAdapter, because TabLayoutMediator rejects a pager that has no
        // adapter. Each tab's text comes from pagerAdapter.getTitle through configureTab.
        new TabLayoutMediator(tb_bg_sound, vp_bg_sound, (tab, position) -> configureTab(tab, position)).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getTitle(position));
    }

    /**
     * The selected tab text and the indicator use tabColor, while unselected tabs use the
     * tab_deselected colour.
     */
    private void applyColors() {
        tv_silent.setTextColor(tabColor);
        tv_volume.setTextColor(tabColor);
        iv_volume.setColorFilter(tabColor);
        tb_bg_sound.setSelectedTabIndicatorColor(tabColor);
        tb_bg_sound.setTabTextColors(ContextCompat.getColor(getHostActivity(), R.color.tab_deselected), tabColor);
    }

    /**
     * Hands the result code and data to TimerFragment's shared instance and then leaves this
     * screen.
     */
    public void forwardResult(final int resultCode, final Intent result) {
        TimerFragment.getInstance().applyMenuResult(resultCode, result);
        goBack();
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    //region Override Fragment
    @Override
    public void onForeground() {
        super.onForeground();
        // Once the base class has handled the foreground event, this fragment removes itself
        // through removeFragment.
        removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Casts the application object, so it throws ClassCastException if the application class
        // is not Globals.
        globals = (Globals) getHostActivity().getApplicationContext();
        if (getArguments() != null) {
            isForEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops menu items added by the host or by other fragments, so only
        // timer_menu is shown.
        menu.clear();
        inflater.inflate(R.menu.timer_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bg_sound, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, so getInstance returns the fragment whose views are live.
        instance = this;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the view is torn down so the pager lets go of its page
        // fragments. Only after that is the shared reference cleared.
        vp_bg_sound.setAdapter(null);
        super.onDestroyView();
        instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action only shows the err_ambient_sound toast. Returning true stops further
        // dispatch; a sound is chosen through the pages or the silent option instead.
        if (item.getItemId() == R.id.action_timer_save) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_ambient_sound));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume as well as on a RESULT_OK return, since TimerActivity may
        // change the stored volume.
        updateVolumeText();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // loadData needs the views bound in onCreateView, which is why it runs here and not in
        // onCreate.
        loadData();
        // attach an empty base fragment to the container
        BaseActivityFragment baseActivityFragment = new BaseActivityFragment();
        // Puts an empty BaseActivityFragment into bg_fragment_container, replacing whatever child
        // was there.
        FragmentUtils.replaceChildFragment(this, R.id.bg_fragment_container, baseActivityFragment);
    }
    //endregion

    //region Event Click
    @OnClick(R.id.ll_volume)
    public void onVolumeClicked() {
        // Opens TimerActivity in volume mode. Its result comes back through activityResultLauncher
        // to onActivityResultReceived.
        Intent intent = new Intent(getHostActivity(), TimerActivity.class);
        intent.putExtra("TimerCategory", AppConstants.SoundSetting.volume);
        activityResultLauncher.launch(intent);
    }

    @OnClick(R.id.tv_silent)
    public void silent() {
        // Goes through the shared instance. While this view is live, that instance is this same
        // fragment.
        BackgroundSoundFragment.getInstance().setAllowed(true);
        Intent intent = new Intent();
        intent.putExtra("bgSilent", true);

        // The backgroundSound ordinal serves as the result code on both routes. The extra
        // bgSilent=true marks the choice as silence.
        if (isForEditPreset) {
            TimerFragment.getInstance().applyMenuResult(AppConstants.SoundSetting.backgroundSound.ordinal(), intent);
            goBack();
        } else {
            if (getHostActivity() instanceof NavigationActivity) {
                ((NavigationActivity) getHostActivity()).onFragmentActivityResult(AppConstants.SoundSetting.backgroundSound.ordinal(), intent);
                ((NavigationActivity) getHostActivity()).syncBottomNavigation(true);
            }
            // Runs for any host type, even when the host is not a NavigationActivity and nothing
            // was delivered.
            TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Meditate);
        }
    }
    //endregion

    private void refreshCategories() {
        // Walks one index per entry of backgroundSounds, matching one page per entry. A page that
        // is null or not a category list fails the instanceof check and is skipped.
        for (int i = 0; i < backgroundSounds.size(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            if (fragment instanceof BackgroundSoundCategoryFragment) {
                ((BackgroundSoundCategoryFragment) fragment).reloadCategories();
            }
        }
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * The sound picked in the open media list and not yet saved: one entry, or none.
     */
    public ArrayList<BackgroungSoundMedia.Data> getSelectedSounds() {
        // Builds a new list on each call. It stays empty when no media list instance exists or
        // nothing is selected there.
        ArrayList<BackgroungSoundMedia.Data> selected = new ArrayList<>();
        BackgroundSoundMediaFragment mediaFragment = BackgroundSoundMediaFragment.getInstance();
        if (mediaFragment != null && mediaFragment.getSelectedMedia() != null) {
            selected.add(mediaFragment.getSelectedMedia());
        }
        return selected;
    }

    /**
     * Asks before a back press drops a picked but unsaved sound. Agreeing closes the media list of
     * the current tab, back to its categories; the media list then allows this screen again.
     */
    public void confirmDiscardChanges() {
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int position) {
                // The navigator key is the current page's tab type turned into a string, so a tab
                // type of 3 looks up "3". If no navigator is registered under that key, agreeing
                // does nothing.
                BackStackNavigator navigator = FragmentNavigator.get(backgroundSounds.get(vp_bg_sound.getCurrentItem()).getReminderTabType() + "");
                if (navigator != null) {
                    navigator.popBackStack();
                }
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.discard_sound_msg), getString(R.string.text_yes),
                getString(R.string.text_no), false, false, 0, Gravity.CENTER);
    }

    public ViewPager2 getViewPager() {
        return vp_bg_sound;
    }

    private void updateVolumeText() {
        // A negative stored value shows the default "50%". For example, a stored 70 shows "70%"
        // and a stored -1 shows "50%".
        int volume = globals.getIntPrefDefault("AmbientSound");
        if (volume < 0) {
            HeapInternal.suppress_android_widget_TextView_setText(tv_volume, "50%");
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(tv_volume, volume + "%");
        }
    }
}
