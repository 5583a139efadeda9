/*
 * Shows the programs of one help-me-now category as rows with a title and an optional description.
 * setPrograms replaces the whole list and redraws every row. getPrograms hands back that same
 * list, so a caller can look up the item at a clicked position. Each row's click first goes to
 * HeapInternal, then to the optional item click listener with the row's current position.
 */
package com.cymelix.help_me_now;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.GetAllProgramForHelpMeNowModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

/**
 * The programs of the chosen help-me-now category: title and description per row; a tap goes to
 * the item click listener with the row's position.
 */
public class HelpMeNowProgramListAdapter extends RecyclerView.Adapter<HelpMeNowProgramListAdapter.ViewHolder> {
    /**
     * Never null: it starts empty and setPrograms swaps a null argument for an empty list.
     */
    private ArrayList<GetAllProgramForHelpMeNowModel.Data> programs = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPrograms(ArrayList<GetAllProgramForHelpMeNowModel.Data> programs) {
        // The given list itself is kept, not a copy.
        this.programs = programs == null ? new ArrayList<>() : programs;
        // Every row is redrawn, since the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so it matches the positions passed to the click listener.
     */
    public ArrayList<GetAllProgramForHelpMeNowModel.Data> getPrograms() {
        return programs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.help_me_now_program_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetAllProgramForHelpMeNowModel.Data program = programs.get(position);
        holder.tv_program_title.setText(program.getTitle());
        String description = program.getDescription();
        // Both text and visibility are set on every bind, so a recycled row never keeps an old
        // description or a hidden state. For example, a null or "" description hides the view.
        holder.tv_program_description.setText(description);
        holder.tv_program_description.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView tv_program_title;
        final AppCompatTextView tv_program_description;

        ViewHolder(View itemView) {
            super(itemView);
            tv_program_title = itemView.findViewById(R.id.tv_program_title);
            tv_program_description = itemView.findViewById(R.id.tv_program_description);
            // Set once per holder. The position is read at click time, so it stays correct after
            // the row is recycled.
            itemView.setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // The parent passed to the listener is always null. getItemId() is NO_ID because the
            // adapter has no stable ids, and the position can be NO_POSITION if the tap comes
            // while rows are changing.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(null, view, getAbsoluteAdapterPosition(), getItemId());
        }
    }
}
