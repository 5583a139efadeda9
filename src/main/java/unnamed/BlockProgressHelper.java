package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Programs;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Progress of a lesson's content blocks. The block views report here; the open BlocksPageFragment
 * hears it through the "HandleNextEnableBlock" broadcast, sends each completed block to
 * add_edit_block_playback_statusV1 and queues it in the PlayBackContentBlockDetailIds pref while
 * offline. Also picks the program a Learn list continues with, from the programs' completion and
 * last play.
 */
public class BlockProgressHelper {
    private final Context context;

    public BlockProgressHelper(Context context) {
        this.context = context;
    }

    /**
     * Fills a block's header: the program title on the first block only, the block title (numbered
     * when the group holds several blocks) and its description; empty parts are hidden.
     */
    public void setBlockHeader(TextView programTitle, TextView blockTitle, TextView blockDescription, Programs program,
                               int position, int count, String title, String description) {
        // A null program hides the program title as well.
        showText(programTitle, position == 0 && program != null ? program.getTitle() : null);
        // A single block keeps its plain title; e.g. position 1 of 3 is formatted with 2, 3 and
        // the title.
        if (title != null && !title.isEmpty() && count > 1) {
            title = context.getString(R.string.text_block_number, position + 1, count, title);
        }
        showText(blockTitle, title);
        showText(blockDescription, description);
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space.
     */
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports the block at position as completed (or not) to the blocks page, which then enables
     * its next arrow and saves the block's playback status.
     */
    public void updateBlockProgress(boolean isCompleted, int position, boolean isLastBlock) {
        broadcast(isCompleted, position, isLastBlock, false);
    }

    /**
     * Reports that the list of a block group was scrolled to its end, so the blocks page shows its
     * navigation row. The position -1 names no block.
     */
    public void showFooter(boolean isLastBlock, boolean isVerticalBlock) {
        broadcast(false, -1, isLastBlock, isVerticalBlock);
    }

    /**
     * All four extras are always sent, so the receiver never falls back to its defaults.
     */
    private void broadcast(boolean isSuccess, int position, boolean isLastBlock, boolean isVerticalBlock) {
        Intent intent = new Intent(IntentKeys.handleNextEnableBlockKey);
        intent.putExtra(IntentKeys.isSuccessKey, isSuccess);
        intent.putExtra(IntentKeys.positionKey, position);
        intent.putExtra(IntentKeys.isLastBlockKey, isLastBlock);
        intent.putExtra(IntentKeys.isVerticalBlockKey, isVerticalBlock);
        // Local broadcast: only receivers registered in this app process hear it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Tells the server that the user reached the end of a block group. Nothing is sent offline.
     */
    public void completeBlockGroup(int blockGroupId) {
        // Returns before any request is built, so a completion made offline is dropped, not
        // queued.
        if (!NetworkUtils.isOnlineOrShowDialog(context, false)) return;
        String url = context.getString(R.string.server_url) + context.getString(R.string.add_edit_block_playback_statusV1);
        // Only the group id carries data; the other content arguments are 0 and null, in a Normal
        // session.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().contentDetailsJson(blockGroupId, 0, null,
                AppConstants.SessionType.Normal.getId());
        // Both callbacks are empty, so success and failure are ignored and nothing is retried.
        new ServerRequest(context, url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
            }

            @Override
            public void onError(int code, String message) {
            }
        }).send();
    }

    /**
     * Shows the confetti of a solved block and fades it out.
     */
    public void showConfetti(ImageView confetti) {
        // Cancelling first lets a repeated call restart the fade from full opacity instead of
        // joining a running one.
        confetti.animate().cancel();
        confetti.setAlpha(1f);
        confetti.setVisibility(View.VISIBLE);
        // Stays fully visible for 1.5 s, fades out over 0.5 s, then is set GONE.
        confetti.animate().alpha(0f).setStartDelay(1500).setDuration(500)
                .withEndAction(() -> confetti.setVisibility(View.GONE)).start();
    }

    /**
     * True when no program of the list was completed or played yet.
     */
    public boolean isNotStarted(ArrayList<Programs> programs) {
        for (Programs program : programs) {
            // A program counts as started once it is completed or has a play time above 0.
            if (isCompleted(program) || lastPlayed(program) > 0) return false;
        }
        return true;
    }

    /**
     * The same for all the programs of these categories.
     */
    public boolean isNotStarted(List<Categories> categories) {
        return isNotStarted(programsOf(categories));
    }

    /**
     * The program to continue with: the one played last while it is unfinished, else the next
     * unfinished one after it (from the start when none follows), the first one when nothing was
     * played yet, and the last played one when all are finished. Null for an empty list.
     */
    public Programs findContinueProgram(ArrayList<Programs> programs) {
        if (programs.isEmpty()) return null;
        // -1 means no program has been played yet.
        int last = -1;
        for (int i = 0; i < programs.size(); i++) {
            // Only a strictly later play time replaces the pick, so on a tie the earlier index
            // wins.
            if (lastPlayed(programs.get(i)) > 0 && (last == -1 || lastPlayed(programs.get(i)) > lastPlayed(programs.get(last)))) {
                last = i;
            }
        }
        // Nothing played yet, so the search starts at the first program.
        if (last == -1) last = 0;
        // Wraps around starting at last, so last itself is checked first; e.g. with size 4 and
        // last 2 it checks 2, 3, 0, 1.
        for (int i = 0; i < programs.size(); i++) {
            Programs program = programs.get((last + i) % programs.size());
            if (!isCompleted(program)) return program;
        }
        // Every program is completed: falls back to the last played one, or the first when none
        // was played.
        return programs.get(last);
    }

    /**
     * The same over all the programs of these categories, in category order.
     */
    public Programs findContinueProgram(List<Categories> categories) {
        return findContinueProgram(programsOf(categories));
    }

    private ArrayList<Programs> programsOf(List<Categories> categories) {
        // The application context must be Globals, else this cast throws ClassCastException.
        Globals globals = (Globals) context.getApplicationContext();
        ArrayList<Programs> programs = new ArrayList<>();
        for (Categories category : categories) {
            // Programs are appended category by category, so the list keeps category order.
            programs.addAll(globals.getProgramsByCategory(category.getCategoryId(), 0));
        }
        return programs;
    }

    private static boolean isCompleted(Programs program) {
        // A null completion flag counts as not completed.
        return program.getCompleted() != null && program.getCompleted();
    }

    private static long lastPlayed(Programs program) {
        // A null play time counts as never played (0).
        return program.getLastPlayedOn() == null ? 0 : program.getLastPlayedOn();
    }
}
