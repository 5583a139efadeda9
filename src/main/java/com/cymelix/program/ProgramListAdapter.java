/*
 * Adapter that shows a list of programs in a RecyclerView, one row per entry of the list passed to
 * setPrograms. Each row holds a title, an optional track line, and a play or lock icon. Every row
 * is bound from the first entry of that program's media list, using the app-wide Globals for voice
 * choice and login settings. Row taps go to an AdapterView-style item listener and play-icon taps
 * go to OnPlayClickListener; both report the holder's absolute adapter position. setPrograms must
 * be called before the list is laid out, since the item count reads the list directly.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

public class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private ArrayList<Programs> programs;
    /**
     * -1 means no tint colour is known; bindProgram then hides the play icon and leaves the lock
     * icon as it was.
     */
    private int tintColor = -1;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    private OnPlayClickListener playClickListener;
    private Globals globals;
    private boolean showPlayCount = false;

    public ProgramListAdapter(Context context, OnPlayClickListener playClickListener, MainMenu mainMenu, boolean showPlayCount) {
        this.context = context;
        // The application object is cast to Globals, so the app's Application class must be
        // Globals.
        globals = (Globals) context.getApplicationContext();
        if (mainMenu != null)
            tintColor = Globals.getTypeColor(context, mainMenu.getTabType());
        this.playClickListener = playClickListener;
        this.showPlayCount = showPlayCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same item layout.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    private Programs getProgram(int position) {
        return programs.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Programs programs = getProgram(position);
            // Any exception from binding, such as a missing title, is printed and swallowed, so
            // the row keeps whatever was set before the failure.
            try {
                viewHolder.bindProgram(programs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_item, parent, false);
        return new ViewHolder(view, this);
    }

    public void setPrograms(ArrayList<Programs> programs) {
        this.programs = programs;
        // The whole list is redrawn because the new list replaces the old one outright.
        notifyDataSetChanged();
    }

    public ArrayList<Programs> getPrograms() {
        return programs;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private void notifyItemClick(ViewHolder viewHolder) {
        if (this.itemClickListener != null) {
            // No AdapterView exists here, so the parent argument is null; the position is the
            // holder's absolute adapter position.
            this.itemClickListener.onItemClick(null, viewHolder.itemView,
                    viewHolder.getAbsoluteAdapterPosition(), viewHolder.getItemId());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgramListAdapter adapter;
        @BindView(R.id.tv_name)
        public AppCompatTextView tv_name;

        @BindView(R.id.tv_track)
        public AppCompatTextView tv_track;

        @BindView(R.id.iv_lock)
        public AppCompatImageView iv_lock;

        @BindView(R.id.iv_play)
        public AppCompatImageView iv_play;

        public ViewHolder(View view, ProgramListAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bindProgram(Programs program) throws Exception {
            this.tv_name.setText(program.getTitle().trim());
            // Without media only the title is set; the track, lock and play views keep their
            // earlier state.
            if (program.ProgramMediaList.isEmpty())
                return;
            Integer mediaTypeId = program.ProgramMediaList.get(0).getMediaTypeId();
            if (mediaTypeId == 1 || mediaTypeId == 2) {
                // The track line shows only when the program URL is non-null and empty; any other
                // URL hides it.
                if (program.getProgramURL() == null || !program.getProgramURL().isEmpty()) {
                    tv_track.setVisibility(View.GONE);
                } else {
                    String programVoiceSelected = "";
                    // Example: totalPlay 0 and minimum 3 gives " - 0/3 plays"; quantity 1 is used
                    // for zero, so the singular or plural form matches "1".
                    if (showPlayCount) {
                        int totalPlay = program.ProgramMediaList.get(0).getTotalPlay();
                        programVoiceSelected += " - " + totalPlay + "/" + program.getMinNoOfPlays()
                                + " " + context.getResources().getQuantityString(R.plurals.numberOfPlays,
                                (totalPlay == 0) ? 1 : totalPlay).toLowerCase();
                    } else if (program.ProgramMediaList.get(0).getTotalPlay() != 0)
                        programVoiceSelected = " - " + program.ProgramMediaList.get(0).getTotalPlay() + " " +
                                context.getResources().getQuantityString(R.plurals.numberOfPlays,
                                        program.ProgramMediaList.get(0).getTotalPlay()).toLowerCase();
                    tv_track.setVisibility(View.VISIBLE);

                    boolean isFemaleProgram;
                    // The female duration is used when the female voice is chosen for this media,
                    // or when the default source is missing: File for type 1, StreamingURL for
                    // type 2.
                    if (program.ProgramMediaList.get(0).getMediaTypeId() == 1) {
                        isFemaleProgram = globals.isFemaleVoiceSelected(program.ProgramMediaList.get(0).ProgramMediaId) ||
                                (program.ProgramMediaList.get(0).File == null || program.ProgramMediaList.get(0).File.isEmpty());
                    } else {
                        isFemaleProgram = globals.isFemaleVoiceSelected(program.ProgramMediaList.get(0).ProgramMediaId) ||
                                (program.ProgramMediaList.get(0).StreamingURL == null
                                        || program.ProgramMediaList.get(0).StreamingURL.isEmpty());
                    }
                    long duration;

                    // CloudFront durations apply only to type 2 media, and only when the logged-in
                    // user's data enables CloudFront.
                    if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && program.ProgramMediaList.get(0).MediaTypeId == 2) {
                        duration = isFemaleProgram ? program.ProgramMediaList.get(0).CloudFrontFemaleFileDuration :
                                program.ProgramMediaList.get(0).CloudFrontVideoDuration;
                    } else {
                        duration = isFemaleProgram ? program.ProgramMediaList.get(0).FemaleFileDuration :
                                program.ProgramMediaList.get(0).Duration;
                    }
                    tv_track.setText(Globals.formatDurationClock(duration, false) + programVoiceSelected);
                }
            } else {
                tv_track.setVisibility(View.GONE);
            }

            if (tintColor != -1) {
                iv_play.setColorFilter(tintColor);
                // Completed programs (enough plays) get a different play icon
                if (program.ProgramMediaList.get(0).getTotalPlay() > 0 &&
                        program.ProgramMediaList.get(0).getTotalPlay() >= program.getMinNoOfPlays()) {
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_program_played));
                } else {
                    iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_program_play));
                }
                // The play icon listens for taps only when a tint colour is set, because otherwise
                // it stays hidden.
                this.iv_play.setOnClickListener(this);

                // A lock on either the program or its first media hides the play icon and shows
                // the lock instead.
                if (program.getIsLocked() || program.ProgramMediaList.get(0).isLockedMedia()) {
                    iv_lock.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.GONE);
                } else {
                    iv_lock.setVisibility(View.GONE);
                    iv_play.setVisibility(View.VISIBLE);
                }
            } else
                iv_play.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Play-icon taps go to the play listener; taps on the row itself go to the item
            // listener through the adapter.
            if (v.getId() == R.id.iv_play) {
                if (playClickListener != null)
                    playClickListener.onPlayClick(getAbsoluteAdapterPosition());

            } else {
                adapter.notifyItemClick(this);
            }
        }
    }

    /**
     * This constructor sets only the context; globals, listeners and tint keep their defaults.
     */
    public ProgramListAdapter(Context context) {
        this.context = context;
    }

    public interface OnPlayClickListener {
        void onPlayClick(int Pos);
    }
}
