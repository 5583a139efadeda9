/*
 * Lists the child categories of one category under a header and opens the chosen one through
 * MenuNavigator. newInstance packs the menu, title, category id, section and a locally stored
 * child list into the arguments; onCreate unpacks them and onViewCreated shows that list at once.
 * Each onResume asks the server for sub-menu data. On success it updates the stored CATEGORIES
 * rows, re-reads the children in OrderNo order and refreshes the list after a delay; on a request
 * error it reloads the stored list. The categories field is shared by these paths and by
 * onItemClick, which indexes it by row position.
 */
package com.cymelix.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.model.MainMenu;
import com.cymelix.model.SubMenuModel;
import com.cymelix.program.MenuNavigator;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ApiClient;
import org.greenrobot.greendao.AbstractDao;

public class SubMenuFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

    private MainMenu menu;
    private String title;

    private AppConstants.NavigationSection tabType;
    private boolean isSaved;
    private Globals globals;

    @BindView(R.id.tv_coming_soon)
    public TextView tv_coming_soon;
    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;
    @BindView(R.id.rv_submenu)
    public RecyclerView rv_submenu;
    @BindView(R.id.rv_hmn_filter)
    public RecyclerView rv_hmn_filter;
    private MainCategoriesAdapter categoryAdapter;

    /**
     * Parent id whose children are listed; it is used for the header, the server request and every
     * local query.
     */
    private int categoryId;
    private ArrayList<Categories> categories;
    /**
     * Elapsed-realtime milliseconds of the last accepted row click, used for the one-second
     * debounce.
     */
    private long lastClickTime = 0;

    public SubMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onForeground() {
        super.onForeground();
        removeFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // globals must be set before the arguments are read, because isSaved is computed through
        // it; the TabType argument must be non-null for that call.
        globals = (Globals) getHostActivity().getApplicationContext();

        if (getArguments() != null) {
            menu = (MainMenu) getArguments().getSerializable("subMenu");
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
            title = getArguments().getString("Title");
            categoryId = getArguments().getInt("CategoryId");
            categories = (ArrayList<Categories>) getArguments().getSerializable("ProgramList");
            isSaved = globals.isTimelyBasedCategory(tabType.getId(), categoryId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items left by other fragments, so only home_menu's items appear.
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_menu, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the client's requests for the host activity before the base teardown runs.
        ApiClient.getInstanceWithHeaders().cancelRequests(getHostActivity());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);

        // For example, a click at 5000 ms is accepted and one at 5600 ms is ignored because 600 <
        // 1000. Ignored clicks don't move lastClickTime, so a click at 6000 ms is accepted.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        // menu is replaced by the clicked entry; copying tabType into it keeps later
        // menu.getTabType() calls in loadCategories and showCategories on this section.
        menu = toMainMenu(categories.get(position));
        menu.setTabType(tabType);
        MenuNavigator.getInstance().navigateFromMenu(getHostActivity(), categories.get(position), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button goes back; any other item returns false so other handlers may take
            // it.
            case android.R.id.home:
                goBack();
                return true;
            default:
                return false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the counts are requested again after returning from a child
        // screen.
        loadSubMenus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list from the arguments is shown at once, before any server reply replaces it.
        ll_headerlayout.bindMenu(getHostActivity(), getChildFragmentManager(), categoryId, title, null, this.menu, null, false);

        if (getHostActivity() != null) {
            showCategories();
        }
    }

    private void loadSubMenus() {

        // Logged-out users keep the list from the arguments, and no request is made.
        if (!globals.isUserLoggedIn()){
            return;
        }

        String url = getString(R.string.server_url) + getString(R.string.submenu_list_url);

        JSONObject json = ApiClient.getInstanceWithHeaders().categoryIdJson(categoryId);

        // The anonymous callback also holds scheduleRefresh; the trailing lambda passes error
        // messages to ignoreMessage, which discards them.
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), url, json, false, false, new ServerRequest.ServerCallback() {

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                SubMenuModel subMenuModel = gson.fromJson(response.toString(), SubMenuModel.class);

                // An empty Data list skips the update but still re-reads the stored children.
                if (subMenuModel.IsSuccess && subMenuModel.Data != null) {

                    if (!subMenuModel.Data.isEmpty()) {
                        // The update runs on this thread and completes before the query below.
                        new CategoryUpdater().new UpdateTask(subMenuModel).run();
                    }

                    // Children are re-read from the local table instead of taken from the reply,
                    // so the list holds full stored rows with the updated counts and names, sorted
                    // by OrderNo ascending.
                    categories = (ArrayList<Categories>) globals.getCategoriesDao2().queryBuilder()
                            .where(CategoriesDao.Properties.ParentCategoryId.eq(categoryId))
                            .orderAsc(CategoriesDao.Properties.OrderNo)
                            .list();

                    // The refresh waits 300 ms on the looper of the thread running this callback,
                    // then scheduleRefresh posts showCategories to rv_submenu's message queue.
                    new Handler().postDelayed(() -> scheduleRefresh(), 300);

                } else {
                    // A reply that fails or lacks Data shows the server message and closes the
                    // host activity, if one is attached.
                    if (getHostActivity() != null) {
                        Globals.showNormalToast(getHostActivity(), subMenuModel.Message);
                        getHostActivity().finish();
                    }
                }
            }

            private void scheduleRefresh() {
                rv_submenu.post(() -> showCategories());
            }

            @Override
            public void onError(int statusCode, String error) {
                // On a request error the list comes from the local store, through the same query
                // that newInstance used.
                loadCategories();
            }

        }, error -> ignoreMessage(error));

        serverRequest.send();
    }

    private MainMenu toMainMenu(Categories categories) {

        // Builds the MainMenu handed to MenuNavigator from the clicked category: section, id,
        // display name, parsed action and status, and both media counts.
        return new MainMenu(tabType, categories.getCategoryId(), MainMenu.getCategoryName(getHostActivity(), categories),
                MainMenu.getAction(categories.getAction()), MainMenu.getStatus(categories.getStatus()), categories.getTotalMediaCount(), categories.getTotalMediaPlayCount());

    }

    private static void ignoreMessage(String msg) {
        // Intentionally left empty.
    }

    private void loadCategories() {
        categories = (ArrayList<Categories>) globals.getCategories(menu.getTabType().getId(), true, categoryId, 0);

        if (getHostActivity() != null) {
            showCategories();
        }
    }

    private void showCategories() {
        // A null or empty list leaves any earlier rows in place and only shows the coming-soon
        // text.
        if (categories != null && categories.size() > 0) {
            // The adapter is created once, colored by the menu's section and with this fragment as
            // its click listener; later calls only swap its list.
            if (categoryAdapter == null) {
                categoryAdapter = new MainCategoriesAdapter(getHostActivity(), menu.getTabType());
                categoryAdapter.setItemClickListener(this);
            }
            categoryAdapter.setCategories(categories);
            // The RecyclerView is set up only while it has no adapter, so repeated refreshes reuse
            // it.
            if (rv_submenu.getAdapter() == null) {
                rv_submenu.setHasFixedSize(false);
                rv_submenu.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_submenu.setAdapter(categoryAdapter);
                rv_submenu.setNestedScrollingEnabled(false);
                rv_submenu.setFocusable(false);
            }
        }

        updateComingSoon(categories);
    }

    /**
     * Shows the placeholder for a null or empty list; tv_coming_soon is checked in case no view is
     * bound.
     */
    private void updateComingSoon(ArrayList<Categories> categories) {
        if (categories == null || categories.isEmpty()) {
            if (tv_coming_soon != null) {
                tv_coming_soon.setVisibility(View.VISIBLE);
            }
        }
    }

    public static SubMenuFragment newInstance(Context context, MainMenu menu) {

        SubMenuFragment fragment = new SubMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("subMenu", menu);
        args.putString("Title", menu.getDisplayText());
        args.putInt("CategoryId", menu.getCategoryTypeID());
        args.putSerializable("TabType", menu.getTabType());
        // The initial list is read from the local store at creation, with the same arguments that
        // loadCategories uses.
        args.putSerializable("ProgramList", (ArrayList<Categories>) ((Globals) context.getApplicationContext()).getCategories(menu.getTabType().getId(), true, menu.getCategoryTypeID(), 0));
        fragment.setArguments(args);
        return fragment;
    }

    private void setupFilter(){
        GuidedFilterAdapter.getInstance(getHostActivity()).setOnItemClickListener((parent, view, position, id) -> onFilterItemClick(parent, view, position, id));

        if (rv_hmn_filter.getAdapter() == null) {
            rv_hmn_filter.setHasFixedSize(false);
            rv_hmn_filter.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_hmn_filter.setAdapter(GuidedFilterAdapter.getInstance(getHostActivity()));

            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rv_hmn_filter);
        }
    }

    private void onFilterItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        int p = GuidedFilterAdapter.getSelectedPosition() == position ? -1 : position;
        GuidedFilterAdapter.setSelectedPosition(p);
        GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(p);
    }

    /**
     * An inner class of the fragment, so its tasks reach the DAO through the fragment's globals.
     */
    public class CategoryUpdater {

        private final Executor executor = Executors.newCachedThreadPool();

        public void saveCategories(SubMenuModel subMenuModel) {
            try {
                executor.execute(new UpdateTask(subMenuModel));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        public class UpdateTask implements Runnable {

            public SubMenuModel model;

            public UpdateTask(SubMenuModel model) {
                this.model = model;
            }

            @Override
            public void run() {
                try {
                    AbstractDao<Categories, Long> dao = globals.getCategoriesDao2();

                    Categories subCategory;

                    // Each entry issues one UPDATE keyed by CategoryId; an id with no stored row
                    // changes nothing, because nothing is inserted.
                    for (int i = 0; i < model.Data.size(); i++) {
                        subCategory = model.Data.get(i);
                        // The statement text is the same on every pass, with column names taken
                        // from CategoriesDao.Properties; only bindArgs change.
                        final StringBuilder sql = new StringBuilder()
                                .append("update CATEGORIES set ")
                                .append(CategoriesDao.Properties.TotalMediaCount.columnName).append("=? , ")
                                .append(CategoriesDao.Properties.TotalMediaPlayCount.columnName).append("=? , ")
                                .append(CategoriesDao.Properties.Name.columnName).append("=? where ")
                                .append(CategoriesDao.Properties.CategoryId.columnName).append("=?");

                        // The order must match the placeholders: media count, play count, name,
                        // then category id.
                        Object[] bindArgs = {subCategory.getTotalMediaCount(), subCategory.getTotalMediaPlayCount(), subCategory.getName(), subCategory.getCategoryId()};

                        dao.getDatabase().execSQL(sql.toString(), bindArgs);
                    }
                } catch (Exception e) {
                    // The first failing update stops the loop; rows already updated keep their new
                    // values, and the error is only logged.
                    Logger.e(e.getMessage());
                }
            }

        }
    }

}
