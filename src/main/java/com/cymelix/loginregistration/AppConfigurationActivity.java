/*
 * Downloads content in a fixed chain of seven steps (categories, programs, program media, timer
 * configurations, FAQs, journeys, journey contents), stores each result in greenDAO tables or
 * through Globals, then opens the next screen. init picks the enabled steps and their count from
 * launch extras or from the change flags in the stored login details. Each sync method bumps
 * syncStep. An enabled step updates the progress text, sends one ServerRequest and, on success,
 * saves the data and calls the next method, while a disabled step falls straight through. Failures
 * show a retry button that reruns the stopped step, and the last step calls openNextScreen.
 */
package com.cymelix.loginregistration;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.CategoriesTagDetails;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyLevel;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelPrograms;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.greendao.db.ReminderInstructionTypeDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.help.DisplayContentActivity;
import com.cymelix.model.FAQsModel;
import com.cymelix.model.GetAllJourney;
import com.cymelix.model.GetAllJourneyContent;
import com.cymelix.model.MainMenu;
import com.cymelix.model.SubMenuModel;
import com.cymelix.model.TimerConfigration;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import com.google.gson.reflect.TypeToken;

/**
 * No sync state is kept in the saved bundle, so a recreated instance runs init again and starts
 * the chain over from the categories step.
 */
public class AppConfigurationActivity extends BaseAppCompatActivity {

    //Variables
    @BindView(R.id.sb_progress)
    public ProgressBar sb_progress;
    /**
     * Swapped with pb_loader by setRetryVisible. Each step's failure paths make it visible, and
     * tapping it runs retry.
     */
    @BindView(R.id.iv_retry)
    public ImageView iv_retry;
    @BindView(R.id.pb_loader)
    public ProgressBar pb_loader;
    /**
     * tv_process_name names the step now running and tvProgress shows completedSteps against
     * totalSteps; both are written only by updateProgressText.
     */
    @BindView(R.id.tv_process_name)
    public AppCompatTextView tv_process_name;
    @BindView(R.id.tv_progress)
    public AppCompatTextView tvProgress;

    /**
     * isNewUser and isFromLogin come from launch extras in init and are forwarded by
     * startActivityAndFinish. isBlogNotification is set true only by the notification branch of
     * init and makes openNextScreen open the blog post.
     */
    private boolean isNewUser, isFromLogin, isBlogNotification;
    /**
     * The application object cast to Globals. Every save method gets its DAO from it, and the
     * login details with their change flags are read and written through it.
     */
    private Globals globals;
    /**
     * totalSteps is the bar maximum and the denominator of the progress text, and completedSteps
     * counts enabled steps that have started. syncStep counts steps entered in the chain, skipped
     * ones included, so a value from 1 to 7 names the chain position that retry resumes.
     */
    private int totalSteps, completedSteps, syncStep = 0;
    /**
     * All start true, so the branches of init that set only totalSteps run every step. The other
     * branches overwrite them before syncCategories starts the chain.
     */
    private boolean syncCategories = true, syncPrograms = true, syncProgramMedia = true,
            syncTimerConfigurations = true, syncFaqs = true, syncJourneys = true,
            syncJourneyContents = true;

    @OnClick(R.id.iv_back)
    public void back() {
        // A positive answer calls finishAffinity, which closes this activity and those beneath it
        // in the task. A negative answer only closes the dialog, and any request in flight keeps
        // running.
        Globals.showTermsDialog(this, new Globals.DialogListener() {
                    @Override
                    public void onPositive(int i) {
                        finishAffinity();
                    }

                    @Override
                    public void onNegative() {
                    }
                }, getString(R.string.confirm), getString(R.string.msg_finish),
                getString(R.string.text_yes), getString(R.string.text_no), true, false, 0,
                Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_configuration);
        // init reads sb_progress and may send the first request at once, so it has to come after
        // ButterKnife binds the views and after globals is assigned.
        ButterKnife.bind(this);
        globals = (Globals) getApplicationContext();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared client's cancelRequests receives this activity, which is the same context
        // each ServerRequest in this class is created with.
        ApiClient.getInstanceWithHeaders().cancelRequests(this);
    }

