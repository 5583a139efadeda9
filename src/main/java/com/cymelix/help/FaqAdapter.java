/*
 * Backs an expandable FAQ list where each entry is a group showing its title, with exactly one
 * child that shows its description as HTML. Both item fields start as the same list passed in.
 * filter rebuilds visibleItems from allItems, reports through FilterResultListener whether
 * anything matched, then refreshes the list. Every getter indexes into visibleItems, so group
 * positions always refer to the current filtered view.
 */
package com.cymelix.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.FAQsModel;

import java.util.ArrayList;

class FaqAdapter extends BaseExpandableListAdapter
{
    private Context context;
    private ArrayList<FAQsModel.Data> visibleItems;
    private ArrayList<FAQsModel.Data> allItems;
    /**
     * Called on every filter pass, so the host can switch to an empty-state view when no title
     * matches.
     */
    private FilterResultListener resultListener;

    public FaqAdapter(Context context, ArrayList<FAQsModel.Data> list, FilterResultListener resultListener)
    {
        this.context = context;
        this.visibleItems = list;
        allItems = list;
        this.resultListener = resultListener;
    }

    public interface FilterResultListener
    {
        void onHasResults(boolean hasResults);
    }

    /**
     * The query must not be null, and each item's Title must be non-null, since both are
     * lowercased. An empty query restores a copy of every item. Otherwise matching is a
     * case-insensitive substring test on the title, so "Timer" matches "Setting a timer", and
     * results keep the order of allItems.
     */
    public void filter(String query)
    {
        if(query.isEmpty())
        {
            visibleItems = new ArrayList<>();;
            visibleItems.addAll(allItems);
        }
        else
        {
            ArrayList<FAQsModel.Data> result = new ArrayList<FAQsModel.Data>();
            for(int i=0; i<allItems.size(); i++)
            {
                if(allItems.get(i).Title.toLowerCase().contains(query.toLowerCase()))
                {
                    result.add(allItems.get(i));
                }
            }
            visibleItems = result;
        }
        resultListener.onHasResults(visibleItems!=null && visibleItems.size()>0);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupIdx, int childIdx)
    {
        // childIdx is ignored because each group has exactly one child, its description.
        return visibleItems.get(groupIdx).Description;
    }

    @Override
    public long getChildId(int groupIdx, int childIdx)
    {
        // In practice this is always 0, since getChildrenCount returns 1.
        return childIdx;
    }

    @Override
    public View getChildView(int groupIdx, int childIdx, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {

        String item = visibleItems.get(groupIdx).Description;

        // A recycled row is reused when one is given; only a fresh row is inflated.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.faq_desription_list_item, null);
        }

        HTMLTextView tv = (HTMLTextView) convertView.findViewById(R.id.tv_desription);
        tv.setHtml(item);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupIdx)
    {

        return 1;
    }

    @Override
    public Object getGroup(int groupIdx)
    {
        return visibleItems.get(groupIdx);
    }

    @Override
    public int getGroupCount()
    {
        return visibleItems.size();
    }

    @Override
    public long getGroupId(int groupIdx)
    {
        return groupIdx;
    }

    @Override
    public View getGroupView(int groupIdx, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {
        // The title is trimmed for display only; filter matches against the untrimmed text.
        String headerTitle = visibleItems.get(groupIdx).Title.trim();;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.faq_header_list_item, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.tv_header);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are positions, and positions shift whenever filter replaces visibleItems.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupIdx, int childIdx)
    {
        return true;
    }

}
