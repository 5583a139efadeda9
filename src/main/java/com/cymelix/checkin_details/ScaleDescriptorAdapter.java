/*
 * Lists the scale points of the first statement in a supplied list. Each row shows the scale value
 * over that statement's maximum, followed by the scale's descriptive text. Taps are reported
 * through an AdapterView-style click listener. Statements arrive after construction through
 * setStatements, and only element 0 is ever read. Each holder keeps a reference to this adapter,
 * so a row tap routes through fireItemClick to whichever listener is registered at that moment.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;

import java.util.ArrayList;

public class ScaleDescriptorAdapter extends RecyclerView.Adapter<ScaleDescriptorAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setStatements is called. getItemCount and onBindViewHolder both read element 0,
     * so it must hold at least one statement before the adapter is attached.
     */
    private ArrayList<CheckInResult.CheckInStatementList> statements;


    public ScaleDescriptorAdapter(Context context) {

        this.context = context;
    }

    @Override

    public int getItemCount() {
        // The row count comes from statement 0 alone, whatever the size of the list.
        return statements.get(0).getTotalResponseModelsList().size();
    }


    public void setStatements(ArrayList<CheckInResult.CheckInStatementList> statements) {
        // Keeps the caller's list reference and triggers no refresh, so rows already on screen
        // change only after a notify call.
        this.statements = statements;
    }

    @Override

    public void onBindViewHolder(@NonNull ScaleDescriptorAdapter.ViewHolder holder, final int position) {

        holder.bind(statements.get(0), position);
    }

    @NonNull

    @Override

    public ScaleDescriptorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_star_rating, parent, false);
        return new ViewHolder(view, this);
    }

    /**
     * Null by default, in which case taps are ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener = null;

    /**
     * Register a {@link AdapterView.OnItemClickListener}
     * that will be invoked if a child in this list is clicked.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
    /**
     * Passes null as the AdapterView parent because no AdapterView is involved. The id is the
     * holder's item id, which is NO_ID unless stable ids are enabled.
     */
    private void fireItemClick(ViewHolder viewHolder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(
                    null,
                    viewHolder.itemView,
                    viewHolder.getAbsoluteAdapterPosition(),
                    viewHolder.getItemId());
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ScaleDescriptorAdapter adapter;

        public ViewHolder(View itemView, ScaleDescriptorAdapter adapter) {

            super(itemView);

            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            // The holder is registered as its own click handler once per created view, not on
            // every bind.
            itemView.setOnClickListener(this);

        }

        @BindView(R.id.tv_rate)
        public AppCompatTextView tv_rate;

        @BindView(R.id.tv_total_rate)
        public AppCompatTextView tv_total_rate;

        @BindView(R.id.tv_scale_desc)
        public AppCompatTextView tv_scale_desc;


        @SuppressLint("SetTextI18n")
        public void bind(CheckInResult.CheckInStatementList checkInStatementList, final int position) {
            // Both visibilities are set on every bind, so each recycled row shows the description
            // and hides the total count.
            tv_total_rate.setVisibility(View.GONE);
            tv_scale_desc.setVisibility(View.VISIBLE);
            // A scale value of 4 with a maximum of 5 shows "4/5".
            tv_rate.setText(checkInStatementList
                    .getTotalResponseModelsList()
                    .get(position)
                    .getScaleValue() + "/" + checkInStatementList.getMaxScaleValue());
            tv_scale_desc.setText(checkInStatementList
                    .getTotalResponseModelsList()
                    .get(position)
                    .getScaleText());
        }

        @Override
        public void onClick(View v) {
            adapter.fireItemClick(ViewHolder.this);
        }
    }
}
