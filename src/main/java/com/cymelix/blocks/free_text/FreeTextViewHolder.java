/*
 * Drives one free-text block card in the block list: it shows the block's description and
 * question, a private checkbox, an input for the user's own comment and a collapsible list of
 * other users' comments. bind stores the shared block list, the position and the program, then
 * bindData fills the views from the first FreeTextBlockList entry, marks the block complete and
 * resets the input state. The submit button switches between reopening a saved comment for editing
 * and posting the text. A post goes through ServerRequest; on success the comment list switches to
 * the program comments returned by the server, and the user's own comment is recorded on the block
 * model.
 */
package com.cymelix.blocks.free_text;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.AddProgramComment;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.BlockProgressHelper;

public class FreeTextViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.etUserComment)
    public AppCompatEditText etUserComment;
    @BindView(R.id.tv_question)
    public AppCompatTextView tv_question;
    @BindView(R.id.rvCommentList)
    public RecyclerView rvFreeTextComment;
    @BindView(R.id.btn_submit)
    public AppCompatTextView btnSubmit;
    @BindView(R.id.ll_free_text_block)
    public LinearLayout ll_free_text_block;
    @BindView(R.id.tv_desc)
    public AppCompatTextView tv_desc;
    @BindView(R.id.iv_arrow)
    public AppCompatImageView iv_arrow;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.cb_private)
    public AppCompatCheckBox cb_private;
    /**
     * Must be an Activity, because it is cast to Activity to hide and show the keyboard.
     */
    private Context context;
    /**
     * Created once per holder and reused across binds; it switches between the block and program
     * comment lists.
     */
    private FreeTextCommentAdapter commentAdapter;
    private ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsList;
    public Programs programs;
    /**
     * Index into blockDetailsList; it is read again when a server reply arrives, to check that the
     * row still shows the same block.
     */
    public int position;
    private Globals globals;
    private AddProgramComment programCommentResponse;

    public FreeTextViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * Shrinks the view in proportion to interpolatedTime over 500 ms. For example, a 300 px list
     * is 300 - 150 = 150 px at the halfway frame. On the final frame the view is set to GONE
     * rather than left at zero height.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            // Returning true tells the animation system that the view's bounds change, so the view
            // is laid out again on each frame.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    public static void expand(final View v) {
        // Measures the view at the parent's exact width with unbounded height to learn its full
        // content height before it is shown. The parent must already be laid out, or the width is
        // zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is set before the view becomes VISIBLE, so it appears at 1 px rather than
        // briefly at its old height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows in proportion to interpolatedTime, so a 200 px target is 100 px at the
                // halfway frame. On the last frame the height goes back to WRAP_CONTENT, so later
                // content changes still resize the list.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Returns without doing anything if no user is logged in. Otherwise it builds the request body
     * from the program id, the text, the existing comment id (0 for a new comment), the current
     * block's group and content block detail ids, and the private flag.
     */
    private void postComment(String comment, int commentId, boolean isPrivate) {
        if (!globals.isUserLoggedIn()) {
            return;
        }
        String mPostCommentUrl = context.getResources().getString(R.string.server_url) +
                context.getResources().getString(R.string.add_comment);
        JSONObject serviceJSON = ApiClient.getInstanceWithHeaders()
                .programCommentJson(programs.getProgramId(), comment, commentId, new JSONArray(),
                        blockDetailsList.get(position).BlockGroupId,
                        blockDetailsList.get(position).ContentBlockDetailId,
                        isPrivate);
        // The block and the text are captured now because position and the list may change if the
        // holder is rebound before the reply arrives.
        final BlockDetailsModel.BlockDetailsList requestBlock = blockDetailsList.get(position);
        final String submittedComment = comment;
        ServerRequest commentRequest = new ServerRequest(context, mPostCommentUrl,
                serviceJSON, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject responseJSON) {
                programCommentResponse = new Gson().fromJson(responseJSON.toString(),
                        AddProgramComment.class);
                if (programCommentResponse.IsSuccess) {
                    // Update arraylist data and adapter
                    if (position < blockDetailsList.size() && blockDetailsList.get(position) == requestBlock) {
                        Boolean showProgramComments = true;
                        if (programCommentResponse.Data.IsPrivateComment) {
                            cb_private.setChecked(true);
                        } else {
                            cb_private.setChecked(false);
                        }
                        // After a successful post the checkbox is locked and dimmed until the
                        // submit button is pressed again.
                        cb_private.setEnabled(false);
                        cb_private.setAlpha(.5f);
                        // Switches the comment list to the program comments in the reply; setting
                        // the adapter again makes the list redraw.
                        commentAdapter.setProgramComments(programCommentResponse.Data.OthersComment, showProgramComments);
                        rvFreeTextComment.setAdapter(commentAdapter);
                        etUserComment.setBackgroundResource(R.drawable.edit_free_text_bg);
                        btnSubmit.setText(context.getResources().getString(R.string.text_edit));
                    }
                    // The model is updated even when the holder has moved on, so the saved comment
                    // shows the next time this block is bound. Its new ProgramCommentId is sent as
                    // the comment id on the next submit.
                    requestBlock.FreeTextBlockList.get(0).OwnComment = new BlockDetailsModel.OwnComment();
                    // The text is the submitted comment, not taken from the response, so it
                    // matches what was submitted.
                    requestBlock.FreeTextBlockList.get(0).OwnComment.Comment = submittedComment;
                    requestBlock.FreeTextBlockList.get(0).OwnComment.ProgramCommentId = programCommentResponse.Data.ProgramCommentId;
                    requestBlock.FreeTextBlockList.get(0).OwnComment.IsPrivateComment = programCommentResponse.Data.IsPrivateComment;

                } else {
                    Globals.showNormalToast(context, programCommentResponse.Message);
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // Shows only the numeric status code as the toast text.
                Globals.showNormalToast(context, String.valueOf(statusCode));
            }
        });
        commentRequest.send();
        Globals.hideKeyboard((Activity) context);
    }

    /**
     * Resets every input view to an empty, editable state before applying the block's own comment.
     * Holders are reused across rows and would otherwise keep the previous row's text, checkbox
     * and button state.
     */
    private void bindData() {
        // Text and Question must be non-null here; empty values hide their views and non-empty
        // values show them.
        if (blockDetailsList.get(position).FreeTextBlockList.get(0).Text.isEmpty()) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
        }
        if (blockDetailsList.get(position).FreeTextBlockList.get(0).Question.isEmpty()) {
            tv_question.setVisibility(View.GONE);
        } else {
            tv_question.setVisibility(View.VISIBLE);
        }
        tv_desc.setText(blockDetailsList.get(position).FreeTextBlockList.get(0).Text);
        tv_question.setText(blockDetailsList.get(position).FreeTextBlockList.get(0).Question);
        BlockProgressHelper blockProgressHelper = new BlockProgressHelper(context);
        // The header helper receives the position and the total block count, along with the
        // block's title and description.
        blockProgressHelper.setBlockHeader(tv_program_title, tv_block_title, tv_block_description, programs, position, blockDetailsList.size()
                , blockDetailsList.get(position).FreeTextBlockList.get(0).BlockTitle,
                blockDetailsList.get(position).FreeTextBlockList.get(0).BlockDescription);
        // Viewing a free-text block counts as completing it: on every bind the progress is updated
        // and the model is flagged as completed by the user.
        new BlockProgressHelper(context).updateBlockProgress(true, position, false);
        blockDetailsList.get(position).setUserCompleted(true);
        // 90 degrees matches an expanded list; handleCommentVisibility uses 270 for a collapsed
        // one.
        iv_arrow.setRotation(90);
        setupCommentList();
        etUserComment.setText("");
        etUserComment.setEnabled(true);
        etUserComment.setAlpha(1f);
        etUserComment.setBackgroundResource(R.drawable.edt_free_text_back);
        cb_private.setChecked(false);
        cb_private.setEnabled(true);
        cb_private.setAlpha(1f);
        btnSubmit.setText(context.getResources().getString(R.string.action_submit));
        // If the OwnComment holds text, the saved comment is shown read-only with its private flag
        // and the button reads Edit. If its text is null, the card keeps the empty state, ready to
        // submit.
        if (blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment != null) {
            if (blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment.Comment == null) {
                btnSubmit.setBackgroundResource(R.drawable.corner_radious_20_grey_5_background);
                btnSubmit.setText(context.getResources().getString(R.string.action_submit));
                etUserComment.setBackgroundResource(R.drawable.edt_free_text_back);
            } else {
                if (blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment.IsPrivateComment) {
                    cb_private.setChecked(true);
                } else {
                    cb_private.setChecked(false);
                }
                etUserComment.setBackgroundResource(R.drawable.edit_free_text_bg);
                etUserComment.setAlpha(1f);
                etUserComment.setText(blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment.Comment);
                cb_private.setAlpha(.5f);
                etUserComment.setEnabled(false);
                cb_private.setEnabled(false);
                btnSubmit.setBackgroundResource(R.drawable.corner_radious_20_light_green_background);
                btnSubmit.setText(context.getResources().getString(R.string.text_edit));
            }
        }
        // Turns the submit button green when the input holds at least one character and grey when
        // it is empty.
        etUserComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnSubmit.setBackgroundResource(R.drawable.corner_radious_20_light_green_background);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.corner_radious_20_grey_5_background);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void requestFocusAndShowKeyboard(View view) {
        // Acts only when the view accepts focus; forcing the soft input state to always visible
        // and requesting focus again lets showSoftInput open the keyboard.
        if (view.requestFocus()) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The adapter's list is replaced on every bind, but the layout manager and adapter are
     * attached only when the RecyclerView has no adapter yet.
     */
    private void setupCommentList() {
        if (commentAdapter == null) {
            commentAdapter = new FreeTextCommentAdapter(context);
        }
        commentAdapter.setBlockComments(blockDetailsList.get(position).FreeTextBlockList.get(0).OthersComment);
        if (rvFreeTextComment.getAdapter() == null) {
            rvFreeTextComment.setHasFixedSize(false);
            rvFreeTextComment.setLayoutManager(new LinearLayoutManager(context));
            rvFreeTextComment.setAdapter(commentAdapter);
            // With nested scrolling off, the outer list scrolls this inline list as part of
            // itself; making it unfocusable stops it from taking focus.
            rvFreeTextComment.setNestedScrollingEnabled(false);
            rvFreeTextComment.setFocusable(false);
        }
    }

    @OnClick({R.id.ll_label_arrow, R.id.iv_arrow})
    public void handleCommentVisibility() {
        // Both the label and the arrow toggle the list; the arrow points at 270 while collapsed
        // and at 90 while expanded.
        if (rvFreeTextComment.getVisibility() == View.VISIBLE) {
            iv_arrow.setRotation(270);
            collapse(rvFreeTextComment);
        } else {
            expand(rvFreeTextComment);
            iv_arrow.setRotation(90);
        }
    }


    @OnClick({R.id.btn_submit})
    public void onSubmitClick() {
        // Blank or whitespace-only text is rejected with a toast, in both modes.
        if (etUserComment.getText().toString().trim().isEmpty()) {
            Globals.showNormalToast(context, context.getResources().getString(R.string.free_tct_validation_txt));
        } else {
            // A disabled input means a saved comment is on screen, so this press reopens it for
            // editing: the input and checkbox are re-enabled, the cursor moves to the end and the
            // label goes back to Submit. The focus and keyboard request is posted so it runs after
            // the input is enabled.
            if (!etUserComment.isEnabled()) {
                etUserComment.setFocusable(true);
                cb_private.setAlpha(1f);
                cb_private.setEnabled(true);
                etUserComment.post(new Runnable() {
                    public void run() {
                        requestFocusAndShowKeyboard(etUserComment);
                    }
                });
                etUserComment.setEnabled(true);
                etUserComment.setBackgroundResource(R.drawable.edt_free_text_back);
                etUserComment.setSelection(etUserComment.getText().length());
                btnSubmit.setText(context.getResources().getString(R.string.action_submit));
            } else {
                // Otherwise the input is locked and the comment is posted with the existing
                // ProgramCommentId, or 0 when there is no own comment.
                etUserComment.setEnabled(false);
                blockDetailsList.get(position).setUserCompleted(true);
                postComment(etUserComment.getText().toString(),
                        blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment != null ?
                                blockDetailsList.get(position).FreeTextBlockList.get(0).OwnComment.ProgramCommentId : 0, cb_private.isChecked());
            }
        }
    }

    /**
     * Must be called before any click handler runs, because postComment and onSubmitClick read the
     * list, position, program and globals set here. A block with no free-text entries leaves the
     * views untouched.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsLists, int position, Programs programs) {
        this.blockDetailsList = blockDetailsLists;
        this.programs = programs;
        this.position = position;
        globals = (Globals) context.getApplicationContext();
        if (blockDetailsLists.get(position).FreeTextBlockList.isEmpty()) {
            return;
        }
        bindData();
    }
}
