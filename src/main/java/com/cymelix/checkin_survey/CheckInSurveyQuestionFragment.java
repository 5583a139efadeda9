/*
 * Shows one card of a check-in survey inside CheckInSurveyActivity and records the user's choice
 * in an answer object that it adds to the activity's submitAnswerModel. The factory stores the
 * occurrence details and a card position in the arguments. onAttach keeps the host activity,
 * onCreate reads the arguments, and onViewCreated calls showQuestion. Position 0 is the intro
 * card, a positive position n shows statement n - 1, and -1 is the closing comment card.
 * showQuestion picks a ViewFlipper child by the statement's answer type and wires the stars,
 * smiley list, number wheel or scale wheel, whose listeners update the answer, isAnswered and the
 * activity's next button.
 */
package com.cymelix.checkin_survey;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;
import com.cymelix.model.CheckInOccurrenceDetailsModel;
import com.cymelix.model.CheckInSubmitAnswerModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the smiley adapter's click listener, so taps in the smiley list arrive at onSmileyClick.
 */
public class CheckInSurveyQuestionFragment extends BaseActivityFragment implements SmileyAdapter.OnSmileyClickListener {
    @BindView(R.id.tv_title)
    public AppCompatTextView tv_title;
    @BindView(R.id.tv_creator_name)
    public AppCompatTextView tv_creator_name;
    @BindView(R.id.tv_check_in_for)
    public AppCompatTextView tv_check_in_for;
    @BindView(R.id.tv_check_in_desc)
    public AppCompatTextView tv_check_in_desc;
    @BindView(R.id.tv_date)
    public AppCompatTextView tv_date;
    @BindView(R.id.tv_time)
    public AppCompatTextView tv_time;
    @BindView(R.id.tv_text_desc)
    public AppCompatTextView tv_text_desc;

    @BindView(R.id.rating_bar_star)
    public SimpleRatingBar rating_bar_star;

    @BindView(R.id.rv_smiley)
    public RecyclerView rv_smiley;
    /**
     * Created on the first smiley setup and reused on later calls.
     */
    private SmileyAdapter smileyAdapter;

    @BindView(R.id.et_comment)
    public AppCompatEditText et_comment;

    @BindView(R.id.view_flipper)
    public ViewFlipper view_flipper;

    @BindView(R.id.ll_tooltip)
    public LinearLayout ll_tooltip;

    @BindView(R.id.wp_numbers)
    public WheelPicker wp_numbers;
    /**
     * Last position reported by either wheel's scroll callback; the number and scale wheels share
     * it, and it is read through getWheelPosition.
     */
    private int wheelPosition = 0;
    /**
     * Values shown by wp_numbers, rebuilt from min to max on each setup so a wheel index maps
     * straight to an answer value.
     */
    private final List<Integer> numberList = new ArrayList<>();

    @BindView(R.id.ll_scale)
    public LinearLayout ll_scale;

    @BindView(R.id.wp_scale)
    public WheelPicker wp_scale;
    @BindView(R.id.tv_scale_desc)
    public AppCompatTextView tv_scale_desc;
    /**
     * Labels shown by wp_scale, at the same indexes as the ScaleTypes list, so a wheel index also
     * indexes that list.
     */
    private final List<String> scaleList = new ArrayList<>();

    private CheckInSurveyActivity surveyActivity;
    private Globals globals;

    /**
     * 0 is the intro card, -1 the comment card, and n > 0 shows statement n - 1.
     */
    private int occurrencePosition = 0;

    private CheckInOccurrenceDetailsModel occurrenceDetails;
    // Required empty public constructor
    public CheckInSurveyQuestionFragment() {
    }

    /**
     * One answer per fragment; the activity's list holds this same object, so listeners that
     * overwrite Answer or ScaleId in place change what gets submitted.
     */
    private final CheckInSubmitAnswerModel.OccurrenceAnswerList answer = new CheckInSubmitAnswerModel.OccurrenceAnswerList();

    /**
     * Starts true; each card type resets it, and star and smiley cards set it false while no value
     * is chosen.
     */
    private boolean isAnswered = true;

