/*
 * Shows a full-screen Help Me Now dialog built from a configuration model that
 * showWithConfiguration must set before the view is created. The user chooses Meditate or
 * Neurosync. That choice fills a pie of categories and, in Meditate mode only, enables a row of
 * timer filters. Tapping a category asks the server for its programs and flips the ViewSwitcher to
 * a program list. Tapping a program asks for its detail and hands it to ProgramLauncher.
 * isMeditateSelected and programTimerTypeId are shared between these steps, so both requests send
 * the chosen timer type only while Meditate is active. Otherwise they send 0. A static instance
 * keeps one dialog until its view is destroyed.
 */
package com.cymelix.help_me_now;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.CircleLayout;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.model.GetAllProgramForHelpMeNowModel;
import com.cymelix.model.GetHelpMeNowConfigurationModel;
import com.cymelix.model.MainMenu;
import com.cymelix.model.ProgramDetailModel;
import com.cymelix.program.ProgramLauncher;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import com.bumptech.glide.Glide;

public class HelpMeNowFragmentDialog extends DialogFragment implements
        AdapterView.OnItemClickListener, PieItemBuilder.OnCategoryClickListener, DialogInterface.OnKeyListener {

    /**
     * getActivity() has no host while the object is being built, so this field is set properly in
     * onAttach. Every request, toast and drawable lookup below relies on that.
     */
    private Activity activity = getActivity();
    @BindView(R.id.tv_neurosync)
    public AppCompatTextView tv_neurosync;
    @BindView(R.id.tv_meditate)
    public AppCompatTextView tv_meditate;
    @BindView(R.id.tv_hmn_header_text)
    public AppCompatTextView tv_hmn_header_text;
    @BindView(R.id.iv_hmn_header)
    public AppCompatImageView iv_hmn_header;
    @BindView(R.id.rv_hmn_filter)
    public RecyclerView rv_hmn_filter;
    @BindView(R.id.rv_hmn_program)
    public RecyclerView rv_hmn_program;
    @BindView(R.id.vs_help_me_now)
    public ViewSwitcher vs_help_me_now;
    @BindView(R.id.ll_help_meditate)
    public LinearLayout ll_help_meditate;
    @BindView(R.id.ll_help_nerousynce)
    public LinearLayout ll_help_nerousynce;
    @BindView(R.id.pie)
    public CircleLayout pie;
    @BindView(R.id.fl_help_me_now)
    public FrameLayout fl_help_me_now;
    @BindView(R.id.tv_pie_center_text)
    public AppCompatTextView tv_pie_center_text;
    private Globals globals;
    private GetHelpMeNowConfigurationModel configurationModel;
    /**
     * Decides whether requests carry programTimerTypeId or 0, and whether taps on filters are
     * accepted.
     */
    private boolean isMeditateSelected = true;
    private int selectedTypeId;
    private int programTimerTypeId;
    /**
     * Remembers the last filter tapped, so that switching back to Meditate selects it again. It
     * starts at 0, so the first timer is selected by default.
     */
    private int selectedFilterPosition = 0;
    private HelpMeNowProgramListAdapter programAdapter;
    private HelpMeNowFilterAdapter filterAdapter;
    @SuppressLint("StaticFieldLeak")
    private static HelpMeNowFragmentDialog instance;

    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        dismiss();
    }

    /**
     * Handles taps in the program list. The -1 guard drops taps that have no adapter position. A
     * nonzero linked program id is preferred. When the linked id is 0, the program's own id is
     * used. For example, linked 0 and own 17 loads 17, while linked 42 and own 17 loads 42.
     */
    private AdapterView.OnItemClickListener programItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == -1)
                return;
            if (NetworkUtils.isOnlineOrShowDialog(activity, true)) {
                int programId = programAdapter.getPrograms().get(position).getLinkedProgramId();
                if (programId == 0)
                    programId = programAdapter.getPrograms().get(position).getProgramId();
                loadProgramDetail(programId, programAdapter.getPrograms().get(position).getTitle());
            }
        }
    };

    /**
     * Makes at most one timer the default. Every flag is cleared first, so the toggle below always
     * turns the chosen entry on. With position 2, entries 0, 1 and 3 end up false and entry 2 ends
     * up true. Position -1 leaves every flag false and dims the row to half alpha. It does not
     * reset programTimerTypeId, but isMeditateSelected is false then, so 0 is sent instead.
     */
    private void selectFilter(int position) {
        if (filterAdapter == null)
            return;
        ArrayList<TimerConfiguration> timers = filterAdapter.getTimerConfigurations();
        for (TimerConfiguration timer : timers) {
            timer.setDefault(false);
        }
        rv_hmn_filter.setAlpha(0.5f);
        if (position != -1) {
            rv_hmn_filter.setAlpha(1f);
            if (!timers.isEmpty()) {
                timers.get(position).setDefault(!timers.get(position).isDefault());
                programTimerTypeId = timers.get(position).getProgramTimerTypeId();
            }
        }
        filterAdapter.notifyDataSetChanged();
    }


    /**
     * The category comes from the pie. The timer type is attached only in Meditate mode.
     */
    @Override
    public void onCategoryClick(GetHelpMeNowConfigurationModel.CategoryList category) {
        if (NetworkUtils.isOnlineOrShowDialog(activity, true))
            loadPrograms(selectedTypeId, category, isMeditateSelected ? programTimerTypeId : 0);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        vs_help_me_now.showPrevious();
    }

    /**
     * On success with data, the switcher moves to the program list, showing the category image and
     * name. An empty list only shows a toast and stays on the pie. A server failure or an error
     * shows the message and returns to the first child.
     */
    private void loadPrograms(int meditationTypeId, GetHelpMeNowConfigurationModel.CategoryList category, int programTimerTypeId) {
        String url = getString(R.string.server_url) + getString(R.string.get_all_program_for_help_me_now);
        JSONObject body = ApiClient.getInstanceWithHeaders().programTimerTypeJson(meditationTypeId, category.CategoryId, programTimerTypeId);
        new ServerRequest(activity, url, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject responseBody) {
                GetAllProgramForHelpMeNowModel model = new Gson().fromJson(responseBody.toString(), GetAllProgramForHelpMeNowModel.class);
                if (model.getIsSuccess()) {
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        Glide.with(activity).load(category.Image).into(iv_hmn_header);
                        vs_help_me_now.showNext();
                        tv_hmn_header_text.setText(category.CategoryName);
                        showProgramList(model.getData());
                    } else {
                        Globals.showNormalToast(activity, getString(R.string.text_content_not_found));
                    }
                } else {
                    Globals.showNormalToast(activity, model.getMessage());
                    if(vs_help_me_now.getDisplayedChild() != 0){
                        vs_help_me_now.setDisplayedChild(0);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(activity, errorMessage);
                if(vs_help_me_now.getDisplayedChild() != 0){
                    vs_help_me_now.setDisplayedChild(0);
                }
            }
        }).send();
    }

    /**
     * A status code of 1 is treated as a message to show, not as a result.
     */
    private void loadProgramDetail(int programId, String title) {
        String url = getString(R.string.server_url) + getString(R.string.program_detail_url);
        JSONObject body = ApiClient.getInstanceWithHeaders().programRefreshJson(programId, isMeditateSelected ? programTimerTypeId : 0, false);
        new ServerRequest(activity, url, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject responseBody) {
                ProgramDetailModel model = new Gson().fromJson(responseBody.toString(), ProgramDetailModel.class);
                if (model.StatusCode == 1) {
                    Globals.showNormalToast(activity, model.Message);
                } else {
                    if (model.IsSuccess && model.Data != null) {
                        if (model.Data.ProgramMediaList != null && !model.Data.ProgramMediaList.isEmpty()) {
                            // The title from the tapped list row replaces the title of the first
                            // media item before launch.
                            model.Data.ProgramMediaList.get(0).setTitle(title);
                        }
                        ProgramLauncher programLauncher = ProgramLauncher.getInstance();
                        // Needs the user login details held by globals, which onCreateView fills
                        // from the application context.
                        programLauncher.open(activity, model.Data, buildMainMenu(model.Data.getCategoryId()), null, globals.getUserLoginDetail().Data.UserId, false, AppConstants.NavigationSection.Dashboard, true, 0, AppConstants.SessionType.HelpMeNow);
                    } else {
                        Globals.showNormalToast(activity, model.Message);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(activity, errorMessage);
            }
        }).send();
    }


    /**
     * Serves both mode buttons. Disabled views are ignored, and nothing happens until a
     * configuration with data is set.
     */
    @OnClick({R.id.ll_help_meditate, R.id.ll_help_nerousynce})
    public void onMeditateClick(View v) {
        if (!v.isEnabled()) {
            return;
        }
        if (configurationModel == null || configurationModel.Data == null)
            return;
        switch (v.getId()) {
            case R.id.ll_help_meditate:
                selectMeditate();
                // Meditate reselects the remembered filter, and Neurosync passes -1 to dim the
                // filters. Both happen before the pie is redrawn.
                selectFilter(selectedFilterPosition);
                for (GetHelpMeNowConfigurationModel.Data data : configurationModel.Data) {
                    if (data.TypeId == AppConstants.MeditationType.MEDITATE.getId()) {
                        selectedTypeId = data.TypeId;
                        // Posting with a zero delay runs showPie on a later pass of the main
                        // looper, after the current click has finished.
                        new Handler().postDelayed(() -> showPie(data), 0L);
                    }
                }
                break;

            case R.id.ll_help_nerousynce:
                selectNeurosync();
                selectFilter(-1);
                for (GetHelpMeNowConfigurationModel.Data data : configurationModel.Data) {
                    if (data.TypeId == AppConstants.MeditationType.NEUROSYNC.getId()) {
                        selectedTypeId = data.TypeId;
                        // The Neurosync pie goes through showPieSafely, which swallows any
                        // exception from building the pie.
                        new Handler().postDelayed(() -> showPieSafely(data), 0L);
                    }
                }
                break;
        }
    }

    private void selectMeditate() {
        isMeditateSelected = true;
        ll_help_meditate.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.help_me_now_category_bg_selected, null));
        ll_help_nerousynce.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.help_me_now_category_bg, null));
    }

    private void selectNeurosync() {
        isMeditateSelected = false;
        ll_help_meditate.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.help_me_now_category_bg, null));
        ll_help_nerousynce.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.help_me_now_category_bg_selected, null));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestFeature must run before the dialog's content is set, which is why it comes
            // before inflation.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View inflatedView = inflater.inflate(R.layout.fragment_help_me_now, container, false);

        ButterKnife.bind(this, inflatedView);
        globals = (Globals) activity.getApplicationContext();
        // Relies on configurationModel already being set by showWithConfiguration. If it is
        // missing, the pie, filters and labels are left empty.
        populateCategoryTypes();
        return inflatedView;
    }

    /**
     * Builds the Dashboard menu entry for the program's category that ProgramLauncher receives
     * along with the detail.
     */
    private MainMenu buildMainMenu(int catgoryId) {
        MainMenu mainMenu = new MainMenu(AppConstants.NavigationSection.Dashboard
                , catgoryId, ""
                , MainMenu.getAction(0)
                , MainMenu.getStatus(2)
                , 0L
                , 0L
        );
        return mainMenu;
    }


    private void populateCategoryTypes() {
        if (configurationModel == null || configurationModel.Data == null)
            return;
        for (GetHelpMeNowConfigurationModel.Data data : configurationModel.Data) {
            if (data.TypeId == AppConstants.MeditationType.MEDITATE.getId()) {
                // The filter row is filled only when the configuration holds a Meditate type,
                // using the timer configurations kept by globals.
                showFilters(globals.getTimerConfigurations());
                tv_meditate.setText(data.TypeName);

            } else if (data.TypeId == AppConstants.MeditationType.NEUROSYNC.getId()) {
                tv_neurosync.setText(data.TypeName);
            }
        }
        // The simulated click runs onMeditateClick, so Meditate is the starting mode and its pie
        // and filter are drawn.
        ll_help_meditate.performClick();

        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
            // Making the dialog not cancelable and installing this key listener sends the back key
            // through onKey instead of closing the dialog outright.
            getDialog().setCancelable(false);
        }

    }

    private void showPie(GetHelpMeNowConfigurationModel.Data data) {
        new PieItemBuilder(activity, pie, this).populate(data.CategoryList);
    }

    private void showPieSafely(GetHelpMeNowConfigurationModel.Data data) {
        try {
            new PieItemBuilder(activity, pie, this).populate(data.CategoryList);
        } catch (Exception ex) {

        }
    }

    /**
     * Creates the dialog lazily. onDestroyView clears the field, so the first call after that
     * builds a fresh dialog.
     */
    public static HelpMeNowFragmentDialog getInstance() {
        if (instance == null)
            instance = new HelpMeNowFragmentDialog();
        return instance;
    }

    /**
     * The adapter and layout manager are created and attached once. Later calls only replace the
     * programs shown.
     */
    private void showProgramList(ArrayList<GetAllProgramForHelpMeNowModel.Data> programs) {
        if (programAdapter == null) {
            programAdapter = new HelpMeNowProgramListAdapter();
            programAdapter.setOnItemClickListener(programItemClickListener);
        }
        programAdapter.setPrograms(programs);
        if (rv_hmn_program.getAdapter() == null) {
            rv_hmn_program.setLayoutManager(new LinearLayoutManager(activity));
            rv_hmn_program.setAdapter(programAdapter);
        }
    }

    /**
     * The null-adapter check keeps the layout manager and LinearSnapHelper to a single attachment,
     * because a RecyclerView accepts only one fling listener.
     */
    private void showFilters(ArrayList<TimerConfiguration> timerConfigurations) {
        if (filterAdapter == null) {
            filterAdapter = new HelpMeNowFilterAdapter(activity);
            filterAdapter.setOnItemClickListener(this);
        }
        filterAdapter.setTimerConfigurations(timerConfigurations);
        if (rv_hmn_filter.getAdapter() == null) {
            rv_hmn_filter.setHasFixedSize(false);
            rv_hmn_filter.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            rv_hmn_filter.setAdapter(filterAdapter);
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(rv_hmn_filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    /**
     * Receives taps on filters. They are ignored in Neurosync mode, so neither the selection nor
     * the remembered position changes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isMeditateSelected) {
            selectedFilterPosition = position;
            selectFilter(position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Stretches the window to the full screen with a transparent background, so the
            // layout's own background and the custom animation are what the user sees.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.HelpMeNowDialogAnimation;
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void showWithConfiguration(FragmentTransaction ft, GetHelpMeNowConfigurationModel model) {
        // Rejects a null model, a failed model, or one with no type data, and does not show the
        // dialog in those cases.
        if (model == null || !model.IsSuccess || model.Data == null || model.Data.isEmpty())
            return;
        this.configurationModel = model;
        // Shows the dialog only while the static instance is set, so callers are expected to get
        // this object from getInstance().
        if (instance != null)
            this.show(ft, HelpMeNowFragmentDialog.class.getSimpleName());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Back first returns to the category pie before closing the dialog
            if (vs_help_me_now.getDisplayedChild() != 0) {
                vs_help_me_now.setDisplayedChild(0);
                return true;
            } else {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    dismiss();
                }
            }
        } 
        return false;
    }
}
