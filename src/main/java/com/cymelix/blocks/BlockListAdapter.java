/*
 * Renders a list of content blocks in a RecyclerView, with one view holder class per block type.
 * updateBlocksAndProgram sets the block list and looks up the matching Programs row. Until a
 * program is found, every row reports the placeholder view type and gets an empty holder with
 * nothing bound. Once a program is loaded, getItemViewType returns each block's BlockTypeId, and
 * onCreateViewHolder inflates the layout and holder for that type. onBindViewHolder then casts the
 * holder back and passes it the whole list, the position and the program, so both switches must
 * map each type to the same holder class or the casts fail.
 */
package com.cymelix.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.blocks.accordion.AccordionViewHolder;
import com.cymelix.blocks.comment.CommentViewHolder;
import com.cymelix.blocks.flash_card.FlashCardViewHolder;
import com.cymelix.blocks.free_text.FreeTextViewHolder;
import com.cymelix.blocks.key_message.KeyMessagesViewHolder;
import com.cymelix.blocks.knowledge_check.KnowledgeCheckViewHolder;
import com.cymelix.blocks.knowledge_check_radio.KnowledgeCheckRadioViewHolder;
import com.cymelix.blocks.link_block.LinkViewHolder;
import com.cymelix.blocks.linked_media.LinkedMediaViewHolder;
import com.cymelix.blocks.matching.MatchingBlocksViewHolder;
import com.cymelix.blocks.media.MediaViewHolder;
import com.cymelix.blocks.process_block.ProcessBlockViewHolder;
import com.cymelix.blocks.quotes.QuotesViewHolder;
import com.cymelix.blocks.sort_block.SortBlockViewHolder;
import com.cymelix.blocks.warning_block.WarningViewHolder;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import androidx.annotation.NonNull;

