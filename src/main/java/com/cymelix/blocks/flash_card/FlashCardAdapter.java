/*
 * Shows a list of flash cards as flippable tiles, each with a front and a back that is either text
 * or a loaded image. onCreateViewHolder inflates one card layout per row, and bindCard fills both
 * sides and puts the tile on the side that isReviewMode and the card's isVisited flag call for. A
 * click on the flip view animates the flip and reports the row position to the single
 * OnCardFlipListener. The adapter's card list, isReviewMode and listener are shared state that
 * every holder reads through its outer adapter.
 */
package com.cymelix.blocks.flash_card;

import android.content.Context;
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
import com.cymelix.model.BlockDetailsModel;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import androidx.annotation.NonNull;

public class FlashCardAdapter extends RecyclerView.Adapter<FlashCardAdapter.FlashCardViewHolder> {

    private Context context;
    /**
     * Read again on every bind, so a change takes effect only on rows bound after it.
     */
    public boolean isReviewMode = false;

    private ArrayList<BlockDetailsModel.FlashCardBlockList> cards;

    /**
     * Ids matched against FrontTypeId and BackTypeId: 1 for text and 2 for image; a side with any
     * other id keeps whatever its views showed from an earlier bind.
     */
    public enum CardType {
        Text(1), Image(2);

        private int Id;

        CardType(int typeId) { this.Id = typeId;}

        public int getId() {
            return this.Id;
        }
    }

    public FlashCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setCards is
        // called.
        return cards == null ? 0 : cards.size();
    }

    public void setCards(ArrayList<BlockDetailsModel.FlashCardBlockList> cards) {
        // Keeps the caller's list itself, so isVisited changes made through that list are the same
        // objects bindCard later reads.
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(@NonNull FlashCardViewHolder holder, int position) {

        // Position indexes the list passed to setCards, and it is read here before the try, so
        // only errors thrown inside bindCard are caught and printed.
        final BlockDetailsModel.FlashCardBlockList flashCard = cards.get(position);
        try {
            holder.bindCard(flashCard, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public FlashCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View flashCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_card_number_image, parent, false);

        // Passing this adapter makes the holder's adapter field the same object as its outer
        // FlashCardAdapter.this.
        return new FlashCardViewHolder(flashCardView, this);
    }

    //#region Implement listener for card flip

    public interface OnCardFlipListener {
        void onCardFlipped(int position);
    }

    /**
     * onClick calls this without a null check, so it has to be set before the first flip click.
     */
    private OnCardFlipListener listener;

    public void setOnCardFlipListener(OnCardFlipListener listener) {
        this.listener = listener;
    }

    //#endregion

    public static Context getContext(FlashCardAdapter adapter) {
        // Used by the holder to give Glide a context for loading card images.
        return adapter.context;
    }

    public static OnCardFlipListener getListener(FlashCardAdapter adapter) {
        return adapter.listener;
    }

    public class FlashCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ll_flash_card_iamge)
        public LinearLayout ll_flash_card_iamge;
        @BindView(R.id.ll_flash_card_text)
        public LinearLayout ll_flash_card_text;
        @BindView(R.id.ll_flash_card_back_text)
        public LinearLayout ll_flash_card_back_text;
        @BindView(R.id.ll_flash_card_back_image)
        public LinearLayout ll_flash_card_back_image;

        @BindView(R.id.flip_view)
        public EasyFlipView flip_view;
        @BindView(R.id.img_flash_card_image_front)
        public AppCompatImageView img_flash_card_image_front;
        @BindView(R.id.img_flash_card_image_back)
        public AppCompatImageView img_flash_card_image_back;
        @BindView(R.id.tv_flash_card_number_front_text)
        public AppCompatTextView tv_flash_card_number_front_text;
        @BindView(R.id.tv_flash_card_number_back_text)
        public AppCompatTextView tv_flash_card_number_back_text;

        /**
         * Same object as the outer adapter; bindCard reads isReviewMode through it.
         */
        private FlashCardAdapter adapter;

        public FlashCardViewHolder(View itemView, FlashCardAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.adapter = adapter;

            // Clicks on the row view reach onClick too, but only a view with the flip_view id
            // starts a flip.
            itemView.setOnClickListener(this);
        }

        /**
         * Runs when a click-started flip ends: it re-enables the view and removes itself, so later
         * zero-duration flips from bindCard run with no listener attached.
         */
        private void onFlipFinished(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
            flip_view.setEnabled(true);
            flip_view.setOnFlipListener(null);
        }

        public void bindCard(BlockDetailsModel.FlashCardBlockList card, int pos) throws Exception {

            // Set on every bind, because the flip view is what onClick checks for by id.
            flip_view.setOnClickListener(this);

            // A text front also hides the back image container; when the back is an image, the
            // back branch below shows it again.
            if (card.FrontTypeId == CardType.Text.getId()) {
                ll_flash_card_text.setVisibility(View.VISIBLE);
                ll_flash_card_iamge.setVisibility(View.GONE);
                ll_flash_card_back_image.setVisibility(View.GONE);

                tv_flash_card_number_front_text.setText(card.FrontValue);

            } else if (card.FrontTypeId == CardType.Image.getId()) {
                ll_flash_card_iamge.setVisibility(View.VISIBLE);
                ll_flash_card_text.setVisibility(View.GONE);
                ll_flash_card_back_text.setVisibility(View.GONE);

                // With DiskCacheStrategy.NONE Glide keeps no disk copy, so the image is fetched
                // again once it drops out of memory; dontAnimate stops a recycled tile from
                // cross-fading out of its old image.
                Glide.with(getContext(FlashCardAdapter.this)).load(card.FrontValue).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_flash_card_image_front);
            }

            // Runs after the front branch, so the back's visibility settings win over any back
            // container the front branch hid.
            if (card.BackTypeId == CardType.Text.getId()) {
                ll_flash_card_back_text.setVisibility(View.VISIBLE);
                ll_flash_card_back_image.setVisibility(View.GONE);

                tv_flash_card_number_back_text.setText(card.BackValue);

            } else if (card.BackTypeId == CardType.Image.getId()) {
                ll_flash_card_back_image.setVisibility(View.VISIBLE);
                ll_flash_card_back_text.setVisibility(View.GONE);

                Glide.with(getContext(FlashCardAdapter.this)).load(card.BackValue).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_flash_card_image_back);
            }

            // In review mode a visited card opens showing its back and any other card opens
            // showing its front; the side is set with no animation.
            if ((adapter.isReviewMode && card.isVisited) == flip_view.isFrontSide()) {
                // Worked cases: review mode, visited card, front showing gives true == true, so it
                // flips to the back; not in review mode on a recycled row left on its back gives
                // false == false, so it flips to the front. The zero duration is needed because
                // onClick leaves the duration at 1000.
                flip_view.setFlipDuration(0);
                flip_view.flipTheView();
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.flip_view) {
                flip_view.setOnFlipListener((easyFlipView, newCurrentSide) -> onFlipFinished(easyFlipView, newCurrentSide));
                // Disabled until onFlipFinished re-enables it, so a second click during the
                // one-second animation is not delivered.
                flip_view.setEnabled(false);
                flip_view.setFlipDuration(1000);
                flip_view.flipTheView();

                // Reported on every click, whichever side the card turns to;
                // getAbsoluteAdapterPosition is -1 (NO_POSITION) if the row is no longer in the
                // adapter.
                getListener(FlashCardAdapter.this).onCardFlipped(getAbsoluteAdapterPosition());
            }
        }
    }
}
