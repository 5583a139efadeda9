/*
 * Shows a list of process slides through one RecyclerView adapter, choosing among three holders by
 * each item's type field: 0 gives the start slide, 1 a middle slide and 2 the end slide. That
 * number flows from getItemViewType into onCreateViewHolder, which inflates the matching layout.
 * It then flows into onBindViewHolder, which casts the holder and fills in its text. The start and
 * end holders pass the tapped button's adapter position to the listener, while the middle holder
 * loads its image and sets a page indicator. setItems must be called before the RecyclerView asks
 * for the item count.
 */
package com.cymelix.blocks.process_block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.BlockDetailsModel.ProcessBlockList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.PageIndicatorView2;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import androidx.annotation.NonNull;

/**
 * Adapter for Three Type of different Views Use common adapter or Single adapter to handle various
 * types of views in Recyclerview
 */
public class ProcessBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Receives the position of Start or Start Again taps from the start and end holders.
   */
  private final OnItemClickListener listener;
  /**
   * Stored by reference, not copied, so the caller's later changes to this list appear after a
   * notify call.
   */
  private ArrayList<ProcessBlockList> items;
  /**
   * Used by the middle holder to start its Glide image loads.
   */
  private Context context;

  public ProcessBlockAdapter(Context context, OnItemClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Returns the block type of the item: 0 for the start block, 1 for a middle block and 2 for the
   * end block.
   *
   * @param position position to query
   * @return the block type of the item at position
   */
  @Override
  public int getItemViewType(int position) {
    return items.get(position).type;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ProcessBlockList pblock = items.get(position);
    // A null item is skipped, so the recycled holder keeps whatever it showed before.
    if (pblock != null) {
      switch (pblock.type) {
        case 0:
          // Any exception from the cast or from bind is printed and swallowed, which leaves the
          // row partly filled or not filled at all.
          try {
            ((StartBlockViewHolder) holder).bind(pblock, position);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          break;
        case 2:
          try {
            ((EndBlockViewHolder) holder).bind(pblock, position);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          break;
        case 1:
          try {
            ((MiddleBlockViewHolder) holder).bind(pblock, position);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          break;
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        View vStartHolder =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_process_block_start_data, parent, false);
        return new StartBlockViewHolder(vStartHolder, this);
      case 2:
        View vEndHolder =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_process_block_end_data, parent, false);
        return new EndBlockViewHolder(vEndHolder, this);
      case 1:
        View vHolder =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_process_block_middle_data, parent, false);
        return new MiddleBlockViewHolder(vHolder, this);
      default:
        return null;
    }
  }

  public void setItems(ArrayList<ProcessBlockList> items) {
    this.items = items;
    // A full refresh: every visible row is rebound, since no finer change information is passed.
    this.notifyDataSetChanged();
  }

  // Item Click Interface for the Start and Start Again Block Buttons
  public interface OnItemClickListener {

    /**
     * Called when an item in the list is selected.
     *
     * @param position position of the selected item
     */
    void onItemClick(int position);
  }

  // ViewHolder for start Block
  public class StartBlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tvStartTitle) public AppCompatTextView tvStartTitle;
    @BindView(R.id.tvStartDescription) public AppCompatTextView tvStartDescription;
    @BindView(R.id.btnStart) public AppCompatTextView btnStart;

    public StartBlockViewHolder(View view, ProcessBlockAdapter processBlockAdapter) {
      super(view);
      ButterKnife.bind(this, view);
      // The root view also gets this listener, but onClick acts only on the button id, so taps
      // elsewhere do nothing.
      view.setOnClickListener(this);
      btnStart.setOnClickListener(this);
    }

    public void bind(ProcessBlockList pblock, int position) throws Exception {
      tvStartTitle.setText(pblock.Text);
      tvStartDescription.setText(pblock.Description);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.btnStart:
          // The adapter position is read at tap time, so it reflects any items removed since the
          // holder was bound.
          listener.onItemClick(getAbsoluteAdapterPosition());
          break;
      }
    }
  }

  // ViewHolder for end Block
  public class EndBlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tvEndTitle) public AppCompatTextView tvEndTitle;
    @BindView(R.id.tvEndDescription) public AppCompatTextView tvEndDescription;
    @BindView(R.id.btn_start_again) public AppCompatTextView btnStartAgain;

    public EndBlockViewHolder(View view, ProcessBlockAdapter processBlockAdapter) {
      super(view);
      ButterKnife.bind(this, view);
      view.setOnClickListener(this);
      btnStartAgain.setOnClickListener(this);
    }

    public void bind(ProcessBlockList pblock, int position) throws Exception {
      tvEndTitle.setText(pblock.Text);
      tvEndDescription.setText(pblock.Description);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.btn_start_again:
          // Uses the same listener as the start button; the receiver tells the two apart by
          // position and by the item's type.
          listener.onItemClick(getAbsoluteAdapterPosition());
          break;
      }
    }
  }

  // ViewHolder for Middle Block
  public class MiddleBlockViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvMiddleTitle) public AppCompatTextView tvMiddleTitle;
    @BindView(R.id.tvMiddleDescription) public AppCompatTextView tvMiddleDescription;
    @BindView(R.id.ivMiddleImage) public AppCompatImageView ivMiddleImage;
    @BindView(R.id.indicator) public PageIndicatorView2 indicatorView2;

    public MiddleBlockViewHolder(View view, ProcessBlockAdapter processBlockAdapter) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void bind(ProcessBlockList pblock, int position) throws Exception {
      tvMiddleTitle.setText(pblock.Text);
      tvMiddleDescription.setText(pblock.Description);
      // The disk cache is skipped and animation is turned off, so the image is fetched at
      // immediate priority on every bind and appears without a fade.
      Glide.with(context)
          .load(pblock.Image)
          .dontAnimate()
          .priority(Priority.IMMEDIATE)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(ivMiddleImage);
      // The start and end slides are left out of the dot count. For example, with 5 items there
      // are 3 dots, and the middle slide at position 2 selects dot 1.
      indicatorView2.setCount(getItemCount() - 2);
      indicatorView2.setSelection(getAbsoluteAdapterPosition() - 1);
    }
  }
}
