/*
 * Shows one link block in a block list and acts on taps of its button. bind stores the block list,
 * position and program, fills the header through BlockProgressHelper, marks the block completed
 * and reports progress. A tap on btn_link reads DisplayType from the first linkBlockLists entry.
 * It then either opens TermsConditionActivity with that entry's title and URL, or starts a mail
 * compose intent addressed to its HyperLink. ButterKnife binds the views in the constructor, but
 * onLinkClick depends on bind having already set linkBlocks and position.
 */
package com.cymelix.blocks.link_block;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.AppConstants;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class LinkViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.btn_link)
    public AppCompatTextView btn_link;

    public Context context;
    public int position;
    public Programs program;

    public LinkViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        // Fills the four @BindView fields and wires onLinkClick to btn_link; the blockListAdapter
        // argument is not kept.
        ButterKnife.bind(this,itemView);
        this.context = context;
    }

    public void sendEmail(String[] recipients, String subject) {
        //used when the user wants to send an email
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI restricts the intent to mail apps, so recipients
        // and subject travel as extras rather than inside the URI.
        mailIntent.setData(Uri.parse("mailto:"));

        mailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(mailIntent);
    }

    public ArrayList<BlockDetailsModel.BlockDetailsList> linkBlocks;

    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> linkBlocks, int position, Programs program) {
        this.linkBlocks = linkBlocks;
        this.position = position;
        this.program = program;

        // Every read of the block here and in onLinkClick uses index 0 of linkBlockLists, so each
        // link block is expected to carry at least one entry.
        HeapInternal.suppress_android_widget_TextView_setText(btn_link, linkBlocks.get(position).linkBlockLists.get(0).Title);

        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description, program, position, linkBlocks.get(position).linkBlockLists.size(),linkBlocks.get(position).linkBlockLists.get(0).BlockTitle, linkBlocks.get(position).linkBlockLists.get(0).BlockDescription);

        // Binding alone counts as completion. The block is marked done and progress is pushed
        // every time the holder is bound, including rebinds after scrolling.
        linkBlocks.get(position).setUserCompleted(true);
        new BlockProgressHelper(context).updateBlockProgress(true, this.position, false);
    }

    @OnClick(R.id.btn_link)
    public void onLinkClick() {
        // A DisplayType that matches neither the Link nor the Email id makes the tap do nothing.
        if (linkBlocks.get(position).linkBlockLists.get(0).DisplayType==AppConstants.ShareType.Link.getId()) {
            //open link activity
            Intent intent = new Intent(context, TermsConditionActivity.class);
            intent.putExtra("Title", linkBlocks.get(position).linkBlockLists.get(0).Title);
            intent.putExtra("URL", linkBlocks.get(position).linkBlockLists.get(0).HyperLink);
            context.startActivity(intent);
        }
        else if (linkBlocks.get(position).linkBlockLists.get(0).DisplayType==AppConstants.ShareType.Email.getId()) {
            sendEmail(new String[] {linkBlocks.get(position).linkBlockLists.get(0).HyperLink}, "");
        }
    }
}
