/*
 * Shows a list of Programs rows and hands each row tap to an optional
 * AdapterView.OnItemClickListener. Each holder keeps a reference to its adapter and calls
 * dispatchItemClick on it, which turns the tap into the listener's four-argument form. The program
 * list is replaced through setPrograms, and getPrograms returns that same list. Each row's
 * visibility and icons come from the program's description, lock and completion flags.
 */
package com.cymelix.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Programs;

import java.util.ArrayList;

public class LearnProgramListAdapter extends RecyclerView.Adapter<LearnProgramListAdapter.ViewHolder> {
    private final Context context;

    /**
     * Starts as an empty list so getItemCount returns 0 before setPrograms is called.
     */
    private ArrayList<Programs> programs = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public LearnProgramListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no listener is set. The parent argument is always passed as null, so
     * listeners can use only the view, position and id.
     */
    private void dispatchItemClick(ViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public void setPrograms(ArrayList<Programs> programs) {
        // The list is kept by reference, so later changes the caller makes to it show up only
        // after another notify.
        this.programs = programs;
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public ArrayList<Programs> getPrograms() {
        return programs;
    }

    @Override
    public void onBindViewHolder(@NonNull LearnProgramListAdapter.ViewHolder holder, int position) {
        Programs program = programs.get(position);
        // bind declares Exception, so each failure is caught and printed here and the list keeps
        // drawing the other rows.
        try {
            holder.bind(program);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_program_list, parent, false);
        // The adapter is passed in so the holder can route clicks back through dispatchItemClick.
        return new ViewHolder(view, this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LearnProgramListAdapter adapter;

        @BindView(R.id.tv_prog_name)
        public AppCompatTextView tv_prog_name;

        @BindView(R.id.tv_prog_desc)
        public AppCompatTextView tv_prog_desc;

        @BindView(R.id.iv_play)
        public AppCompatImageView iv_play;

        @BindView(R.id.iv_lock)
        public AppCompatImageView iv_lock;

        public ViewHolder(View itemView, LearnProgramListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        /**
         * Each branch sets both paired visibilities because holders are recycled and may still
         * hold an earlier row's state.
         */
        public void bind(Programs p) throws Exception {
            tv_prog_name.setText(p.getTitle());
            // An empty description hides its text view, which removes its space from the row.
            if (p.getDescription().isEmpty())
                tv_prog_desc.setVisibility(View.GONE);
            else {
                tv_prog_desc.setVisibility(View.VISIBLE);
                tv_prog_desc.setText(p.getDescription());
            }
            // A locked program shows only the lock. An unlocked one shows the play image, using
            // the played icon if the program is completed and the play icon otherwise.
            if (p.getIsLocked()) {
                iv_lock.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
            } else {
                iv_lock.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                if (p.getCompleted())
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_program_played));
                else
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_program_play));
            }
        }

        @Override
        public void onClick(View view) {
            adapter.dispatchItemClick( this);
        }
    }
}