public class BlockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object itself, not a copy, and stays null until
     * updateBlocksAndProgram runs; getItemCount reads its size, so that call must come before the
     * adapter is attached.
     */
    public ArrayList<BlockDetailsModel.BlockDetailsList> blocks;
    private Programs programs;
    /**
     * Set to whichever holder was bound most recently, which after a scroll may be a row off
     * screen rather than the one in view.
     */
    public RecyclerView.ViewHolder currentHolder;
    private Context context;
    /**
     * Forwarded only to the media and linked media holders.
     */
    private final boolean isFromJourney;
    /**
     * Cast from the application context, so the constructor throws ClassCastException unless the
     * app's Application object is a Globals.
     */
    private final Globals globals;
    /**
     * Returned by getItemViewType whenever programs is null, keeping rows created without a
     * program apart from every real block type id.
     */
    private static final int PLACEHOLDER_VIEW_TYPE = Integer.MIN_VALUE;

    public BlockListAdapter(Context context, boolean isFromJourney) {
        this.context = context;
        this.isFromJourney = isFromJourney;
        this.globals = (Globals) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw BlockTypeId, or a placeholder type while no program is loaded;
        // onCreateViewHolder and onBindViewHolder map it back with BlockType.getById.
        return programs != null ? blocks.get(position).BlockTypeId : PLACEHOLDER_VIEW_TYPE;
    }

    /**
     * Replaces the list and loads the Programs row whose ProgramId equals programId; limit(1)
     * keeps unique() to at most one row, and when none matches greenDAO's unique() returns null,
     * which turns every row back into the placeholder type. No change notification is sent here;
     * the fragment calls it before setAdapter, when none is needed.
     */
    public void updateBlocksAndProgram(ArrayList<BlockDetailsModel.BlockDetailsList> blockList, int programId) {
        this.blocks = blockList;
        try {
            programs = globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).limit(1).unique();
        } catch (Exception e) {
            // Keep the previous program when the lookup fails
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        currentHolder = holder;
        AppConstants.BlockType blockType;
        // Uses the holder's own view type rather than the block at position, so the case chosen
        // always matches the class onCreateViewHolder built for that type.
        blockType = programs != null ? AppConstants.BlockType.getById(holder.getItemViewType()) : null;
        // With no program nothing is bound, and the empty layout stays as inflated.
        if (programs != null) {
            try {
                switch (blockType) {
                    case MEDIA:
                        ((MediaViewHolder) holder).bind(blocks, position, programs, isFromJourney, false);
                        break;
                    case FLASHCARD:
                        ((FlashCardViewHolder) holder).bindBlock(blocks, position, programs);
                        break;
                    case ACCORDION:
                        ((AccordionViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case QUOTE:
                        ((QuotesViewHolder) holder).bindQuote(blocks, position, programs);
                        break;
                    case KEY_MESSAGES:
                        ((KeyMessagesViewHolder) holder).setBlockData(blocks, position, programs);
                        break;
                    case FREE_TEXT:
                        ((FreeTextViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case PROCESS:
                        ((ProcessBlockViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case MATCHING:
                        ((MatchingBlocksViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case SORTING:
                        ((SortBlockViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case KNOWLEDGE_CHECKS:
                        ((KnowledgeCheckViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case QUIZ_RADIO:
                        ((KnowledgeCheckRadioViewHolder) holder).bindBlock(blocks, position, programs);
                        break;
                    case LINK_BLOCK:
                        ((LinkViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case LINKED_MEDIA:
                        ((LinkedMediaViewHolder) holder).bind(blocks, position, programs, isFromJourney);
                        break;
                    case WARNING_BLOCK:
                        ((WarningViewHolder) holder).bind(blocks, position, programs);
                        break;
                    case COMMENT_BLOCK:
                        ((CommentViewHolder) holder).bind(blocks, position, programs);
                        break;
                    // Block types with no case of their own land here; their holders come from the
                    // default branch of onCreateViewHolder, so the EmptyViewHolder cast matches.
                    default:
                        ((EmptyViewHolder) holder).bindData(blocks, position, programs);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppConstants.BlockType blockType;
        blockType = programs != null ? AppConstants.BlockType.getById(viewType) : null;
        // Before the program is found every type gets an EmptyViewHolder; such holders use the
        // placeholder view type, so they are not reused for real block types.
        if (programs != null) {
            switch (blockType) {
                case MEDIA:
                    // Each layout is inflated with the parent's context and attachToRoot false,
                    // since RecyclerView adds the item view itself; the holder gets the adapter's
                    // stored context instead. The MEDIA and ACCORDION holders are the only ones
                    // not given the adapter.
                    return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_block, parent, false), context);
                case FLASHCARD:
                    return new FlashCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_flash_card, parent, false), this, context);
                case ACCORDION:
                    return new AccordionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_accordion, parent, false), context);
                case QUOTE:
                    return new QuotesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_quotes, parent, false), this, context);
                case KEY_MESSAGES:
                    return new KeyMessagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_key_messages, parent, false), this, context);
                case FREE_TEXT:
                    return new FreeTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_free_text_block, parent, false), this, context);
                case PROCESS:
                    return new ProcessBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_process_block, parent, false), this, context);
                case MATCHING:
                    return new MatchingBlocksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_matching, parent, false), this, context);
                case SORTING:
                    return new SortBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sort_block, parent, false), this, context);
                case KNOWLEDGE_CHECKS:
                    return new KnowledgeCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_knowledge_check, parent, false), this, context);
                case QUIZ_RADIO:
                    return new KnowledgeCheckRadioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_knowledge_check_radio, parent, false), this, context);
                case LINK_BLOCK:
                    return new LinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_link_block, parent, false), this, context);
                case LINKED_MEDIA:
                    return new LinkedMediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_linked_media, parent, false), this, context);
                case WARNING_BLOCK:
                    return new WarningViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_warning_block, parent, false), this, context);
                case COMMENT_BLOCK:
                    return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment_block, parent, false), this, context);
                default:
                    // Block types with no case here get the empty layout and holder, matching the
                    // default branch of onBindViewHolder.
                    return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_block, parent, false), this, context);
            }
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_block, parent, false), this, context);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids switched on by the fragment a row's id follows
        // its position rather than its block; inserting or moving blocks changes the ids of the
        // rows after it.
        return position;
    }

}
