/*
 * Shows one survey question and reports each answer change to the host activity. newInstance packs
 * a QuestionList into arguments, and onCreate unpacks them and reports default or minimum answers
 * before any view exists. onViewCreated picks a ViewFlipper child from the numeric answer type and
 * wires the matching widget: a selection list, stars, emoji row, text field, number wheel or scale
 * wheel. Every listener ends in submitAnswer, which casts the host to SurveyActivity, so the
 * fragment must be hosted there. The answer list from the arguments is shared and mutated by the
 * emoji handler, and the listeners read it by position.
 */
package com.cymelix.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;
import com.cymelix.model.GetSurveyQuestionsModel;
import com.cymelix.utility.ActionEditText;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment implements AdapterView.OnItemClickListener, EmojiAdapter.OnEmojiClickListener {

    @BindView(R.id.tv_question_text)
    public AppCompatTextView tv_question_text;
    @BindView(R.id.tv_question_description)
    public AppCompatTextView tv_question_description;
    @BindView(R.id.tv_survey_description)
    public AppCompatTextView tv_survey_description;
    @BindView(R.id.et_comment)
    public ActionEditText et_comment;
    @BindView(R.id.rating_bar_star)
    public SimpleRatingBar rating_bar_star;
    @BindView(R.id.wp_numbers)
    public WheelPicker wp_numbers;
    @BindView(R.id.wp_scale)
    public WheelPicker wp_scale;
    @BindView(R.id.tv_scale_desc)
    public AppCompatTextView tv_scale_desc;
    @BindView(R.id.view_flipper)
    public ViewFlipper view_flipper;
    @BindView(R.id.rv_emoji)
    public RecyclerView rv_emoji;
    @BindView(R.id.rv_selection_list)
    public RecyclerView rv_selection_list;
    private SurveyAnswerAdapter selectionAdapter;

    private String questionText;
    private int answerType;
    private Globals globals;
    private Activity activity;
    private String surveyDescription;
    private String questionDescription;
    /**
     * Holds the last value the number or scale wheel passed to onWheelScrolled; both pickers write
     * it and getSelectedNumber reads it.
     */
    private int selectedNumber = 0;
    /**
     * Backing data for wp_numbers; wheel positions index into it, so onWheelSelected turns a
     * position back into the number.
     */
    private List<Integer> numbers = new ArrayList<>();
    /**
     * Backing data for wp_scale, filled in the same order as the answer list so a wheel position
     * also indexes that list.
     */
    private List<String> scaleLabels = new ArrayList<>();
    private ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> answerList;
    private String answerValue;
    private EmojiAdapter emojiAdapter;
    private GetSurveyQuestionsModel.QuestionList questionList;

    /**
     * Rounds the star value and reports it against the first answer entry. For example, 3.6 gives
     * "4", while anything that rounds to 0 gives an empty string.
     */
    private void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
        if (Math.round(v) == 0)
            answerValue = "";
        else
            answerValue = "" + Math.round(v);
        submitAnswer(answerType, answerList.get(0).SurveyQuestionId, answerList.get(0).SurveyQuestionAnswerId, answerValue);
    }

    /**
     * When questionList is non-null its Question replaces the question argument and supplies the
     * answer type and question description. With a null list the type stays 0, which onViewCreated
     * shows as the survey description page.
     */
    public static QuestionFragment newInstance(GetSurveyQuestionsModel.QuestionList questionList, String question, String surveyDescription) {
        Bundle args = new Bundle();
        int answerType = 0;
        String questionDescription = "";
        if (questionList != null) {
            question = questionList.Question;
            answerType = questionList.SurveyAnswerTypeId;
            questionDescription = questionList.QuestionDescription;
        }
        args.putString("QUESTION", question);
        args.putInt("ANSWER_TYPE", answerType);
        args.putSerializable("ANSWER_LIST", questionList);
        args.putString("Description", surveyDescription);
        args.putString("QuestionDescription", questionDescription);

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every answer path goes through here; requireActivity throws if detached and the cast fails
     * unless the host is a SurveyActivity.
     */
    private void submitAnswer(int answerType, int questionId, int answerId, String value) {
        ((SurveyActivity) requireActivity()).onAnswerChanged(answerType, questionId, answerId, value);
    }

    /**
     * The adapter is built only once, so isMultipleAllowed takes effect on the first call only;
     * later calls just refresh the answers. An empty or null list leaves the RecyclerView with no
     * adapter.
     */
    private void setupSelectionList(boolean isMultipleAllowed) {
        if (answerList != null && answerList.size() > 0) {
            if (selectionAdapter == null) {
                selectionAdapter = new SurveyAnswerAdapter(getContext(), isMultipleAllowed);
                selectionAdapter.setOnItemClickListener(this);
            }
            selectionAdapter.setAnswers(answerList);
            // Layout manager and adapter are attached only once so a repeat call does not replace
            // them.
            if (rv_selection_list.getAdapter() == null) {
                rv_selection_list.setHasFixedSize(false);
                rv_selection_list.setItemAnimator(null);
                rv_selection_list.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_selection_list.setAdapter(selectionAdapter);
            }
        }
    }

    /**
     * Unlike the selection list, the emoji adapter is created and attached even when there are no
     * answers to show.
     */
    private void setupEmojiList() {
        if (emojiAdapter == null)
            emojiAdapter = new EmojiAdapter(getContext(), this);
        if (answerList != null && !answerList.isEmpty())
            emojiAdapter.setAnswers(answerList);
        if (rv_emoji.getAdapter() == null) {
            rv_emoji.setHasFixedSize(false);
            rv_emoji.setItemAnimator(null);
            rv_emoji.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_emoji.setAdapter(emojiAdapter);
        }
    }

    @Override
    public void onEmojiClick(View view, int position) {
        // Clears IsDefault on every entry and sets it on the clicked one, so exactly one emoji
        // stays marked. The list is written back by position, which assumes adapter positions
        // match answerList positions.
        GetSurveyQuestionsModel.SurveyQuestionAnswerList answer = emojiAdapter.getAnswer(position);
        for (int i = 0; i < answerList.size(); i++) {
            answerList.get(i).IsDefault = false;
        }
        answer.IsDefault = true;
        answerList.set(position, answer);
        emojiAdapter.setAnswers(answerList);
        submitAnswer(answerType, answer.SurveyQuestionId, answer.SurveyQuestionAnswerId, "");
    }

    /**
     * The number list gets minValue..maxValue inclusive appended to it. For example, 1 and 5 add
     * [1,2,3,4,5]. The list is cleared first, so calling this again does not append a second run.
     */
    private void setupNumberPicker(int minValue, int maxValue, String ans) {
        // Looks up the current answer by parsed value. For min 1, max 5 and answer "3" the list is
        // [1,2,3,4,5] and index is 2; text that cannot be parsed is caught and leaves index at 0.
        numbers.clear();
        for (int i = minValue; i <= maxValue; i++)
            numbers.add(i);

        int index = 0;
        try {
            if (!ans.isEmpty())
                index = numbers.indexOf(Integer.parseInt(ans));
        } catch (Exception e) {
            e.printStackTrace();
        }

        wp_numbers.setData(numbers);
        wp_numbers.setSelectedItemPosition(index);
        wp_numbers.setItemAlign(WheelPicker.ALIGN_CENTER);
        // The picker reports through onWheelScrolled, onWheelSelected and onWheelScrollStateChanged.
        // Only onWheelSelected submits an answer, and it sends
        // the number at the picked position, not the position itself.
        wp_numbers.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
                selectedNumber = i;
            }

            @Override
            public void onWheelSelected(int i) {
                Logger.e("" + answerType + answerList.get(0).SurveyQuestionId+answerList.get(0).SurveyQuestionAnswerId + "Position: " + i + " Value:" + answerValue + " Number:" + numbers.get(i));
                submitAnswer(answerType, answerList.get(0).SurveyQuestionId, answerList.get(0).SurveyQuestionAnswerId, String.valueOf(numbers.get(i)));
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
                Logger.e("scrolled " + i);
            }
        });
    }

    /**
     * In rating mode the wheel shows ScaleValue numbers; otherwise it shows ScaleDescriptor text,
     * and a stored answer that matches a ScaleValue is swapped for its descriptor so indexOf can
     * find it.
     */
    private void setupScalePicker(String stringAnswer, ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> list) {
        if (list != null && !list.isEmpty()) {
            int index = 0;
            String description = stringAnswer;
            scaleLabels.clear();
            for (int i = 0; i < list.size(); i++) {
                if (questionList.IsRatingInclude) {
                    scaleLabels.add(String.valueOf(list.get(i).ScaleValue));
                } else {
                    scaleLabels.add(String.valueOf(list.get(i).ScaleDescriptor));
                    // Example: with values 1,2,3 and descriptors "Low","Mid","High", an answer of
                    // "2" becomes "Mid" and index 1.
                    if (String.valueOf(list.get(i).ScaleValue).equals(description)) {
                        description = list.get(i).ScaleDescriptor;
                    }
                }

            }
            try {
                index = scaleLabels.indexOf(description);
            } catch (Exception e) {
                e.printStackTrace();
            }
            wp_scale.setData(scaleLabels);
            // An answer that matches no label gives -1 from indexOf and falls back to the first
            // entry.
            index = index < 0 ? 0 : index;
            tv_scale_desc.setText(list.get(index).ScaleDescriptor);
            // Reports the initially shown entry right away, so a scale question has an answer even
            // if the user never turns the wheel.
            submitAnswer(answerType, list.get(index).SurveyQuestionId, list.get(index).SurveyQuestionAnswerId, "");
            wp_scale.setSelectedItemPosition(index);
            wp_scale.setSelected(true);
            wp_scale.setItemAlign(WheelPicker.ALIGN_CENTER);
            wp_scale.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int i) {
                    selectedNumber = i;
                }

                @Override
                public void onWheelSelected(int i) {
                    // Wheel positions line up one-to-one with list entries because scaleLabels is
                    // cleared and refilled in list order each time this method runs.
                    tv_scale_desc.setText(list.get(i).ScaleDescriptor);
                    submitAnswer(answerType, list.get(i).SurveyQuestionId, list.get(i).SurveyQuestionAnswerId, "");
                }

                @Override
                public void onWheelScrollStateChanged(int i) {

                }
            });
        } else {
            wp_scale.setVisibility(View.GONE);
            tv_scale_desc.setVisibility(View.GONE);
        }
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * Keeps the host activity for onCreate, which reads the application context from it before
     * getActivity is relied on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on onAttach having received an Activity; otherwise activity is still null here.
        globals = (Globals) activity.getApplicationContext();
        if (getArguments() != null) {
            questionText = getArguments().getString("QUESTION");
            answerType = getArguments().getInt("ANSWER_TYPE");
            questionList = (GetSurveyQuestionsModel.QuestionList) getArguments().getSerializable("ANSWER_LIST");
            // answerList stays null when the question has no answer list, and every later use
            // checks for that or reads index 0.
            if (questionList != null && questionList.SurveyQuestionAnswerList != null)
                answerList = questionList.SurveyQuestionAnswerList;
            if (answerList != null) {
                for (int i = 0; i < answerList.size(); i++) {
                    // Reports a starting answer for each entry before any view is built. Default
                    // entries send their Text for number and star ratings and an empty value
                    // otherwise. Non-default entries are reported only for number ratings, using
                    // MinValue.
                    if (answerList.get(i).IsDefault) {
                        if (answerType == AppConstants.QuestionType.RATING_IN_NUMBERS.getId()) {
                            submitAnswer(answerType, answerList.get(i).SurveyQuestionId, answerList.get(i).SurveyQuestionAnswerId, answerList.get(i).Text);
                        } else if (answerType == AppConstants.QuestionType.STARS.getId()) {
                            submitAnswer(answerType, answerList.get(i).SurveyQuestionId, answerList.get(i).SurveyQuestionAnswerId, answerList.get(i).Text);
                        } else {
                            submitAnswer(answerType, answerList.get(i).SurveyQuestionId, answerList.get(i).SurveyQuestionAnswerId, "");
                        }
                    } else {
                        if (answerType == AppConstants.QuestionType.RATING_IN_NUMBERS.getId()) {
                            submitAnswer(answerType, answerList.get(i).SurveyQuestionId, answerList.get(i).SurveyQuestionAnswerId, String.valueOf(answerList.get(i).MinValue));
                        }
                    }
                }
            }
            surveyDescription = getArguments().getString("Description");
            questionDescription = getArguments().getString("QuestionDescription");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The clicked position indexes answerList directly, so the selection adapter must keep the
     * same order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        submitAnswer(answerType, answerList.get(i).SurveyQuestionId, answerList.get(i).SurveyQuestionAnswerId, "");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips all view setup if the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        tv_question_text.setText(questionText);
        tv_question_text.setMovementMethod(new ScrollingMovementMethod());
        // questionDescription may be null here. newInstance stores "" unless
        // QuestionList.QuestionDescription is null.
        if (questionDescription != null && !questionDescription.isEmpty()) {
            tv_question_description.setText(questionDescription);
            tv_question_description.setVisibility(View.VISIBLE);
        } else {
            tv_question_description.setVisibility(View.GONE);
        }

        tv_survey_description.setMovementMethod(new ScrollingMovementMethod());
        // Hidden by default and shown again only by the number case.
        wp_numbers.setVisibility(View.GONE);
        // Each answer type maps to a fixed ViewFlipper child index, which must match the child
        // order in the layout. Single and multi select share child 1.
        switch (answerType) {
            case 0:// Description
                view_flipper.setDisplayedChild(0);
                tv_survey_description.setText(surveyDescription);
                tv_survey_description.setMovementMethod(new ScrollingMovementMethod());
                break;
            case 1:// Single select
                view_flipper.setDisplayedChild(1);
                setupSelectionList(false);
                break;
            case 2:// Multi-select
                view_flipper.setDisplayedChild(1);
                setupSelectionList(true);
                break;
            case 3: //Rating in Stars
                view_flipper.setDisplayedChild(2);
                // answerList.get(0) is read only when the list is present and not empty.
                if (answerList != null && !answerList.isEmpty() && answerList.get(0) != null) {
                    int maxValue = 0;
                    try {
                        maxValue = answerList.get(0).MaxValue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rating_bar_star.setNumberOfStars(maxValue);
                    try {
                        if (!answerList.get(0).Text.isEmpty())
                            rating_bar_star.setRating(Float.parseFloat(answerList.get(0).Text));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    rating_bar_star.setStarCornerRadius(getActivity().getResources().getDimension(R.dimen.dim_6));
                    // The listener is registered after setRating, so the preset rating is not
                    // passed to onRatingChanged while it is being applied.
                    rating_bar_star.setOnRatingBarChangeListener((simpleRatingBar, v, b) -> onRatingChanged(simpleRatingBar, v, b));
                } else {
                    rating_bar_star.setVisibility(View.GONE);
                }
                break;
            case 4:// Emoji Rating
                view_flipper.setDisplayedChild(3);
                setupEmojiList();
                break;
            case 5: //One-line free text answer
                view_flipper.setDisplayedChild(4);
                // The first entry's Text becomes the hint. The watcher reports the whole current
                // text on every change, not just the edited part.
                if (answerList != null && answerList.size() != 0) {
                    et_comment.setHint(answerList.get(0).Text);
                    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(et_comment, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            submitAnswer(answerType, answerList.get(0).SurveyQuestionId, answerList.get(0).SurveyQuestionAnswerId, s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
                break;
            case 6://Number
                view_flipper.setDisplayedChild(5);
                if (answerList != null && answerList.size() != 0) {
                    wp_numbers.setVisibility(View.VISIBLE);
                    // Starts the wheel at the stored Text only when the entry is marked default;
                    // otherwise it starts at MinValue.
                    setupNumberPicker(answerList.get(0).MinValue, answerList.get(0).MaxValue, answerList.get(0).IsDefault ? answerList.get(0).Text : String.valueOf(answerList.get(0).MinValue));
                } else {
                    wp_numbers.setVisibility(View.GONE);
                }
                break;
            case 7://Scale/ Likert Scale
                view_flipper.setDisplayedChild(6);
                if (answerList != null && answerList.size() != 0) {
                    wp_scale.setVisibility(View.VISIBLE);
                    // The separate descriptor label is shown only in rating mode, where the wheel
                    // itself shows numbers.
                    if (questionList.IsRatingInclude)
                        tv_scale_desc.setVisibility(View.VISIBLE);
                    else
                        tv_scale_desc.setVisibility(View.GONE);
                    setupScalePicker(answerList.get(0).IsDefault ? answerList.get(0).Text : String.valueOf(answerList.get(0).MinValue), answerList);
                } else {
                    wp_scale.setVisibility(View.GONE);
                }
                break;
            // Any unknown answer type shows an update-required dialog. Both buttons close the
            // activity, and the positive one also opens the store listing.
            default:
                Globals.showTermsDialog(getActivity(),
                        new Globals.DialogListener() {
                            @Override
                            public void onPositive(int flag) {
                                requireActivity().finish();
                                globals.openStoreListing(getActivity());
                            }

                            @Override
                            public void onNegative() {
                                requireActivity().finish();
                            }
                        },
                        getString(R.string.text_app_update_required),
                        getString(R.string.text_desc_app_update_required),
                        getString(R.string.action_update),
                        getString(R.string.cancel),
                        true,
                        false, 0,
                        Gravity.CENTER);
                break;
        }
    }


}
