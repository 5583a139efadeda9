/*
 * Shows the guided meditation category list under a shared header and keeps each category's media
 * and play counts in step with the database. Categories arrive through the arguments built by
 * newInstance, and onCreate falls back to a freshly initialised menu when that list is empty. The
 * view is bound in onCreateView; onViewCreated then binds the header and posts the list setup
 * after it. A local broadcast receiver, registered in onCreate and removed in onDestroy, and the
 * public refresh methods re-read the counts and redraw only rows that changed. Taps on a category
 * hand it to the menu navigator.
 */
package com.cymelix.meditate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.menu.MainCategoriesAdapter;
import com.cymelix.model.MainMenu;
import com.cymelix.program.MenuNavigator;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;

public class GuidedFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {
    private static final String TITLE = "Title";
    private static final String TAB_NAME = "TabType";
    private static final String MAIN_MENU = "MainMenu";

    @BindView(R.id.rv_mainmenu)
    public RecyclerView rv_mainmenu;
    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;
    @BindView(R.id.tv_coming_soon)
    public TextView tv_coming_soon;
    @BindView(R.id.ns_main_menu)
    public NestedScrollView ns_main_menu;
    @BindView(R.id.rv_hmn_filter)
    public RecyclerView rv_hmn_filter;

    private NavigationSection tabType;
    private Globals globals;
    private MainCategoriesAdapter mainMenuAdapter;
    private ArrayList<Categories> mainMenuCategories;

    /**
     * Any local broadcast with the media progress action triggers a count refresh while the
     * fragment is between onCreate and onDestroy.
     */
    private BroadcastReceiver mediaProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCategoryCounts();
        }
    };

    /**
     * Wires the filter strip to the shared filter adapter and sets up its horizontal layout and
     * snapping only the first time. It then makes the first entry flagged as default the only
     * default one.
     */
    private void setupFilter(ArrayList<TimerConfiguration> timerConfigurations) {
        GuidedFilterAdapter.getInstance(getHostActivity()).setOnItemClickListener((parent, view, position, id) -> onFilterItemClick(parent,view,position,id));
        GuidedFilterAdapter.getInstance(getHostActivity()).setItems(timerConfigurations);
        RecyclerView.Adapter adapter = rv_hmn_filter.getAdapter();

        if (adapter == null) {
            rv_hmn_filter.setHasFixedSize(false);
            rv_hmn_filter.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_hmn_filter.setAdapter(GuidedFilterAdapter.getInstance(getHostActivity()));

            LinearSnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(rv_hmn_filter);
        }

        for (int i=0;i<timerConfigurations.size();i++){
            if (timerConfigurations.get(i).isDefault()){
                GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(i);
                break;
            }
        }

    }

    private void updateComingSoonVisibility(ArrayList<Categories> categories) {
        // Only ever shows the placeholder; nothing here hides it again once categories appear.
        if (categories == null || categories.isEmpty()) {
            tv_coming_soon.setVisibility(View.VISIBLE);
        }
    }

    private void onFilterItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tap in the adapter's shared position and makes the tapped entry the only
        // default one.
        GuidedFilterAdapter.setSelectedPosition(position);
        GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(position);
    }

    public static GuidedFragment newInstance(Context context, ArrayList<Categories> categories) {
        GuidedFragment fragment = new GuidedFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads; the category list travels as a
        // Serializable.
        bundle.putString(TITLE, context.getString(R.string.meditate));
        bundle.putSerializable(TAB_NAME, NavigationSection.Meditate);
        bundle.putSerializable(MAIN_MENU, categories);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void registerMediaReceiver() {
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(
                mediaProgressReceiver,
                new IntentFilter("MediaprogressBroadcast"));
    }

    private void setupMainMenu() {
        // With no categories only the placeholder check runs. The adapter and the RecyclerView
        // setup are created once and reused on later calls, while the category list is pushed
        // every time.
        if (mainMenuCategories != null && mainMenuCategories.size() > 0) {
            if (mainMenuAdapter == null) {
                mainMenuAdapter = new MainCategoriesAdapter(getHostActivity(), NavigationSection.Meditate);
                mainMenuAdapter.setItemClickListener(this);
            }
            mainMenuAdapter.setCategories(mainMenuCategories);

            if (rv_mainmenu.getAdapter() == null) {
                rv_mainmenu.setHasFixedSize(false);
                rv_mainmenu.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_mainmenu.setAdapter(mainMenuAdapter);

                // Nested scrolling is turned off so the outer NestedScrollView does the scrolling,
                // which scrollToTop relies on.
                rv_mainmenu.setNestedScrollingEnabled(false);
                rv_mainmenu.setFocusable(false);
            }
        }
        updateComingSoonVisibility(mainMenuCategories);
    }

    private void setupHeader() {
        ll_headerlayout.bindTab(getHostActivity(), getChildFragmentManager(),
                NavigationSection.Meditate, getString(R.string.tab_title_guided));
        // Posting defers the list setup until after the header's pending work in the UI thread's
        // queue.
        ll_headerlayout.post(() -> setupMainMenu());
    }

    public void refreshCategoryCounts() {
        try {
            // For each category, the stored row with the same id is re-read. When either count
            // differs, both are copied over and only that row is redrawn. An exception, such as a
            // category with no stored row, is printed and ends the pass, leaving later rows
            // unchecked.
            if (mainMenuCategories != null && mainMenuCategories.size() > 0) {
                AbstractDao categoriesDao = globals.getCategoriesDao2();
                for (int index = 0; index < mainMenuCategories.size(); index++) {
                    Categories freshCategory = (Categories) categoriesDao.queryBuilder().
                            where(CategoriesDao.Properties.CategoryId.eq(mainMenuCategories.get(index).getCategoryId())).unique();
                    if (!mainMenuCategories.get(index).getTotalMediaCount().equals(freshCategory.getTotalMediaCount()) ||
                            !mainMenuCategories.get(index).getTotalMediaPlayCount().equals(freshCategory.getTotalMediaPlayCount())) {
                        mainMenuCategories.get(index).setTotalMediaCount(freshCategory.getTotalMediaCount());
                        mainMenuCategories.get(index).setTotalMediaPlayCount(freshCategory.getTotalMediaPlayCount());
                        if (mainMenuAdapter != null) {
                            mainMenuAdapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleCategoryRefresh() {
        // The Handler binds to the calling thread's looper, so the refresh runs after the current
        // message on that thread.
        new Handler().post(() -> refreshCategoryCounts());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tabType = (NavigationSection) getArguments().getSerializable(TAB_NAME);
            mainMenuCategories = (ArrayList<Categories>) getArguments().getSerializable(MAIN_MENU);
        }

        // The application context must be Globals; the cast throws otherwise.
        globals = (Globals) getHostActivity().getApplicationContext();
        // An empty list is replaced by MainMenu.init for the Meditate section.
        if (mainMenuCategories.isEmpty())
            mainMenuCategories = MainMenu.init(getHostActivity(), NavigationSection.Meditate, 0);

        registerMediaReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate, so broadcasts stop reaching a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(mediaProgressReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mainMenuCategories, the same list handed to the adapter.
        MenuNavigator.getInstance().navigate(getHostActivity(), mainMenuCategories.get(position), tabType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    public void scrollToTop() {
        // The field is null until the view is bound, so calls arriving earlier do nothing.
        if (ns_main_menu != null) {
            ns_main_menu.fullScroll(View.FOCUS_UP);
        }
    }
}
