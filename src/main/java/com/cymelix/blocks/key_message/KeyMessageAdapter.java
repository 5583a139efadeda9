/*
 * Shows a block's key messages as a list of rows, each with HTML text and one marker: a bullet
 * icon, a running number or a check icon. setKeyMessages supplies the list and redraws everything.
 * onCreateViewHolder inflates a row and binds its views, and onBindViewHolder hands each message
 * to the holder's bind, which picks the marker from the message's DisplayType. Row clicks are only
 * passed to HeapInternal.
 */
package com.cymelix.blocks.key_message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.AppConstants;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import androidx.annotation.NonNull;

public class KeyMessageAdapter extends RecyclerView.Adapter<KeyMessageAdapter.KeyMessageViewHolder> {

    public Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show up at the next
     * redraw. setKeyMessages must be called before the list is drawn, since getItemCount reads the
     * list's size.
     */
    private List<BlockDetailsModel.KeyMessageBlockList> keyMessages;

    public KeyMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return keyMessages.size();
    }

    public void setKeyMessages(ArrayList<BlockDetailsModel.KeyMessageBlockList> keyMessages) {
        this.keyMessages = keyMessages;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull KeyMessageViewHolder holder, int position) {
        BlockDetailsModel.KeyMessageBlockList keyMessage = keyMessages.get(position);
        try {
            // Any exception from bind is printed and swallowed, so one bad message does not crash
            // the list. That row then keeps whatever its recycled views last showed.
            holder.bind(keyMessage, position, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public KeyMessageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_messages, parent, false);
        return new KeyMessageViewHolder(itemView, this);
    }

    public static class KeyMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_key_message)
        public HTMLTextView tvKeyMessage;
        @BindView(R.id.iv_key_message_icon)
        public AppCompatImageView iv_key_message_icon;

        @BindView(R.id.tv_number)
        public AppCompatTextView tv_number;

        public KeyMessageViewHolder(View view, KeyMessageAdapter keyMessageAdapter) {
            super(view);
            // Fills the @BindView fields, which bind relies on.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Views are recycled, so each branch sets the visibility of both markers itself. A
         * DisplayType that matches none of the three ids sets only the text and leaves the markers
         * as the last bind left them.
         */
        public void bind(BlockDetailsModel.KeyMessageBlockList keyMessage, int position, Context context) throws Exception {
            tvKeyMessage.setHtml(keyMessage.KeyMessage);
            if (keyMessage.DisplayType == AppConstants.ListType.Bullet.getId()) {
                tv_number.setVisibility(View.GONE);
                iv_key_message_icon.setVisibility(View.VISIBLE);
                // Loads a local drawable with no disk caching or animation, then tints it blue and
                // pads it by dim_7 on every side.
                Glide.with(context).load(R.drawable.check_in_green_dot_circle).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_key_message_icon);
                iv_key_message_icon.setColorFilter(ContextCompat.getColor(context, R.color.blue));
                int padding = ((int) context.getResources().getDimension(R.dimen.dim_7));
                iv_key_message_icon.setPadding(padding, padding, padding, padding);

            } else if (keyMessage.DisplayType == AppConstants.ListType.Number.getId()) {
                iv_key_message_icon.setVisibility(View.GONE);
                tv_number.setVisibility(View.VISIBLE);
                // Numbers count from one: position 0 shows "1" and position 4 shows "5".
                HeapInternal.suppress_android_widget_TextView_setText(tv_number, String.valueOf(position + 1));

            } else if (keyMessage.DisplayType == AppConstants.ListType.CheckBox.getId()) {
                tv_number.setVisibility(View.GONE);
                iv_key_message_icon.setVisibility(View.VISIBLE);
                tvKeyMessage.setHtml(keyMessage.KeyMessage);
                Glide.with(context).load(R.drawable.check_key_message).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_key_message_icon);
                // Padding is reset to zero because a recycled row may still carry the padding from
                // the bullet branch.
                iv_key_message_icon.setPadding(0, 0, 0, 0);
            }
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
        }
    }
}
