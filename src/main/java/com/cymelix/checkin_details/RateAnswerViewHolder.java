/*
 * Fills one statement card of a check-in occurrence: its number and text, the average answer out
 * of a maximum, a trend against the previous occurrence, and a nested list of answer counts. bind
 * takes the occurrence from index but the statement from the holder's own absolute adapter
 * position, so that position must also be a valid statement index. A single RateAdaptor per holder
 * is created lazily. setupRatingList passes data to it again on each bind and on each view-all
 * toggle. Taps on the card or on any nested row open a ScaleReadMoreDialog for the current
 * occurrence.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.LinearLayoutManagerWrapper;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

class RateAnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Context context;
    @BindView(R.id.tv_no_of_statement)
    public AppCompatTextView tv_no_of_statement;

    @BindView(R.id.tv_statement)
    public AppCompatTextView tv_statement;

    @BindView(R.id.tv_average_rate)
    public AppCompatTextView tv_average_rate;

    @BindView(R.id.tv_rating_status)
    public AppCompatTextView tv_rating_status;

    @BindView(R.id.rv_ratting)
    public RecyclerView rv_ratting;

    @BindView(R.id.vw_statement)
    public View vw_statement;

    @BindView(R.id.ll_rate)
    public LinearLayout ll_rate;

    @BindView(R.id.tv_view_all)
    public AppCompatTextView tv_view_all;

    @BindView(R.id.iv_ratting_status)
    public AppCompatImageView iv_ratting_status;

    /**
     * Passed to RateAdaptor as its collapsed flag: true shows getTotalResponseModelsList, false
     * the view-all list.
     */
    private boolean isExpanded = false;
    /**
     * Set by bind; read later by the view-all toggle and by click handling.
     */
    private CheckInResult.ResultCheckInOccurenceModelList resultList;
    /**
     * Kept across binds so a recycled card diffs its nested list instead of building a new
     * adapter.
     */
    private RateAdaptor rateAdaptor;
    /**
     * The last dialog built; it is replaced only when it is not showing.
     */
    private ScaleReadMoreDialog ratingDialog;

    public RateAnswerViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


    @SuppressLint("SetTextI18n")
    public void bind(ArrayList<CheckInResult.ResultCheckInOccurenceModelList> resultCheckInOccurenceModelLists, int index) {
        this.resultList = resultCheckInOccurenceModelLists.get(index);
        // The number is 1-based: adapter position 0 is shown as statement 1.
        tv_no_of_statement.setText(context.getString(R.string.text_statement_string) + " " + (getAbsoluteAdapterPosition() + 1));
        tv_statement.setText(resultList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getStatement());

        // The denominator defaults to the number of answer entries. A scale question replaces it
        // with the statement's maximum scale value, and a rating in numbers with the occurrence's
        // maximum answer.
        int outOfRation = resultList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getTotalResponseModelsList().size();

        if (resultList.getAnswerTypeId() == AppConstants.QuestionType.SCALE.getId()) {
            outOfRation = resultList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getMaxScaleValue();
        } else if (resultList.getAnswerTypeId() == AppConstants.QuestionType.RATING_IN_NUMBERS.getId()) {
            outOfRation = resultList.getMaxAnswerValue();
        }

        // The "#.#" pattern keeps at most one decimal, and English symbols force a '.' separator.
        // For example, an average of 3.46 becomes "3.5" and 4.0 becomes "4".
        DecimalFormat df = new DecimalFormat("#.#");
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String avgWithText = String.format(context.getString(R.string.text_ratting), df.format(resultList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer()).replace(".0", ""), String.valueOf(outOfRation));

        // The enlarged part runs from the start to the first '/' in the formatted text, so this
        // relies on the rating string containing a '/'.
        tv_average_rate.setText(createRatingSpan(avgWithText, 0, avgWithText.indexOf("/")));
        tv_view_all.setText(createViewAllSpan(context.getString(R.string.text_view_all)));
        // ClickableSpan only receives taps when the text view has LinkMovementMethod.
        tv_view_all.setMovementMethod(LinkMovementMethod.getInstance());

        // short lists show every response, so the view-all link is hidden
        isExpanded = resultList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getTotalResponseModelsList().size() <= 5;
        // Example: six answer entries make isExpanded false and show the link; five or fewer hide
        // it.
        if (isExpanded) {
            tv_view_all.setVisibility(View.GONE);
        } else {
            tv_view_all.setVisibility(View.VISIBLE);
        }

        setupRatingList(resultList, isExpanded);

        // A colour is picked per card position from the check_in_statement array. A short array or
        // an unparseable colour throws, and the catch leaves both backgrounds as they were.
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.statement_count_circle);
            if (drawable != null) {
                // mutate() keeps the tint from changing the drawable shared by other users of the
                // same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[getAbsoluteAdapterPosition()]));
                vw_statement.setBackground(wrappedDrawable);
            }

            setStrokeColor(Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[getAbsoluteAdapterPosition()]));
        } catch (Exception ignored) {
        }

        // The first occurrence has nothing to compare against, so the trend text and icon are
        // hidden.
        if (index == 0) {
            tv_rating_status.setVisibility(View.GONE);
            iv_ratting_status.setVisibility(View.GONE);
        } else {
            tv_rating_status.setVisibility(View.VISIBLE);
            iv_ratting_status.setVisibility(View.VISIBLE);

            // Compares this statement's average with the same statement in the previous
            // occurrence. Quantity 1 or 2 picks the plural wording for an active or inactive
            // occurrence.
            if (resultCheckInOccurenceModelLists.get(index).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer() == resultCheckInOccurenceModelLists.get(index - 1).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer()) {
                tv_rating_status.setText(context.getResources().getQuantityString(R.plurals.ratting_stable, resultCheckInOccurenceModelLists.get(index).getIsActive() ? 1 : 2));
                // INVISIBLE keeps the icon's space in the layout while hiding it.
                iv_ratting_status.setVisibility(View.INVISIBLE);
            } else if (resultCheckInOccurenceModelLists.get(index).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer() > resultCheckInOccurenceModelLists.get(index - 1).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer()) {
                tv_rating_status.setText(context.getResources().getQuantityString(R.plurals.ratting_improve, resultCheckInOccurenceModelLists.get(index).getIsActive() ? 1 : 2));
            } else if (resultCheckInOccurenceModelLists.get(index).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer() < resultCheckInOccurenceModelLists.get(index - 1).getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer()) {
                tv_rating_status.setText(context.getResources().getQuantityString(R.plurals.ratting_decrease, resultCheckInOccurenceModelLists.get(index).getIsActive() ? 1 : 2));
                // A drop shows the same icon rotated 90 degrees.
                iv_ratting_status.setRotation(90);
            }
        }

        ll_rate.setOnClickListener(this);
    }

    /**
     * Draws a transparent pill with 25dp corners and a 2.5dp outline in the statement colour; dp
     * values are converted to pixels first.
     */
    private void setStrokeColor(int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT); // Changes this drawbale to use a single color instead of a gradient
        gd.setCornerRadius(Utils.convertDpToPixel(25f));
        gd.setStroke((int) Utils.convertDpToPixel(2.5f), strokeColor);
        ll_rate.setBackground(gd);
    }

    /**
     * Example: for "3.5/5" with end 3, "3.5" is drawn at 1.4 times the size, and the whole text is
     * bold.
     */
    private SpannableString createRatingSpan(String fullText, int start, int end) {
        SpannableString spannableString = new SpannableString(fullText);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
        spannableString.setSpan(relativeSizeSpan, start, end, 0);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The nested adapter gets its data before it is attached, so the first layout already has data
     * to show. The layout manager and adapter are set only while none is attached, so rebinding a
     * recycled card keeps them.
     */
    private void setupRatingList(CheckInResult.ResultCheckInOccurenceModelList resultList, boolean isExpanded) {
        if (rateAdaptor == null) {
            rateAdaptor = new RateAdaptor();
            // A tap on any nested row acts like a tap on the card.
            rateAdaptor.setItemClickListener((parent, view, position, id) -> onClick(view));
        }

        rateAdaptor.updateData(resultList, getAbsoluteAdapterPosition(), isExpanded);

        if (rv_ratting.getAdapter() == null) {
            rv_ratting.setLayoutManager(new LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false));
            rv_ratting.setAdapter(rateAdaptor);
            // Nested scrolling is off so the inner list does not scroll apart from the outer one.
            rv_ratting.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Colours the whole label and makes it clickable. Each tap flips isExpanded, swaps the label
     * between view-less and view-all, and feeds the adapter the other list. A new span is built
     * for every label.
     */
    private SpannableStringBuilder createViewAllSpan(String viewLessAll) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(viewLessAll);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(33, 111, 127));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                isExpanded = !isExpanded;
                tv_view_all.setText(createViewAllSpan(context.getString(isExpanded ? R.string.text_view_less : R.string.text_view_all)));
                setupRatingList(resultList, isExpanded);
            }
        };
        spannableString.setSpan(clickableSpan, 0, viewLessAll.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps while a dialog is showing build nothing new; otherwise a fresh dialog is
        // made for the current occurrence.
        if (ratingDialog == null || !ratingDialog.isShowing()) {
            ratingDialog = new ScaleReadMoreDialog(context, resultList);
        }
    }
}
