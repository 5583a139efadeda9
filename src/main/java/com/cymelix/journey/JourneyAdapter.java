/*
 * Shows journeys as a RecyclerView list in which one row at a time can be marked selected, drawing
 * the entry with id 0 in a separate Mindful layout. setJourneys supplies the list and must be
 * called before the adapter is asked for its count. Rows are inflated in onCreateViewHolder and
 * filled by ViewHolder.bindJourney, which asks JourneyManager for each journey's current level. A
 * click clears every isSelected flag, sets the flag on the clicked journey, notifies the
 * registered listener and redraws all rows. getSelectedJourneyId and getSelectedJourneyLevelId
 * then read those flags back.
 */
package com.cymelix.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyLevel;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class JourneyAdapter extends RecyclerView.Adapter<JourneyAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Journey> journeys;
    private JourneyManager levelHelper;



    public JourneyAdapter(Context context) {
        this.context = context;
        this.levelHelper = new JourneyManager(context);
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

   /**
    * Passes null as the parent view, so listeners must rely on the view and the position. The id
    * argument is the holder's item id, not the journey id; getJourneyItemId gives the journey id
    * for a position.
    */
   private void dispatchItemClick(ViewHolder vh){
       if (itemClickListener != null)
           itemClickListener.onItemClick(null, vh.itemView, vh.getAbsoluteAdapterPosition(), vh.getItemId());
   }

   /**
    * Selection is stored on the Journey objects themselves. setJourneys keeps the caller's list,
    * so anyone else holding that list sees these flags too.
    */
   private void clearSelection(){
       for (Journey journey : journeys) {
           journey.isSelected = false;
       }
   }
    @Override
    public int getItemCount() {
        return this.journeys.size();
    }

    public void setJourneys(ArrayList<Journey> journeys){
        this.journeys = journeys;
        notifyDataSetChanged();
    }

    public Long getJourneyItemId(int position){
        Journey journey = this.journeys.get(position);
        return journey.getId();
    }

    /**
     * Returns the journey id of the first selected row. A selected Mindful entry (id 0) is
     * skipped, so the result is then 0, the same as when nothing is selected.
     */
    public int getSelectedJourneyId(){
        for (Journey journey : journeys) {
            if (journey.isSelected){
                if (journey.getId()!=0){
                   return journey.getJourneyId();
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getSelectedJourneyId, this does not skip the Mindful entry: it returns the level id
     * for the first selected journey whatever its id, and 0 when nothing is selected.
     */
    public int getSelectedJourneyLevelId(){
        for (Journey journey : journeys) {
            if (journey.isSelected){
                return levelHelper.getCurrentLevelId(journey.journeyLevel);
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Any exception from binding is printed and dropped, leaving the row with whatever its
        // recycled views last showed.
        try {
            viewHolder.bindJourney(journeys.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View sView = inflater.inflate(R.layout.layout_journey_item, viewGroup, false);
        return new ViewHolder(sView,this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private JourneyAdapter adapter;

        public ViewHolder(View itemView, JourneyAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @BindView(R.id.ll_journey)
        public LinearLayout ll_journey;

        @BindView(R.id.iv_logo)
        public AppCompatImageView iv_logo;

        @BindView(R.id.iv_medal)
        public AppCompatImageView iv_medal;

        @BindView(R.id.tv_journey_title)
        public AppCompatTextView tv_journey_title;

        @BindView(R.id.tv_journey_level)
        public AppCompatTextView tv_journey_level;


        // Mindful Journey
        @BindView(R.id.tv_journey_ml_title)
        public AppCompatTextView tv_journey_ml_title;

        @BindView(R.id.iv_mindful_logo)
        public AppCompatImageView iv_mindful_logo;


        // Layout
        @BindView(R.id.ll_journeys)
        public LinearLayoutCompat ll_journeys;

        @BindView(R.id.ll_ml_journey)
        public LinearLayoutCompat ll_ml_journey;

        @SuppressLint("SetTextI18n")
        public void bindJourney(Journey journey) {

            // An id of 0 marks the Mindful Journey entry
            if (journey.getId() == 0){

                ll_journeys.setVisibility(View.GONE);
                ll_ml_journey.setVisibility(View.VISIBLE);
                tv_journey_ml_title.setText(context.getString(R.string.text_mindful_journey_title));
               Glide.with(context).load(R.drawable.ic_mindful_journey).into(iv_mindful_logo);
            }else{
                ll_journeys.setVisibility(View.VISIBLE);
                ll_ml_journey.setVisibility(View.GONE);

                tv_journey_title.setText(journey.getJourneyName());

                Glide.with(context).load(R.drawable.journey_logo).into(iv_logo);

                JourneyLevel journeyLevel = levelHelper.getCurrentLevel(journey.journeyLevel);

                // Without a current level the method returns here, so the level text, the medal
                // choice and the width change below all keep the recycled view's previous state.
                if (journeyLevel == null)
                    return;

                tv_journey_level.setText(journeyLevel.getJourneyLevelName());

                // The medal replaces the logo only for a completed level whose subscription is not
                // locked. A completed but locked level still shows the logo.
                if (journeyLevel.getIsCompleted() && !levelHelper.isSubscriptionLocked(journeyLevel.getSubscriptionTypeId())){
                    iv_medal.setVisibility(View.VISIBLE);
                    iv_logo.setVisibility(View.GONE);
                    Glide.with(context).load(journeyLevel.getMedalImage()).into(iv_medal);
                }else{
                    iv_logo.setVisibility(View.VISIBLE);
                    iv_medal.setVisibility(View.GONE);
                }
            }

            // With more than three journeys, e.g. a list of 4, every row gets the plus width and
            // dim_5 margins on all four sides. With three or fewer, the layout's own size is kept.
            if (journeys.size()>3){

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.journey_item_plus_width),
                        (int) context.getResources().getDimension(R.dimen.journey_item_height));
                params.setMargins(
                        (int) context.getResources().getDimension(R.dimen.dim_5),
                        (int) context.getResources().getDimension(R.dimen.dim_5),
                        (int) context.getResources().getDimension(R.dimen.dim_5),
                        (int) context.getResources().getDimension(R.dimen.dim_5));

                ll_journey.setLayoutParams(params);
            }

        }

        @Override
        public void onClick(View v) {

            // A negative position means the holder is no longer tied to an adapter item, so the
            // click is ignored instead of indexing the list.
            if (getAbsoluteAdapterPosition()<0)
                return;

            // Clearing before setting keeps at most one journey selected.
            clearSelection();

            journeys.get(getAbsoluteAdapterPosition()).isSelected = true;

            this.adapter.dispatchItemClick(this);
            notifyDataSetChanged();
        }
    }


}
