/*
 * Shows support entries as upper-case titles in a RecyclerView. A tap on a row goes to its view
 * holder, which logs it through the Heap analytics library and asks the adapter to pass it on. The
 * adapter calls the registered AdapterView.OnItemClickListener with a null AdapterView, the row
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
import com.cymelix.model.Support;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.SupportViewHolder>
{

	private Context context;
	private ArrayList<Support> items;
	private AdapterView.OnItemClickListener clickListener;

	public class SupportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		private SupportAdapter adapter;
		public TextView titleView;

		public SupportViewHolder(View itemView, SupportAdapter adapter)
		{
			super(itemView);
			this.adapter = adapter;
			titleView = itemView.findViewById(R.id.tv_name);

			itemView.setOnClickListener(this);
		}

		@Override public void onClick(final View v)
		{
			HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
			adapter.notifyItemClicked(this);
		}
	}

	/**
	 * Taps before a listener is registered are dropped. Stable ids are off, so the id passed is
	 * RecyclerView.NO_ID.
	 */
	private void notifyItemClicked(SupportViewHolder supportViewHolder)
	{
		if (clickListener != null)
		{
			clickListener.onItemClick(null, supportViewHolder.itemView, supportViewHolder.getAbsoluteAdapterPosition(), supportViewHolder.getItemId());
		}
	}

	public SupportAdapter(Context context)
	{
		this.context = context;
	}

	@Override public int getItemCount()
	{
		// Throws if setItems has not been called; SupportFragment sets the list before attaching
		// the adapter.
		return items.size();
	}

	public void setItems(ArrayList<Support> items)
	{
		// There is no notify call here, so the list must be in place before the RecyclerView first
		// queries the adapter.
		this.items = items;
	}

	@Override public void onBindViewHolder(@NonNull SupportViewHolder holder, int position)
	{
		// Upper case is for display only; SupportFragment still reads the original entries.
		holder.titleView.setText(items.get(holder.getAbsoluteAdapterPosition()).getDisplayText().toUpperCase());
	}

	@NonNull @Override public SupportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_list_item_layout, parent, false);
		SupportViewHolder supportViewHolder = new SupportViewHolder(view, this);
		return supportViewHolder;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		clickListener = listener;
	}

}
