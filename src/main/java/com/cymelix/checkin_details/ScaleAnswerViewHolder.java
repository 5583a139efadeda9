/*
 * Renders one scale-type statement card. The card shows a 1-based heading, the statement text, and
 * the average answer with the text before the first slash enlarged. It also holds a nested
 * ScaleAdaptor list of per-answer counts and an accent color chosen by position. The card's
 * absolute adapter position is the index into getCheckInStatementList(), into the nested adapter
 * and into the check_in_statement color array, so bind must run while the holder has a valid
 * position. A position past the color array, or an unparsable color, throws inside the try block
 * and leaves the previous background and border in place.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.github.mikephil.charting.utils.Utils;

class ScaleAnswerViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    public ScaleAnswerViewHolder(Context context, @NonNull View itemView) {

        super(itemView);

        this.context = context;

        ButterKnife.bind(this, itemView);

    }

    @BindView(R.id.tv_no_of_statement)
    public AppCompatTextView tv_no_of_statement;

    @BindView(R.id.tv_statement)
    public AppCompatTextView tv_statement;

    @BindView(R.id.tv_average_rate)
    public AppCompatTextView tv_average_rate;

    @BindView(R.id.rv_ratting)
    public RecyclerView rv_ratting;

    @BindView(R.id.ll_rate)
    public LinearLayout ll_rate;

    @BindView(R.id.vw_statement)
    public View vw_statement;


    /**
     * Outlines ll_rate with a transparent fill, 25dp corners and a 2.5dp stroke in the given
     * color. The dp sizes are converted to pixels through the chart library's Utils.
     */
    private void applyRateBorder(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        shape.setCornerRadius(Utils.convertDpToPixel(25f));
        shape.setStroke((int) Utils.convertDpToPixel(2.5f), color);
        ll_rate.setBackground(shape);
    }

    /**
     * Sets characters startIndex to endIndex at 1.8 times the size, and bolds everything from
     * startIndex to the end of the string. For a sentence such as "4.2/5 ..." with endIndex 3,
     * "4.2" is large and bold while the rest is bold at normal size. endIndex must not be below
     * startIndex, or setSpan throws.
     */
    private SpannableString buildHighlightedText(String allText, int startIndex, int endIndex) {
        final SpannableString text = new SpannableString(allText);
        text.setSpan(
                new RelativeSizeSpan(1.80f),
                startIndex,
                endIndex,
                0);
        text.setSpan(
                new StyleSpan(Typeface.BOLD),
                startIndex,
                allText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void setupRatingList(CheckInResult.ResultCheckInOccurenceModelList resultCheckInOccurenceModelList) {

        // The card's position is read at bind time and becomes the statement index the nested
        // adapter uses for its count and rows.
        final ScaleAdaptor scaleAdaptor = new ScaleAdaptor(context, resultCheckInOccurenceModelList, getAbsoluteAdapterPosition());

        rv_ratting.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        rv_ratting.setAdapter(scaleAdaptor);
        // With nested scrolling off, the inner list leaves scroll gestures to the enclosing list.
        rv_ratting.setNestedScrollingEnabled(false);

    }

    @SuppressLint("SetTextI18n")

    public void bind(CheckInResult.ResultCheckInOccurenceModelList resultCheckInOccurenceModelList) {
        // The card at position 0 is labelled with the statement string followed by 1.
        tv_no_of_statement.setText(context.getString(R.string.text_statement_string) + " " + (getAbsoluteAdapterPosition() + 1));
        tv_statement.setText(resultCheckInOccurenceModelList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getStatement());


        // The second argument is the number of response buckets, not the sum of their responses.
        String scrSentence = String.format(context.getString(R.string.text_ratting), String.valueOf(resultCheckInOccurenceModelList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getAverageAnswer()), String.valueOf(resultCheckInOccurenceModelList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getTotalResponseModelsList().size()));
        final String keyWord = "/";
        // bind depends on the formatted text_ratting containing a slash. A -1 result here would
        // make buildHighlightedText throw outside the try block.
        int indexOfKeyWord = scrSentence.indexOf(keyWord);
        final SpannableString highlightedKeyword = buildHighlightedText(scrSentence, 0, indexOfKeyWord);

        tv_average_rate.setText(highlightedKeyword);
        setupRatingList(resultCheckInOccurenceModelList);
        try {


            Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.statement_count_circle);

            if (unwrappedDrawable != null) {

                // mutate() gives this card its own drawable state, so the tint does not spread to
                // other cards that load the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable.mutate());

                // Tint with the color assigned to this statement's position
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[getAbsoluteAdapterPosition()]));

                // Sets the wrapped drawable, which carries the tint.
                vw_statement.setBackground(wrappedDrawable);
            }

            // The same position color is reused for the rating box outline.
            applyRateBorder(Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[getAbsoluteAdapterPosition()]));
        } catch (Exception e) {
        }

    }

}
