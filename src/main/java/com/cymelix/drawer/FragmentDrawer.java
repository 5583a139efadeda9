/*
 * Hosts the navigation drawer's list and wires it to the activity's DrawerLayout and toolbar.
 * setupDrawerToggle must run before the drawer can lock or close itself on a tap; until then those
 * calls do nothing. The sectioned adapter lives as long as the fragment and is refilled by
 * loadItems on setup and on every opening. While the fragment is started, a local broadcast
 * rebinds the adapter's rows. Taps on entries close the drawer and go to the ItemClickListener.
 */
package com.cymelix.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.DrawerHeader;
import com.cymelix.model.DrawerItems;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The navigation drawer: one section per drawer header (control panel, community, help, about),
 * each listing the entries that DrawerItems gives for it. The list is built anew each time the
 * drawer opens, so entries that depend on the user's licence follow it, and the unread badges are
 * redrawn when the counts change.
 */
public class FragmentDrawer extends Fragment implements DrawerAdapter.DrawerItemClickListener {
    private RecyclerView recyclerView;
    /**
     * Created once with the fragment, so onCreateView can reattach it to a new list and loadItems
     * can refill it whether or not the view exists.
     */
    private final SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
    private DrawerLayout drawerLayout;
    private View containerView;
    private ActionBarDrawerToggle drawerToggle;
    private ItemClickListener itemClickListener;
    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinding every row redraws the badges; the sections and entries themselves are not
            // rebuilt here.
            adapter.notifyDataSetChanged();
        }
    };

    public interface ItemClickListener {
        void onItemClick(int position, DrawerItems drawerItems);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = view.findViewById(R.id.rv_drawer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so badge broadcasts sent while the fragment
        // is stopped are not seen.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(badgeReceiver, new IntentFilter("UpdateNotificationBadge"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(badgeReceiver);
        super.onStop();
    }

    /** Fills the list: a header and its entries for each section that has any */
    public void loadItems() {
        if (getActivity() == null) return;
        // Clearing first keeps sections from stacking up, since this runs on every opening of the
        // drawer.
        adapter.removeAllSections();
        for (DrawerHeader header : DrawerHeader.initHeader(getActivity())) {
            java.util.ArrayList<DrawerItems> items = DrawerItems.initSubcategory(getActivity(), header.getHeaderType());
            if (!items.isEmpty())
                adapter.addSection(new DrawerAdapter(header.getDisplayText(), items, this));
        }
        adapter.notifyDataSetChanged();
    }

    /** Ties the drawer to the activity's drawer layout and the toolbar's hamburger button */
    public void setupDrawerToggle(int fragmentId, DrawerLayout layout, Toolbar toolbar) {
        if (getActivity() == null || layout == null) return;
        // Refreshed on every call; onDrawerItemClicked closes the drawer through this view.
        containerView = getActivity().findViewById(fragmentId);
        // A repeat call for the same layout only rewires the toolbar's button and resyncs the
        // icon, so a second toggle and drawer listener are never added.
        if (drawerLayout == layout && drawerToggle != null) {
            toolbar.setNavigationOnClickListener(v -> toggleDrawer());
            drawerToggle.syncState();
            return;
        }
        drawerLayout = layout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), layout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                loadItems();
            }
        };
        layout.addDrawerListener(drawerToggle);
        // Posted so the icon is synced once the pending layout pass has run.
        layout.post(drawerToggle::syncState);
        loadItems();
    }

    private void toggleDrawer() {
        // Opening from the toolbar also fires the toggle's onDrawerOpened, which reloads the
        // items.
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawer(Gravity.START);
        else drawerLayout.openDrawer(Gravity.START);
    }

    /** A locked drawer stays closed: the toolbar shows a back arrow over an opened screen */
    public void setDrawerLocked(boolean locked) {
        if (drawerLayout == null) return;
        // Locked closed also blocks opening by edge swipe, not only by the button.
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerItemClicked(int position, DrawerItems items) {
        // The drawer is closed only after setup has run; the listener hears the tap either way.
        if (drawerLayout != null && containerView != null) drawerLayout.closeDrawer(containerView);
        if (itemClickListener != null) itemClickListener.onItemClick(position, items);
    }
}
