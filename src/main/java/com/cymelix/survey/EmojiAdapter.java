/*
 * Shows survey answers as a row of emoji images, one per answer, with the default answer fully
 * opaque. setAnswers must provide the list before layout, because getItemCount reads it without a
 * null check. Each holder binds its image view with ButterKnife, loads the answer's image with
 * Glide and reports clicks through the adapter to an OnEmojiClickListener. That listener can read
 * the chosen answer back with getAnswer or getAnswers.
 */
package com.cymelix.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.GetSurveyQuestionsModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> answers;

    private OnEmojiClickListener listener;

    public EmojiAdapter(Context context, OnEmojiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only this ViewHolder type; bind
        // failures are printed and the row is left as it was.
        try {

            ((ViewHolder) holder).bind(position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false);

        return new ViewHolder(view, this);
    }

    /**
     * Keeps the caller's list itself, so later edits to that list need their own change
     * notification.
     */
    public void setAnswers(ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public GetSurveyQuestionsModel.SurveyQuestionAnswerList getAnswer(int position){
        return answers.get(position);
    }

    private void dispatchItemClick(ViewHolder holder) {

        if (listener != null) {
            // The position is NO_POSITION when the holder is no longer bound, and getAnswer
            // accepts only indexes inside the list.
            listener.onEmojiClick(holder.itemView, holder.getAbsoluteAdapterPosition());
        }
    }

    public ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> getAnswers() {
        return answers;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_emoji)
        public ImageView iv_emoji;

        private EmojiAdapter adapter;

        public ViewHolder(View view, EmojiAdapter adapter) {
            super(view);

            // Fills iv_emoji through EmojiAdapter$ViewHolder_ViewBinding, so it must run before
            // bind uses the image view.
            ButterKnife.bind(this, view);

            this.adapter = adapter;

            view.setOnClickListener(this);
        }

        public void bind(int position) throws Exception {

            GetSurveyQuestionsModel.SurveyQuestionAnswerList item = getAnswer(position);

            // Loads the image as a bitmap with disk caching turned off, so an image not held in
            // memory is downloaded again when the row is rebound.
            Glide.with(context)
                    .asBitmap()
                    .load(item.SmileyImageURL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_emoji);

            // The default answer is shown fully opaque, the others dimmed
            if (item.IsDefault) {
                iv_emoji.setAlpha(1.0f);
            } else {
                iv_emoji.setAlpha(0.5f);
            }
        }

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(this);
        }
    }
}
