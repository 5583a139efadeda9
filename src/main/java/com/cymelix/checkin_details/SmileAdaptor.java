/*
 * Shows one row per response bucket for a single statement fixed at construction. Each row holds
 * the bucket's smiley image and its response count. The item count and binding both walk the same
 * statement's response list in the shared result object. The Context given at construction is
 * passed to each holder's bind and used for Glide loads.
 */
package com.cymelix.checkin_details;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

class SmileAdaptor extends RecyclerView.Adapter<SmileAdaptor.SmileItemViewHolder> {

    /**
     * Statement index. The row index arrives separately as onBindViewHolder's parameter, which
     * shadows this field.
     */
    private final int position;

    private final Context context;

    private final CheckInResult.ResultCheckInOccurenceModelList resultList;


    public SmileAdaptor(CheckInResult.ResultCheckInOccurenceModelList resultList, int position, Context context) {
        this.resultList = resultList;
        this.position = position;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return resultList.getCheckInStatementList().get(position).getTotalResponseModelsList().size();
    }
    @Override
    public void onBindViewHolder(@NonNull SmileItemViewHolder holder, int position) {
        // this.position selects the statement, and the unqualified position selects the bucket
        // inside it.
        holder.bind(context, resultList.getCheckInStatementList().get(this.position).getTotalResponseModelsList().get(position));
    }

    @NonNull
    @Override
    public SmileItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        // Inflation uses the parent's context, not the stored one.
        return new SmileItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_emoji_details, parent, false));
    }

    public class SmileItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_smile_count)
        public AppCompatTextView tv_smile_count;

        @BindView(R.id.iv_emoji)
        public RoundedImageView iv_emoji;

        public SmileItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, CheckInResult.TotalResponseModelsList totalResponseModelsList) {
            // Converting to a String keeps setText from taking its int overload, which would read
            // the number as a resource id.
            final String count = String.valueOf(totalResponseModelsList.getTotalResponse());
            tv_smile_count.setText(count);

            Glide.with(context)

                    .load(totalResponseModelsList.getSmileyURL())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_emoji);

        }
    }


}
