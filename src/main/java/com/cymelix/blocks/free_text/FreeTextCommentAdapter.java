/*
 * Feeds a RecyclerView with comment rows taken from one of two lists: comments on a block or
 * comments on a program. The showProgramComments flag picks the list for both getItemCount and
 * onBindViewHolder, so the row count and the bound item come from the same list. setBlockComments
 * clears the flag and setProgramComments sets it from its argument. Each holder writes the user
 * name, the comment text and a day-month-year date into its row.
 */
package com.cymelix.blocks.free_text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.AddProgramComment;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;

public class FreeTextCommentAdapter extends RecyclerView.Adapter<FreeTextCommentAdapter.FreeTextCommentViewHolder> {

    private Context context;
    private List<BlockDetailsModel.OthersComment> blockComments;
    private List<AddProgramComment.OthersComment> programComments;
    public Boolean showProgramComments;

    public FreeTextCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FreeTextCommentViewHolder holder, int position) {
        // getItemCount checks the same flag, so position is within the chosen list's size; a null
        // list gives zero rows and binds nothing.
        if(!showProgramComments) {
            BlockDetailsModel.OthersComment comment;
            if (blockComments != null) {
                comment = blockComments.get(position);
                // Any failure while binding, such as a CommentedOn value that cannot be parsed, is
                // printed and swallowed, leaving that row partly filled.
                try {
                    holder.bindBlockComment(comment, position, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            AddProgramComment.OthersComment comment;
            if(programComments != null) {
                comment = programComments.get(position);
                try {
                    holder.bindProgramComment(comment, position, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    @Override
    public FreeTextCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached to the parent, because RecyclerView attaches
        // them itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_free_text_comment, parent, false);
        return new FreeTextCommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(!showProgramComments) {
            return blockComments != null ? blockComments.size() : 0;
        }
        else{
            return programComments != null ? programComments.size() : 0;
        }
    }

    /**
     * Stores the reference as given and switches the adapter to block comments; nothing is
     * notified here, so callers must reset or notify the adapter for the change to show.
     */
    public void setBlockComments(ArrayList<BlockDetailsModel.OthersComment> blockComments) {
        this.blockComments = blockComments;
        showProgramComments = false;
    }
    /**
     * Unlike setBlockComments, the flag comes from the caller, so passing false stores the program
     * list but keeps the block list on screen.
     */
    public void setProgramComments(ArrayList<AddProgramComment.OthersComment> programComments, Boolean showProgramComments) {
        this.programComments = programComments;
        this.showProgramComments = showProgramComments;
    }

    public static class FreeTextCommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user_name)
        public AppCompatTextView tv_user_name;
        @BindView(R.id.tv_user_comment)
        public AppCompatTextView tv_comment;
        @BindView(R.id.tv_date_time)
        public AppCompatTextView tv_date_time;

        public FreeTextCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBlockComment(BlockDetailsModel.OthersComment othersComment, int position, Context context)
                throws Exception {
            tv_user_name.setText(othersComment.CommentedBy);
            tv_comment.setText(othersComment.Comment);
            // The pattern gives a two-digit day, the abbreviated month name in the device locale
            // and a four-digit year; a parse failure from DateUtils propagates to the catch in
            // onBindViewHolder.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String formattedDate = simpleDateFormat.format(DateUtils.parseDate(othersComment.CommentedOn));
            tv_date_time.setText(formattedDate);
        }

        /**
         * Mirrors bindBlockComment for the program comment model, so both kinds of row share the
         * same layout and date format.
         */
        public void bindProgramComment(AddProgramComment.OthersComment othersComment, int position, Context context)
                throws Exception {
            tv_user_name.setText(othersComment.CommentedBy);
            tv_comment.setText(othersComment.Comment);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String formattedDate = simpleDateFormat.format(DateUtils.parseDate(othersComment.CommentedOn));
            tv_date_time.setText(formattedDate);
        }
    }
}
