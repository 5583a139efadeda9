/*
 * Lists the app's languages from the server and switches the app language when the user picks a
 * different one. fetchLanguages loads the list, and showLanguages hands it to a LocaleAdapter with
 * this fragment as the click listener. onItemClick asks for confirmation, updateLanguage posts the
 * choice, and applyLanguageUpdate stores it locally and restarts at AppConfigurationActivity. The
 * parsed response in languages is shared state: the click handlers index into its data list by
 * adapter position, so it must be the same list the adapter shows.
 */
package com.cymelix.locale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.UserPreset;
import com.cymelix.loginregistration.AppConfigurationActivity;
import com.cymelix.model.AllLanguages;
import com.cymelix.model.UpdateLanguageModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocaleHelper;
import androidx.annotation.NonNull;

public class LocaleFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener{
    @BindView(R.id.rv_locale)
    public RecyclerView rv_locale;

    public Globals globals;
    private LocaleAdapter adapter;
    private AllLanguages languages;

    /**
     * The arguments carry the upper-cased text_language string as the title, an empty
     * firstTabFragment value and the Other navigation section as the tab type.
     */
    public static LocaleFragment newInstance(Context context) {
        LocaleFragment fragment = new LocaleFragment();

        Bundle args = new Bundle();

        args.putString("Title", context.getString(R.string.text_language).toUpperCase());
        args.putString(
                "firstTabFragment", ""
        );
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (getCurrentFragment() != null) {
            if (getCurrentFragment() instanceof LocaleFragment) {
                removeFragment(this);
                new Handler().postDelayed(this::fetchLanguages, 300L);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast to Globals, so the app's Application class must be
        // Globals or a subclass of it.
        globals = (Globals) getHostActivity().getApplicationContext();
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        // Clearing the menu drops any items already added, so this screen shows no options.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locale, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        // Nothing happens when the network check fails, or when the tapped language's code equals
        // the current locale's code ignoring case, so picking the active language again sends no
        // request.
        if(NetworkUtils.isOnlineOrShowDialog(getHostActivity(),true)) {
            if (!LocaleHelper.getLanguage(getHostActivity()).equalsIgnoreCase(languages.getData().get(position).getCode()))
            confirmLanguageChange(position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchLanguages();
    }

    private void showLanguages(ArrayList<AllLanguages.Data> data) {
        // The adapter is created once and reused, so a later fetch only replaces its items and
        // keeps this fragment as the listener.
        if (adapter == null) {
            adapter = new LocaleAdapter(getHostActivity());
            adapter.setOnItemClickListener(this);
        }
        adapter.updateItems(data,globals.getLanguageId());
        // The layout manager and adapter are attached only the first time; later calls just
        // refresh the adapter's data.
        if (rv_locale.getAdapter() == null) {
            rv_locale.setHasFixedSize(false);
            rv_locale.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            rv_locale.setAdapter(adapter);
        }
    }


    private void confirmLanguageChange(int position) {
        // The tapped position is passed to the dialog; onPositive uses the pos it receives to pick
        // the language from the same list, and onNegative leaves everything unchanged.
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int pos) {
                updateLanguage(languages.getData().get(pos));
            }

            @Override
            public void onNegative() {

            }
        }, getHostActivity().getString(R.string.alert), getString(R.string.msg_language_updated),
                getHostActivity().getString(R.string.text_ok), "", true, true, position, Gravity.CENTER);
    }

    private void fetchLanguages() {
        String serverUrl = getHostActivity().getString(R.string.server_url) + getString(R.string.get_all_languages);
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), serverUrl, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                // The whole response is parsed into languages, replacing the list that click
                // positions index into; a null parse result is ignored with no feedback.
                languages = new Gson().fromJson(result.toString(), AllLanguages.class);
                if (languages != null) {
                    if (languages.getIsSuccess())
                        showLanguages(languages.getData());
                    else {
                        // The server's message is shown and the screen is left, since there is no
                        // list to pick from; request errors below take the same path.
                        Globals.showNormalToast(getHostActivity(), languages.getMessage());
                        goBack();
                    }
                }
            }

            @Override
            public void onError(int requestId, String message) {
                Globals.showNormalToast(getHostActivity(), message);
                goBack();
            }
        });
        serverRequest.send();
    }

    private void updateLanguage(AllLanguages.Data data) {
        String api = getString(R.string.server_url) + getString(R.string.update_languages);
        // The request body carries only the chosen language ID, built by the shared API client.
        JSONObject body = ApiClient.getInstanceWithHeaders().languageIdJson(data.getLanguageId());
        ServerRequest serverRequest = new ServerRequest(getHostActivity(), api, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                UpdateLanguageModel langModel = new Gson().fromJson(result.toString(), UpdateLanguageModel.class);
                if (langModel != null) {
                    if (langModel.isSuccess()) {
                        // The language is changed locally only after the server confirms it; a
                        // rejection shows the server's message and keeps the current settings.
                        applyLanguageUpdate(langModel);
                    } else {
                        Globals.showNormalToast(getHostActivity(), langModel.getMessage());
                    }
                }
            }
            @Override
            public void onError(int requestId, String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        });
        serverRequest.send();
    }

    private void applyLanguageUpdate(UpdateLanguageModel langModel) {
        // The stored login, saved language ID and app locale are all updated before the restart
        // below, so the new activity starts in the new language.
        UserLoginDetail userModel = globals.getUserLoginDetail();
        userModel.Data.LanguageId = langModel.getData().getLanguageId();
        userModel.Data.LanguageCode = langModel.getData().getCode();
        userModel.Data.Flag = langModel.getData().getFlag();
        globals.saveUserLogin(userModel);
        globals.saveLanguageId(langModel.getData().getLanguageId());
        LocaleHelper.setLocale(getHostActivity(),langModel.getData().getCode());
        globals.saveLongPref("LastSyncDateTime", 0L);


        UserPreset prefs = globals.getTimerSettings();
        // Timer presets that still hold the default silent or none label, as returned by
        // getString, are rewritten with that label for the new language code; any other titles are
        // left as they are.
        if (prefs.SoundMediaTitle.equalsIgnoreCase(getString(R.string.silent)))
            prefs.SoundMediaTitle = LocaleHelper.getLocalizedString(getHostActivity(), R.string.silent, langModel.getData().getCode());
        if (prefs.ReminderInstructionTypeName.equalsIgnoreCase(getString(R.string.none)))
            prefs.ReminderInstructionTypeName = LocaleHelper.getLocalizedString(getHostActivity(), R.string.none, langModel.getData().getCode());
        globals.saveTimerSettings(prefs);

        Intent intent = new Intent(getHostActivity(), AppConfigurationActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task's activities, so the app
        // restarts from AppConfigurationActivity; the isAppLanguageChanged extra has an empty
        // string as its value.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isAppLanguageChanged", "");
        startActivity(intent);
    }

}
