/*
 * Shows the practice FAQ list under a header, using FAQ data that newInstance captured in the
 * fragment arguments instead of loading it itself. onCreate unpacks the menu, FAQ model and title.
 * onCreateView binds the views, fills the header and posts handleFaqResponse to run later on the
 * same thread. That step fills the list when the model reports success, and showFaqList leaves the
 * screen when the list is empty.
 */
package com.cymelix.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.FAQsModel;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;

import java.util.ArrayList;

import unnamed.FaqAdapter;

public class PracticeFaqFragment extends BaseActivityFragment {

    private MainMenu menu;
    private String title;
    private Globals globals;

    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;

    @BindView(R.id.rv_practice_faq)
    public RecyclerView rv_practice_faq;

    private FaqAdapter faqAdapter;

    private FAQsModel faqModel;
    private int tabType;
    private ArrayList<FAQsModel.Data> faqList;

    public PracticeFaqFragment() {
        // Required empty public constructor
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Each time the fragment returns to the foreground it passes itself to removeFragment.
        removeFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The keys match those written by newInstance; without arguments menu, faqModel and title
        // stay null.
        if (getArguments() != null) {
            menu = (MainMenu) getArguments().getSerializable("menuType");
            faqModel = (FAQsModel) getArguments().getSerializable("FAQ");
            title = getArguments().getString("Title");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing drops items left by other fragments, so this screen adds no option items of its
        // own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_practice_faq, container, false);

        // Views must be bound before setupHeader, which uses ll_headerlayout.
        ButterKnife.bind(this, view);

        globals = (Globals) getHostActivity().getApplicationContext();

        setupHeader();

        return view;
    }

    private void setupHeader() {

        // tabType receives the color int returned for the menu's section, not a section value.
        tabType = Globals.getTypeColor(getHostActivity(), menu.getTabType());

        ll_headerlayout.bindMenu(getHostActivity(), getChildFragmentManager(), MainMenu.CategoryType.pratice_faq.getCategoryId(), getString(R.string.text_banner_practice_faq),
                null, this.menu, null, false);
        // The load is posted so that handleFaqResponse runs only after onCreateView has returned.
        postLoadFaqs();
    }

    private void postLoadFaqs() {
        // The no-argument Handler uses the looper of the current thread, the one running
        // onCreateView.
        Handler handler = new Handler();
        handler.post(() -> handleFaqResponse());

    }

    private void handleFaqResponse() {
        // If the model is unsuccessful or has no Data, nothing is shown and the list stays empty.
        if (faqModel.IsSuccess && faqModel.Data != null) {
            faqList = faqModel.Data;
            showFaqList();
        }
    }

    public static PracticeFaqFragment newInstance(Context context, MainMenu menu, String title) {

        PracticeFaqFragment fragment = new PracticeFaqFragment();
        Bundle args = new Bundle();
        args.putSerializable("menuType", menu);
        args.putString("Title", title);
        args.putSerializable("TabType", menu.getTabType());
        // The FAQs are read from Globals at creation and stored in the arguments, so the fragment
        // shows that snapshot.
        args.putSerializable("FAQ", ((Globals) context.getApplicationContext()).getFaqs());
        fragment.setArguments(args);
        return fragment;
    }

    private void showFaqList() {
        if (faqList != null && faqList.size() > 0) {
            // The adapter is created once and only its items are replaced; the RecyclerView is
            // configured only while it has no adapter.
            if (faqAdapter == null) {
                faqAdapter = new FaqAdapter();
            }
            faqAdapter.setItems(faqList);
            if (rv_practice_faq.getAdapter() == null) {
                rv_practice_faq.setHasFixedSize(false);
                rv_practice_faq.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_practice_faq.setAdapter(faqAdapter);
                rv_practice_faq.setNestedScrollingEnabled(false);
                rv_practice_faq.setFocusable(false);
            }
        } else {
            // A null or empty list leaves the screen through the host's back handling.
            getHostActivity().onBackPressed();
        }
    }
}
