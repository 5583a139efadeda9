/*
 * Shows an ordered list of step strings in a RecyclerView. replaceSteps copies the caller's list
 * into the adapter's own list and redraws every row. onCreateViewHolder inflates a row and binds
 * its text views, and onBindViewHolder writes a numbered label and the step text into the row.
 * Step numbers come from the holder's adapter position and count from one.
 */
package com.cymelix.learn;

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
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

public class ProgramGroupStepsAdapter extends RecyclerView.Adapter<ProgramGroupStepsAdapter.ViewHolder> {

    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 until replaceSteps is called.
     */
    private ArrayList<String> steps = new ArrayList<>();

    public ProgramGroupStepsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * this is called again.
     */
    public void replaceSteps(ArrayList<String> newSteps) {
        steps.clear();
        steps.addAll(newSteps);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the row may keep text from the
        // view it was recycled from.
        try {
            holder.bindStep(steps.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params; attachToRoot is false because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_group_step, parent, false);
        return new ViewHolder(view, this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ProgramGroupStepsAdapter adapter;

        @BindView(R.id.tv_step_no) public AppCompatTextView tv_step_no;
        @BindView(R.id.tv_step) public AppCompatTextView tv_step;

        public ViewHolder(View itemView, ProgramGroupStepsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Fills tv_step_no and tv_step from itemView before bindStep can use them.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindStep(String step) throws Exception {
            // Reads context from the enclosing adapter. At position 2 the label is the
            // text_step_no string followed by " 3 - ".
            HeapInternal.suppress_android_widget_TextView_setText(tv_step_no,
                    context.getString(R.string.text_step_no) + " " + (getAbsoluteAdapterPosition() + 1) + " - ");
            HeapInternal.suppress_android_widget_TextView_setText(tv_step, step);
        }
    }
}
