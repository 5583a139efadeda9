/*
 * Shows journey dashboard tabs as cards, each either a summary of one section of a journey level
 * or a continue card for a program in progress. setItems diffs the new list against the current
 * one and dispatches only the changes. onBindViewHolder hands each model to
 * ViewHolder.bindProgram. Clicks go to the single registered listener, which can map the position
 * back to a program through getProgramAt. JourneyManager answers whether a section is completed,
 * and Globals supplies the section colour and the voice preference.
 */
package com.cymelix.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.JourneyDashboardTabModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.StatementDiffCallback;

public class JourneyProgramAdapter extends RecyclerView.Adapter<JourneyProgramAdapter.ViewHolder> {
    private Context context;
    private Globals globals;
    /**
     * Starts empty and is only cleared and refilled, never replaced, so getItemCount works before
     * any data arrives.
     */
    private ArrayList<JourneyDashboardTabModel> items = new ArrayList<>();
    private JourneyManager levelHelper;

    public JourneyProgramAdapter(Context context) {
        this.context = context;
        this.globals = (Globals) context.getApplicationContext();
        this.levelHelper = new JourneyManager(context);
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void dispatchItemClick(ViewHolder vh){
        if (itemClickListener != null)
            itemClickListener.onItemClick(null, vh.itemView, vh.getAbsoluteAdapterPosition(), vh.getItemId());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(ArrayList<JourneyDashboardTabModel> newItems) {
        // The diff is computed while items still holds the old rows, which is why clearing and
        // refilling come after it. Dispatching last applies the changes against the new contents.
        DiffUtil.DiffResult statementDiffResult = DiffUtil.calculateDiff(new StatementDiffCallback(this.items, newItems));
        this.items.clear();
        this.items.addAll(newItems);
        statementDiffResult.dispatchUpdatesTo(this);
    }

    /**
     * Returns null for a section summary card, since only continue cards carry a program.
     */
    public Programs getProgramAt(int position){
        JourneyDashboardTabModel journeyDashboardTabModel = items.get(position);
        return journeyDashboardTabModel.getContinueProgram();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A bind that throws is printed and skipped, which can leave the card partly filled from
        // its previous use.
        try {
            viewHolder.bindProgram(items.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View sView = inflater.inflate(R.layout.layout_journey_program_item, viewGroup, false);
        return new ViewHolder(sView,this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private JourneyProgramAdapter adapter;

        public ViewHolder(View itemView, JourneyProgramAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @BindView(R.id.cv_journey_program)
        public CardView cv_journey_program;

        @BindView(R.id.tv_title)
        public AppCompatTextView tv_title;

        @BindView(R.id.tv_category)
        public AppCompatTextView tv_category;

        @BindView(R.id.tv_duration)
        public AppCompatTextView tv_duration;

        @BindView(R.id.iv_play_icon)
        public AppCompatImageView iv_play_icon;

        @BindView(R.id.iv_arrow)
        public AppCompatImageView iv_arrow;

        @SuppressLint("SetTextI18n")
        public void bindProgram
                (JourneyDashboardTabModel journeyDashboardTabModel) throws Exception {

            // A model without a continue program is drawn as a white summary card. Its title and
            // arrow are tinted in the section colour, and the duration and play icon are hidden.
            if (journeyDashboardTabModel.getContinueProgram() == null){

                int color = Globals.getTypeColor(context, journeyDashboardTabModel.getTabType());

                this.tv_title.setTextColor(color);
                this.tv_title.setText(AppConstants.NavigationSection.toString(context, journeyDashboardTabModel.getTabType()));

                this.tv_category.setTextColor(Color.BLACK);

                if (levelHelper.isTypeCompleted(journeyDashboardTabModel.getJourneyLevelId(), journeyDashboardTabModel.getTabType())){
                    this.tv_category.setText(context.getString(R.string.completed));
                }else{
                    // Learn counts programs and every other section counts tracks. For a count of
                    // 3, the text is "3 " followed by the quantity string chosen for 3.
                    int resId = journeyDashboardTabModel.getTabType() == AppConstants.NavigationSection.Learn ?
                            R.plurals.numberOfPrograms :
                            R.plurals.numberOfTrack;

                    this.tv_category.setText(
                            journeyDashboardTabModel.getProgramCount() +

                                    " " +
                                    context.getResources().
                                            getQuantityString(resId, journeyDashboardTabModel.getProgramCount()));
                }

                this.cv_journey_program.setCardBackgroundColor(Color.WHITE);

                this.iv_arrow.setColorFilter(color);
                this.iv_arrow.setVisibility(View.VISIBLE);


                this.tv_duration.setVisibility(View.GONE);
                this.iv_play_icon.setVisibility(View.GONE);

            }else{

                // A continue card reverses the scheme: the card takes the section colour, all text
                // turns white, and the play icon replaces the arrow.
                this.cv_journey_program.setCardBackgroundColor
                        (Globals.getTypeColor(context, journeyDashboardTabModel.getTabType()));

                this.tv_title.setTextColor(Color.WHITE);
                this.tv_title.setText(journeyDashboardTabModel.getContinueProgram().getTitle());


                this.tv_category.setTextColor(Color.WHITE);
                this.tv_duration.setVisibility(View.VISIBLE);

                this.tv_duration.setTextColor(Color.WHITE);

                this.iv_arrow.setVisibility(View.GONE);
                this.iv_play_icon.setVisibility(View.VISIBLE);

                // Only the first media entry decides the duration and the category suffix. A null
                // entry leaves the duration and category text unchanged.
                ProgramMedia programMedia = journeyDashboardTabModel.getContinueProgram().ProgramMediaList.get(0);

                if (programMedia != null){
                    // The female track is used when it was picked for this media, or when the
                    // default source is null or empty. That source is File for type 1 and
                    // StreamingURL for any other type.
                    boolean isPlayingFemaleVoice;

                    // Fall back to the female voice when the default media source is missing
                    if (programMedia.getMediaTypeId() == 1){
                        isPlayingFemaleVoice =
                                globals.isFemaleVoiceSelected(programMedia.ProgramMediaId) || programMedia.File == null || programMedia.File.isEmpty();
                    }else{
                        isPlayingFemaleVoice =
                                globals.isFemaleVoiceSelected(programMedia.ProgramMediaId) || programMedia.StreamingURL == null || programMedia.StreamingURL.isEmpty();
                    }

                    // The chosen voice decides which length is shown. For example, a missing File
                    // on a type 1 item shows FemaleFileDuration even if the female voice was never
                    // picked.
                    long duration = isPlayingFemaleVoice ? programMedia.FemaleFileDuration : programMedia.Duration;

                    this.tv_duration.setText(Globals.formatDurationClock(duration, false));

                    // Type 1 adds the continue-track text and type 2 the continue-watching text
                    // after the section name. Any other type shows the bare section name and hides
                    // the duration set just above.
                    switch (programMedia.MediaTypeId){
                        case 1:
                            this.tv_category.setText(
                                    AppConstants.NavigationSection.toString(context, journeyDashboardTabModel.getTabType()) + " / "
                                            + context.getString(R.string.text_continue_track)
                            );

                            break;
                        case 2:

                            this.tv_category.setText(
                                    AppConstants.NavigationSection.toString(context, journeyDashboardTabModel.getTabType()) + " / "
                                            + context.getString(R.string.text_continue_watching)
                            );

                            break;
                        default:

                            this.tv_category.setText(
                                    AppConstants.NavigationSection.toString(context, journeyDashboardTabModel.getTabType())
                            );

                            this.tv_duration.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {

            // Every click is forwarded without a position check, so a listener may receive
            // RecyclerView.NO_POSITION and must guard before calling getProgramAt.
            this.adapter.dispatchItemClick(this);
        }
    }
}
