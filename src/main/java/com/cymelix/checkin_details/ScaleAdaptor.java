/*
 * Lists the response buckets of one statement, chosen by index, with one row per bucket. Each row
 * shows the configured answer over the result list's maximum answer value, with that bucket's
 * response count beside it. The statement index is fixed at construction, and both the item count
 * and binding read the same statement's response list from the shared result object. The row
 * holder is an inner class because its bind reads the maximum from the adapter's resultList.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;

class ScaleAdaptor extends RecyclerView.Adapter<ScaleAdaptor.ScaleItemViewHolder> {

    /**
     * Index into getCheckInStatementList(). It is separate from the row position that
     * onBindViewHolder receives.
     */
    private final int position;

    private final Context context;

    private final CheckInResult.ResultCheckInOccurenceModelList resultList;


    public ScaleAdaptor(Context context, CheckInResult.ResultCheckInOccurenceModelList resultList, int position) {

        this.context = context;

        this.resultList = resultList;

        this.position = position;

    }

    @Override

    public int getItemCount() {
        return resultList.getCheckInStatementList().get(position).getTotalResponseModelsList().size();
    }

    @Override

    public void onBindViewHolder(@NonNull ScaleItemViewHolder holder, final int position) {

        // The qualified ScaleAdaptor.this.position picks the statement, while the parameter, which
        // shadows the field, picks the bucket inside it.
        holder.bind(resultList.getCheckInStatementList().get(ScaleAdaptor.this.position).getTotalResponseModelsList().get(position));
    }

    @NonNull

    @Override

    public ScaleItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        return new ScaleItemViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_star_rating, parent, false));
    }

    public class ScaleItemViewHolder extends RecyclerView.ViewHolder {

        public Context context;

        public ScaleItemViewHolder(Context context, @NonNull View itemView) {

            super(itemView);

            this.context = context;

            ButterKnife.bind(this, itemView);

        }

        @BindView(R.id.tv_rate)
        public AppCompatTextView tv_rate;

        @BindView(R.id.tv_total_rate)
        public AppCompatTextView tv_total_rate;

        @SuppressLint("SetTextI18n")
        public void bind(CheckInResult.TotalResponseModelsList totalResponseModelsList) {
            // A configured answer of 3 with a maximum of 5 shows "3/5", and tv_total_rate shows
            // the raw response total.
            tv_rate.setText(totalResponseModelsList.getConfiguredAnswer() + "/" + resultList.getMaxAnswerValue());
            tv_total_rate.setText(String.valueOf(totalResponseModelsList.getTotalResponse()));

        }

    }


}
