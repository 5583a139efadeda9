/*
 * Lists the background sound categories of one tab and opens the chosen category's media list in a
 * child fragment stack. newInstance stores the list and flags in fields and the tab type and
 * edit-preset flag in the arguments. onCreateView then marks which categories are available
 * offline from stored downloads, and onViewCreated creates the tab's navigator, registers a
 * connectivity receiver and fills the adapter. Row taps come back through onItemClick, which for
 * the neurosync tab checks subscription and a stored terms acceptance before opening a category.
 */
package com.cymelix.timer;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.InternetConnectorReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import unnamed.FragmentNavigator;

public class BackgroundSoundCategoryFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.rv_bg_sounds)
    public RecyclerView rv_bg_sounds;

    private BackgroundSoundCategoryAdapter adapter;
    private ArrayList<BackgroundSoundCategories> categories;
    private boolean restricted;
    private boolean forEditPreset;
    private AppConstants.BackgroundType tabType;
    private int categoryId;
    private Globals globals;
    private InternetConnectorReceiver connectivityReceiver;

    /**
     * A receiver from an earlier call is unregistered and replaced, so this fragment keeps one
     * registration with the host activity at a time.
     */
    private void registerConnectivityReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (connectivityReceiver != null) {
            getHostActivity().unregisterReceiver(connectivityReceiver);
        }
        connectivityReceiver = new InternetConnectorReceiver();
        connectivityReceiver.setFragment(this);
        getHostActivity().registerReceiver(connectivityReceiver, mFilter);
    }

    private void refreshAdapter() {
        // Nothing happens for a null or empty list, so the RecyclerView has no adapter until some
        // categories exist.
        if (categories != null && categories.size() > 0) {
            if (adapter == null) {
                adapter = new BackgroundSoundCategoryAdapter(getHostActivity());
                adapter.setOnItemClickListener(this);
            }
            // The subscribed flag is reread from the stored login detail on every refresh, which
            // is how onSubscriptionChanged picks up a new state.
            adapter.setCategories(categories, restricted, globals.getUserLoginDetail().Data.IsSubscribed);
            // Layout manager and view settings are applied only the first time the adapter is
            // attached; later refreshes only pass new data.
            if (rv_bg_sounds.getAdapter() == null) {
                rv_bg_sounds.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_bg_sounds.setAdapter(adapter);
                rv_bg_sounds.setNestedScrollingEnabled(false);
                rv_bg_sounds.setFocusable(false);
                rv_bg_sounds.setItemAnimator(null);
            }
        }
    }

    /**
     * Sets isOfflineDownloaded on categories that have a stored download for the current user,
     * treating each download's program id as a category id.
     */
    private void markDownloadedCategories() {

        // The first category counts as downloaded when not restricted
        if (!restricted) {
            categories.get(0).isOfflineDownloaded = true;
        }

        // Downloads of tab type 4, one row per program id.
        AbstractDao<Downloads, Long> downloadsDao = globals.getDownloadsDao2();

        // Each grouped row is only one sample download of its program; its media id and tab type
        // are used next to look for a copy owned by the current user.
        List<Downloads> allDownloads =
                downloadsDao.queryRawCreate(
                        " WHERE " + DownloadsDao.Properties.TabType.columnName + " = 4 "
                                + " GROUP BY " + DownloadsDao.Properties.ProgramId.columnName + " "
                                + "ORDER BY " + DownloadsDao.Properties.ProgramId.columnName + " ASC ").list();


        ArrayList<Downloads> categoryDownloads = new ArrayList<>();
        if (allDownloads != null && allDownloads.size() > 0) {
            for (int i = 0; i < allDownloads.size(); i++) {

                QueryBuilder<Downloads> downloadsQueryBuilder = downloadsDao
                        .queryBuilder()
                        .where(
                                DownloadsDao.Properties.ProgramMediaId.eq(allDownloads.get(i).getProgramMediaId()),
                                DownloadsDao.Properties.TabType.eq(allDownloads.get(i).getTabType())
                        );

                // A program is kept only when filterByUserDownload returns a download for this
                // query and the logged-in user's id.
                Downloads download = globals.filterByUserDownload(downloadsQueryBuilder, globals.getUserLoginDetail().Data.UserId);
                if (download != null) {
                    categoryDownloads.add(download);
                }
            }

            if (categoryDownloads.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    for (int j = 0; j < categoryDownloads.size(); j++) {
                        // Example: categories with ids 3 and 7 and user downloads with program ids
                        // 7 and 9 mark only category 7; id 9 matches nothing, and break stops at
                        // the first match.
                        if (categories.get(i).SoundCategoryId == categoryDownloads.get(j).getProgramId().intValue()) {
                            categories.get(i).isOfflineDownloaded = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only tabType and forEditPreset go into the arguments; the list, restricted flag and
     * categoryId live only in fields, and forEditPreset is read back from the arguments in
     * onCreate.
     */
    public static BackgroundSoundCategoryFragment newInstance(AppConstants.BackgroundType tabType, ArrayList<BackgroundSoundCategories> categories, boolean restricted, int categoryId, boolean forEditPreset) {
        BackgroundSoundCategoryFragment bgFragment = new BackgroundSoundCategoryFragment();
        bgFragment.tabType = tabType;
        bgFragment.categories = categories;
        bgFragment.restricted = restricted;
        bgFragment.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putSerializable("TabType", tabType);
        args.putBoolean("ForEditPreset", forEditPreset);
        bgFragment.setArguments(args);
        return bgFragment;
    }

    private void showDisclaimer(final int position) {
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int which) {
                // Acceptance is saved before opening, so later taps skip the dialog; type id 2
                // matches the direct neurosync path in onItemClick, and which is used as the row
                // position.
                getGlobals(BackgroundSoundCategoryFragment.this).saveBoolPref("TimerTerms", true);
                openCategoryFor(BackgroundSoundCategoryFragment.this, 2, which);
            }

            @Override
            public void onNegative() {

            }
        }, getString(R.string.title_disclaimer), getString(R.string.text_neurosync_terms), getString(R.string.agree), getString(R.string.disagree), true, false, position, Gravity.START);
    }


    private void openCategory(int BackgroundTypeId, int position) {
        // The stored copy of the category decides whether it can open offline: with no connection
        // it must exist and carry a media list.
        BackgroundSoundCategories backgroundSoundCategory = globals.getBackgroundSoundCategory(categories.get(position).SoundCategoryId);
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false) && (backgroundSoundCategory == null || backgroundSoundCategory.BackgroundSoundMediaList == null)) {
            Globals.showNormalToast(getHostActivity(), "No data found");
        } else {

            Fragment fragment = new BackgroundSoundMediaFragment();

            Bundle b = new Bundle();
            b.putInt("SoundCategoryId", categories.get(position).SoundCategoryId);
            b.putString("CategoryName", categories.get(position).Name);
            b.putInt("CategoryId", BackgroundTypeId);
            b.putBoolean("ForEditPreset", forEditPreset);
            fragment.setArguments(b);

            // The navigator key is the tab type's string form, the same key onViewCreated created,
            // so the media fragment lands in this tab's child stack.
            FragmentNavigator.get(tabType + "").add(fragment);

            BackgroundSoundFragment.getInstance().setAllowed(false);
        }
    }

    private void openSubscription() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
                Intent subscriptionIntent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
                subscriptionIntent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
                startActivity(subscriptionIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.forEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bg_sound_menu, container, false);
        ButterKnife.bind(this, view);
        // globals must be set before markDownloadedCategories, which queries through it, and
        // before refreshAdapter runs in onViewCreated.
        globals = (Globals) getHostActivity().getApplicationContext();
        if (categories != null) {
            // Marking runs before onViewCreated fills the adapter, so the first bind already sees
            // the offline flags.
            markDownloadedCategories();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            if (connectivityReceiver != null) {
                // The receiver is registered in onViewCreated; a view that is created again
                // unregisters the earlier receiver first, and the last one is removed here.
                getHostActivity().unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // BackgroundTypeId is 2 for the neurosync tab and 1 for the bg tab; other tab types do
        // nothing on a tap.
        switch (tabType) {
            case neurosync:
                // Example: an unsubscribed user on an unrestricted list still opens categories;
                // only a restricted list without a subscription leads to the subscription screen.
                if (globals.getUserLoginDetail().Data.IsSubscribed || !restricted) {
                    if (globals.getBoolPref("TimerTerms")) {
                        openCategory(2, i);
                    } else {
                        showDisclaimer(i);
                    }
                } else {
                    openSubscription();
                }
                break;
            case bg:
                openCategory(1, i);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fragment stack for this tab type, hosted in the child container.
        FragmentNavigator.create(tabType + "", getChildFragmentManager(), R.id.fl_gb_sounds, new BaseActivityFragment());

        registerConnectivityReceiver();
        refreshAdapter();
    }

    public void onSubscriptionChanged(boolean isSubscribed) {
        refreshAdapter();
    }

    public void reloadCategories() {
        // The new list goes to the adapter without markDownloadedCategories, so its offline flags
        // are whatever the loaded objects hold.
        categories = globals.getBackgroundSounds(categoryId);
        refreshAdapter();
    }

    /**
     * These static accessors let the disclaimer dialog's anonymous listener reach this fragment's
     * globals and openCategory.
     */
    public static Globals getGlobals(BackgroundSoundCategoryFragment backgroundSoundCategoryFragment) {
        return backgroundSoundCategoryFragment.globals;
    }

    public static void openCategoryFor(BackgroundSoundCategoryFragment backgroundSoundCategoryFragment, int bgSoundCategoryId, int position) {
        backgroundSoundCategoryFragment.openCategory(bgSoundCategoryId, position);
    }
}
