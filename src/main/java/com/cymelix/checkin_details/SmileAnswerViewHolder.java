/*
 * Renders one smiley-type statement card. The card shows a 1-based heading, the statement text, a
 * horizontal list of smiley counts and a circle tinted by the card's position. The card's absolute
 * adapter position serves as the statement index, as the nested SmileAdaptor's statement index and
 * as the index into the check_in_statement color array. bind must therefore run while the holder
 * has a valid position. A position past the color array, or an unparsable color, is caught and
 * leaves the circle's previous background.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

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

class SmileAnswerViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    public SmileAnswerViewHolder(Context context, @NonNull View itemView) {
        super(itemView);

        this.context = context;

        ButterKnife.bind(this, itemView);

    }

    @BindView(R.id.tv_no_of_statement)
    public AppCompatTextView tv_no_of_statement;

    @BindView(R.id.tv_statement)
    public AppCompatTextView tv_statement;

    @BindView(R.id.rv_smiley)
    public RecyclerView rv_smiley;

    @BindView(R.id.vw_statement)
    public View vw_statement;

    @SuppressLint("SetTextI18n")
    private void setupSmileList(CheckInResult.ResultCheckInOccurenceModelList resultCheckInOccurenceModelList) {
        // A new adapter is built on every bind, so the nested list follows the statement at this
        // card's current position.
        final SmileAdaptor smileAdaptor = new SmileAdaptor(resultCheckInOccurenceModelList, getAbsoluteAdapterPosition(), this.context);
        // The horizontal orientation places the smileys side by side in one scrolling row.
        rv_smiley.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_smiley.setAdapter(smileAdaptor);
        // With nested scrolling off, scroll gestures go to the enclosing list.
        rv_smiley.setNestedScrollingEnabled(false);

    }

    @SuppressLint("SetTextI18n")
    public void bind(CheckInResult.ResultCheckInOccurenceModelList resultCheckInOccurenceModelList) {
        // Position 0 is labelled 1, so headings count from one.
        tv_no_of_statement.setText(context.getString(R.string.text_statement_string) + " " + (getAbsoluteAdapterPosition() + 1));
        tv_statement.setText(resultCheckInOccurenceModelList.getCheckInStatementList().get(getAbsoluteAdapterPosition()).getStatement());

        setupSmileList(resultCheckInOccurenceModelList);
        try {


            Drawable unwrappedDrawable = AppCompatResources.getDrawable(context, R.drawable.statement_count_circle);

            if (unwrappedDrawable != null) {

                // mutate() keeps the tint on this card's drawable only, not on others loaded from
                // the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable.mutate());

                // Tint with the color assigned to this statement's position
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[getAbsoluteAdapterPosition()]));

                // Sets the wrapped drawable, which carries the tint.
                vw_statement.setBackground(wrappedDrawable);
            }
        } catch (Exception e) {
        }

    }
}
