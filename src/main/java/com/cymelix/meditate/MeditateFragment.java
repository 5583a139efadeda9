/*
 * Hosts the Meditate section as a ViewPager2 of tab pages built from the guided and timer menus
 * passed in its arguments. onCreate registers the fragment with TabFragmentHelper and builds the
 * page list, onCreateView binds the pager, and onViewCreated attaches the adapter and a page
 * listener that bolds the selected tab label. A static field points at the live fragment from
 * creation until onDestroyView. Outside callers use it to forward activity results, scroll the
 * current page to the top, or refresh guided category counts after a short delay.
 */
package com.cymelix.meditate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.model.MainMenu;
import com.cymelix.model.TabFragments;
import com.cymelix.timer.PresetFragment;
import com.cymelix.timer.TimerFragment;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CategoryPagerAdapter;
import unnamed.TabFragmentHelper;

public class MeditateFragment extends BaseActivityFragment {

    @BindView(R.id.view_pager)
    public ViewPager2 view_pager;

    /**
     * Built in onCreate from the argument menus; the delayed refresh reads pages from it by the
     * pager's current index.
     */
    private ArrayList<TabFragments> tabFragments;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Index of the tab last styled as selected; the page listener reads it as the previous tab
     * before overwriting it.
     */
    public int currentTabPosition = 0;
    private static MeditateFragment instance;

    private void setupViewPager() {
        pagerAdapter = new CategoryPagerAdapter(getHostActivity());
        pagerAdapter.setTabFragments(tabFragments);

        // The limit equals the page count, so every page stays alive once created and its fragment
        // can be reached by index.
        view_pager.setOffscreenPageLimit(pagerAdapter.getItemCount());
        view_pager.setAdapter(pagerAdapter);

        view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting a timer page asks it to schedule its own refresh.
                Fragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment instanceof TimerFragment) {
                    ((TimerFragment) fragment).scheduleRefresh();
                }

                if (getTabLayout() != null) {
                    TabLayout.Tab previousTabLayout = getTabLayout().getTabAt(currentTabPosition);
                    if (previousTabLayout != null) {
                        // Child 1 of the tab view is taken to be its label; a child of another
                        // type is left unstyled.
                        View tab = previousTabLayout.view.getChildAt(1);
                        if (tab instanceof TextView) {
                            ((TextView) tab).setTypeface(Globals.getRegularTypeface(getHostActivity()), Typeface.NORMAL);
                        }
                    }
                    TabLayout.Tab layout = getTabLayout().getTabAt(position);
                    if (layout != null) {
                        View tab = layout.view.getChildAt(1);
                        if (tab instanceof TextView) {
                            ((TextView) tab).setTypeface(Globals.getBoldTypeface(getHostActivity()), Typeface.BOLD);
                        }
                    }
                }
                // Updated last, so the next selection can restyle this tab back to regular.
                currentTabPosition = position;
            }
        });
    }

    /**
     * Lazy singleton; onCreate and onViewCreated replace it with the live fragment and onDestroyView clears it.
     */
    public static MeditateFragment getInstance() {
        if (instance == null) {
            instance = new MeditateFragment();
        }
        return instance;
    }


    public static MeditateFragment newInstance(@NonNull Context context) {
        // Reuses the shared instance rather than building a new fragment, so the arguments land on
        // whatever getInstance returns.
        MeditateFragment fragment = MeditateFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.meditate));
        bundle.putString("firstTabFragment", "");
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
        // The MainMenu and TimerMainMenu keys are the ones onCreate reads to build the pages.
        bundle.putSerializable("MainMenu", MainMenu.init(context, AppConstants.NavigationSection.Meditate, 0));
        bundle.putSerializable("TimerMainMenu", MainMenu.initTimer(context, AppConstants.NavigationSection.Timer));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void forwardActivityResult(int requestcode, int resultCode, Intent data) {
        // Returns early before the view is bound; otherwise only a timer page on the current tab
        // receives the result.
        if (view_pager == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getFragmentAt(view_pager.getCurrentItem());
        if (fragment instanceof TimerFragment) {
            ((TimerFragment) fragment).onActivityResultCode(requestcode, resultCode, data);
        }
    }

    /**
     * Scrolls whichever of the guided, timer or preset pages is current back to its top; other
     * page types are ignored.
     */
    public void refreshCurrentTab() {
        if (view_pager == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getFragmentAt(view_pager.getCurrentItem());
        if (fragment instanceof GuidedFragment) {
            ((GuidedFragment) fragment).scrollToTop();
        }
        if (fragment instanceof TimerFragment) {
            ((TimerFragment) fragment).scrollToTop();
        }
        if (fragment instanceof PresetFragment) {
            ((PresetFragment) fragment).scrollToTop();
        }
    }

    public void refreshDelayed() {
        new DelayedRefresher().postRefresh();
    }

    /**
     * Hops from a pool thread back to the main looper. postRefresh hands RefreshPoster to the
     * executor, which posts RefreshTask with a 400 ms delay, so the count refresh runs on the main
     * thread. Each refreshDelayed call builds a new refresher with its own handler and thread
     * pool.
     */
    public class DelayedRefresher {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Executor executor = Executors.newCachedThreadPool();

        private DelayedRefresher() {}

        public class RefreshTask implements Runnable {
            @Override
            public void run() {
                if (view_pager != null) {
                    // Looks the page up in tabFragments rather than in the pager adapter; only a
                    // guided page is refreshed.
                    Fragment fragment = tabFragments.get(view_pager.getCurrentItem()).getFragment();
                    if (fragment instanceof GuidedFragment) {
                        ((GuidedFragment) fragment).refreshCategoryCounts();
                    }
                }
            }
        }

        public class RefreshPoster implements Runnable {
            private final Handler handler;

            public RefreshPoster(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.postDelayed(new RefreshTask(), 400);
            }
        }

        public void postRefresh() {
            try {
                executor.execute(new RefreshPoster(handler));
            } catch (Exception e) {
                // A task the executor rejects is logged, and no refresh happens.
                Logger.e(e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the static instance at the fragment the system actually created.
        instance = this;
        TabFragmentHelper.register(this, AppConstants.NavigationSection.Meditate, R.id.sub_fragment_container);
        if (getArguments() != null) {

            ArrayList<Categories> mainMenuCategories = (ArrayList<Categories>) getArguments().getSerializable("MainMenu");
            ArrayList<MainMenu> timerMenuCategories = (ArrayList<MainMenu>) getArguments().getSerializable("TimerMainMenu");
            this.tabFragments = TabFragments.initMeditateFragments(getHostActivity(), mainMenuCategories, timerMenuCategories);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meditate, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared instance, so getInstance creates a new fragment while no view exists.
        instance = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = this;
        // The pager is only bound after onCreateView, so setupViewPager has to run here rather
        // than in onCreate.
        setupViewPager();
    }
}