    @OnClick(R.id.iv_retry)
    public void retry() {
        // When NetworkUtils reports no connection, nothing below runs and the retry button stays
        // shown for another tap.
        if (NetworkUtils.isOnlineOrShowDialog(this, true)) {
            setRetryVisible(false);
            // Each case undoes the two counters its sync method raised, then reruns that method,
            // which raises them again. Example: with only programs enabled, syncCategories is
            // skipped (syncStep 1), and syncPrograms fails at syncStep 2 with completedSteps 1.
            // Retry drops them to 1 and 0, and syncPrograms restores 2 and 1. A syncStep of 0
            // means the chain has not begun, and nothing happens.
            switch (syncStep) {
                case 1:
                    syncStep--;
                    completedSteps--;
                    syncCategories();
                    break;
                case 2:
                    syncStep--;
                    completedSteps--;
                    syncPrograms();
                    break;
                case 3:
                    syncStep--;
                    completedSteps--;
                    syncProgramMedia();
                    break;
                case 4:
                    syncStep--;
                    completedSteps--;
                    syncTimerConfigurations();
                    break;
                case 5:
                    syncStep--;
                    completedSteps--;
                    syncFaqs();
                    break;
                case 6:
                    syncStep--;
                    completedSteps--;
                    syncJourneys();
                    break;
                case 7:
                    syncStep--;
                    completedSteps--;
                    syncJourneyContents();
                    break;
                default:
                    break;
            }
        }
    }