    public int getWheelPosition() {
        return wheelPosition;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    /**
     * Joins two strings with only the second in bold; the span covers exactly part2's length and
     * is exclusive at both ends, so text inserted at its edges stays plain.
     */
    private SpannableStringBuilder buildBoldSuffixText(String part1, String part2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(part1);
        SpannableString str2 = new SpannableString(part2);
        str2.setSpan(new StyleSpan(Typeface.BOLD), 0, part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(str1);
        ssb.append(str2);
        return ssb;
    }

    /**
     * Configures the card for occurrencePosition; it runs from onViewCreated, so it repeats
     * whenever the view is recreated and must leave the same state each time.
     */
    private void showQuestion() {
        // Without the arguments there is nothing to show, and the views keep their layout
        // defaults.
        if (occurrenceDetails == null)
            return;
        // Placeholder statement for positions 0 and -1; only positive positions replace it with a
        // real statement.
        CheckInOccurrenceDetailsModel.OccurrenceStatements statement = new CheckInOccurrenceDetailsModel.OccurrenceStatements();
        if (occurrencePosition > 0) {
            // save last value
            statement = occurrenceDetails.Data.OccurrenceStatements.get(occurrencePosition - 1);
            // Seeds the answer with the statement's ids and its DefaultValue, so a card the user
            // never touches still submits the default.
            answer.AnswerTypeId = statement.AnswerTypeId;
            answer.StatementId = statement.StatementId;
            answer.Answer = statement.DefaultValue;
            // This runs on every view creation, so the answer object is added only if it is not
            // already in the list.
            if (!surveyActivity.submitAnswerModel.OccurrenceAnswerList.contains(answer))
                surveyActivity.submitAnswerModel.OccurrenceAnswerList.add(answer);
            isAnswered = true;
        }
        // Hidden up front; only the scale branch may show it again.
        tv_scale_desc.setVisibility(View.GONE);
        if (occurrencePosition == 0) {
            // The intro title uses the regular font with bold style; every other card uses italic
            // and shows the leader name line.
            tv_title.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/OpenSans-Regular.ttf"), Typeface.BOLD);
            tv_creator_name.setVisibility(View.GONE);
        } else {
            tv_title.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), "fonts/OpenSans-Italic.ttf"), Typeface.NORMAL);
            tv_creator_name.setText(String.format(getString(R.string.text_creator_name_quotation), occurrenceDetails.Data.LeaderName));
        }
        if (occurrencePosition == 0) {
            view_flipper.setDisplayedChild(0);
            ll_tooltip.setVisibility(View.VISIBLE);
            tv_check_in_for.setText(occurrenceDetails.Data.LeaderName);
            Calendar calendar = Calendar.getInstance();
            // The end time is held in seconds and multiplied by 1000 because Calendar takes
            // milliseconds.
            calendar.setTimeInMillis(occurrenceDetails.Data.OccurrenceEndDateTime * 1000L);
            tv_date.setText(DateUtils.formatDate(calendar, "dd MMM yyyy"));
            tv_time.setText(surveyActivity.getString(R.string.text_one_min));
            tv_title.setText(String.format(getString(R.string.text_check_in_survay), occurrenceDetails.Data.LeaderName));
            // The question count is the full statement list size, which equals the number of
            // positive card positions.
            tv_text_desc.setText(buildBoldSuffixText(getString(R.string.text_check_in_survay_desc), " " + String.format(surveyActivity.getString(R.string.text_questions), occurrenceDetails.Data.OccurrenceStatements.size())), TextView.BufferType.SPANNABLE);
            isAnswered = true;
        } else if (statement.AnswerTypeId == AppConstants.QuestionType.STARS.getId()) {
            showStatementDescription(statement.StatementDescription);
            view_flipper.setDisplayedChild(1);
            // With MaxValue 0 the bar is hidden and the method returns early, before the title,
            // rating and listener are set.
            if (statement.MaxValue == 0) {
                rating_bar_star.setVisibility(View.GONE);
                return;
            }
            rating_bar_star.setNumberOfStars(statement.MaxValue);
            rating_bar_star.setRating(statement.DefaultValue);
            tv_title.setText(String.format(getString(R.string.text_quotation), statement.Statement.trim()));
            rating_bar_star.setStarCornerRadius(surveyActivity.getResources().getDimension(R.dimen.dim_6));
            // A default of 0 stars counts as unanswered: DefaultValue 0 gives isAnswered false
            // until the user rates.
            isAnswered = statement.DefaultValue != 0;
            rating_bar_star.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // save value
                answer.Answer = (int) rating;
                if (answer.Answer != 0)
                    isAnswered = true;
                else
                    isAnswered = false;
                surveyActivity.setNextButtonEnabled(isAnswered);
            });

        } else if (statement.AnswerTypeId == AppConstants.QuestionType.SMILEY.getId()) {
            showStatementDescription(statement.StatementDescription);
            view_flipper.setDisplayedChild(2);
            tv_title.setText(String.format(getString(R.string.text_quotation), statement.Statement.trim()));

            // A default of 0 leaves the card unanswered until onSmileyClick sets isAnswered true.
            isAnswered = statement.DefaultValue != 0;

            setupSmileys(statement.DefaultValue);
        } else if (statement.AnswerTypeId == AppConstants.QuestionType.RATING_IN_NUMBERS.getId()) {
            showStatementDescription(statement.StatementDescription);
            view_flipper.setDisplayedChild(3);
            tv_title.setText(String.format(getString(R.string.text_quotation), statement.Statement.trim()));

            // The number wheel always has a selected value, so the card counts as answered as soon
            // as it shows.
            isAnswered = true;

            setupNumberPicker(statement.MinValue, statement.MaxValue, statement.DefaultValue);
        } else if (statement.AnswerTypeId == AppConstants.QuestionType.SCALE.getId()) {
            showStatementDescription(statement.StatementDescription);
            view_flipper.setDisplayedChild(5);
            tv_title.setText(String.format(getString(R.string.text_quotation), statement.Statement.trim()));

            isAnswered = true;
            // IsRatingIncludeForScale decides both whether the descriptor line shows and, in
            // setupScalePicker, whether the wheel lists numeric ScaleValues or descriptors.
            if (occurrenceDetails.Data.OccurrenceStatements.get(occurrencePosition - 1).IsRatingIncludeForScale)
                tv_scale_desc.setVisibility(View.VISIBLE);
            else
                tv_scale_desc.setVisibility(View.GONE);
            // The default is passed as text so it can be matched against the wheel's string
            // labels.
            setupScalePicker(String.valueOf(statement.DefaultValue), occurrenceDetails.Data.ScaleTypes, statement);
        } else if (occurrencePosition == -1) { // Last card
            view_flipper.setDisplayedChild(4);
            tv_creator_name.setVisibility(View.GONE);
            tv_title.setText(String.format(getString(R.string.text_add_comment_title), occurrenceDetails.Data.LeaderName));
            et_comment.setHint(getString(R.string.text_enter_comment));

            isAnswered = true;

            et_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit overwrites the activity's comment with the trimmed text, so the
                    // last change wins and blank input leaves an empty string.
                    surveyActivity.submitAnswerModel.Comment = et_comment.getText().toString().trim();
                }
            });
        } else {
            // Unknown question type: ask the user to update the app
            Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                @Override
                public void onNegative() {
                    // Cancel closes the host activity.
                    CheckInSurveyQuestionFragment.getExitActivity(CheckInSurveyQuestionFragment.this).finish();
                }

                @Override
                public void onPositive(int dialogType) {
                    // Update closes the host activity and then opens the store listing with that
                    // same activity.
                    CheckInSurveyQuestionFragment.getFinishActivity(CheckInSurveyQuestionFragment.this).finish();
                    globals.openStoreListing(CheckInSurveyQuestionFragment.getUpdateActivity(CheckInSurveyQuestionFragment.this));
                }
            }, getString(R.string.text_app_update_required), getString(R.string.text_desc_app_update_required), getString(R.string.action_update), getString(R.string.cancel), true, false, 0, Gravity.CENTER);
        }
    }

    /**
     * Each of these three accessors returns the fragment's host activity; the update dialog's
     * callbacks use them.
     */
    public static AppCompatActivity getFinishActivity(CheckInSurveyQuestionFragment checkInSurveyQuestionFragment) {
        return checkInSurveyQuestionFragment.getHostActivity();
    }

    public static AppCompatActivity getUpdateActivity(CheckInSurveyQuestionFragment checkInSurveyQuestionFragment) {
        return checkInSurveyQuestionFragment.getHostActivity();
    }

    public static AppCompatActivity getExitActivity(CheckInSurveyQuestionFragment checkInSurveyQuestionFragment) {
        return checkInSurveyQuestionFragment.getHostActivity();
    }


    /**
     * Linear search for the first ScaleTypes entry whose ScaleId equals the given id, returning -1
     * if none does; ids [7, 8] searched for 8 give 1.
     */
    private int findScaleIndex(ArrayList<CheckInOccurrenceDetailsModel.ScaleTypes> values, int serachId) {
        int position = -1;
        for (int i = 0; i < values.size(); i++) {
            if (serachId == values.get(i).ScaleId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Packs the serialized details and the card position into the arguments, which onCreate reads
     * back, so they are still there when the fragment is recreated.
     */
    public static CheckInSurveyQuestionFragment newInstance(CheckInOccurrenceDetailsModel occurrenceDetails, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CheckInOccurrenceDetails", occurrenceDetails);
        bundle.putInt("CheckInOccurrencePosition", position);

        CheckInSurveyQuestionFragment fragment = new CheckInSurveyQuestionFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Clears the selection flag on every smiley in the shared model before onSmileyClick marks the
     * new one.
     */
    private void clearSmileyDefaults() {
        for (int i = 0; i < occurrenceDetails.Data.SmileyTypes.size(); i++) {
            occurrenceDetails.Data.SmileyTypes.get(i).IsDefault = false;
        }
    }

    private void showStatementDescription(String description) {
        // A null or empty description hides the line and clears any text left from an earlier
        // binding.
        if (description != null && !description.isEmpty()) {
            tv_check_in_desc.setText(description.trim());
            tv_check_in_desc.setVisibility(View.VISIBLE);
        } else {
            tv_check_in_desc.setText("");
            tv_check_in_desc.setVisibility(View.GONE);
        }
    }

    /**
     * Creates smiley adapter and sets data for smiley.
     */
    private void setupSmileys(int DefaultValue) {
        // The adapter and layout manager are attached only while the RecyclerView has no adapter,
        // so a recreated view gets the existing adapter again.
        if (smileyAdapter == null)
            smileyAdapter = new SmileyAdapter(getContext(), this);

        if (rv_smiley.getAdapter() == null) {
            rv_smiley.setHasFixedSize(false);
            rv_smiley.setItemAnimator(null);
            rv_smiley.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_smiley.setAdapter(smileyAdapter);
        }
        if (occurrenceDetails.Data.SmileyTypes != null && !occurrenceDetails.Data.SmileyTypes.isEmpty()) {
            for (CheckInOccurrenceDetailsModel.SmileyTypes smiley : occurrenceDetails.Data.SmileyTypes) {
                // Flags each smiley whose SmileyTypeId equals the default and clears the rest; the
                // adapter reads IsDefault as the selection.
                smiley.IsDefault = smiley.SmileyTypeId == DefaultValue;
            }
            smileyAdapter.setItems(occurrenceDetails.Data.SmileyTypes);
        }
    }

    /**
     * Builds an inclusive range: min 1 and max 5 give [1, 2, 3, 4, 5]; default 3 selects index 2
     * and answer 3, while a default outside the range, such as 9, falls back to index 0 and answer
     * 1.
     */
    private void setupNumberPicker(int minValue, int maxValue, int defaultValue) {
        numberList.clear();
        for (int i = minValue; i <= maxValue; i++) {
            numberList.add(i);
        }

        int pos = 0;
        try {
            pos = numberList.indexOf(defaultValue);
            if (pos == -1) pos = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        wp_numbers.setData(numberList);
        wp_numbers.setSelectedItemPosition(pos);
        // Stored right away so the answer matches the wheel even if the user never scrolls.
        answer.Answer = numberList.get(pos);
        wp_numbers.setItemAlign(WheelPicker.ALIGN_CENTER);

        wp_numbers.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {
                wheelPosition = position;
            }

            @Override
            public void onWheelSelected(int position) {
                // Only a settled selection updates the answer; scroll callbacks just track
                // wheelPosition.
                answer.Answer = numberList.get(position);
            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });
    }

    /**
     * Set up scale picker and set selected value
     *
     * @param selectedValue Must be value in "ScaleValue" of ScaleTypes
     * @param notScaleList  ScaleTypes shown in the picker
     */
    private void setupScalePicker(String selectedValue, ArrayList<CheckInOccurrenceDetailsModel.ScaleTypes> notScaleList, CheckInOccurrenceDetailsModel.OccurrenceStatements model) {
        // With no scale types the wheel and descriptor are hidden and the answer's ScaleId is left
        // unset.
        if (notScaleList == null) {
            wp_scale.setVisibility(View.GONE);
            tv_scale_desc.setVisibility(View.GONE);
            return;
        }
        if (notScaleList.isEmpty()) {
            wp_scale.setVisibility(View.GONE);
            tv_scale_desc.setVisibility(View.GONE);
            return;
        }

        // When the statement includes ratings, the wheel shows ScaleValue numbers; otherwise it
        // shows Descriptor text, and selectedValue is rewritten from its ScaleValue to the
        // matching descriptor so the lookup below can find it in scaleList.
        scaleList.clear();
        for (int i = 0; i < notScaleList.size(); i++) {
            if (occurrenceDetails.Data.OccurrenceStatements.get(occurrencePosition - 1).IsRatingIncludeForScale)
                scaleList.add(String.valueOf(notScaleList.get(i).ScaleValue));
            else {
                scaleList.add(String.valueOf(notScaleList.get(i).Descriptor));
                if (String.valueOf(notScaleList.get(i).ScaleValue).equals(selectedValue))
                    selectedValue = notScaleList.get(i).Descriptor;
            }
        }

        // The position is found first by matching DefaultValue against ScaleId, then by label.
        // Example: entries {ScaleId 7, ScaleValue 1, Low} and {ScaleId 8, ScaleValue 2, High},
        // DefaultValue 2, no ratings: the labels are [Low, High], selectedValue becomes High, no
        // ScaleId is 2, so indexOf gives 1 and ScaleId 8 is stored.
        int position = -1;
        try {
            int search = findScaleIndex(notScaleList, model.DefaultValue);
            if (search != -1) {
                position = search;
            } else {
                position = scaleList.indexOf(selectedValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wp_scale.setData(scaleList);
        // No match falls back to the first entry.
        if (position < 0)
            position = 0;
        tv_scale_desc.setText(notScaleList.get(position).Descriptor);
        // ScaleId, not Answer, carries the scale choice; Answer keeps the statement default set in
        // showQuestion.
        answer.ScaleId = notScaleList.get(position).ScaleId;
        wp_scale.setSelectedItemPosition(position);
        wp_scale.setItemAlign(WheelPicker.ALIGN_CENTER);

        wp_scale.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {
                wheelPosition = position;
            }

            @Override
            public void onWheelSelected(int position) {
                // The wheel index also indexes notScaleList because scaleList was built in the
                // same order.
                answer.ScaleId = notScaleList.get(position).ScaleId;
                tv_scale_desc.setText(notScaleList.get(position).Descriptor);
            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void onSmileyClick(View view, int position) {
        // Selection state lives in the shared SmileyTypes list: clear all flags, flag the tapped
        // smiley, then pass the list back so the adapter redraws.
        clearSmileyDefaults();
        occurrenceDetails.Data.SmileyTypes.get(position).IsDefault = true;
        smileyAdapter.setItems(occurrenceDetails.Data.SmileyTypes);
        answer.Answer = occurrenceDetails.Data.SmileyTypes.get(position).SmileyTypeId;
        // A tap always yields an answer, so the next button is enabled at once.
        isAnswered = true;
        surveyActivity.setNextButtonEnabled(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // surveyActivity stays null if the host is some other activity, yet onCreate and
        // showQuestion use it.
        if (context instanceof CheckInSurveyActivity) {
            surveyActivity = (CheckInSurveyActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so surveyActivity is already set when the host is
        // CheckInSurveyActivity; the application object is cast to Globals.
        globals = (Globals) surveyActivity.getApplicationContext();
        // Without the details key, occurrenceDetails stays null and occurrencePosition stays 0.
        if (getArguments() != null && getArguments().containsKey("CheckInOccurrenceDetails")) {
            occurrenceDetails = (CheckInOccurrenceDetailsModel) getArguments().getSerializable("CheckInOccurrenceDetails");
            occurrencePosition = getArguments().getInt("CheckInOccurrencePosition", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_check_in_survey_question, container, false);
        // Fills the @BindView fields from root; they must be bound before onViewCreated calls
        // showQuestion.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the card is rebuilt and the answer is seeded again from
        // the statement default.
        showQuestion();
    }
}
