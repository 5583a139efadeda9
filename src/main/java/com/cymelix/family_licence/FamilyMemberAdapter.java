/*
 * Shows family members in a RecyclerView and filters them by a text query. setItems stores the
 * full list and shows all of it. The Filter builds a matching sublist off the main thread, swaps
 * it in on publish and tells the static listener whether any rows remain. Row taps go to the
 * optional item click listener, and delete taps go to the static listener with the row's position.
 * setItems must run before the adapter is counted or filtered, because both read its lists
 * directly.
 */
package com.cymelix.family_licence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.GetFamilyMembersModel.AllFamilyMembers;

import java.util.ArrayList;

import androidx.annotation.NonNull;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder> implements Filterable {

	/**
	 * Static, so every adapter instance shares the listener passed to the most recent constructor.
	 * ViewHolder.onClick reads it directly.
	 */
	public static FamilyMemberListener listener;
	private final String logTag = this.getClass().getName();
	private Context context;
	private ArrayList<AllFamilyMembers> allItems;
	/**
	 * The list actually shown. It is either the same object as allItems or a new list of matches
	 * from the last filter run.
	 */
	private ArrayList<AllFamilyMembers> filteredItems;
	private AdapterView.OnItemClickListener itemClickListener;

	public FamilyMemberAdapter(Context context, FamilyMemberListener listener) {
		this.context = context;
		FamilyMemberAdapter.listener = listener;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				// The constraint must be non-null, since toString is called on it directly.
				String filterString = constraint.toString();
				ArrayList<AllFamilyMembers> resultList;
				if (filterString.isEmpty()) {
					// The result is built locally here, and filteredItems is assigned only in
					// publishResults on the main thread.
					resultList = allItems;
				} else {
					ArrayList<AllFamilyMembers> filterList = new ArrayList<>();
					// allItems must already be set by setItems, or this loop throws.
					for (AllFamilyMembers items : allItems) {
						// Matching is case-insensitive substring on any of the three fields. For
						// example "smi" matches LastName "Smith". A null field does not match.
						if (fieldMatches(items.FirstName, filterString)
								|| fieldMatches(items.LastName, filterString)
								|| fieldMatches(items.EmailId, filterString)) {
							filterList.add(items);
						}
					}
					resultList = filterList;
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = resultList;

				return filterResults;
			}

			@Override
			public void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Runs on the main thread. The unchecked cast matches the ArrayList stored in
				// performFiltering.
				filteredItems = (ArrayList<AllFamilyMembers>) filterResults.values;

				// For example, a query that matches nobody gives an empty list and
				// onHasItemsChanged(false).
				listener.onHasItemsChanged(filteredItems != null && filteredItems.size() > 0);

				notifyDataSetChanged();
			}
		};
	}

	private static boolean fieldMatches(String field, String filterString) {
		// Both sides are lowercased with the default locale before the substring test.
		return field != null && field.toLowerCase().contains(filterString.toLowerCase());
	}

	@Override
	public int getItemCount() {
		// Throws until setItems has been called, because filteredItems starts null.
		return filteredItems.size();
	}

	public void setItems(ArrayList<AllFamilyMembers> items) {
		allItems = items;
		filteredItems = allItems;
		notifyDataSetChanged();
	}

	public AllFamilyMembers getItem(int position) {
		// Returns null when the shown list is null or empty. A position past the end of a
		// non-empty list still throws.
		if (filteredItems != null && filteredItems.size() > 0) {
			return filteredItems.get(position);
		} else return null;
	}

	public ArrayList<AllFamilyMembers> getAllItems() {
		// Returns the adapter's own list object, not a copy, so a caller's changes show up in the
		// adapter.
		return allItems;
	}

	public ArrayList<AllFamilyMembers> getFilteredItems() {
		return filteredItems;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Any exception from the lookup or from bind is printed rather than thrown.
		try {
			holder.bind(filteredItems.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent supplies layout params but the row is not attached, since RecyclerView
		// attaches rows itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_menber_list_item, parent, false);
		return new ViewHolder(view, this);
	}

	private void dispatchItemClick(ViewHolder holder) {
		if (itemClickListener != null) {
			// No AdapterView exists, so null is passed. The position is the holder's current one,
			// and getItemId yields RecyclerView.NO_ID because no stable ids are set.
			itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface FamilyMemberListener {
		void onHasItemsChanged(boolean hasItems);

		void onDeleteClicked(int position);
	}

	/**
	 * Holds one row's views and sends clicks on both the container and the delete icon through
	 * onClick.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.tv_name)
		public AppCompatTextView tv_name;
		@BindView(R.id.tv_email)
		public AppCompatTextView tv_email;
		@BindView(R.id.iv_delete)
		public AppCompatImageView iv_delete;
		@BindView(R.id.ll_container)
		public LinearLayout ll_container;
		private FamilyMemberAdapter owner;

		public ViewHolder(View itemView, FamilyMemberAdapter adapter) {
			super(itemView);
			this.owner = adapter;
			// Must run before the setOnClickListener calls, which use the bound fields.
			ButterKnife.bind(this, itemView);

			ll_container.setOnClickListener(this);
			iv_delete.setOnClickListener(this);
		}

		@SuppressLint("SetTextI18n")
		public void bind(AllFamilyMembers allFamilyMembers, int position) throws Exception {

			// A null name part prints as the text "null", for example "Ann null".
			tv_name.setText(allFamilyMembers.FirstName + " " + allFamilyMembers.LastName);
			tv_email.setText(allFamilyMembers.EmailId);

		}


		@Override
		public void onClick(View view) {
			// Delete goes to the static listener with the current position. The only other
			// registered view, ll_container, goes through the owning adapter.
			if (view.getId() == R.id.iv_delete) {
				listener.onDeleteClicked(getAbsoluteAdapterPosition());
			} else {
				owner.dispatchItemClick(this);
			}

		}
	}
}
