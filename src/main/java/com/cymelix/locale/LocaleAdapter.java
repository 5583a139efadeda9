/*
 * Shows a list of languages in a RecyclerView, one row each with the name, a flag image and a
 * check mark on the row whose language ID equals the selected ID. updateItems replaces both the
 * list and the selected ID and redraws every row; it has to run before the RecyclerView asks for
 * the item count, since languages starts out null. A tap on a row goes from the ViewHolder's click
 * handler back to the adapter, which forwards the row's position to an
 * AdapterView.OnItemClickListener.
 */
package com.cymelix.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.AllLanguages;
import com.heapanalytics.android.internal.HeapInternal;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import androidx.annotation.NonNull;

class LocaleAdapter extends RecyclerView.Adapter<LocaleAdapter.ViewHolder> {
    private Context context;
    private ArrayList<AllLanguages.Data> languages;
    private AdapterView.OnItemClickListener listener;
    private int selectedLanguageId;

    /**
     * The AdapterView argument is null because the rows live in a RecyclerView; the position can
     * be NO_POSITION if the row is being removed, and the ID is NO_ID because stable IDs are not
     * enabled.
     */
    private void dispatchItemClick(ViewHolder holder) {
        if (listener != null)
            listener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
    }

    public LocaleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller appear on the next
     * bind; rebinding every row also moves the check mark when only the selected ID changes.
     */
    public void updateItems(ArrayList<AllLanguages.Data> allLanguages, int selectedLanguageId) {
        languages = allLanguages;
        this.selectedLanguageId = selectedLanguageId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LocaleAdapter.ViewHolder viewHolder, int i) {
        // A failure while binding one row is printed and swallowed, so that row keeps whatever the
        // recycled views showed before.
        try {
            viewHolder.bind(context, languages.get(i),selectedLanguageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.locale_list_item, viewGroup, false);
        return new ViewHolder(view, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_locale)
        public AppCompatTextView tv_locale;
        @BindView(R.id.iv_locale_flag)
        public RoundedImageView iv_locale_flag;
        @BindView(R.id.iv_locale_check)
        public AppCompatImageView iv_locale_check;


        private LocaleAdapter adapter;

        public ViewHolder(View itemView, LocaleAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            // The holder handles clicks on the whole row itself and relays them through the
            // adapter that created it.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Context context, AllLanguages.Data data,int selectedLanguageId) throws Exception{
            HeapInternal.suppress_android_widget_TextView_setText(tv_locale, data.getDisplayName());
          // Both branches set the visibility because holders are recycled; without the GONE
          // branch, a row that was once checked would stay checked.
          if(data.getLanguageId()==selectedLanguageId){
              iv_locale_check.setVisibility(View.VISIBLE);
          }
          else{
              iv_locale_check.setVisibility(View.GONE);
          }
            Glide.with(context).load(data.getFlag()) .dontAnimate().into(iv_locale_flag);
        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            adapter.dispatchItemClick(this);
        }
    }
}
