/*
 * Lists support topics from Support.init and acts on the tapped one by its kind. Items load once
 * in onCreate. Each time the view is created, populateList attaches the same adapter to the new
 * RecyclerView, and taps return through onItemClick. Depending on the kind, a tap opens the app's
 * store page, shows a topic in DisplayContentActivity, or pushes FeedbackFragment into the in-app
 * navigation.
 */
package com.cymelix.help;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.Support;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SupportFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener
{
    @BindView(R.id.rv_support) public RecyclerView rv_support;

    private ArrayList<Support> supportItems;
    private SupportAdapter adapter;

    @Override public void onForeground()
    {
        super.onForeground();
        removeFragment(this);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Loaded once per instance, so returning to this screen reuses the same list.
        supportItems = Support.init(getHostActivity());
    }

    @Override public void onCreateOptionsMenu(final Menu menu, @NotNull final MenuInflater inflater)
    {
        // Clears items added earlier, so no options menu entries appear here.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override @Nullable public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_support, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    private void setupList()
    {
        populateList();
    }

    public static SupportFragment newInstance(Context context)
    {
        SupportFragment supportFragment = new SupportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Title", context.getString(R.string.title_support).toUpperCase());
        bundle.putString("firstTabFragment", "");
        bundle.putSerializable("TabType", AppConstants.NavigationSection.Other);
        supportFragment.setArguments(bundle);
        return supportFragment;
    }

    @Override @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);

        // Dispatches on the entry's kind. Positions match supportItems because the adapter holds
        // that same list. Kinds without a case do nothing.
        switch (supportItems.get(position).getSupport())
        {
            case rate_app:
                openMarketPage();
                break;

            case about_app:
            case how_use_learning_center:
            case how_use_guided_meditation:
            case how_use_neuosync:
            case how_use_timer:
                openSupportItem(position);
                break;

            case give_us_feedback:
                // Opens feedback in-app rather than in a separate activity; FeedbackFragment sends
                // the user back if they are not signed in.
                showInNavigation(FeedbackFragment.newInstance(getHostActivity()));
                break;
        }
    }

    private void openSupportItem(int position)
    {
        Intent displayContentIntent = new Intent(getHostActivity(), DisplayContentActivity.class);
        // The whole Support entry is passed as the SupportData extra. TabColor carries a color
        // resource id, not a resolved color value.
        displayContentIntent.putExtra("SupportData", supportItems.get(position));
        displayContentIntent.putExtra("TabColor", R.color.gray_drawer);
        displayContentIntent.putExtra("isFromSupport", true);
        startActivity(displayContentIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openMarketPage()
    {
        // Targets the store app through the market scheme, using this app's package name.
        Uri uri = Uri.parse("market://details?id=" + getHostActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task. NEW_DOCUMENT needs API 21,
        // which is why the method is marked RequiresApi.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent goToMarketPageBrowser = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.text_android_app_link)));
            startActivity(goToMarketPageBrowser);
        }
    }

    private void populateList()
    {
        // A null or empty list attaches nothing. The adapter is made once. A re-created view
        // brings a RecyclerView with no adapter, which gets the existing adapter here, while one
        // that already has it is skipped.
        if(supportItems!=null && supportItems.size()>0)
        {
            if(adapter==null)
            {
                adapter = new SupportAdapter(getHostActivity());
                adapter.setOnItemClickListener(this);
            }
            adapter.setItems(supportItems);
            if(rv_support.getAdapter()==null)
            {
                rv_support.setHasFixedSize(false);
                rv_support.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_support.setAdapter(adapter);
            }
        }
    }

}
