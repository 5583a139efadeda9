/*
 * Shows one section's top-level categories in a RecyclerView inside a NestedScrollView and routes
 * taps to MenuNavigator. The section comes from the fragment arguments and defaults to Neurosync.
 * loadCategories rebuilds two lists in the same order on view creation and on onPageShown. One
 * list is the raw categories that clicks index into; the other is the MainMenu rows the adapter
 * shows. The guide prompt is posted so it runs after layout, then targets the first visible row.
 */
package com.cymelix.learn;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.menu.MainMenuAdapter;
import com.cymelix.model.MainMenu;
import com.cymelix.program.MenuNavigator;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.TabFragmentHelper;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The Neurosync tab: the section's top-level categories with their play progress. A category opens
 * its sub menu, program list or content through MenuNavigator. startUserGuide points a new user at
 * the first category.
 */
public class MainTabFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

    private NestedScrollView ns_main_menu;
    private RecyclerView rv_mainmenu;
    private AppCompatTextView tv_no_data;

    private Globals globals;
    /**
     * Fallback used when the arguments carry no TabType.
     */
    private AppConstants.NavigationSection tabType = AppConstants.NavigationSection.Neurosync;
    /**
     * Position n here is row n in the adapter, so onItemClick can index it directly.
     */
    private ArrayList<Categories> categories = new ArrayList<>();
    private MainMenuAdapter adapter;

    public static MainTabFragment newInstance(Context context, AppConstants.NavigationSection tabType) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle args = new Bundle();
        // The title is always the Neurosync string, whatever tabType is passed.
        args.putString("Title", context.getString(R.string.title_neurosync));
        args.putSerializable("TabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("TabType") != null) {
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
        }
        globals = (Globals) getHostActivity().getApplicationContext();
        TabFragmentHelper.register(this, tabType, R.id.sub_fragment_container);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab, container, false);
        ns_main_menu = view.findViewById(R.id.ns_main_menu);
        rv_mainmenu = view.findViewById(R.id.rv_mainmenu);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        rv_mainmenu.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The outer NestedScrollView does the scrolling, so the list grows to full height instead
        // of scrolling itself.
        rv_mainmenu.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCategories();
    }

    private void loadCategories() {
        // onPageShown can run before onCreateView has bound the views; a missing list means there
        // is nothing to load into yet.
        if (rv_mainmenu == null) return;
        categories = MainMenu.init(getHostActivity(), tabType, 0);
        ArrayList<MainMenu> menus = new ArrayList<>();
        // Rows are built in the order of categories, which keeps click positions and the
        // categories list aligned.
        for (Categories category : categories) {
            menus.add(new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(getHostActivity(), category),
                    MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount()));
        }
        // The adapter is made once and reused, so later reloads only swap its items.
        if (adapter == null) {
            adapter = new MainMenuAdapter(getHostActivity(), tabType);
            adapter.setItemClickListener(this);
        }
        adapter.setMenuItems(menus);
        // The adapter is attached on the first load only; later calls refresh it through
        // setMenuItems.
        if (rv_mainmenu.getAdapter() == null) rv_mainmenu.setAdapter(adapter);
        // The empty message shows exactly when no row was built.
        tv_no_data.setVisibility(menus.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list, such as one from a click on a row the latest reload removed,
        // are ignored.
        if (position >= 0 && position < categories.size())
            MenuNavigator.getInstance().navigate(getHostActivity(), categories.get(position), tabType);
    }

    /** The tab came into view: its counts may have changed meanwhile */
    public void onPageShown() {
        loadCategories();
    }

    public void scrollToTop() {
        if (ns_main_menu != null) ns_main_menu.fullScroll(View.FOCUS_UP);
    }

    /** Points at the first category, once the list is laid out */
    public void startUserGuide() {
        if (rv_mainmenu == null) return;
        // Posting defers the prompt until the queued layout pass has created the rows it points
        // at.
        rv_mainmenu.post(this::showUserGuide);
    }

    private void showUserGuide() {
        // Nothing is shown when the fragment is detached or the list has no rows yet.
        if (getActivity() == null || rv_mainmenu.getChildCount() == 0) return;
        new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(rv_mainmenu.getChildAt(0))
                .setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tour_bg_color))
                .setPrimaryTextColour(ContextCompat.getColor(getActivity(), R.color.tour_text_color))
                .setSecondaryTextColour(ContextCompat.getColor(getActivity(), R.color.tour_text_color))
                .setPrimaryTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"))
                .setPrimaryText(getString(R.string.title_neurosync))
                .setSecondaryText(getString(R.string.text_neurosync_guide))
                .show();
    }
}
