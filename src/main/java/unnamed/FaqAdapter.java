/*
 * Works as an accordion in which at most one answer is open, tracked by expandedPosition. A tap
 * runs toggle, which rebinds only the rows whose state changed, and onBindViewHolder shows the
 * answer only on the row matching expandedPosition.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.FAQsModel;

import java.util.ArrayList;

/**
 * The practice FAQ list: each question opens and closes its HTML answer when tapped.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    private ArrayList<FAQsModel.Data> items = new ArrayList<>();
    /**
     * NO_POSITION means every answer is collapsed.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;

    public void setItems(ArrayList<FAQsModel.Data> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // Clearing the open row stops an old index from opening an answer in the new list.
        expandedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FAQsModel.Data item = items.get(position);
        // A null title shows as empty text; other titles are trimmed.
        holder.tv_header.setText(item.Title == null ? "" : item.Title.trim());
        holder.tv_desription.setHtml(item.Description);
        // Visibility is set on every bind because recycled holders keep the previous row's state.
        holder.tv_desription.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void toggle(int position) {
        // A holder no longer bound to a position reports NO_POSITION, and that tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        int previous = expandedPosition;
        // Example: with row 2 open, tapping row 5 rebinds 2 closed and 5 open; tapping 5 again
        // sets NO_POSITION and rebinds only row 5.
        expandedPosition = previous == position ? RecyclerView.NO_POSITION : position;
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous);
        if (expandedPosition != RecyclerView.NO_POSITION) notifyItemChanged(expandedPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_header;
        final HTMLTextView tv_desription;

        ViewHolder(View itemView) {
            super(itemView);
            tv_header = itemView.findViewById(R.id.tv_header);
            tv_desription = itemView.findViewById(R.id.tv_desription);
            // The position is read when the tap happens, not when the holder is bound, so it stays
            // right after rows move.
            itemView.setOnClickListener(v -> toggle(getAbsoluteAdapterPosition()));
        }
    }
}
