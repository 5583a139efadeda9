/*
 * Lists the answer counts for one statement of a check-in result, reading either the statement's
 * getTotalResponseModelsList or its view-all list depending on the isCollapsed flag. updateData is
 * the only way data enters: it diffs the list on screen against the new one, stores the new
 * result, statement index and flag, then dispatches the diff. getItemCount and onBindViewHolder
 * read those same three fields, so both rely on updateData having run once. Row clicks go from
 * each holder back through fireItemClick to an optional AdapterView-style listener.
 */
package com.cymelix.checkin_details;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;

import unnamed.StatementDiffCallback;

class RateAdaptor extends RecyclerView.Adapter<RateAdaptor.RateItemViewHolder> {
    /**
     * Index into the result's statement list; it selects which statement's answers are shown.
     */
    private int statementIndex;
    /**
     * True selects getTotalResponseModelsList; false selects getTotalResponseModelsListForViewAll.
     */
    private boolean isCollapsed;
    /**
     * Null until the first updateData call.
     */
    private CheckInResult.ResultCheckInOccurenceModelList resultList;
    private AdapterView.OnItemClickListener itemClickListener;

    public RateAdaptor() {}

    /**
     * Passes a null parent, the row view, the holder's absolute adapter position and its item id.
     * The item id is RecyclerView.NO_ID because the adapter enables no stable ids. With no
     * listener set, the click is dropped.
     */
    private void fireItemClick(RateItemViewHolder rateItemViewHolder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, rateItemViewHolder.itemView, rateItemViewHolder.getAbsoluteAdapterPosition(), rateItemViewHolder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, or positions would index past the bound
        // list.
        return isCollapsed
                ? resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsList().size()
                : resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsListForViewAll().size();
    }

    public void updateData(CheckInResult.ResultCheckInOccurenceModelList newData, int newStatementIndex, boolean newIsCollapsed) {
        // On the first call there is no previous result, so the new data's
        // getTotalResponseModelsList serves as the old list whatever newIsCollapsed is. Later
        // calls use the list chosen by the stored flag and index.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(
                resultList == null
                        ? newData.getCheckInStatementList().get(newStatementIndex).getTotalResponseModelsList()
                        : isCollapsed
                        ? resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsList()
                        : resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsListForViewAll(),
                newIsCollapsed
                        ? newData.getCheckInStatementList().get(newStatementIndex).getTotalResponseModelsList()
                        : newData.getCheckInStatementList().get(newStatementIndex).getTotalResponseModelsListForViewAll()
        ));
        // The fields are replaced before dispatching, because the notifications make RecyclerView
        // call getItemCount and onBindViewHolder, which must already see the new list.
        this.resultList = newData;
        this.isCollapsed = newIsCollapsed;
        this.statementIndex = newStatementIndex;
        diffResult.dispatchUpdatesTo(RateAdaptor.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RateItemViewHolder holder, int position) {
        // Reads the same flag-selected list as getItemCount, so position is always within that
        // list's size.
        holder.bindData(isCollapsed ? resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsList().get(position) : resultList.getCheckInStatementList().get(statementIndex).getTotalResponseModelsListForViewAll().get(position));
    }

    @NonNull
    @Override
    public RateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the row itself.
        return new RateItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_star_rating, parent, false), RateAdaptor.this);
    }

    /**
     * Inner, not static: bindData reads the enclosing adapter's resultList and statementIndex
     * directly.
     */
    public class RateItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RateAdaptor adaptor;

        @BindView(R.id.tv_rate)
        public AppCompatTextView tv_rate;

        @BindView(R.id.tv_total_rate)
        public AppCompatTextView tv_total_rate;

        @BindView(R.id.tv_star)
        public AppCompatTextView tv_star;

        public RateItemViewHolder(@NonNull View itemView, RateAdaptor rateAdaptor) {
            super(itemView);
            this.adaptor = rateAdaptor;
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, and onClick forwards the tap to the adapter.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bindData(CheckInResult.TotalResponseModelsList item) {
            // Rows are recycled, so the star is hidden first and shown again only for answer type
            // 3.
            tv_star.setVisibility(View.GONE);
            String answer;
            // answer type 7 shows a scale value, 3 a star rating
            switch (resultList.getAnswerTypeId()) {
                case 7:
                    // Example: scale value 4 with a statement maximum of 10 gives "4/10".
                    answer = item.getScaleValue() + "/" + resultList.getCheckInStatementList().get(statementIndex).getMaxScaleValue();
                    break;
                case 3:
                    tv_star.setVisibility(View.VISIBLE);
                    answer = String.valueOf(item.getConfiguredAnswer());
                    break;
                default:
                    // Example: configured answer 3 with a result maximum of 5 gives "3/5".
                    answer = item.getConfiguredAnswer() + "/" + resultList.getMaxAnswerValue();
                    break;
            }

            tv_rate.setText(answer);
            // Shows how many responses gave this answer.
            tv_total_rate.setText(String.valueOf(item.getTotalResponse()));
        }

        @Override
        public void onClick(View view) {
            adaptor.fireItemClick(this);
        }
    }

    /**
     * Passing null turns row clicks off.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
