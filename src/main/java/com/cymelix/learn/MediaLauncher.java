/*
 * Opens a program's media in the viewer that matches its media type, and loads the linked
 * categories and programs that feed those lists from the local greenDAO store. openMedia and
 * openMediaSimple first store the section, journey flag and callback in fields. They then check
 * whether a downloaded copy of the program's first media is out of date, and ask the user first if
 * it is. Finally they route by type: images, PDFs and web pages go straight to their activities,
 * while audio and video pass through launchMedia, which refreshes play progress from the store and
 * may offer to resume. The player then opens as an audio bottom sheet or a video activity, each
 * fed through intent extras. queryLinkedContent, countLinkedContent, loadCategories and
 * loadPrograms read LinkedContent rows and resolve them into Categories and Programs.
 */
package com.cymelix.learn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.LinkedContent;
import com.cymelix.greendao.db.LinkedContentDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.model.MainMenu;
import com.cymelix.player.AudioPlayerBottomSheet;
import com.cymelix.program.ImageProgramActivity;
import com.cymelix.program.PdfViewerActivity;
import com.cymelix.program.ProgramAudioPlayerActivity;
import com.cymelix.program.ProgramWebDetailActivity;
import com.cymelix.program.VideoPlayerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.FinishCallback;
import androidx.annotation.NonNull;

public class MediaLauncher {

    /**
     * Also serves as the Activity that hosts the audio bottom sheet, because openAudioPlayer casts
     * it to Activity. Its application context must be Globals, since both constructors cast to it.
     */
    public Context context;

    /**
     * Passed to every AudioPlayerBottomSheet. The one-argument constructor leaves it null until
     * openMedia assigns it, and openMediaSimple keeps whatever is already stored.
     */
    public FinishCallback audioCallback;

    /**
     * Assigned on each openMedia or openMediaSimple call and read only when the audio or video
     * extras are built. A dialog answered after a newer call therefore uses the newer value.
     */
    public boolean isFromJourney;

    /**
     * Read by buildMainMenu for every menuType extra. It stays null until openMedia or
     * openMediaSimple assigns it.
     */
    public AppConstants.NavigationSection contentType;

    /**
     * Taken from Globals once per instance; queryLinkedContent and countLinkedContent query
     * through it.
     */
    public LinkedContentDao linkedContentDao;

    /**
     * Used by openWebDetail to look up a program's URL by ProgramId.
     */
    public ProgramsDao programsDao;

    public Globals globals;

    /**
     * Both constructors fetch Globals and the two DAOs the same way; this one also keeps the
     * callback that the audio sheet receives.
     */
    public MediaLauncher(Context context, FinishCallback audioCallback) {
        this.context = context;
        globals = (Globals) context.getApplicationContext();
        linkedContentDao = globals.getLinkedContentDao2();
        programsDao = globals.getProgramsDao2();
        this.audioCallback = audioCallback;
    }

    public MediaLauncher(Context context) {
        this.context = context;
        globals = (Globals) context.getApplicationContext();
        linkedContentDao = globals.getLinkedContentDao2();
        programsDao = globals.getProgramsDao2();
    }


    /**
     * Offers resume or start-over only for audio (type 1) and video (type 2); any other type shows
     * no dialog and opens nothing. The positive callback opens the player with the stored progress
     * untouched.
     */
    private void showResumeDialog(final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final AppCompatActivity activity, final Categories selectedCategory, final int meditationForId) {
        if (media.MediaTypeId == 1 || media.MediaTypeId == 2) {
            Globals.showTermsDialog(context,
                    new Globals.DialogListener() {
                        @Override
                        public void onPositive(int size) {
                            switch (media.MediaTypeId) {
                                case 1:
                                    openAudioPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                                    break;
                                case 2:
                                    openVideoPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                                    break;
                            }
                        }

                        @Override
                        public void onNegative() {
                            // Picks the voice with the same rule as launchMedia, so the duration
                            // cleared below belongs to the voice the player will use.
                            boolean isFemaleVoice = false;
                            if (media.getMediaTypeId() == 1) {
                                isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
                            } else {
                                isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
                            }
                            // Start-over zeros only the in-memory duration of the playing voice
                            // and leaves the other voice's progress as it was. The players then
                            // receive 0 through their UserPlayDuration extra.
                            if (isFemaleVoice) {
                                media.FemalePlayDuration = 0L;
                            } else {
                                media.UserPlayDuration = 0L;
                            }
                            switch (media.MediaTypeId) {
                                case 1:
                                    openAudioPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                                    break;
                                case 2:
                                    openVideoPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                                    break;
                            }
                        }
                    },
                    context.getString(R.string.playback),
                    context.getString(R.string.desc_playback),
                    context.getString(R.string.text_resume),
                    context.getString(R.string.text_start_over),
                    true, true, 0, Gravity.CENTER);
        }
    }

