/*
 * Shows accordion entries in a RecyclerView, inflating one item_accordion row per entry. setItems
 * replaces the backing list and redraws every row. onBindViewHolder copies each entry's title,
 * HTML description, expanded flag and dimmed flag into the row. A tap on a row's ll_accordion
 * container is passed as an adapter position to the single OnItemClickListener, which changes the
 * entries' state and asks for rows to be redrawn.
 */
package com.cymelix.blocks.accordion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class AccordionAdapter extends RecyclerView.Adapter<AccordionAdapter.MyViewHolder> {
    /**
     * The list is kept by reference, and setItems must run before the RecyclerView asks for
     * getItemCount.
     */
    private List<BlockDetailsModel.AccordionBlockList> items;
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item change is worked out.
     */
    public void setItems(ArrayList<BlockDetailsModel.AccordionBlockList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BlockDetailsModel.AccordionBlockList item = items.get(position);
        // bind declares Exception. If it fails, the stack trace is printed and the row keeps
        // whatever partial state its views reached.
        try {
            holder.bind(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are resolved.
        View itemView = inflater.inflate(R.layout.item_accordion, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_header)
        public AppCompatTextView tvHeader;
        @BindView(R.id.tv_description)
        public HTMLTextView tvDescription;
        @BindView(R.id.iv_expand_collapse)
        public AppCompatImageView ivExpandCollapse;

        @BindView(R.id.ll_accordion_header)
        public LinearLayout ll_accordion_header;

        @BindView(R.id.ll_accordion)
        public LinearLayout ll_accordion;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root view forwards clicks to onClick, but onClick acts only when the clicked
            // view's id is ll_accordion.
            itemView.setOnClickListener(this);
        }

        public void bind(BlockDetailsModel.AccordionBlockList item) throws Exception{
            HeapInternal.suppress_android_widget_TextView_setText(tvHeader, item.Title);
            tvDescription.setHtml(item.Description);

            // When expanded, the description is shown and the arrow is rotated to 180 degrees.
            // When collapsed, the description is set to GONE so it takes no space, and the
            // rotation goes back to 0. Both branches set both values because a recycled holder
            // would otherwise keep another entry's state.
            if (item.isExpanded()) {
                tvDescription.setVisibility(View.VISIBLE);
                ivExpandCollapse.setRotation(180); //up
            }else {
                tvDescription.setVisibility(View.GONE);
                ivExpandCollapse.setRotation(0); //down
            }

            // A dimmed entry draws its header at half opacity. Full opacity is set again
            // explicitly, also because holders are recycled.
            if (item.isAlphaSet()) {
                ll_accordion_header.setAlpha(0.5f);
            }
            else{
                ll_accordion_header.setAlpha(1f);
            }

            // The same holder is registered again on every bind, so a rebind never adds a second
            // listener.
            ll_accordion.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            if (v.getId() == R.id.ll_accordion) {
                // The position is read when the tap happens, not stored when the row was bound, so
                // it follows inserts and removals in the adapter.
                AccordionAdapter.this.listener.onItemClick(getAbsoluteAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
