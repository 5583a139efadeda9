/*
 * Loads the statements of one check-in occurrence, shows them as pager cards the user steps
 * through with Previous and Next, and sends the collected answers on the last card. onCreate reads
 * the user id and the occurrence id, then loadOccurrence fetches the details. setupCards runs only
 * on a successful reply and builds the adapter, the progress bar and the page callback. Cards
 * record answers into submitAnswerModel and call setNextButtonEnabled, and onCardSelected
 * re-checks the answered state from the card map on each page change. A successful submit opens
 * CheckInDoneActivity and closes this screen.
 */
package com.cymelix.checkin_survey;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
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
import com.cymelix.checkin.CheckInDoneActivity;
import com.cymelix.model.CheckInOccurrenceDetailsModel;
import com.cymelix.model.CheckInSubmitAnswerModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Answers one occurrence of a check-in, opened from its mail link or a notification with its
 * "CheckInOccurrenceId": an intro card, one card a statement, then a comment card, after which the
 * answers are sent.
 */
public class CheckInSurveyActivity extends BaseAppCompatActivity {

    /** Filled by the cards: one answer a statement and the closing comment. */
    public CheckInSubmitAnswerModel submitAnswerModel = new CheckInSubmitAnswerModel();

    /**
     * Cards keyed by pager position, filled as the adapter creates them; a position not created
     * yet returns null.
     */
    private final SparseArray<CheckInSurveyQuestionFragment> cards = new SparseArray<>();
    private ViewPager2 pager;
    private AppCompatButton btn_previous;
    private AppCompatButton btn_next;
    private ProgressBar progress;
    private int cardCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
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
        HeapInternal.suppress_android_widget_TextView_setText(findViewById(R.id.home_toolbar_title), getString(R.string.text_check_in));
        btn_previous.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        btn_next.setOnClickListener(v -> onNextClick());
        // Both buttons stay hidden until the occurrence loads. setupCards shows Next, and Previous
        // appears from the second card on.
        btn_previous.setVisibility(View.INVISIBLE);
        btn_next.setVisibility(View.INVISIBLE);

        UserLoginDetail login = ((Globals) getApplicationContext()).getUserLoginDetail();
        // With no login detail, the user id is sent as null.
        submitAnswerModel.UserId = login == null ? null : login.Data.UserId;
        // A missing extra gives occurrence id 0, which is still requested; the server's reply
        // decides whether the survey opens.
        submitAnswerModel.CheckInOccurrenceId = getIntent().getIntExtra("CheckInOccurrenceId", 0);
        loadOccurrence();
    }

    /** Gets the statements of the occurrence; one already answered or closed can't be opened. */
    private void loadOccurrence() {
        String url = getString(R.string.server_url) + getString(R.string.get_check_in_occurrence_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().checkInOccurrenceJson(submitAnswerModel.CheckInOccurrenceId), true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        CheckInOccurrenceDetailsModel details = new Gson().fromJson(response.toString(), CheckInOccurrenceDetailsModel.class);
                        // A failed flag, missing data or a missing statement list each show the
                        // server's message and close the screen, so setupCards never sees a null
                        // statement list.
                        if (!details.IsSuccess || details.Data == null || details.Data.OccurrenceStatements == null) {
                            Globals.showNormalToast(CheckInSurveyActivity.this, details.Message);
                            finish();
                            return;
                        }
                        setupCards(details);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Globals.showNormalToast(CheckInSurveyActivity.this, errorMessage);
                        finish();
                    }
                }).send();
    }

    private void setupCards(CheckInOccurrenceDetailsModel details) {
        // The intro, a card a statement, and the comment card (position -1).
        cardCount = details.Data.OccurrenceStatements.size() + 2;
        // Swiping is off, so the only way forward is Next, which a card's answered state can
        // disable.
        pager.setUserInputEnabled(false);
        // The limit covers every other card, so all card fragments stay alive while the user
        // moves. With 3 statements there are 5 cards and the limit is 4. With no statements the
        // count is 2 and the limit is 1, which is still valid.
        pager.setOffscreenPageLimit(cardCount - 1);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The last position is passed as -1 and every other position as it is, so with 5
                // cards the fragments get 0, 1, 2, 3 and -1.
                CheckInSurveyQuestionFragment card = CheckInSurveyQuestionFragment.newInstance(details, position == cardCount - 1 ? -1 : position);
                cards.put(position, card);
                return card;
            }

            @Override
            public int getItemCount() {
                return cardCount;
            }
        });
        progress.setMax(cardCount);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onCardSelected(position);
            }
        });
        btn_next.setVisibility(View.VISIBLE);
        // Called directly so that the first card's buttons and progress are set as soon as the
        // adapter is in place, without waiting for the pager's callback.
        onCardSelected(0);
    }

    private void onCardSelected(int position) {
        // Progress counts from 1 and its maximum is the card count, so the bar is full on the last
        // card: card 5 of 5 shows 5/5.
        progress.setProgress(position + 1);
        btn_previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        btn_next.setText(position == cardCount - 1 ? R.string.text_submit : R.string.text_next);
        CheckInSurveyQuestionFragment card = cards.get(position);
        // A card the adapter has not created yet counts as answered, so Next stays enabled for it.
        setNextButtonEnabled(card == null || card.isAnswered());
    }

    /** A card with no answer yet (no stars, no smiley) holds the user on it. */
    public void setNextButtonEnabled(boolean enabled) {
        btn_next.setEnabled(enabled);
        btn_next.setAlpha(enabled ? 1f : .5f);
    }

    private void onNextClick() {
        if (pager.getCurrentItem() < cardCount - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            submit();
        }
    }

    private void submit() {
        // When the check reports offline, nothing is sent and the user stays on the last card to
        // try again.
        if (!NetworkUtils.isOnlineOrShowDialog(this, true)) {
            return;
        }
        String url = getString(R.string.server_url) + getString(R.string.submit_check_in_answer_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().checkInAnswerJson(submitAnswerModel), true,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {
                        // A reply without IsSuccess true shows its message and leaves the survey
                        // open with its answers kept.
                        if (!response.optBoolean("IsSuccess")) {
                            Globals.showNormalToast(CheckInSurveyActivity.this, response.optString("Message"));
                            return;
                        }
                        // From_notification is passed on as received, and is false when this
                        // activity was started without it.
                        startActivity(new Intent(CheckInSurveyActivity.this, CheckInDoneActivity.class)
                                .putExtra("check_in_done", CheckInDoneActivity.surveyDone)
                                .putExtra("From_notification", getIntent().getBooleanExtra("From_notification", false)));
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failed request only shows the message; the survey and its answers stay
                        // as they are.
                        Globals.showNormalToast(CheckInSurveyActivity.this, errorMessage);
                    }
                }).send();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