    /**
     * Only video (type 2) URLs depend on the CloudFront flag. For example, with the flag on, a
     * male video gives CloudFrontStreamingURL and a female video gives CloudFrontFemaleStreamURL.
     * Any non-video type gives FemaleFile or File whatever the flag.
     */
    private String getMediaUrl(ProgramMedia media, boolean isFemaleVoice) {
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable)
            return isFemaleVoice ? (media.MediaTypeId == 2 ? media.CloudFrontFemaleStreamURL : media.FemaleFile) : (media.MediaTypeId == 2 ? media.CloudFrontStreamingURL : media.File);
        else
            return isFemaleVoice ? (media.MediaTypeId == 2 ? media.FemaleStreamingURL : media.FemaleFile) : (media.MediaTypeId == 2 ? media.StreamingURL : media.File);
    }

    private String getDownloadedPath(String defaultPath, int position, Categories selectedCategory, ArrayList<Programs> programsList) {
        Downloads downloads = globals.getDownloadByPath(programsList.get(position).ProgramMediaList.get(0).ProgramMediaId, defaultPath, globals.getUserLoginDetail().Data.UserId, selectedCategory.getTypeId(), false);
        if (downloads != null && !isMediaUpdateAvailable(programsList, position))
            return downloads.getPath();
        return programsList.get(position).ProgramMediaList.get(0).File;
    }

    private MainMenu buildMainMenu(Categories selectedCategory) {
        // Builds the menu extra from the stored contentType and the selected category's id, name,
        // action, status and media counts, so contentType must be set before any intent is built.
        return new MainMenu(contentType, selectedCategory.getCategoryId(),
                MainMenu.getCategoryName(context, selectedCategory),
                MainMenu.getAction(selectedCategory.getAction()),
                MainMenu.getStatus(selectedCategory.getStatus()),
                selectedCategory.getTotalMediaCount(),
                selectedCategory.getTotalMediaPlayCount());
    }


    /**
     * Works out the played and total durations for the voice that will play, then either asks to
     * resume or opens the player directly.
     */
    private void launchMedia(final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final AppCompatActivity activity, final Categories selectedCategory, final int meditationForId) {
        long duration = 0;
        long playedDuration = 0;
        boolean isFemaleVoice = false;

        // The female voice is used when it is selected for this media, or when the male source is
        // missing: File for audio, StreamingURL for any other type. For example, an audio item
        // with a null File plays female even if male is selected.
        if (media.getMediaTypeId() == 1) {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
        } else {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
        }
        playedDuration = isFemaleVoice ? media.getFemalePlayDuration() : media.getUserPlayDuration();

        // CloudFront durations apply only to video with the flag on. Audio always uses
        // FemaleFileDuration or Duration.
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2) {
            duration = isFemaleVoice ? media.getCloudFrontFemaleFileDuration() : media.getCloudFrontVideoDuration();
        } else {
            duration = isFemaleVoice ? media.getFemaleFileDuration() : media.getDuration();
        }
        // The stored record takes priority over the passed object, so progress saved after the
        // list was built is used. Both voices' durations and the seek are copied onto media, which
        // the players read next.
        ProgramMedia dbMedia = globals.getProgramMediaById(media.ProgramMediaId);
        if (dbMedia != null) {
            playedDuration = isFemaleVoice ? dbMedia.getFemalePlayDuration() : dbMedia.getUserPlayDuration();
            media.setFemalePlayDuration(dbMedia.getFemalePlayDuration());
            media.setUserPlayDuration(dbMedia.getUserPlayDuration());
            media.setCurrentSeek(dbMedia.getCurrentSeek());
        }

        // Partly played media asks whether to resume or start over
        if (playedDuration != 0 && duration != playedDuration) {
            // For example, with a duration of 600 and 240 played, the dialog appears. With 0 or
            // all 600 played, the player opens directly.
            showResumeDialog(position, media, programsList, activity, selectedCategory, meditationForId);
        } else {
            launchPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
        }
    }

    private boolean hasPlaybackAccess(String fileLink) {
        // A path starting with "/data" counts as a file on the device and needs no connection
        // check. Any other link depends on NetworkUtils.isOnlineOrShowDialog.
        return fileLink.startsWith("/data") || NetworkUtils.isOnlineOrShowDialog(context, true);
    }

    /**
     * Finds the sheet container by the Material design_bottom_sheet id; if it is absent, the sheet
     * keeps its default behaviour. Setting the peek height to the container's current height means
     * a collapse still shows the whole player.
     */
    private static void expandBottomSheet(AudioPlayerBottomSheet dialog, DialogInterface arg) {
        FrameLayout bottomSheet = dialog.findViewById(
                R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            //Maximize player by default
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(bottomSheet.getHeight());
            behavior.setGestureInsetBottomIgnored(false);
            // make the bottomsheet background transparent
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The Intent here is never started; it only collects extras, whose bundle is handed to
     * AudioPlayerBottomSheet together with audioCallback. The cast to Activity requires the
     * launcher to have been built with an Activity context.
     */
    private void openAudioPlayer(final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final AppCompatActivity activity, final Categories selectedCategory, final int meditationForId) {
        Intent intent = new Intent(context,
                ProgramAudioPlayerActivity.class);
        boolean isFemaleVoice = false;

        if (media.getMediaTypeId() == 1) {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
        } else {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
        }
        // May be null when the chosen voice has no URL for the current CloudFront setting; the
        // null check before building the sheet then skips playback.
        String fileLink = getMediaUrl(media, isFemaleVoice);

        // Compares against Duration or FemaleFileDuration, never the CloudFront durations that
        // launchMedia uses for video.
        long userPlayDuration = isFemaleVoice ? media.FemalePlayDuration : media.UserPlayDuration;
        long duration = isFemaleVoice ? media.FemaleFileDuration : media.Duration;
        // Fully played media starts again from the beginning
        if (userPlayDuration == duration) {
            // For example, 300 played of 300 resets to 0, while 120 of 300 is passed as 120.
            userPlayDuration = 0;
        }
        intent.putExtra("audioLink", fileLink);
        // Defaults to the selected category's type and is replaced by the type of the category
        // that owns the program at position. Any exception, such as a bad index or a missing
        // category, keeps the default.
        int mediaTab = selectedCategory.getTypeId();
        try {
            mediaTab = globals.getCategory(programsList.get(position).getCategoryId()).getTypeId();
        } catch (Exception ignored) {
        }
        // TabColor and TabType always follow the selected category, while MediaTabType follows the
        // program's own category, so the two can differ.
        intent.putExtra("TabColor", Globals.getTypeColor(context, selectedCategory.getTypeId()));
        intent.putExtra("TabType", selectedCategory.getTypeId());
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("MediaTabType", mediaTab);
        intent.putExtra("Title", media.Title);
        intent.putExtra("UserPlayDuration", userPlayDuration);
        intent.putExtra("MinPlayCount", media.MinNoOfPlays);
        intent.putExtra("UserPlayCount", media.TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isFemaleVoice);
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("menuType", buildMainMenu(selectedCategory));
        intent.putExtra("ContentBlockGroupId", media.ContentBlockGroupId);
        intent.putExtra("ContentBlockDetailId", media.ContentBlockDetailId);
        intent.putExtra("isFromJourney", isFromJourney);
        intent.putExtra("MeditationForId", meditationForId);

        // The sheet is built only when a link exists and is local or the device is online. It is
        // not cancelable by an outside touch.
        if (fileLink != null && hasPlaybackAccess(fileLink)) {
            AudioPlayerBottomSheet audioPlayerBottomSheet = new AudioPlayerBottomSheet((Activity) context, intent.getExtras(), audioCallback);
            audioPlayerBottomSheet.setCanceledOnTouchOutside(false);
            // The expansion runs in the show listener because the container view is looked up on
            // the dialog only once the sheet is being shown.
            audioPlayerBottomSheet.setOnShowListener(arg -> {
                expandBottomSheet(audioPlayerBottomSheet, arg);
            });
            audioPlayerBottomSheet.show();

        }
    }


    /**
     * Images need a connection even for local paths; the viewer opens only when NetworkUtils
     * reports the device online. media.File is passed unchanged as the image path.
     */
    private void openImageViewer(int position, ProgramMedia media, ArrayList<Programs> programsList, Categories selectedCategory, AppCompatActivity activity, int meditationForId) {
        if (!NetworkUtils.isOnlineOrShowDialog(context, true))
            return;

        Intent intent = new Intent(context, ImageProgramActivity.class);
        intent.putExtra("filePath", media.File);
        intent.putExtra("Title", media.Title);
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("TabType", selectedCategory.getTypeId());
        intent.putExtra("TabColor", Globals.getTypeColor(context, selectedCategory.getTypeId()));
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("menuType", buildMainMenu(selectedCategory));
        intent.putExtra("ContentBlockGroupId", media.ContentBlockGroupId);
        intent.putExtra("ContentBlockDetailId", media.ContentBlockDetailId);
        intent.putExtra("MeditationForId", meditationForId);
        activity.startActivity(intent);
    }

    /**
     * Opens the player without any resume prompt.
     */
    private void launchPlayer(final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final AppCompatActivity activity, final Categories selectedCategory, final int meditationForId) {
        // Media type 1 plays as audio, 2 as video
        switch (media.MediaTypeId) {
            case 1:
                openAudioPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                break;
            case 2:
                openVideoPlayer(position, media, programsList, activity, selectedCategory, meditationForId);
                break;
        }
    }

    private void openPdfViewer(int position, ProgramMedia media, ArrayList<Programs> programsList, Categories selectedCategory, AppCompatActivity activity, int meditationForId) {
        // PDFs always use media.File, with no voice or CloudFront choice. A "/data" path opens
        // without a connection check.
        String Url = media.File;

        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("PDFURL", Url);
        intent.putExtra("Title", media.Title);
        intent.putExtra("ProgramMediaId", media.getProgramMediaId());
        intent.putExtra("TabType", selectedCategory.getTypeId());
        intent.putExtra("TabColor", Globals.getTypeColor(context, selectedCategory.getTypeId()));
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("menuType", buildMainMenu(selectedCategory));
        intent.putExtra("ContentBlockGroupId", media.ContentBlockGroupId);
        intent.putExtra("ContentBlockDetailId", media.ContentBlockDetailId);
        intent.putExtra("MeditationForId", meditationForId);
        if (hasPlaybackAccess(Url))
            activity.startActivity(intent);
    }

    /**
     * Unlike audio, the stored UserPlayDuration is passed unchanged even when the media was fully
     * played. This player also receives VideoTypeId and the list Position.
     */
    private void openVideoPlayer(int position, ProgramMedia media, ArrayList<Programs> programsList, AppCompatActivity activity, Categories selectedCategory, int meditationForId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        boolean isFemaleVoice = false;

        if (media.getMediaTypeId() == 1) {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
        } else {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
        }
        // String.valueOf turns a null URL into the text "null", so hasPlaybackAccess never
        // receives null here; that text then goes through the online check.
        String Url = String.valueOf(getMediaUrl(media, isFemaleVoice));
        intent.putExtra("videoLink", Uri.parse(Url));
        intent.putExtra("TabColor", Globals.getTypeColor(context, selectedCategory.getTypeId()));
        intent.putExtra("TabType", selectedCategory.getTypeId());
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("Title", media.Title);

        intent.putExtra("UserPlayDuration", isFemaleVoice ? media.FemalePlayDuration : media.UserPlayDuration);
        intent.putExtra("MinPlayCount", media.MinNoOfPlays);
        intent.putExtra("UserPlayCount", media.TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isFemaleVoice);
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("menuType", buildMainMenu(selectedCategory));
        intent.putExtra("VideoTypeId", media.VideoTypeId);
        intent.putExtra("ContentBlockGroupId", media.ContentBlockGroupId);
        intent.putExtra("ContentBlockDetailId", media.ContentBlockDetailId);
        intent.putExtra("Position", position);
        intent.putExtra("isFromJourney", isFromJourney);
        intent.putExtra("MeditationForId", meditationForId);

        if (hasPlaybackAccess(Url))
            activity.startActivity(intent);
    }

    private void openWebDetail(int position, ProgramMedia media, ArrayList<Programs> programsList, Categories selectedCategory, AppCompatActivity activity, int meditationForId) {
        // Opens only when both the media id and the program id are non-zero. There is no
        // connection check at this step.
        if ((media.getProgramMediaId() != 0) && (media.getProgramId() != 0)) {
            Intent intent = new Intent(context, ProgramWebDetailActivity.class);
            intent.putExtra("Title", media.getTitle());
            // The URL comes from the first programs row with this ProgramId, not from the media
            // record.
            intent.putExtra("URL", programsDao.queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(media.getProgramId())).limit(1).unique().getProgramURL());
            intent.putExtra("TabColor", Globals.getTypeColor(context, selectedCategory.getTypeId()));
            intent.putExtra("ProgramId", media.getProgramId());
            intent.putExtra("ProgramMediaId", media.getProgramMediaId());
            intent.putExtra("menuType", buildMainMenu(selectedCategory));
            intent.putExtra("FromWebLink", false);
            // TabType here comes from MainMenu.getTabType on a freshly built menu, whereas the
            // other viewers use the category's type id.
            intent.putExtra("TabType", buildMainMenu(selectedCategory).getTabType());
            intent.putExtra("ContentBlockGroupId", media.ContentBlockGroupId);
            intent.putExtra("ContentBlockDetailId", media.ContentBlockDetailId);
            intent.putExtra("MeditationForId", meditationForId);
            activity.startActivity(intent);
        }
    }

    @NonNull
    public Boolean isMediaUpdateAvailable(ArrayList<Programs> programsList, int position) {
        // A null or empty list, a media id of 0, or image media (type 5) counts as no update. A
        // non-empty list still needs a valid position and a non-empty ProgramMediaList, otherwise
        // get throws.
        if (programsList == null || programsList.isEmpty() || programsList.get(position).ProgramMediaList.get(0).ProgramMediaId == 0 || programsList.get(position).ProgramMediaList.get(0).MediaTypeId == 5) {
            return false;
        }

        boolean isUpdatePending = false;

        ArrayList<Downloads> downloadsList = new ArrayList<>();

        // Matches downloads of that media in the currently selected voice, then joins
        // UserDownloads so only rows whose ExtraField1 equals the logged-in user's id remain.
        QueryBuilder<Downloads> query = globals.getDownloadsDao2().queryBuilder().where(
                DownloadsDao.Properties.ProgramMediaId.eq(programsList.get(position).ProgramMediaList.get(0).ProgramMediaId),
                DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(programsList.get(position).ProgramMediaList.get(0).ProgramMediaId)));

        if (query != null) {
            query.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId).where(
                    UserDownloadsDao.Properties.ExtraField1.eq(globals.getUserLoginDetail().Data.UserId)
            );
            downloadsList = (ArrayList<Downloads>) query.list();
        }

        // The stored media record supplies the current update timestamps to compare against.
        ProgramMedia media = globals.getProgramMediaDao2().queryBuilder().where(
                ProgramMediaDao.Properties.ProgramMediaId.eq(programsList.get(position).ProgramMediaList.get(0).ProgramMediaId),
                ProgramMediaDao.Properties.ProgramId.eq(programsList.get(position).ProgramMediaList.get(0).ProgramId)
        ).limit(1).unique();

        if (downloadsList == null || downloadsList.isEmpty()) {
            return false;
        }

        Downloads downloads = null;
        // Only the first matching download is compared; any other rows are ignored.
        for (Downloads record : downloadsList) {
            downloads = record;
            break;
        }

        // A download without a timestamp, or one not marked as downloaded, is never treated as
        // outdated.
        if (downloads == null || media == null || downloads.getMediaUpdatedDateTime() == null || !downloads.getIsDownloaded()) {
            return false;
        }

        // Male copies compare MediaUpdatedDateTime and female copies compare
        // FemaleMediaUpdatedDateTime, and a stored timestamp of 0 never triggers. For example, a
        // male download stamped 100 against a media stamp of 200 gives true, while equal stamps
        // give false.
        if ((media.getMediaUpdatedDateTime() != null && media.getMediaUpdatedDateTime() != 0 && (downloads.getMediaUpdatedDateTime() != null && !downloads.getIsMediaInFemaleVoice())) && !media.getMediaUpdatedDateTime().equals(downloads.getMediaUpdatedDateTime())) {
            isUpdatePending = true;
        } else if ((media.getFemaleMediaUpdatedDateTime() != null && downloads.getMediaUpdatedDateTime() != null && media.getFemaleMediaUpdatedDateTime() != 0 && (downloads.getIsMediaInFemaleVoice()) && !media.getFemaleMediaUpdatedDateTime().equals(downloads.getMediaUpdatedDateTime()))) {
            isUpdatePending = true;
        }
        return isUpdatePending;
    }


    /**
     * Resolves each distinct CategoryId to its Categories row, keeping first-seen order. For
     * example, ids 4, 7, 4 yield the rows for 4 and 7.
     */
    public ArrayList<Categories> loadCategories(ArrayList<LinkedContent> linkedContentList, AppConstants.NavigationSection contentType) {
        ArrayList<Categories> categoryList = new ArrayList<>();
        ArrayList<Integer> addedCategoryIds = new ArrayList<>();
        for (LinkedContent currentLinkedContent : linkedContentList) {
            if (!addedCategoryIds.contains(currentLinkedContent.getCategoryId())) {
                Categories categories = globals.getCategoriesDao2().queryBuilder().where(
                        CategoriesDao.Properties.CategoryId.eq(currentLinkedContent.getCategoryId())
                ).limit(1).unique();
                if (categories != null) {
                    categoryList.add(categories);
                }
                // The id is recorded even when no row exists, so a missing category is queried
                // only once.
                addedCategoryIds.add(currentLinkedContent.getCategoryId());
            }
        }
        return categoryList;
    }

    /**
     * Counts LinkedContent rows for the section's type id under one main category without loading
     * them.
     */
    public long countLinkedContent(AppConstants.NavigationSection contentType, int categoryId) {
        long linkedCount = linkedContentDao.queryBuilder().where(
                LinkedContentDao.Properties.TypeId.eq(contentType.getId()),
                LinkedContentDao.Properties.MainCategoryId.eq(categoryId)
        ).count();
        return linkedCount;
    }

    public ArrayList<LinkedContent> queryLinkedContent(AppConstants.NavigationSection navigationSection, int mainCategoryId, int categoryId) {
        ArrayList<LinkedContent> linkedContentArrayList = new ArrayList<>();
        // A categoryId of 0 means no sub-category filter: every row of the section under
        // mainCategoryId is returned.
        if (categoryId == 0) {
            linkedContentArrayList = (ArrayList<LinkedContent>) linkedContentDao.queryBuilder().where(
                    LinkedContentDao.Properties.TypeId.eq(navigationSection.getId()),
                    LinkedContentDao.Properties.MainCategoryId.eq(mainCategoryId)
            ).list();
        } else {
            linkedContentArrayList = (ArrayList<LinkedContent>) linkedContentDao.queryBuilder().where(
                    LinkedContentDao.Properties.TypeId.eq(navigationSection.getId()),
                    LinkedContentDao.Properties.MainCategoryId.eq(mainCategoryId),
                    LinkedContentDao.Properties.CategoryId.eq(categoryId)
            ).list();
        }
        return linkedContentArrayList;
    }

    /**
     * Turns linked content into Programs whose ProgramMediaList holds only the media for the
     * active timer type.
     */
    public ArrayList<Programs> loadPrograms(ArrayList<LinkedContent> linkedContentList, AppConstants.NavigationSection contentType) {
        ArrayList<Programs> programsList = new ArrayList<>();

        int programTimerTypeId = 0;
        // Only the Meditate section with at least one timer configuration uses a timer type, read
        // from the configuration at GuidedFilterAdapter's selected position. Everything else uses
        // timer type 0.
        if (globals.getTimerConfigurations().size() != 0 && contentType == AppConstants.NavigationSection.Meditate) {
            programTimerTypeId = ((TimerConfiguration) globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition())).getProgramTimerTypeId();
        }

        for (LinkedContent currentLinkedContent : linkedContentList) {
            // A program is kept only when Globals.getPrograms2 finds it for this category and
            // timer type.
            if (!globals.getPrograms2(currentLinkedContent.getCategoryId(), programTimerTypeId, currentLinkedContent.getProgramId()).isEmpty()) {
                ArrayList<Programs> programs = (ArrayList<Programs>) globals.getProgramsDao2().queryBuilder().where(
                        ProgramsDao.Properties.ProgramId.eq(currentLinkedContent.getProgramId())).limit(1).list();
                if (programs != null && !programs.isEmpty()) {
                    Programs program = programs.get(0);
                    // Replaces the entity's media list with the rows for programTimerTypeId. Later
                    // code reads get(0) of this list, so a program with no media for that timer
                    // type breaks isMediaUpdateAvailable.
                    program.ProgramMediaList = new ArrayList<>(globals.getProgramMediaDao2().queryBuilder().where(
                            ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId()),
                            ProgramMediaDao.Properties.ProgramTimerTypeId.eq(programTimerTypeId)
                    ).list());
                    // There is no de-duplication, so a program linked twice appears twice.
                    programsList.add(program);
                }
            }
        }
        return programsList;
    }


    /**
     * Main entry point. It records contentType, isFromJourney and audioCallback even when media is
     * null, then opens media only if it is enabled.
     */
    public void openMedia(final AppCompatActivity activity, final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final Categories selectedCategory, AppConstants.NavigationSection contentType, boolean isFromJourney, FinishCallback audioCallback, final int meditationForId) {
        this.contentType = contentType;
        this.isFromJourney = isFromJourney;
        this.audioCallback = audioCallback;

        if (media == null) {
            return;
        }
        if (media.getMediaIsEnable()) {

            // The update check is skipped for images (type 5) and for a null list. Otherwise a
            // download that isMediaUpdateAvailable reports as outdated leads to the update dialog
            // below.
            if (media.MediaTypeId == 5 || programsList == null || !isMediaUpdateAvailable(programsList, position)) {

                // Media type 3 is a PDF, 5 an image, 6 a web page; the rest goes to the players
                switch (media.MediaTypeId) {
                    case 5:
                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    case 3:
                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    case 6:
                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    default:
                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                }

            } else {
                // Both dialog callbacks route through the same type switch as the direct path, so
                // the media opens after either answer.
                Globals.showTermsDialog(context,
                        new Globals.DialogListener() {
                            @Override
                            public void onPositive(int size) {
                                switch (media.MediaTypeId) {
                                    case 5:
                                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 3:
                                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 6:
                                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    default:
                                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                                        break;
                                }
                            }

                            @Override
                            public void onNegative() {
                                switch (media.MediaTypeId) {
                                    case 5:
                                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 3:
                                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 6:
                                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    default:
                                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                                        break;
                                }
                            }
                        },
                        context.getString(R.string.media_update),
                        context.getString(R.string.media_update_disc),
                        context.getString(R.string.text_continue),
                        context.getString(R.string.text_update_download),
                        true, false, 0, Gravity.CENTER);
            }

        } else {
            if (!NetworkUtils.isOnlineOrShowDialog(context, true))
                return;
        }
    }

    /**
     * Same flow as openMedia, except it leaves audioCallback as stored and has no explicit
     * null-list guard. isMediaUpdateAvailable already returns false for a null list, so a null
     * list takes the direct path here too.
     */
    public void openMediaSimple(final AppCompatActivity activity, final int position, final ProgramMedia media, final ArrayList<Programs> programsList, final Categories selectedCategory, boolean isFromJourney, AppConstants.NavigationSection contentType, final int meditationForId) {
        this.contentType = contentType;
        this.isFromJourney = isFromJourney;

        if (media == null) {
            return;
        }
        if (media.getMediaIsEnable()) {

            if (media.MediaTypeId == 5 || !isMediaUpdateAvailable(programsList, position)) {

                switch (media.MediaTypeId) {
                    case 5:
                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    case 3:
                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    case 6:
                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                        break;
                    default:
                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                }

            } else {
                Globals.showTermsDialog(context,
                        new Globals.DialogListener() {
                            @Override
                            public void onPositive(int size) {
                                switch (media.MediaTypeId) {
                                    case 5:
                                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 3:
                                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 6:
                                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    default:
                                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                                        break;
                                }
                            }

                            @Override
                            public void onNegative() {
                                switch (media.MediaTypeId) {
                                    case 5:
                                        openImageViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 3:
                                        openPdfViewer(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    case 6:
                                        openWebDetail(position, media, programsList, selectedCategory, activity, meditationForId);
                                        break;
                                    default:
                                        launchMedia(position, media, programsList, activity, selectedCategory, meditationForId);
                                        break;
                                }
                            }
                        },
                        context.getString(R.string.media_update),
                        context.getString(R.string.media_update_disc),
                        context.getString(R.string.text_continue),
                        context.getString(R.string.text_update_download),
                        true, false, 0, Gravity.CENTER);
            }

        } else {
            if (!NetworkUtils.isOnlineOrShowDialog(context, true))
                return;
        }
    }
}