    private void setRetryVisible(boolean isVisible) {
        // After each call exactly one of the retry icon and the loader is visible, so the user
        // sees either a running step or a way to rerun it.
        if (isVisible) {
            iv_retry.setVisibility(View.VISIBLE);
            pb_loader.setVisibility(View.GONE);
        } else {
            iv_retry.setVisibility(View.GONE);
            pb_loader.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgressText(String message) {
        // completedSteps is raised before the text is drawn, so with totalSteps 7 the third
        // enabled step shows 3 against 7 while its request runs; the bar catches up only in the
        // success callback. getString formats message into text_sync_processing and the two
        // counters into text_data_sync.
        completedSteps++;
        HeapInternal.suppress_android_widget_TextView_setText(tv_process_name,
                getString(R.string.text_sync_processing, message));
        HeapInternal.suppress_android_widget_TextView_setText(tvProgress,
                getString(R.string.text_data_sync, completedSteps, totalSteps));
    }

    /**
     * This method calls the web service to get the list of all FAQs.
     */
    private void syncFaqs() {
        // syncStep is raised even when FAQs are skipped, which keeps its value tied to chain
        // position 5 for retry.
        syncStep++;
        if (syncFaqs) {
            updateProgressText(getString(R.string.text_sync_faqs));
            String url = getString(R.string.server_url) + getString(R.string.get_faq_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    // Unlike the categories, programs and program media steps, this callback does
                    // not test IsSuccess. The whole response is mapped to FAQsModel and stored
                    // through Globals.
                    sb_progress.setProgress(completedSteps);
                    Gson gson = new Gson();
                    FAQsModel faqsModel = gson.fromJson(jsonObject.toString(), FAQsModel.class);
                    globals.saveFaqs(faqsModel);
                    UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                    // Clearing the flag and saving the login details means a later launch that
                    // takes its flags from the stored login skips this step.
                    userLoginDetail.Data.IsChangeInFAQ = false;
                    globals.saveUserLogin(userLoginDetail);
                    syncJourneys();
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onFaqsError(s)).send();
        } else {
            syncJourneys();
        }
    }

    private void onFaqsError(String message) {
        setRetryVisible(true);
    }

    /**
     * This method calls the web service to get the list of all categories.
     */
    private void syncCategories() {
        // First step of every chain that init or retry starts, so syncStep becomes 1 here.
        syncStep++;
        if (syncCategories) {
            updateProgressText(getString(R.string.text_sync_category));
            String url = getString(R.string.server_url) + getString(R.string.get_all_category_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    try {
                        // Only a true IsSuccess saves and advances. A false one shows the server's
                        // Message and the retry button and leaves the category flag set.
                        if (jsonObject.getBoolean("IsSuccess")) {
                            sb_progress.setProgress(completedSteps);
                            // saveCategories catches its own JSON errors, so the flag is cleared
                            // and syncPrograms runs even when part of the payload could not be
                            // read.
                            saveCategories(jsonObject);
                            UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                            userLoginDetail.Data.IsChangeInCategory = false;
                            globals.saveUserLogin(userLoginDetail);
                            syncPrograms();
                        } else {
                            Globals.showNormalToast(AppConfigurationActivity.this, jsonObject.getString("Message"));
                            setRetryVisible(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setRetryVisible(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onCategoriesError(s)).send();
        } else {
            syncPrograms();
        }
    }

    private void onCategoriesError(String message) {
        setRetryVisible(true);
    }

    /**
     * This method saves the categories, their linked contents and the category tags to app database.
     */
    private void saveCategories(JSONObject jsonObject) {
        // Replaces rather than merges: each table is emptied with deleteAll before its new rows go
        // in, but only when its list key is present. A response without CategoryList keeps the old
        // categories and linked content.
        try {
            if (jsonObject.has("Data") && jsonObject.getJSONObject("Data") != null) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                if (jsonObjectData.has("CategoryList") && jsonObjectData.getJSONArray("CategoryList") != null) {
                    JSONArray array = jsonObjectData.getJSONArray("CategoryList");
                    Type categoryListType = new TypeToken<ArrayList<Categories>>() {
                    }.getType();
                    ArrayList<Categories> listCategory = new Gson().fromJson(array.toString(), categoryListType);
                    AbstractDao categoriesDao = globals.getCategoriesDao2();
                    categoriesDao.deleteAll();
                    AbstractDao linkedContentDao = globals.getLinkedContentDao2();
                    linkedContentDao.deleteAll();
                    // The array is sized to the list so that all categories go into the table in
                    // one insertInTx after the loop.
                    final Categories[] categories = new Categories[listCategory.size()];
                    for (int i = 0; i < listCategory.size(); i++) {
                        if (listCategory.get(i).HeaderDetails != null) {
                            // HeaderDetails arrives as a nested object; it is turned back into a
                            // JSON string and passed to setHeaderDetails, so the entity holds it
                            // as a string.
                            listCategory.get(i).setHeaderDetails(new Gson().toJson(listCategory.get(i).HeaderDetails));
                        }
                        if (listCategory.get(i).getLinkedContentList() != null && !listCategory.get(i).getLinkedContentList().isEmpty()) {
                            // Linked contents are inserted in their own transaction, one for each
                            // category that has any. A null or empty list inserts nothing.
                            linkedContentDao.insertInTx(listCategory.get(i).getLinkedContentList());
                        }
                        categories[i] = listCategory.get(i);
                    }
                    categoriesDao.insertInTx(categories);
                }
                if (jsonObjectData.has("CategoryTagList") && jsonObjectData.getJSONArray("CategoryTagList") != null) {
                    JSONArray array = jsonObjectData.getJSONArray("CategoryTagList");
                    Type categoryTagListType = new TypeToken<ArrayList<CategoriesTagDetails>>() {
                    }.getType();
                    ArrayList<CategoriesTagDetails> listCategoriesTagDetails = new Gson().fromJson(array.toString(), categoryTagListType);
                    AbstractDao categoriesTagDetailsDao = globals.getCategoriesTagDetailsDao2();
                    categoriesTagDetailsDao.deleteAll();
                    // Tag rows are replaced the same way, independently of whether CategoryList
                    // was present.
                    categoriesTagDetailsDao.insertInTx(listCategoriesTagDetails);
                }
                // Reached only when Data is present, after both lists have been handled.
                globals.closeDatabase();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method calls the web service to get the list of all program medias.
     */
    private void syncProgramMedia() {
        // Position 3 in the chain, reached after programs succeed or are skipped.
        syncStep++;
        if (syncProgramMedia) {
            updateProgressText(getString(R.string.text_sync_prog_media));
            String url = getString(R.string.server_url) + getString(R.string.get_all_program_media_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getBoolean("IsSuccess")) {
                            sb_progress.setProgress(completedSteps);
                            saveProgramMedia(jsonObject);
                            UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                            userLoginDetail.Data.IsChangeInProgramMedia = false;
                            globals.saveUserLogin(userLoginDetail);
                            syncTimerConfigurations();
                        } else {
                            Globals.showNormalToast(AppConfigurationActivity.this, jsonObject.getString("Message"));
                            setRetryVisible(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setRetryVisible(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onProgramMediaError(s)).send();
        } else {
            syncTimerConfigurations();
        }
    }

    private void onProgramMediaError(String message) {
        setRetryVisible(true);
    }

    /**
     * This method saves the data of all program media to app database.
     */
    private void saveProgramMedia(JSONObject jsonObject) {
        try {
            // Data is read here directly as an array of media records, unlike the categories and
            // programs responses, where Data is an object holding named lists.
            if (jsonObject.has("Data") && jsonObject.getJSONArray("Data") != null) {
                JSONArray array = jsonObject.getJSONArray("Data");
                Type programMediaType = new TypeToken<ArrayList<ProgramMedia>>() {
                }.getType();
                ArrayList<ProgramMedia> listProgramMedia = new Gson().fromJson(array.toString(), programMediaType);
                AbstractDao programMediaDao = globals.getProgramMediaDao2();
                // The whole table is cleared and refilled, so media missing from the response
                // disappear locally.
                programMediaDao.deleteAll();
                programMediaDao.insertInTx(listProgramMedia);
                globals.closeDatabase();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method calls the web service to get the list of all programs.
     */
    private void syncPrograms() {
        syncStep++;
        if (syncPrograms) {
            updateProgressText(getString(R.string.text_sync_prog));
            String url = getString(R.string.server_url) + getString(R.string.get_all_program_v1_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    try {
                        if (jsonObject.getBoolean("IsSuccess")) {
                            sb_progress.setProgress(completedSteps);
                            // savePrograms also refreshes the TimerConfiguration table from this
                            // same response, separately from the later timer configuration step.
                            savePrograms(jsonObject);
                            UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                            userLoginDetail.Data.IsChangeInProgram = false;
                            globals.saveUserLogin(userLoginDetail);
                            syncProgramMedia();
                        } else {
                            Globals.showNormalToast(AppConfigurationActivity.this, jsonObject.getString("Message"));
                            setRetryVisible(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setRetryVisible(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onProgramsError(s)).send();
        } else {
            syncProgramMedia();
        }
    }

    private void onProgramsError(String message) {
        setRetryVisible(true);
    }

    /**
     * This method saves the data of all programs to app database.
     */
    private void savePrograms(JSONObject jsonObject) {
        try {
            if (jsonObject.has("Data") && jsonObject.getJSONObject("Data") != null) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                // Programs are replaced only when ProgramList exists; without it, the
                // TimerConfiguration list in the same Data is not read either.
                if (jsonObjectData.has("ProgramList") && jsonObjectData.getJSONArray("ProgramList") != null) {
                    JSONArray array = jsonObjectData.getJSONArray("ProgramList");
                    Type listProgramType = new TypeToken<ArrayList<Programs>>() {
                    }.getType();
                    ArrayList<Programs> listPrograms = new Gson().fromJson(array.toString(), listProgramType);
                    AbstractDao programDao = globals.getProgramsDao2();
                    programDao.deleteAll();
                    programDao.insertInTx(listPrograms);
                    saveTimerConfigurations(jsonObjectData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method saves the data of all timer configurations to app database.
     */
    private void saveTimerConfigurations(JSONObject jsonObject) {
        try {
            // Receives the Data object of the programs response, not the response of a separate
            // request. A missing TimerConfiguration key leaves the table untouched and skips
            // closeDatabase.
            if (jsonObject.has("TimerConfiguration") && jsonObject.getJSONArray("TimerConfiguration") != null) {
                JSONArray array = jsonObject.getJSONArray("TimerConfiguration");
                Type timerConfigType = new TypeToken<ArrayList<TimerConfiguration>>() {
                }.getType();
                ArrayList<TimerConfiguration> listTimerConfig = new Gson().fromJson(array.toString(), timerConfigType);
                AbstractDao timerConfigDao = globals.getTimerConfigurationDao2();
                timerConfigDao.deleteAll();
                timerConfigDao.insertInTx(listTimerConfig);
                globals.closeDatabase();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method calls the web service to get the list of all timer configurations.
     */
    private void syncTimerConfigurations() {
        // Position 4. This step's response fills the background sounds and reminder instruction
        // types, while the TimerConfiguration table itself comes from the programs step.
        syncStep++;
        if (syncTimerConfigurations) {
            updateProgressText(getString(R.string.text_sync_timer_config));
            String url = getString(R.string.server_url) + getString(R.string.get_all_timer_configurations_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    sb_progress.setProgress(completedSteps);
                    Gson gson = new Gson();
                    TimerConfigration timerConfigration = gson.fromJson(jsonObject.toString(), TimerConfigration.class);
                    // When IsSuccess is false or Data is null, the chain stops here and the retry
                    // button is shown. The IsChangeInBackgroundSound flag also stays set.
                    if (timerConfigration.IsSuccess && timerConfigration.Data != null) {
                        // saveBackgroundSounds runs only for a non-empty SoundTypeList, so an
                        // empty list keeps the stored sounds; it does not advance the chain
                        // itself.
                        if (timerConfigration.Data.SoundTypeList != null && !timerConfigration.Data.SoundTypeList.isEmpty()) {
                            saveBackgroundSounds(timerConfigration.Data.SoundTypeList);
                        }
                        //Save Reminder instruction types
                        if (timerConfigration.Data.ReminderInstructionTypeList != null
                                && !timerConfigration.Data.ReminderInstructionTypeList.isEmpty()) {
                            // saveReminderInstructionTypes clears IsChangeInBackgroundSound and
                            // calls syncFaqs itself, so the flag is reset only when reminder types
                            // arrive. When none arrive, the else branch moves on and the flag
                            // stays set.
                            saveReminderInstructionTypes(timerConfigration.Data.ReminderInstructionTypeList);
                        } else {
                            syncFaqs();
                        }
                    } else {
                        setRetryVisible(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onTimerConfigurationsError(s)).send();
        } else {
            syncFaqs();
        }
    }

    private void onTimerConfigurationsError(String message) {
        setRetryVisible(true);
    }

    /**
     * This method calls the web service to get the all journey contents.
     */
    private void syncJourneyContents() {
        // Final position 7. Both a successful sync and a skipped step end in openNextScreen.
        syncStep++;
        if (syncJourneyContents) {
            updateProgressText(getString(R.string.text_sync_journey_contents));
            String url = getString(R.string.server_url) + getString(R.string.sync_all_journey_content_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    // There is no IsSuccess test here. The response is mapped to
                    // GetAllJourneyContent, and the flag is cleared before the tables are touched.
                    sb_progress.setProgress(completedSteps);
                    Gson gson = new Gson();
                    GetAllJourneyContent journeyContentModel = gson.fromJson(jsonObject.toString(), GetAllJourneyContent.class);
                    UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                    userLoginDetail.Data.IsChangeInJourneyContent = false;
                    globals.saveUserLogin(userLoginDetail);
                    //Clear Journey contents data
                    globals.getJourneyLevelCategoryDao2().deleteAll();
                    globals.getJourneyLevelProgramsDao2().deleteAll();
                    //Save Journey Contents
                    saveJourneyContents(journeyContentModel.getData());
                    // Reached after saving even if saveJourneyContents hit an exception, because
                    // that method catches it.
                    openNextScreen();
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onJourneyContentsError(s)).send();
        } else {
            openNextScreen();
        }
    }

    private void onJourneyContentsError(String message) {
        setRetryVisible(true);
    }

    private void saveJourneyContents(ArrayList<GetAllJourneyContent.Data> journeyContentList) {
        // Holds the JourneyLevelCategory DAO. A null list or a failing element ends the loop in
        // the catch, and then no JourneyLevelCategory rows are written, though program rows saved
        // for earlier elements stay.
        AbstractDao journeyProgramsDao = globals.getJourneyLevelCategoryDao2();
        try {
            ArrayList<JourneyLevelCategory> listData = new ArrayList<>();
            for (GetAllJourneyContent.Data element : journeyContentList) {
                JourneyLevelCategory billModel = new JourneyLevelCategory();
                billModel.setLevelCategoryId(element.getLevelCategoryId());
                billModel.setJourneyLevelId(element.getJourneyLevelId());
                billModel.setTypeId(element.getTypeId());
                billModel.setCategoryId(element.getCategoryId());
                billModel.setParentCategoryId(element.getParentCategoryId());
                billModel.setTimelyBasedContent(element.getIsTimelyBasedContent());
                // The media counts are cast to long for the entity setters.
                billModel.setTotalMediaCount((long) element.getTotalMediaCount());
                billModel.setTotalMediaPlayCount((long) element.getTotalMediaPlayCount());
                // Each element's level programs are inserted at once in their own transaction,
                // while the level categories are inserted together after the loop.
                saveJourneyLevelPrograms(element.getLevelContents());
                listData.add(billModel);
            }
            journeyProgramsDao.insertInTx(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method calls the web service to get the all journeys.
     */
    private void syncJourneys() {
        // Position 6. On success it clears IsChangeInJourneyAndLevel, rebuilds the Journey and
        // JourneyLevel tables and moves on to syncJourneyContents.
        syncStep++;
        if (syncJourneys) {
            updateProgressText(getString(R.string.text_sync_journeys));
            String url = getString(R.string.server_url) + getString(R.string.sync_all_journey_url);
            JSONObject jsonObject = new JSONObject();
            new ServerRequest(this, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
                @Override
                public void onSuccess3(JSONObject jsonObject) {
                    sb_progress.setProgress(completedSteps);
                    Gson gson = new Gson();
                    GetAllJourney journeyModel = gson.fromJson(jsonObject.toString(), GetAllJourney.class);
                    UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
                    userLoginDetail.Data.IsChangeInJourneyAndLevel = false;
                    globals.saveUserLogin(userLoginDetail);
                    //Clear Journey Details
                    globals.getJourneyDao2().deleteAll();
                    globals.getJourneyLevelDao2().deleteAll();
                    //Save Journey Details
                    saveJourneyList(journeyModel.getData());
                    syncJourneyContents();
                }

                @Override
                public void onError(int code, String message) {
                    Globals.showNormalToast(AppConfigurationActivity.this, message);
                    setRetryVisible(true);
                }
            }, s -> onJourneysError(s)).send();
        } else {
            syncJourneyContents();
        }
    }

    private void onJourneysError(String message) {
        setRetryVisible(true);
    }

    private void saveJourneyList(ArrayList<GetAllJourney.Data> journeyList) {
        // Copies each server journey into a Journey entity and serializes the header configuration
        // to a JSON string with Gson. Levels are inserted as each journey is visited, while
        // journeys are inserted together after the loop, so an exception midway keeps earlier
        // levels but writes no Journey rows.
        AbstractDao journeyDao = globals.getJourneyDao2();
        try {
            ArrayList<Journey> listData = new ArrayList<>();
            for (GetAllJourney.Data data : journeyList) {
                Journey billModel = new Journey();
                billModel.setJourneyId(data.getJourneyId());
                billModel.setJourneyName(data.getName());
                billModel.setIsHeaderRequire(data.getIsHeaderRequired());
                billModel.setHeaderDetails(new Gson().toJson(data.getJourneyHeaderConfiguration()));
                billModel.setOrderNo(data.getOrderNo());
                saveJourneyLevels(data.getJourneyLevels());
                listData.add(billModel);
            }
            journeyDao.insertInTx(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each level to a JourneyLevel and inserts one journey's levels in a single transaction.
     * A null list throws inside the try and is caught, so that journey gets no levels and
     * saveJourneyList carries on with the next journey.
     */
    private void saveJourneyLevels(ArrayList<GetAllJourney.JourneyLevels> journeyLevels) {
        AbstractDao journeyLevelDao = globals.getJourneyLevelDao2();
        try {
            ArrayList<JourneyLevel> listData = new ArrayList<>();
            for (GetAllJourney.JourneyLevels level : journeyLevels) {
                JourneyLevel billModel = new JourneyLevel();
                billModel.setJourneyLevelId(level.getJourneyLevelId());
                billModel.setJourneyId(level.getJourneyId());
                billModel.setJourneyLevelName(level.getLevelName());
                // The server's subscription licence id and name fill the subscription type fields.
                billModel.setSubscriptionTypeId(level.getSubscriptionLicenceTypeId());
                billModel.setSubscriptionTypeName(level.getSubscriptionLicenceName());
                billModel.setOrderNo(level.getOrderNo());
                billModel.setIsCompleted(level.getIsCompleted());
                billModel.setMedalImage(level.getMedalImage());
                billModel.setDialogButtonTextColor(level.getDialogButtonTextColor());
                billModel.setDialogBackgroundTextColor(level.getDialogBackgroundTextColor());
                billModel.setDialogButtonColor(level.getDialogButtonColor());
                billModel.setDialogBackgroundColor(level.getDialogBackgroundColor());
                listData.add(billModel);
            }
            journeyLevelDao.insertInTx(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one level category's programs in one transaction. A null list is caught and writes
     * nothing, and the caller keeps looping.
     */
    private void saveJourneyLevelPrograms(ArrayList<GetAllJourneyContent.LevelContents> levelContent) {
        AbstractDao journeyContentDao = globals.getJourneyLevelProgramsDao2();
        try {
            ArrayList<JourneyLevelPrograms> listData = new ArrayList<>();
            for (GetAllJourneyContent.LevelContents element : levelContent) {
                JourneyLevelPrograms billModel = new JourneyLevelPrograms();
                billModel.setLevelCategoryProgramId(element.getLevelCategoryProgramId());
                billModel.setLevelCategoryId(element.getLevelCategoryId());
                billModel.setProgramId(element.getProgramId());
                // The server's MediaPlayCount is stored as the minimum number of plays.
                billModel.setMinNoOfPlays(element.getMediaPlayCount());
                listData.add(billModel);
            }
            journeyContentDao.insertInTx(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method opens up the next screen once the sync is done
     * (notification target, blog, Introduction or Navigation Activity)
     */
    private void openNextScreen() {
        // A notification launch that names a CategoryId goes straight to that category. It skips
        // the routing based on login details below, including the LastSyncDateTime save.
        if (getIntent().hasExtra("From_notification") && getIntent().hasExtra("CategoryId")) {
            openNavigationFromNotification();
        } else {
            if (globals.getUserLoginDetail().Data != null) {
                // LastSyncDateTime from the login details is stored as a long preference once the
                // sync reaches this point.
                globals.saveLongPref("LastSyncDateTime", globals.getUserLoginDetail().Data.LastSyncDateTime);
                //Save Color Code
                ArrayList<SubMenuModel.Data> menuData = globals.getUserLoginDetail().Data.TypeColorList;
                if (menuData != null && !menuData.isEmpty()) {
                    // The type colour list is saved as a JSON string. A null or empty list leaves
                    // any earlier saved colours in place.
                    String colorList = (new Gson()).toJson(menuData);
                    globals.saveTabColors(colorList);
                }
                // A blog notification takes priority over the introduction video.
                if (isBlogNotification) {
                    openBlogFromNotification();
                } else {
                    String introVideoUrl = globals.getUserLoginDetail().Data.IntroductionVideoURL;
                    // A non-empty IntroductionVideoURL sends the user to IntroductionVideoActivity
                    // first; otherwise the user goes to NavigationActivity.
                    if (introVideoUrl != null && !introVideoUrl.isEmpty()) {
                        startActivityAndFinish(IntroductionVideoActivity.class);
                    } else {
                        if (isBlogNotification) {
                            openBlogFromNotification();
                        } else {
                            startActivityAndFinish(NavigationActivity.class);
                        }
                    }
                }
            } else {
                // Without login Data, no preferences are saved, and the user goes to the blog post
                // or to NavigationActivity.
                if (isBlogNotification) {
                    openBlogFromNotification();
                } else {
                    startActivityAndFinish(NavigationActivity.class);
                }
            }
        }
    }

    /**
     * This method opens up the next activity (either Introduction or Navigation Activity)
     *
     * @param activity Class that project you to the next activity
     */
    private void startActivityAndFinish(Class activity) {
        // Both flags are always put on the intent, false when init did not read them.
        // finishAffinity removes this activity and those below it in the task, so back does not
        // return here.
        Intent i = new Intent(AppConfigurationActivity.this, activity);
        i.putExtra("isNewUser", isNewUser);
        i.putExtra("isFromLogin", isFromLogin);
        startActivity(i);
        finishAffinity();
    }

    /**
     * This method opens up Navigation from notifications to that particular category
     */
    private void openNavigationFromNotification() {
        // The notification extras are copied across, with defaults of 0 (or -1 for
        // NotificationTypeId) when absent. NEW_TASK together with CLEAR_TASK clears the existing
        // task before NavigationActivity starts, and finishAffinity ends this screen.
        Intent i = new Intent(AppConfigurationActivity.this, NavigationActivity.class);
        i.putExtra("From_notification", true);
        i.putExtra("CategoryId", getIntent().getIntExtra("CategoryId", 0));
        // AW_Syn is added with an empty value; init in this class tests that key only for
        // presence.
        i.putExtra("AW_Syn", "");
        i.putExtra("NotificationTypeId", getIntent().getIntExtra("NotificationTypeId", -1));
        i.putExtra("SubCategoryId", getIntent().getIntExtra("SubCategoryId", 0));
        i.putExtra("TypeId", getIntent().getIntExtra("TypeId", 0));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finishAffinity();
    }

    /**
     * This method opens up the blog content from a notification
     */
    private void openBlogFromNotification() {
        // Looks up the single category whose id is the blogs category id from
        // MainMenu.CategoryType. DisplayContentActivity is started and this activity finished only
        // when that row exists; with no row, no screen is started.
        Categories obj = (Categories) globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(MainMenu.CategoryType.blogs.getCategoryId())).unique();
        if (obj != null) {

            Intent intent = new Intent(this, DisplayContentActivity.class);
            intent.putExtra("Title", getIntent().getStringExtra("Title"));
            // A MainMenu is rebuilt from the stored category's type, id, name, action and status
            // so the content screen receives it as the menuType extra.
            MainMenu menuTemp = new MainMenu(globals.getMenuType(obj.getTypeId().intValue()),
                    obj.getCategoryId().intValue(), obj.getName(),
                    MainMenu.getAction(obj.getAction().intValue()),
                    MainMenu.getStatus(obj.getStatus().intValue()));
            intent.putExtra("From_notification", true);
            intent.putExtra("blog", "");
            intent.putExtra("menuType", menuTemp);
            // The notification's Id extra is passed on as ProgramId, defaulting to 0.
            intent.putExtra("ProgramId", getIntent().getIntExtra("Id", 0));

            startActivity(intent);
            finish();
        }
    }

    /**
     * This method decides which data sets to sync from the launch extras or the user's change flags,
     * then starts the sync
     */
    private void init() {
        // isNewUser is reset here, while isFromLogin keeps its default false unless it is read
        // below.
        isNewUser = false;
        // Notification launch without AW_Syn: three steps run (programs, program media and journey
        // contents), and the blog post is opened at the end.
        if (getIntent().getExtras() != null && getIntent().hasExtra("From_notification") && !getIntent().hasExtra("AW_Syn")) {
            totalSteps = 3;
            isBlogNotification = true;
            syncCategories = false;
            syncProgramMedia = true;
            syncPrograms = true;
            syncTimerConfigurations = false;
            syncFaqs = false;
            syncJourneys = false;
            syncJourneyContents = true;
        } else if (getIntent().getExtras() != null && (getIntent().hasExtra("isNewUser") ||
                getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("isAppLanguageChanged"))) {
            // Sign-up, login or a language change runs all seven steps with the flags at their
            // default true. When isNewUser is present, isFromLogin is not read.
            totalSteps = 7;
            if (getIntent().hasExtra("isNewUser"))
                isNewUser = getIntent().getBooleanExtra("isNewUser", false);
            else if (getIntent().hasExtra("isFromLogin"))
                isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        } else if (getIntent().getExtras() != null && getIntent().hasExtra("AW_Syn")) {
            // AW_Syn launch: five steps run, every step except timer configurations and FAQs.
            totalSteps = 5;
            syncCategories = true;
            syncPrograms = true;
            syncProgramMedia = true;
            syncTimerConfigurations = false;
            syncFaqs = false;
            syncJourneys = true;
            syncJourneyContents = true;
            isBlogNotification = false;
        } else if (globals.getUserLoginDetail() != null) {
            // The stored change flags choose the steps, and totalSteps counts the true ones.
            // Example: with only IsChangeInCategory and IsChangeInFAQ set, totalSteps is 2, the
            // progress text shows 1 and then 2 against 2, and the other five steps are skipped as
            // the chain passes them.
            syncCategories = globals.getUserLoginDetail().Data.IsChangeInCategory;
            syncPrograms = globals.getUserLoginDetail().Data.IsChangeInProgram;
            syncProgramMedia = globals.getUserLoginDetail().Data.IsChangeInProgramMedia;
            syncTimerConfigurations = globals.getUserLoginDetail().Data.IsChangeInBackgroundSound;
            syncFaqs = globals.getUserLoginDetail().Data.IsChangeInFAQ;
            syncJourneys = globals.getUserLoginDetail().Data.IsChangeInJourneyAndLevel;
            syncJourneyContents = globals.getUserLoginDetail().Data.IsChangeInJourneyContent;
            if (syncCategories)
                totalSteps++;
            if (syncPrograms)
                totalSteps++;
            if (syncProgramMedia)
                totalSteps++;
            if (syncTimerConfigurations)
                totalSteps++;
            if (syncFaqs)
                totalSteps++;
            if (syncJourneys)
                totalSteps++;
            if (syncJourneyContents)
                totalSteps++;
        } else {
            // With no stored login details, every step runs.
            totalSteps = 7;
        }
        // totalSteps is 0 only when every stored change flag is false; the chain is then skipped
        // and the next screen opens at once.
        if (totalSteps > 0) {
            sb_progress.setMax(totalSteps);
            syncCategories();
        } else {
            openNextScreen();
        }
    }

    /**
     * Empties the background sound table once, then inserts the categories of each sound type in a
     * separate transaction. Each category gets its parent type's Name and IsPremium, and its
     * SoundMediaList is serialized to a JSON string. Example: two types with 3 and 4 categories
     * give two insertInTx calls and 7 rows.
     */
    private void saveBackgroundSounds(ArrayList<TimerConfigration.SoundTypeList> SoundTypeList) {
        try {
            AbstractDao soundCategoriesDao = globals.getBackgroundSoundCategoriesDao2();
            soundCategoriesDao.deleteAll();
            for (int i = 0; i < SoundTypeList.size(); i++) {
                BackgroundSoundCategories[] categories = new BackgroundSoundCategories[SoundTypeList.get(i).SoundCategoryList.size()];
                for (int j = 0; j < SoundTypeList.get(i).SoundCategoryList.size(); j++) {
                    BackgroundSoundCategories temp = SoundTypeList.get(i).SoundCategoryList.get(j);
                    temp.SoundTypeName = SoundTypeList.get(i).Name;
                    temp.SoundTypeIsPremium = SoundTypeList.get(i).IsPremium;
                    temp.BackgroundSoundMediaList = new Gson().toJson(temp.SoundMediaList);
                    categories[j] = temp;
                }
                soundCategoriesDao.insertInTx(categories);
            }
            globals.closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts by ReminderInstructionTypeId. A matching row has its name, description, file and
     * media update time overwritten and is updated; otherwise the server object is inserted.
     * Nothing is deleted, so types the server no longer sends stay in the table.
     */
    private void saveReminderInstructionTypes(ArrayList<ReminderInstructionType> reminderList) {
        try {
            AbstractDao reminderInstructionTypeDao = globals.getReminderInstructionTypeDao2();
            for (int i = 0; i < reminderList.size(); i++) {
                ReminderInstructionType instructionData = reminderList.get(i);
                ReminderInstructionType tempReminder = (ReminderInstructionType) reminderInstructionTypeDao.queryBuilder().where(ReminderInstructionTypeDao.Properties.ReminderInstructionTypeId.eq(instructionData.getReminderInstructionTypeId())).unique();

                if (tempReminder != null) {
                    tempReminder.setReminderInstructionTypeId(instructionData.getReminderInstructionTypeId());
                    tempReminder.setName(instructionData.getName());
                    tempReminder.setDescription(instructionData.getDescription());
                    tempReminder.setFile(instructionData.getFile());
                    tempReminder.setMediaUpdatedDateTime(instructionData.getMediaUpdatedDateTime());
                    reminderInstructionTypeDao.update(tempReminder);
                } else {
                    reminderInstructionTypeDao.insert(instructionData);
                }
            }
            globals.closeDatabase();

            UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
            // IsChangeInBackgroundSound is cleared only after every reminder type is written, so a
            // later launch that reads stored flags skips the timer step.
            userLoginDetail.Data.IsChangeInBackgroundSound = false;
            globals.saveUserLogin(userLoginDetail);

            // The chain continues from inside this method, because on this path the success
            // callback in syncTimerConfigurations does not call syncFaqs.
            syncFaqs();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
