/*
 * Shows a list of recipients as check boxes whose checked state is read from a Selection supplied
 * by the picker. On each bind the adapter asks the Selection whether the row's id is chosen. A tap
 * asks the Selection to toggle that id and then redraws the row.
 */
package com.cymelix.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a recipient picker: a friend, a group or an e-mail address with a check box that
 * tells whether the check-in goes to it. The picker keeps the choice; a tap asks it to change.
 */
class RecipientAdapter extends RecyclerView.Adapter<RecipientAdapter.ViewHolder> {

    /**
     * The adapter keeps its own copy, so the caller can change its list afterwards without
     * affecting the rows.
     */
    private final List<Recipient> recipients = new ArrayList<>();
    private final Selection selection;

    RecipientAdapter(Selection selection) {
        this.selection = selection;
    }

    void setRecipients(List<Recipient> recipients) {
        this.recipients.clear();
        this.recipients.addAll(recipients);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkable_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Recipient recipient = recipients.get(position);
        holder.check.setText(recipient.name);
        // Rows are recycled, so the checked state is set again from the selection on every bind.
        holder.check.setChecked(selection.isSelected(recipient.id));
    }

    static class Recipient {
        final String id;
        final String name;

        Recipient(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    interface Selection {
        boolean isSelected(String id);

        void toggle(String id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated row is the CheckBox itself, with no wrapper layout.
            check = (CheckBox) itemView;
            check.setOnClickListener(v -> {
                // NO_POSITION is returned while a row is being removed or the data is changing;
                // such taps are ignored.
                int position = getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The row is redrawn after the toggle, so the box shows the selection's answer
                    // rather than the box's own click state.
                    selection.toggle(recipients.get(position).id);
                    notifyItemChanged(position);
                }
            });
        }
    }
}
