/*
 * Shows one quote block row in the block list. bindQuote stores the row's data, fills the block
 * header through BlockProgressHelper, and shows the first quote entry and its author. It then
 * flags the block as completed and updates progress. ButterKnife injects the annotated views in
 * the constructor, so they are usable only after it runs.
 */
package com.cymelix.blocks.quotes;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel.BlockDetailsList;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class QuotesViewHolder extends RecyclerView.ViewHolder {
  public ArrayList<BlockDetailsList> blockList;
  public int position;

  public Programs program;
  @BindView(R.id.tv_quote)
  public AppCompatTextView tv_quote;
  @BindView(R.id.tv_author)
  public AppCompatTextView tv_author;
  @BindView(R.id.tv_block_title)
  public AppCompatTextView tv_block_title;
  @BindView(R.id.tv_block_description)
  public AppCompatTextView tv_block_description;
  @BindView(R.id.tv_program_title)
  public AppCompatTextView tv_program_title;
  private Context context;

  public QuotesViewHolder(@NonNull View itemView, BlockListAdapter callback, Context context) {
    super(itemView);
    // Views are bound before anything else, so the fields are set before any bindQuote call.
    ButterKnife.bind(this, itemView);
    this.context = context;
  }

  public void bindQuote(ArrayList<BlockDetailsList> list, int position, Programs program) {
    this.program = program;
    this.position = position;
    this.blockList = list;
    // A null list returns after the fields are stored, so the views keep whatever an earlier bind
    // showed.
    if (list == null) {
      return;
    }

    // Only the first QuoteBlockList entry feeds the header and the quote, so the entry at position
    // must hold at least one. The entry count is passed along as the block size.
    new BlockProgressHelper(this.context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description,  program, position, list.get(position).QuoteBlockList.size(),
        list.get(position).QuoteBlockList.get(0).BlockTitle, list.get(position).QuoteBlockList.get(0).BlockDescription);

    HeapInternal.suppress_android_widget_TextView_setText(tv_quote, list.get(position).QuoteBlockList.get(0).Quote);
    // The author view is hidden when the name is null or empty. For example, "" gives GONE, so no
    // blank line is left under the quote.
    if (list.get(position).QuoteBlockList.get(0).AuthorName != null && !list.get(position).QuoteBlockList.get(0).AuthorName.isEmpty()) {
      tv_author.setVisibility(View.VISIBLE);
    } else {
      tv_author.setVisibility(View.GONE);
    }
    HeapInternal.suppress_android_widget_TextView_setText(tv_author, list.get(position).QuoteBlockList.get(0).AuthorName);

    Logger.e("Quote - ContentBlockDetailId: " + list.get(position).QuoteBlockList.get(0).ContentBlockDetailId + " , Position: " + position);
    // Binding alone counts as completion: the item is flagged and progress is updated as soon as
    // the quote is shown, with no user action.
    this.blockList.get(position).setUserCompleted(true);
    new BlockProgressHelper(this.context).updateBlockProgress(true, position, false);
  }
}
