/*
 * Shows a horizontal strip of category tabs loaded from the database, and below it a vertical list
 * of categories for the selected tab. onCreate reads the tab type and the Globals application
 * object. onCreateView binds the views, and onViewCreated then loads the tabs. updateTabs builds
 * or refreshes the tab adapter and then calls updateCategories with the selected tab's value.
 * Selecting a tab, or resuming the fragment, rebuilds the categories list. Row taps index into the
 * categories list that was built most recently.
 */
package com.cymelix.learn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesTagDetails;
import com.cymelix.model.MainMenu;
import com.cymelix.program.MenuNavigator;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.TabFragmentHelper;

public class LearnTabFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener, ParentCategoryTabAdapter.OnTabSelectedListener {

    private Globals globals;
    @BindView(R.id.rv_learning_category)
    public RecyclerView rv_learning_category;
    @BindView(R.id.ns_main_menu)
    public NestedScrollView ns_main_menu;
    @BindView(R.id.ll_category_listing)
    public LinearLayout ll_category_listing;
    @BindView(R.id.tv_no_data)
    public AppCompatTextView tv_no_data;
    @BindView(R.id.rv_learning_category_tab)
    public RecyclerView rv_learning_category_tab;
    /**
     * Replaced on each updateCategories call; onItemClick indexes into it, so positions always
     * refer to the last list built.
     */
    private ArrayList<Categories> categories;
    private ParentCategoriesAdapter categoriesAdapter;
    private ArrayList<CategoriesTagDetails> tabDetails = new ArrayList<>();
    private AppConstants.NavigationSection tabType;
    private ParentCategoryTabAdapter tabAdapter;
    /**
     * Assigned only when the tab RecyclerView first gets its adapter; onTabSelected relies on it
     * being set by then.
     */
    private LinearLayoutManager tabLayoutManager;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * travel through newInstance instead.
     */
    public LearnTabFragment() {
    }

    private void loadTabs() {
        // Reads every tag-detail row with no filter or ordering, then builds the tab strip from
        // them.
        tabDetails = (ArrayList<CategoriesTagDetails>) globals.getCategoriesTagDetailsDao2().queryBuilder().list();
        updateTabs();
    }

    /**
     * The tab type is stored as a Serializable so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static LearnTabFragment newInstance(Context context, AppConstants.NavigationSection tabType) {
        LearnTabFragment learnTabFragment = new LearnTabFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.learn));
        args.putString("firstTabFragment", "");
        args.putSerializable("TabType", tabType);
        learnTabFragment.setArguments(args);
        return learnTabFragment;
    }

    private void updateTabs() {
        // With no tabs, nothing below runs, so the category list is never filled and the views
        // keep their layout defaults.
        if (tabDetails == null || tabDetails.isEmpty()) {
            return;
        }
        // The first tab is marked selected only when the adapter is first created, so later
        // rebuilds keep whichever tab the user picked.
        if (tabAdapter == null) {
            tabAdapter = new ParentCategoryTabAdapter(getHostActivity(), this);
            tabDetails.get(0).setSelected(true);
        }
        tabAdapter.setTabs(tabDetails);
        // Layout manager and adapter are attached once. Later calls only push new tabs into the
        // existing adapter.
        if (rv_learning_category_tab.getAdapter() == null) {
            //First time adding to the recycler view
            tabLayoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
            rv_learning_category_tab.setHasFixedSize(false);
            rv_learning_category_tab.setLayoutManager(tabLayoutManager);
            rv_learning_category_tab.setAdapter(tabAdapter);
        }
        // The categories list always follows the tab that is currently flagged as selected.
        updateCategories(tabAdapter.getSelectedTabValue());
    }

    private void updateCategories(int tab_value) {
        // Builds the category list for this fragment's tab type and the chosen tab value. Each
        // category then gets two counts, one for Meditate and one for Neurosync, keyed by its
        // category id.
        categories = MainMenu.init(getHostActivity(), tabType, tab_value);
        for (Categories category : categories) {
            category.setMeditateCount((new MediaLauncher(getHostActivity())).countLinkedContent(AppConstants.NavigationSection.Meditate, category.getCategoryId()));
            category.setNeurosyncCount((new MediaLauncher(getHostActivity())).countLinkedContent(AppConstants.NavigationSection.Neurosync, category.getCategoryId()));

        }
        if (categories != null && categories.size() > 0) {
            rv_learning_category.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            // The categories adapter is created once and reused; only its data changes between
            // tabs.
            if (categoriesAdapter == null) {
                categoriesAdapter = new ParentCategoriesAdapter(getHostActivity(), tabType);
                categoriesAdapter.setOnItemClickListener(this);
            }
            categoriesAdapter.setCategories(categories);
            // This runs on first display and again after onTabSelected clears the adapter, which
            // makes the same adapter reattach and rebind every row.
            if (rv_learning_category.getAdapter() == null) {
                rv_learning_category.setHasFixedSize(false);
                rv_learning_category.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_learning_category.setAdapter(categoriesAdapter);
                // Nested scrolling is off so the enclosing NestedScrollView scrolls this list as
                // part of the page. Turning off focus keeps the list from taking focus.
                rv_learning_category.setNestedScrollingEnabled(false);
                rv_learning_category.setFocusable(false);
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_learning_category.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Scrolls the tab strip so the tapped tab is brought into view.
        tabLayoutManager.smoothScrollToPosition(rv_learning_category_tab, null, position);
        // Clears every flag before setting one, so exactly one tab is selected and
        // getSelectedTabValue reads it.
        for (CategoriesTagDetails details : tabDetails) {
            details.setSelected(false);
        }
        tabDetails.get(position).setSelected(true);
        // Detaching the adapter forces updateCategories to reattach it, so the list redraws from
        // scratch for the new tab.
        rv_learning_category.setAdapter(null);
        updateTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tabType stays null and is passed on as null to registration and
        // category loading.
        if (getArguments() != null) {
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
        }
        // The application context is expected to be a Globals instance; this is where the DAO used
        // by loadTabs comes from.
        globals = (Globals) getHostActivity().getApplicationContext();
        TabFragmentHelper.register(this, tabType, R.id.sub_fragment_container);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_center, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuNavigator.getInstance().navigate(getHostActivity(), categories.get(position), AppConstants.NavigationSection.Learn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabAdapter is null until at least one tab has loaded. Once it exists, each resume
        // recomputes the categories and their counts for the selected tab.
        if (tabAdapter != null) {
            updateCategories(tabAdapter.getSelectedTabValue());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs load only after onCreateView has bound the RecyclerViews that updateTabs uses.
        loadTabs();
    }

    public void scrollToTop() {
        // The scroll view is null before the views are bound, so calls made early are ignored.
        if (ns_main_menu != null)
            ns_main_menu.fullScroll(View.FOCUS_UP);
    }
}
