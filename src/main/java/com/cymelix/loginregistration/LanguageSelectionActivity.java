/*
 * Lets the user pick an app language before logging in or signing up, then opens login or
 * registration. init shows the flag for the stored language, then fills the spinner from the
 * server list when the online check passes, and from the built-in AppConstants list otherwise or
 * when the request fails. Choosing an entry swaps the flag, applies the locale, saves the language
 * id in Globals, and relabels the buttons and tag line from the localized resources without
 * recreating the activity. Tapping the selection row opens the spinner's dropdown.
 */
package com.cymelix.loginregistration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.AllLanguages;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import unnamed.LanguageAdapter;
import unnamed.LocaleHelper;

public class LanguageSelectionActivity extends BaseAppCompatActivity implements AdapterView.OnItemSelectedListener {

    public Context context;
    public Resources resources;
    public Globals globals;
    /**
     * Each loader assigns a new list and builds the adapter from that same list, which keeps
     * spinner positions in step with the indexes used in onItemSelected.
     */
    public ArrayList<AllLanguages.Data> languages = new ArrayList<>();
    public LanguageAdapter languageAdapter;

    @BindView(R.id.rv_flag)
    public RoundedImageView rv_flag;
    @BindView(R.id.language_spinner)
    public Spinner language_spinner;
    @BindView(R.id.tv_tag_text)
    public AppCompatTextView tv_tag_text;
    @BindView(R.id.btn_login)
    public AppCompatButton btn_login;
    @BindView(R.id.btn_signUp)
    public AppCompatButton btn_signUp;
    @BindView(R.id.ll_selection)
    public LinearLayoutCompat ll_section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Takes resources from the newly localized context, so the texts change language in place
     * instead of following the activity's own configuration.
     */
    public void updateTexts(Resources resources) {
        btn_login.setText(resources.getString(R.string.login));
        btn_signUp.setText(resources.getString(R.string.sign_up));
        tv_tag_text.setText(resources.getString(R.string.text_growth_mindset));
    }

    public void updateFlag(String code) {

        // Looks up the entry for the code in the current list; a non-empty remote flag URL is used
        // first, otherwise the entry's bundled drawable is shown.
        AllLanguages.Data language = AppConstants.Language.getByCode(code, languages);

        if (language.getFlag() != null && !language.getFlag().isEmpty()) {
            Glide.with(getApplicationContext()).load(language.getFlag()).dontAnimate().into(rv_flag);
        } else {
            Glide.with(getApplicationContext()).load(language.getDrawable()).dontAnimate().into(rv_flag);
        }

        // This also applies the locale, so calling updateFlag changes the app language and not
        // only the picture.
        LocaleHelper.setLocale(getApplicationContext(), code);
    }

    public void selectLanguage(String code) {
        // The spinner position is the index of the matching entry in languages, so it depends on
        // which list is loaded.
        language_spinner.setSelection(languages.indexOf(AppConstants.Language.getByCode(code, languages)));
    }

    public void init() {
        globals = (Globals) getApplicationContext();
        // The stored language's flag is shown first, and the list loaded afterwards drives the
        // spinner.
        updateFlag(LocaleHelper.getLanguage(this));

        if(NetworkUtils.isOnlineOrShowDialog(this, true)){
            loadLanguagesFromServer();
        } else {
            loadLanguagesLocally();
        }
    }

    private void loadLanguagesFromServer() {
        // The endpoint is built by joining two string resources, and the request body is an empty
        // JSON object.
        String loadLanguagesUrl = getString(R.string.server_url) + getString(R.string.get_all_landing_languages_url);

        // Creating request params
        JSONObject params = new JSONObject();

        // Creating serverRequest object with required params
        ServerRequest serverRequest = new ServerRequest(this, loadLanguagesUrl, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject server_response) {

                /// Updating flag
                updateFlag(LocaleHelper.getLanguage(LanguageSelectionActivity.this));

                // Parsing response
                AllLanguages allLanguages = new Gson().fromJson(server_response.toString(), AllLanguages.class);
                // Gson parses the whole response into AllLanguages, and its data is copied into a
                // new list that replaces the previous one.
                languages = new ArrayList<>(allLanguages.getData());
                languageAdapter = new LanguageAdapter(LanguageSelectionActivity.this, languages);

                language_spinner.setAdapter(languageAdapter);
                selectLanguage(LocaleHelper.getLanguage(LanguageSelectionActivity.this));
                // The listener is attached only after the adapter and the initial selection are
                // set.
                language_spinner.setOnItemSelectedListener(LanguageSelectionActivity.this);
            }

            @Override
            public void onError(int error_code, String error_message) {
                // Any server error falls back to the local list, so the spinner is filled in
                // either case.
                loadLanguagesLocally();
            }
        });

        serverRequest.send();
    }

    private void loadLanguagesLocally() {
        languages = AppConstants.Language.getLanguages();
        languageAdapter = new LanguageAdapter(LanguageSelectionActivity.this, languages);

        language_spinner.setAdapter(languageAdapter);
        selectLanguage(LocaleHelper.getLanguage(LanguageSelectionActivity.this));
        language_spinner.setOnItemSelectedListener(LanguageSelectionActivity.this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateFlag(languages.get(position).getCode());
        // The returned context carries the chosen locale, and its resources feed updateTexts
        // below.
        context = LocaleHelper.setLocale(getApplicationContext(), languages.get(position).getCode());
        globals.saveLanguageId(languages.get(position).getLanguageId());
        resources = context.getResources();
        updateTexts(resources);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @OnClick(R.id.ll_selection)
    public void onLanguageSelect() {
        // Opening the spinner from code lets the whole selection row act as the dropdown trigger.
        language_spinner.performClick();
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        startActivity(new Intent(LanguageSelectionActivity.this, LoginActivity.class));
    }

    @OnClick(R.id.btn_signUp)
    public void onSignUpClick(){
        startActivity(new Intent(LanguageSelectionActivity.this, RegistrationActivity.class));
    }
}
