/*
 * Chooses the program, and usually the single media item in it, that should play next from a list
 * the caller provides. The rules are tried in order: unfinished media in the first program, then
 * unfinished media in unlocked, non-shareable programs in sortPrograms order, then never-played
 * media, then the media that follows the most recently played item. When a type 1 or 2 media item
 * is chosen, its program's media list is cleared in place and holds only that item. The sorting
 * steps also reorder the callers' media lists in place.
 */
package unnamed;

import android.content.Context;

import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.utility.Globals;

import java.util.ArrayList;
import java.util.Collections;

public class ProgramSelector {
    private Context context;
    private ArrayList<Programs> programs;
    private Globals globals;

    public ProgramSelector(Context context, ArrayList<Programs> programs) {
        this.context = context;
        this.programs = programs;
        // Throws ClassCastException unless the application context is a Globals.
        this.globals = (Globals) context.getApplicationContext();
    }

    /**
     * Returns the appropriate program according to the business logic.
     * <p/>
     * If programs list given to it is empty, it returns NULL.
     */
    public Programs selectNextProgram() {
        if (programs.isEmpty())
            return null;

        // The first program, unless it is shareable, is checked first for media that was
        // started but not finished; it is also the result when nothing else is found.
        Programs shareProgram = programs.get(0);
        // Shareability is stored as a string. parseBoolean treats anything other than a
        // case-insensitive "true", including null, as false.
        if (Boolean.parseBoolean(shareProgram.getIsShareable())) {
            shareProgram = null;
        } else {

            for (ProgramMedia media : shareProgram.ProgramMediaList) {
                if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {
                    boolean applyFemaleVoice;
                    if (media.getMediaTypeId() == 1) {
                        // Female-voice timings apply when Globals selects that voice for this
                        // media, or when the default source is empty: the file for type 1, or the
                        // streaming URL for type 2.
                        applyFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) == true || media.File == null || media.File.isEmpty();
                    } else {
                        applyFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) == true || media.StreamingURL == null || media.StreamingURL.isEmpty();
                    }

                    long duration = applyFemaleVoice == true ? media.FemaleFileDuration : media.Duration;
                    long playDuration = applyFemaleVoice == true ? media.FemalePlayDuration : media.UserPlayDuration;

                    // Unfinished means the item was played at some time, its position is below the
                    // chosen duration, and totalPlay is still 0. For example, playDuration 40 of
                    // duration 120 matches, but the same item with totalPlay 1 does not.
                    if (media.getLastPlayedOn() != 0 && playDuration < duration && media.getTotalPlay() == 0) {
                        shareProgram.ProgramMediaList.clear();
                        shareProgram.ProgramMediaList.add(media);
                        return shareProgram;
                    }
                }
            }
        }

        // First: in sorted order, pick media of unlocked, non-shareable programs that was
        //        started but not finished.
        for (Programs program : sortPrograms(programs)) {
            if (program.ProgramMediaList.isEmpty()) {
                continue;
            }

            if (program.getIsLocked() || Boolean.parseBoolean(program.getIsShareable())) {
                continue;
            }

            // sortPrograms already sorted this list in place, so media are visited in ascending
            // last-played order.
            for (ProgramMedia media : program.ProgramMediaList) {

                if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {

                    boolean applyFemaleVoice;
                    if (media.getMediaTypeId() == 1) {
                        applyFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) == true || media.File == null || media.File.isEmpty();
                    } else {
                        applyFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) == true || media.StreamingURL == null || media.StreamingURL.isEmpty();
                    }

                    long duration = applyFemaleVoice == true ? media.FemaleFileDuration : media.Duration;
                    long playDuration = applyFemaleVoice == true ? media.FemalePlayDuration : media.UserPlayDuration;

                    if (media.getLastPlayedOn() != 0 && playDuration < duration && media.getTotalPlay() == 0) {
                        program.ProgramMediaList.clear();
                        program.ProgramMediaList.add(media);
                        return program;
                    }
                }
            }
        }

        // Second. Pick the first media of an unlocked, non-shareable program that has never been played.
        for (Programs program : programs) {
            if (program.getIsLocked() || Boolean.parseBoolean(program.getIsShareable()) || program.ProgramMediaList.isEmpty()) {
                continue;
            }
            for (ProgramMedia media : program.ProgramMediaList) {
                if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {
                    if (media.getTotalPlay() == 0) {
                        program.ProgramMediaList.clear();
                        program.ProgramMediaList.add(media);
                        return program;
                    }
                } else {
                    // Other media types return the program with its media list left whole.
                    if (media.getTotalPlay() == 0) {
                        return program;
                    }
                }
            }
        }

        // Third. Loop through all programs and find the entry that was played last and save it
        ProgramMedia lastPlayedMedia = null;
        // Zero means none found. Because the test is strictly greater, the first of equal
        // timestamps wins and never-played media are never chosen. Locked and shareable programs
        // are included.
        long lastPlayedOn = 0;
        for (Programs program : programs) {
            if (program.ProgramMediaList.isEmpty()) {
                continue;
            }
            for (ProgramMedia media : program.ProgramMediaList) {
                if (media.getLastPlayedOn() > lastPlayedOn) {
                    lastPlayedOn = media.getLastPlayedOn();
                    lastPlayedMedia = media;
                }
            }
        }

        // Then pick the media that follows the last played one
        if (lastPlayedMedia != null) {
            // Stays true once the last played item is passed and carries into later programs, so
            // the next eligible item can come from a following program.
            boolean proceed = false;

            for (Programs program : programs) {
                if (program.ProgramMediaList.isEmpty()) {
                    continue;
                }
                // Sorts each list in place by timer type id, so "follows" means the next item in
                // timer type order.
                Collections.sort(program.ProgramMediaList, (one, other) -> compareByTimerType(one, other));

                for (ProgramMedia media : program.ProgramMediaList) {

                    if (media.getProgramMediaId().equals(lastPlayedMedia.getProgramMediaId())) {
                        proceed = true;
                        continue;
                    }

                    // Items after the match in locked or shareable programs are skipped, but
                    // proceed is not reset.
                    if (proceed == false || program.getIsLocked() || Boolean.parseBoolean(program.getIsShareable())) {
                        continue;
                    }

                    if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {
                        program.ProgramMediaList.clear();
                        program.ProgramMediaList.add(media);
                        return program;
                    } else {
                        return program;
                    }
                }
            }
        }

        // The first program when it is not shareable, otherwise null. Its media list may already
        // have been reordered by the passes above.
        return shareProgram;
    }

    /**
     * Sorts each program's media by last played time and returns a copy of the programs
     * sorted by the last played time of their first media, or else by display order.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<Programs> sortPrograms(ArrayList<Programs> programs) {
        if (programs.isEmpty())
            return programs;

        // A shallow copy: the order of the caller's list is kept, but the Programs objects and
        // their media lists are shared, so the media sort below changes them.
        ArrayList<Programs> clonedPrograms = new ArrayList<>(programs);
        for (Programs program : clonedPrograms) {
            if (program.ProgramMediaList == null || program.ProgramMediaList.isEmpty()) {
                continue;
            }
            Collections.sort(program.ProgramMediaList, (one, other) -> compareByLastPlayed(one, other));
        }

        // If a comparison throws, the exception is swallowed and the copy is returned in whatever
        // order the sort left it.
        try {
            Collections.sort(clonedPrograms, (one, other) -> compareProgramOrder(one, other));
        } catch (Exception e) {
            // sorting failures are ignored
        }
        return clonedPrograms;
    }

    private static int compareByTimerType(ProgramMedia one, ProgramMedia other) {
        return one.getProgramTimerTypeId().compareTo(other.getProgramTimerTypeId());
    }

    private static int compareByLastPlayed(ProgramMedia one, ProgramMedia other) {
        return one.getLastPlayedOn().compareTo(other.getLastPlayedOn());
    }

    /**
     * When both programs have media, they are ordered by the last-played value of their first
     * item, newest first; otherwise by display order, highest first. For example, display orders 2
     * and 5 give 5 - 2 = 3, which places the program with order 5 first.
     */
    private static int compareProgramOrder(Programs one, Programs other) {
        if (!other.ProgramMediaList.isEmpty() && !one.ProgramMediaList.isEmpty()) {
            return other.ProgramMediaList.get(0).getLastPlayedOn().compareTo(one.ProgramMediaList.get(0).getLastPlayedOn());
        }
        return other.getDisplayOrderNo() - one.getDisplayOrderNo();
    }
}
