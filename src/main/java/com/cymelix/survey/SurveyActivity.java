/*
 * Shows a server survey in a ViewPager2 driven only by its buttons. Page 0 holds the survey's name
 * and description and each later page one question, so there are questions + 1 pages. loadSurvey
 * fetches the survey for the SurveyId extra and on success setupPages builds the adapter; both
 * failure paths show a message and close the screen. Question pages report changes through
 * onAnswerChanged, which maintains the answers list that submit sends. On the last page the next
 * button submits instead of advancing.
 */
package com.cymelix.survey;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GetSurveyQuestionsModel;
import com.cymelix.model.SurveyAnswerModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Answers an admin survey, opened from its notification with its "SurveyId": the survey's
 * description, then a page a question, after which the answers are sent.
 */
public class SurveyActivity extends BaseAppCompatActivity {

    /**
     * One entry per chosen answer; rebuilt by onAnswerChanged and sent whole by submit.
     */
    private final ArrayList<SurveyAnswerModel> answers = new ArrayList<>();
    private GetSurveyQuestionsModel.Data survey;
    private int surveyId;
    /**
     * Question count plus the description page, set in setupPages.
     */
    private int pageCount;
    private ViewPager2 pager;
    private AppCompatButton btn_previous;
    private AppCompatButton btn_next;
    private ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        // Reuses the check-in layout; its pager, buttons and progress bar serve the survey.
        setContentView(R.layout.activity_check_in);
        pager = findViewById(R.id.pager_checkInQuestions);
        btn_previous = findViewById(R.id.btn_check_in_prev);
        btn_next = findViewById(R.id.btn_check_in_next_submit);
        progress = findViewById(R.id.progress_check_in);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        HeapInternal.suppress_android_widget_TextView_setText(findViewById(R.id.home_toolbar_title), getString(R.string.text_survey));
        btn_previous.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        btn_next.setOnClickListener(v -> onNextClick());
        // Both buttons stay hidden until the survey loads: next appears in setupPages, previous
        // from page 1 on.
        btn_previous.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);

        // 0 when the extra is missing; the request is still sent with it.
        surveyId = getIntent().getIntExtra("SurveyId", 0);
        loadSurvey();
    }

    private void loadSurvey() {
        String url = getString(R.string.server_url) + getString(R.string.get_survey_questions_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().surveyIdJson(surveyId), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                GetSurveyQuestionsModel model = new Gson().fromJson(response.toString(), GetSurveyQuestionsModel.class);
                // A reply without success, data or a question list shows the server's message and
                // ends the activity.
                if (!model.IsSuccess || model.Data == null || model.Data.QuestionList == null) {
                    Globals.showNormalToast(SurveyActivity.this, model.Message);
                    finish();
                    return;
                }
                survey = model.Data;
                setupPages();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(SurveyActivity.this, errorMessage);
                finish();
            }
        }).send();
    }

    private void setupPages() {
        pageCount = survey.QuestionList.size() + 1;
        HeapInternal.suppress_android_widget_TextView_setText(findViewById(R.id.home_toolbar_title), survey.Name);
        // Swiping is off, so pages change only through the previous and next buttons.
        pager.setUserInputEnabled(false);
        // Every page is kept: each page hands in its default answers once, when it is created.
        pager.setOffscreenPageLimit(Math.max(1, pageCount - 1));
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Page 0 passes no question and the survey name as its title; page n shows
                // question n - 1.
                return position == 0 ? QuestionFragment.newInstance(null, survey.Name, survey.Description)
                        : QuestionFragment.newInstance(survey.QuestionList.get(position - 1), null, survey.Description);
            }

            @Override
            public int getItemCount() {
                return pageCount;
            }
        });
        // Max is the page count and progress is position + 1, so the last page fills the bar: with
        // 3 questions, page 0 shows 1 of 4.
        progress.setMax(pageCount);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        btn_next.setVisibility(View.VISIBLE);
        // Sets progress and buttons for page 0 right away.
        onPageShown(0);
    }

    private void onPageShown(int position) {
        progress.setProgress(position + 1);
        btn_previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // The same last-page test decides in onNextClick whether to advance or submit.
        btn_next.setText(position == pageCount - 1 ? R.string.text_submit : R.string.text_next);
    }

    /**
     * A question's answer changed. A multiple choice answer is turned on or off; any other type
     * keeps one answer a question, the latest.
     */
    public void onAnswerChanged(int answerType, int questionId, int answerId, String value) {
        // Walks backwards so a removal doesn't shift entries still to be checked. For multiple
        // choice an entry must match both question and answer; a match means the choice was on, so
        // it is removed and the method returns, and no match falls through to add it. Example:
        // ticking choice 5 of question 2 adds it, ticking it again removes it. Other types remove
        // every entry of the question, then add the new one.
        for (int i = answers.size() - 1; i >= 0; i--) {
            SurveyAnswerModel answer = answers.get(i);
            if (answer.SurveyQuestionId == questionId && (answerType != AppConstants.QuestionType.MULTIPLE_CHOICE.getId()
                    || answer.SurveyQuestionAnswerId == answerId)) {
                answers.remove(i);
                if (answerType == AppConstants.QuestionType.MULTIPLE_CHOICE.getId()) {
                    return;
                }
            }
        }
        SurveyAnswerModel answer = new SurveyAnswerModel();
        answer.SurveyQuestionId = questionId;
        answer.SurveyQuestionAnswerId = answerId;
        // ScaleId of the matching listed choice, or 0 when answerId is not among the question's
        // choices.
        answer.ScaleId = scaleIdOf(questionId, answerId);
        answer.Value = value;
        answers.add(answer);
    }

    /**
     * Linear search over every question and its choices.
     */
    private int scaleIdOf(int questionId, int answerId) {
        for (GetSurveyQuestionsModel.QuestionList question : survey.QuestionList) {
            if (question.SurveyQuestionId == questionId && question.SurveyQuestionAnswerList != null) {
                for (GetSurveyQuestionsModel.SurveyQuestionAnswerList choice : question.SurveyQuestionAnswerList) {
                    if (choice.SurveyQuestionAnswerId == answerId) {
                        return choice.ScaleId;
                    }
                }
            }
        }
        return 0;
    }

    private void onNextClick() {
        if (pager.getCurrentItem() < pageCount - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            submit();
        }
    }

    private void submit() {
        // When offline the helper shows its dialog and nothing is sent; the answers stay for
        // another try.
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) {
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.submit_survey_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().surveyAnswerJson(surveyId, answers), true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        Globals.showNormalToast(SurveyActivity.this, response.optString("Message"));
                        // The server message is shown either way; the screen closes only on
                        // IsSuccess, so a refused submit can be retried.
                        if (response.optBoolean("IsSuccess")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // An error keeps the activity open with the answers intact.
                        Globals.showNormalToast(SurveyActivity.this, errorMessage);
                    }
                }).send();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
