/*
 * Shows legal entries in a RecyclerView as upper-case titles. Each view holder listens for clicks
 * on its row, records them with the Heap analytics library and hands them to the adapter. The
 * adapter forwards them to an AdapterView.OnItemClickListener with a null AdapterView, the row
 * view, its adapter position and its item id.
 */
package com.cymelix.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.LegalModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

public class LegalAdapter extends RecyclerView.Adapter<LegalAdapter.LegalViewHolder> {

	private Context context;
	private ArrayList<LegalModel> items;
	private AdapterView.OnItemClickListener clickListener;

	public class LegalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private LegalAdapter adapter;
		public TextView titleView;

		public LegalViewHolder(View itemView, LegalAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
			titleView = itemView.findViewById(R.id.tv_name);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
			adapter.notifyItemClicked(this);
		}
	}

	/**
	 * Clicks are ignored while no listener is set. Stable ids are not enabled, so the id passed is
	 * RecyclerView.NO_ID.
	 */
	private void notifyItemClicked(LegalViewHolder holder) {
		if (clickListener != null) {
			clickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
		}
	}

	public LegalAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// setItems must run before the adapter is attached, because this reads items with no null
		// check.
		return items.size();
	}

	/**
	 * Stores the list without notifying observers; LegalFragment sets it before attaching the
	 * adapter.
	 */
	public void setItems(ArrayList<LegalModel> items) {
		this.items = items;
	}

	@Override
	public void onBindViewHolder(@NonNull LegalViewHolder holder, int position) {
		// Upper case is for display only; the click handler reads the original text from the list.
		holder.titleView.setText(items.get(holder.getAbsoluteAdapterPosition()).getDisplayText().toUpperCase());
	}

	@NonNull
	@Override
	public LegalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_list_item_layout, parent, false);
		LegalViewHolder legalViewHolder = new LegalViewHolder(view, this);
		return legalViewHolder;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		clickListener = listener;
	}

}
