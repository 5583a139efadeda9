/*
 * Routes a tapped program to the screen that fits it and manages the program's offline download.
 * open() is where every path starts: it stores the application Globals and the session type in
 * fields that later steps read. It then chooses the subscription screen, a share-and-download
 * dialog, a terms disclaimer, a blog view, a web page, the program detail screen, or a media
 * viewer picked by MediaTypeId. Playback paths pick the male or female voice, prefer an up-to-date
 * local download over the remote URL, and offer to resume from the saved position. Download paths
 * queue files through Globals and record them in the greenDAO Downloads and UserDownloads tables.
 * For type 2 media they first fetch a direct video link, finishing in VimeoUrlCallback or an
 * inline callback.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.JsonRequest;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.blocks.BlocksPageFragment;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.help.DisplayContentActivity;
import com.cymelix.learn.LearnProgramListFragment;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import unnamed.InputValidator;
import unnamed.LoadingDialog;
import org.greenrobot.greendao.query.LazyList;
import unnamed.TabFragmentHelper;

public class ProgramLauncher {
    /**
     * The one shared launcher handed out by getInstance(), so every field below carries over from
     * one call to the next.
     */
    private static ProgramLauncher instance = null;
    /**
     * Set by each open() call and passed to the content screens as MeditationForId. A HelpMeNow
     * session also changes where openProgramMedia and openWebDetail look for the media item.
     */
    private AppConstants.SessionType sessionType = AppConstants.SessionType.Normal;
    /**
     * The application object, assigned only in open(). It is null until open() has run on this
     * instance, and every database, preference and download call goes through it.
     */
    private Globals globals;
    /**
     * The last dialog built by showLoading, kept so that dismissLoading can close it from the
     * delayed download step.
     */
    private LoadingDialog loadingDialog;
    /**
     * The voice chosen by downloadProgramMedia. The inline video-link callback reads this field
     * when the response arrives, not a copy taken when the request was made.
     */
    private boolean useFemaleVoice;


    private boolean canPlayMedia(Context context, String url) {
        // A path starting with /data counts as a local download and needs no network. Any other
        // URL depends on NetworkUtils.isOnlineOrShowDialog with its flag set.
        return (url.startsWith("/data")) || NetworkUtils.isOnlineOrShowDialog(context, true);
    }

    /**
     * Cancel listener for the share dialog. It removes the DownloadComplete receiver registered
     * when the dialog was shown; the dialog interface argument is not used.
     */
    private static void unregisterDownloadReceiver(Context context, BroadcastReceiver broadcastReceiver, DialogInterface dialogInterface) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * No-op listener passed to ServerRequest in shareProgram, so any message it reports is
     * dropped.
     */
    private static void ignore(String message) {
    }

    /**
     * Queues a download for one media file and records it; when the same file is already recorded,
     * it offers to delete it instead. For type 2 the stored remote URL is the playable link from
     * getMediaUrl, while the file actually queued is streamUrl. Any exception is printed and
     * swallowed, so a failure shows no toast.
     */
    private void saveDownload(Context context, ProgramMedia media, String streamUrl, boolean isFemaleVoice, Programs program, String userId) {
        String msg;
        try {
            String path = globals.getDownloadFilePath(streamUrl, media.ProgramMediaId, isFemaleVoice);
            if (media.MediaTypeId == 2) {
                msg = getMediaUrl(media, isFemaleVoice);
            } else {
                msg = streamUrl;
            }
            // An existing row counts as the same download only when tab type, media id, local path
            // and voice all match. The other voice of the same media is a separate download.
            Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.TabType.eq(media.MediaTypeId), new WhereCondition[]{DownloadsDao.Properties.ProgramMediaId.eq(media.ProgramMediaId), DownloadsDao.Properties.Path.eq(path), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isFemaleVoice)}).unique();
            if (downloads != null) {
                // Confirming removes the user's download for that media and voice, and declining
                // changes nothing. Either way nothing new is queued.
                Globals.showTermsDialog(context, new Globals.DialogListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive(int which) {
                        globals.removeUserDownload(userId, downloads.getTabType(), downloads.getProgramMediaId(), isFemaleVoice);
                    }
                }, context.getString(R.string.alert_title), context.getString(R.string.delete_confirm_msg), context.getString(R.string.text_yes), context.getString(R.string.text_no), true, false, 0, 17);
                return;
            }
            // The queue id returned by enqueueDownload is stored as the row's downloading-media
            // id, which showShareDialog later matches against fetch status entries. The duration
            // and the update time follow the chosen voice.
            Downloads newDownload = new Downloads(null, media.MediaTypeId, program.getCategoryId(), null, media.ProgramId, media.ProgramMediaId, media.MediaTypeId, media.Title, isFemaleVoice ? media.FemaleFileDuration : media.Duration, path, msg, false, Long.valueOf(globals.enqueueDownload(new DownloadKey(streamUrl, path))), Boolean.valueOf(isFemaleVoice), null, null, isFemaleVoice ? media.FemaleMediaUpdatedDateTime : media.MediaUpdatedDateTime);
            // insertOrReplace returns the new Downloads row id, which links the UserDownloads row
            // to it. The Downloads insert therefore has to happen first.
            globals.getUserDownloadsDaoInstance().insertOrReplace(new UserDownloads(null, 0, Long.valueOf(globals.getDownloadsDao2().insertOrReplace(newDownload)), null, null));
            Globals.showNormalToast(context, context.getString(R.string.download_msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points an existing Downloads row at the current version of the media, queues the file again
     * and writes the row back in place. It runs after onUpdateDownloadClick has cancelled the old
     * transfer, and it prints and swallows any exception.
     */
    private void updateDownload(ProgramMedia media, String streamURL, boolean isFemaleVoiceAvailable, Downloads downloads) {
        String finalURL;
        try {
            String path = globals.getDownloadFilePath(streamURL, media.ProgramMediaId, isFemaleVoiceAvailable);
            if (media.MediaTypeId == 2) {
                finalURL = getMediaUrl(media, isFemaleVoiceAvailable);
            } else {
                finalURL = streamURL;
            }
            downloads.setProgramId(media.ProgramId);
            downloads.setProgramMediaId(media.ProgramMediaId);
            downloads.setMediaTypeId(media.MediaTypeId);
            downloads.setTitle(media.Title);
            // With CloudFront enabled, type 2 media use the CloudFront durations. Every other case
            // uses the plain file duration for the chosen voice.
            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2) {
                downloads.setDuration(isFemaleVoiceAvailable ? media.CloudFrontFemaleFileDuration : media.CloudFrontVideoDuration);
            } else {
                downloads.setDuration(isFemaleVoiceAvailable ? media.FemaleFileDuration : media.Duration);
            }
            downloads.setPath(path);
            downloads.setRemoteURL(finalURL);
            // While this flag is false, isDownloadOutdated treats the row as current, until the
            // queued transfer is marked finished.
            downloads.setIsDownloaded(false);
            downloads.setDownloadingMediaID(Long.valueOf(globals.enqueueDownload(new DownloadKey(streamURL, path))));
            downloads.setIsMediaInFemaleVoice(isFemaleVoiceAvailable);
            if (isFemaleVoiceAvailable) {
                // The stored update time belongs to the saved voice. isDownloadOutdated compares
                // it against the server time for that same voice.
                downloads.setMediaUpdatedDateTime(media.FemaleMediaUpdatedDateTime);
            } else {
                downloads.setMediaUpdatedDateTime(media.MediaUpdatedDateTime);
            }
            globals.getDownloadsDao2().insertOrReplace(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records that this media should play in the female voice by appending its id to the stored
     * SelectedFemaleVoice list. A missing list starts empty, and an id already in the list is
     * appended again.
     */
    private void addSelectedFemaleVoice(int mediaID) {
        ArrayList<Integer> mediaList = globals.getIntList("SelectedFemaleVoice");
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        mediaList.add(mediaID);
        globals.saveIntList("SelectedFemaleVoice", mediaList);
        Logger.e("Female voice media list : " + mediaList);
    }

    /**
     * Builds and shows a new loading dialog unless one is already showing.
     */
    private void showLoading(Context context) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // The dialog instance comes from ApiClient. One that is still showing is kept, so only
            // one dialog is tracked at a time.
            loadingDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(context);
            loadingDialog.show();
        }
    }

    /**
     * Answers whether a finished download no longer matches the server's media. It takes the first
     * Downloads row whose ProgramId equals mediaID, in the voice selected for that id. It then
     * finds the ProgramMedia row with that program id and the download's ProgramMediaId. If the
     * media row is missing, the user's download is removed and the result is false. A row not yet
     * downloaded, or one without a stored time, also gives false.
     */
    private Boolean isDownloadOutdated(String userId, int mediaID) {
        if (mediaID != 0) {
            Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramId.eq(mediaID), new WhereCondition[]{DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(mediaID))}).limit(1).unique();
            if (downloads != null && downloads.getProgramMediaId() != null) {
                ProgramMedia programMedia = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(mediaID), new WhereCondition[]{ProgramMediaDao.Properties.ProgramMediaId.eq(downloads.getProgramMediaId())}).unique();
                if (programMedia == null) {
                    globals.removeUserDownload(userId, downloads.getTabType(), downloads.getProgramMediaId(), globals.isFemaleVoiceSelected(downloads.getProgramMediaId()));
                    return false;
                } else if (downloads.getMediaUpdatedDateTime() == null || !downloads.getIsDownloaded()) {
                    return false;
                } else {
                    // True when the stored time differs from the server time for the download's
                    // voice. Male rows compare against MediaUpdatedDateTime and female rows
                    // against FemaleMediaUpdatedDateTime; a null or zero server time never counts.
                    // Example: a male download stored at 100 against a server time of 200 is
                    // outdated, but a server time of 0 is not.
                    if (((programMedia.getMediaUpdatedDateTime() == null || programMedia.getMediaUpdatedDateTime().longValue() == 0 || downloads.getMediaUpdatedDateTime() == null || downloads.getIsMediaInFemaleVoice() || programMedia.getMediaUpdatedDateTime().equals(downloads.getMediaUpdatedDateTime())) ? false : true) || !(programMedia.getFemaleMediaUpdatedDateTime() == null || downloads.getMediaUpdatedDateTime() == null || programMedia.getFemaleMediaUpdatedDateTime().longValue() == 0 || !downloads.getIsMediaInFemaleVoice().booleanValue() || programMedia.getFemaleMediaUpdatedDateTime().equals(downloads.getMediaUpdatedDateTime()))) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Tells which voices a media item offers. Type 1 compares File with FemaleFile, type 2
     * compares StreamingURL with FemaleStreamingURL, and any other type gives NUN. The CloudFront
     * URLs are not consulted.
     */
    private AppConstants.GenderPreference getVoiceAvailability(ProgramMedia programMedia) {
        if (programMedia.MediaTypeId == 1) {
            return resolveVoiceType(programMedia.File, programMedia.FemaleFile);
        }
        if (programMedia.MediaTypeId != 2) {
            return AppConstants.GenderPreference.NUN;
        }
        return resolveVoiceType(programMedia.StreamingURL, programMedia.FemaleStreamingURL);
    }

    private void dismissLoading() {
        Dialog dialog = loadingDialog;
        // Does nothing when no dialog was built or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Posts the program id and the entered address to the share endpoint. On IsSuccess the share
     * dialog is cancelled, which also unregisters its download receiver. The server's Message is
     * toasted whether or not the share succeeded, and a field missing from the reply is only
     * printed.
     */
    private void shareProgram(Context context, Dialog dialog, String email, int programID) {
        new ServerRequest(context, context.getString(R.string.server_url) + context.getString(R.string.share_program_url), ApiClient.getInstanceWithHeaders().programEmailJson(programID, email, 0), true, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jsonObject) {
                try {
                    if (jsonObject.getBoolean("IsSuccess")) {
                        dialog.cancel();
                    }
                    Globals.showNormalToast(context, jsonObject.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String str) {
                // Network and server errors are toasted with their text unchanged.
                Globals.showNormalToast(context, str);
            }
        }, message -> ignore(message)).send();
    }

    /**
     * Chooses the source for a voice. Type 2 uses the streaming URLs and every other type uses the
     * File fields; CloudFront mode swaps in the CloudFront stream URLs for type 2 only. Example:
     * with CloudFront on, a female voice and type 2 this gives CloudFrontFemaleStreamURL, while
     * the same settings with type 1 give FemaleFile.
     */
    private String getMediaUrl(ProgramMedia programMedia, boolean useFemaleVoice) {
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            return useFemaleVoice ? programMedia.MediaTypeId == 2 ? programMedia.CloudFrontFemaleStreamURL : programMedia.FemaleFile : programMedia.MediaTypeId == 2 ? programMedia.CloudFrontStreamingURL : programMedia.File;
        } else {
            return useFemaleVoice ? programMedia.MediaTypeId == 2 ? programMedia.FemaleStreamingURL : programMedia.FemaleFile : programMedia.MediaTypeId == 2 ? programMedia.StreamingURL : programMedia.File;
        }
    }

    /**
     * A null URL counts as empty. Only the male URL set gives MALE, and both empty gives NUN.
     */
    private AppConstants.GenderPreference resolveVoiceType(String maleUrl, String femaleUrl) {
        maleUrl = maleUrl == null ? "" : maleUrl;
        femaleUrl = femaleUrl == null ? "" : femaleUrl;
        if (!maleUrl.isEmpty() && !femaleUrl.isEmpty()) {
            return AppConstants.GenderPreference.BOTH;
        }
        if (maleUrl.isEmpty() && !femaleUrl.isEmpty()) {
            return AppConstants.GenderPreference.FEMALE;
        }
        if (maleUrl.isEmpty() && femaleUrl.isEmpty()) {
            return AppConstants.GenderPreference.NUN;
        }
        return AppConstants.GenderPreference.MALE;
    }

    /**
     * Gives the local file for a downloaded media item and otherwise falls back to the remote URL.
     * The remote URL is used when no download matches the user, tab, voice and URL, or when
     * isDownloadOutdated reports the download stale.
     */
    private String getLocalPathOrUrl(String streamURL, int programId, boolean useFemaleVoice, MainMenu menu, ProgramMedia programMedia) {
        Globals globals2 = globals;
        Downloads downloads = globals2.getDownloadByPath(programId, streamURL, globals2.getUserLoginDetail().Data.UserId, menu.getTabType().getId(), useFemaleVoice);
        if (downloads == null || isDownloadOutdated(globals.getUserLoginDetail().Data.UserId, programMedia.ProgramMediaId).booleanValue()) {
            return streamURL;
        }
        // A matching record whose file is gone is deleted before falling back, so the next call
        // finds no record.
        if (new File(downloads.getPath()).exists()) {
            return downloads.getPath();
        }
        globals.removeUserDownload(globals.getUserLoginDetail().Data.UserId, downloads.getTabType(), downloads.getProgramMediaId(), downloads.getIsMediaInFemaleVoice());
        return streamURL;
    }

    /**
     * Lazily creates the one shared launcher. globals is filled only by open(), so open() has to
     * run before callDownloadAllowedClick or the VimeoUrlCallback helpers can work.
     */
    public static ProgramLauncher getInstance() {
        if (instance == null) {
            instance = new ProgramLauncher();
        }
        return instance;
    }

    /**
     * Second half of an update: it runs after onUpdateDownloadClick's delay, closes the loading
     * dialog and queues the download again. Non-video media go straight to updateDownload, while
     * type 2 first asks for a direct download link, which VimeoUrlCallback passes on.
     */
    private void startDelayedDownload(ProgramMedia media, String streamUrl, boolean isFemaleVoice, Downloads downloads, Context context) {
        dismissLoading();
        if (media.MediaTypeId != 2) {
            updateDownload(media, streamUrl, isFemaleVoice, downloads);
            return;
        }
        // The video id is the last path segment cut before its first dot, so a segment abc.mp4
        // gives abc. The segment must contain a dot, otherwise substring throws.
        String vimeoId = Uri.parse(streamUrl).getLastPathSegment();
        new JsonRequest(context, context.getString(R.string.get_vimeo_download_url, vimeoId.substring(0, vimeoId.indexOf("."))), new VimeoUrlCallback(this, media, isFemaleVoice, downloads, context), true).execute();
    }

    /**
     * Offers resume or start over for audio (type 1) and video (type 2). Any other type gets no
     * dialog, and nothing opens.
     */
    private void showResumeDialog(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> programList) {
        if (media.MediaTypeId == 1 || media.MediaTypeId == 2) {
            Globals.showTermsDialog(context, new Globals.DialogListener() {
                @Override
                public void onNegative() {
                    // Start over clears the saved position of the voice that will play, before the
                    // player opens. That voice is female when selected or when the male source is
                    // missing.
                    boolean isFemaleVoice;
                    if (media.getMediaTypeId() == 1) {
                        isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.File == null || media.File.isEmpty();
                    } else {
                        isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.StreamingURL == null || media.StreamingURL.isEmpty();
                    }
                    if (isFemaleVoice) {
                        media.FemalePlayDuration = 0L;
                    } else {
                        media.UserPlayDuration = 0L;
                    }
                    if (media.MediaTypeId == 1) {
                        openAudioPlayer(context, media, menu, programList);
                    } else if (media.MediaTypeId == 2) {
                        openVideoPlayer(context, media, menu, programList);
                    }
                }

                @Override
                public void onPositive(int which) {
                    // Resume keeps the saved position, which the player receives as
                    // UserPlayDuration.
                    if (media.MediaTypeId == 1) {
                        openAudioPlayer(context, media, menu, programList);
                    } else if (media.MediaTypeId == 2) {
                        openVideoPlayer(context, media, menu, programList);
                    }
                }
            }, context.getString(R.string.playback), context.getString(R.string.desc_playback), context.getString(R.string.text_resume), context.getString(R.string.text_start_over), true, true, 0, 17);
        }
    }

    /**
     * Picks the program's first media item and opens the viewer for its type. In HelpMeNow
     * sessions only the list carried by the program is used. Otherwise an empty list is filled
     * from the database, filtered by program id and timer type, and no match ends the call
     * silently.
     */
    private void openProgramMedia(final Context context, final Programs program, final MainMenu menu, final ArrayList<Programs> programList, AppConstants.NavigationSection section, int programTimerTypeId) {
        ProgramMedia media;
        if (sessionType == AppConstants.SessionType.HelpMeNow) {
            ArrayList<ProgramMedia> arrayList = program.ProgramMediaList;
            if (arrayList == null || arrayList.isEmpty()) {
                media = null;
            } else {
                media = program.ProgramMediaList.get(0);
            }
        } else {
            ArrayList<ProgramMedia> arrayList2 = program.ProgramMediaList;
            if (arrayList2 == null || arrayList2.isEmpty()) {
                LazyList<ProgramMedia> list = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId()), new WhereCondition[]{ProgramMediaDao.Properties.ProgramTimerTypeId.eq(programTimerTypeId)}).listLazy();
                if (list == null || list.isEmpty()) {
                    return;
                }
                media = list.get(0);
            } else {
                media = program.ProgramMediaList.get(0);
            }
        }
        if (media == null) {
            return;
        }
        // Locked media go to the subscription screen before any type check. Type 3 opens the PDF
        // viewer, 6 the web page and 5 the image viewer. Every other type goes through the resume
        // check, which opens only types 1 and 2.
        if (media.IsLockedMedia) {
            openSubscription(context);
        } else if (media.MediaTypeId == 3) {
            openPdfViewer(context, media, menu, programList);
        } else if (media.MediaTypeId == 6) {
            openWebDetail(context, program, program.getProgramURL(), menu, program.getProgramId(), programList, false);
        } else if (media.MediaTypeId == 5) {
            openImageViewer(context, media, menu, programList);
        } else {
            openMediaWithResume(context, media, menu, programList);
        }
    }

    /**
     * Any type other than 1 or 2 opens nothing.
     */
    private void openMediaByType(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> arrayList) {
        if (media.MediaTypeId == 1) {
            openAudioPlayer(context, media, menu, arrayList);
        } else if (media.MediaTypeId == 2) {
            openVideoPlayer(context, media, menu, arrayList);
        }
    }

    /**
     * Opens playback at once unless a partial position is saved. The voice is female when selected
     * for this media or when the male source is empty; CloudFront mode changes only the full
     * length used for type 2. Example: 120 of 600 played shows the resume dialog, while 0, or 600
     * of 600, opens at once.
     */
    private void openMediaWithResume(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> programList) {
        boolean isFirstTimeListen;
        long userPlayDuration;
        long userFileDuration;

        if (media.getMediaTypeId() == 1) {
            isFirstTimeListen = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.File == null || media.File.isEmpty();
        } else {
            isFirstTimeListen = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.StreamingURL == null || media.StreamingURL.isEmpty();
        }
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2) {
            userPlayDuration = isFirstTimeListen ? media.FemalePlayDuration : media.UserPlayDuration;
            userFileDuration = isFirstTimeListen ? media.CloudFrontFemaleFileDuration : media.CloudFrontVideoDuration;
        } else {
            userPlayDuration = isFirstTimeListen ? media.FemalePlayDuration : media.UserPlayDuration;
            userFileDuration = isFirstTimeListen ? media.FemaleFileDuration : media.Duration;
        }
        if (userPlayDuration == 0 || userFileDuration == userPlayDuration) {
            openMediaByType(context, media, menu, programList);
        } else {
            showResumeDialog(context, media, menu, programList);
        }
    }

    /**
     * Starts the content display with the program and its list. TabType here is the section passed
     * in, which open() sets to the menu's tab.
     */
    private void openBlogDisplay(Context context, Programs program, MainMenu menu, ArrayList<Programs> arrayList, AppConstants.NavigationSection section, int programTimerTypeId) {
        Intent intent = new Intent(context, DisplayContentActivity.class);
        intent.putExtra("Title", program.getTitle());
        intent.putExtra("ProgramList", arrayList);
        intent.putExtra("menuType", menu);
        intent.putExtra("blog", "");
        intent.putExtra("TabType", section);
        intent.putExtra("ProgramId", program.getProgramId());
        intent.putExtra("ProgramTimerTypeId", programTimerTypeId);
        intent.putExtra("MeditationForId", sessionType.getId());
        context.startActivity(intent);
    }

    private void openPdfViewer(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> arrayList) {
        // Hands the PDF viewer a current downloaded copy when there is one, always looking up the
        // male-voice record. The viewer opens only if the path is local or the device is online.
        String pdfURL = String.valueOf(getLocalPathOrUrl(media.File, media.ProgramMediaId, false, menu, media));
        Intent intent = new Intent(context, PdfViewerActivity.class);
        intent.putExtra("PDFURL", pdfURL);
        intent.putExtra("Title", media.Title);
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("TabType", menu.getTabType().getId());
        intent.putExtra("TabColor", Globals.getTypeColor(context, menu.getTabType()));
        intent.putExtra("ProgramList", arrayList);
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", sessionType.getId());
        intent.putExtra("menuType", menu);
        if (canPlayMedia(context, pdfURL)) {
            context.startActivity(intent);
        }
    }

    private void openImageViewer(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> arrayList) {
        // Always needs a connection, because the image is passed as media.File with no check for a
        // local copy.
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, ImageProgramActivity.class);
            intent.putExtra("filePath", media.File);
            intent.putExtra("Title", media.Title);
            intent.putExtra("ProgramMediaId", media.ProgramMediaId);
            intent.putExtra("TabType", menu.getTabType().getId());
            intent.putExtra("TabColor", Globals.getTypeColor(context, menu.getTabType()));
            intent.putExtra("ProgramList", arrayList);
            intent.putExtra("ProgramId", media.ProgramId);
            intent.putExtra("FirstTime", true);
            intent.putExtra("MeditationForId", sessionType.getId());
            intent.putExtra("menuType", menu);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a program's web page only when a media id can be found. In HelpMeNow sessions the id
     * comes from the program's own list, otherwise from the first database row for the program. A
     * missing row, or an id of 0, returns without opening anything.
     */
    private void openWebDetail(Context context, Programs program, String webURL, MainMenu menu, int programId, ArrayList<Programs> arrayList, boolean fromWebLink) {
        LazyList<ProgramMedia> programMediaList;
        int programMediaId = 0;
        if (sessionType == AppConstants.SessionType.HelpMeNow) {
            ArrayList<ProgramMedia> arrayList2 = program.ProgramMediaList;
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                programMediaId = program.ProgramMediaList.get(0).ProgramMediaId;
            }
        } else {
            programMediaList = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(programId), new WhereCondition[0]).listLazy();
            if (programMediaList == null || programMediaList.isEmpty()) {
                return;
            }
            programMediaId = programMediaList.get(0).ProgramMediaId;
        }
        if (programMediaId == 0) {
            return;
        }
        Intent intent = new Intent(context, ProgramWebDetailActivity.class);
        intent.putExtra("Title", program.getTitle());
        intent.putExtra("URL", webURL);
        intent.putExtra("TabColor", Globals.getTypeColor(context, menu.getTabType()));
        intent.putExtra("ProgramId", programId);
        intent.putExtra("ProgramMediaId", programMediaId);
        intent.putExtra("ProgramList", arrayList);
        intent.putExtra("menuType", menu);
        intent.putExtra("FromWebLink", fromWebLink);
        intent.putExtra("MeditationForId", sessionType.getId());
        // TabType goes in as the section value itself here, whereas the media viewers put in its
        // id.
        intent.putExtra("TabType", menu.getTabType());
        context.startActivity(intent);
    }

    private void openSubscription(Context context) {
        // Opens the subscription screen through the fragment container, and only when the device
        // is online.
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Sends the video player the local or remote link for the chosen voice, plus that voice's
     * saved position. The position is passed unchanged even when it equals the full length.
     */
    private void openVideoPlayer(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> programList) {
        String videoLink;
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        boolean isFirstTimeListen;
        long videoPlayDuration;
        if (media.getMediaTypeId() == 1) {
            isFirstTimeListen = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.File == null || media.File.isEmpty();
        } else {
            isFirstTimeListen = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.StreamingURL == null || media.StreamingURL.isEmpty();
        }
        if (isFirstTimeListen) {
            videoPlayDuration = media.FemalePlayDuration;
        } else {
            videoPlayDuration = media.UserPlayDuration;
        }
        // The link is the download's path when a current local copy exists, and the remote source
        // otherwise.
        videoLink = String.valueOf(getLocalPathOrUrl(getMediaUrl(media, isFirstTimeListen), media.ProgramMediaId, isFirstTimeListen, menu, media));
        intent.putExtra("videoLink", Uri.parse(videoLink));
        intent.putExtra("TabColor", Globals.getTypeColor(context, menu.getTabType()));
        intent.putExtra("TabType", menu.getTabType().getId());
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("Title", media.Title);
        intent.putExtra("UserPlayDuration", videoPlayDuration);
        intent.putExtra("MinPlayCount", media.MinNoOfPlays);
        intent.putExtra("UserPlayCount", media.TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isFirstTimeListen);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", sessionType.getId());
        intent.putExtra("menuType", menu);
        intent.putExtra("VideoTypeId", media.VideoTypeId);
        if (canPlayMedia(context, videoLink)) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the audio player intent for the chosen voice, which is female when selected or when
     * the male file is missing. The link prefers a current download, and the activity starts only
     * if canPlayMedia allows it.
     */
    private void openAudioPlayer(Context context, ProgramMedia media, MainMenu menu, ArrayList<Programs> programList) {
        String audioLink;
        Intent intent = new Intent(context, ProgramAudioPlayerActivity.class);
        boolean isFemaleVoice;
        long audioPlayDuration;
        long audioFileDuration;
        if (media.getMediaTypeId() == 1) {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.File == null || media.File.isEmpty();
        } else {
            isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId) || media.StreamingURL == null || media.StreamingURL.isEmpty();
        }
        if (isFemaleVoice) {
            audioPlayDuration = media.FemalePlayDuration;
            audioFileDuration = media.FemaleFileDuration;
        } else {
            audioPlayDuration = media.UserPlayDuration;
            audioFileDuration = media.Duration;
        }
        audioLink = String.valueOf(getLocalPathOrUrl(getMediaUrl(media, isFemaleVoice), media.ProgramMediaId, isFemaleVoice, menu, media));
        // A fully played file starts again from the beginning
        long playDuration = audioPlayDuration == audioFileDuration ? 0L : audioPlayDuration;
        intent.putExtra("audioLink", audioLink);
        intent.putExtra("TabColor", Globals.getTypeColor(context, menu.getTabType()));
        intent.putExtra("TabType", menu.getTabType().getId());
        intent.putExtra("ProgramMediaId", media.ProgramMediaId);
        intent.putExtra("Title", media.Title);
        intent.putExtra("UserPlayDuration", playDuration);
        intent.putExtra("MinPlayCount", media.MinNoOfPlays);
        intent.putExtra("UserPlayCount", media.TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isFemaleVoice);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", media.ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", sessionType.getId());
        intent.putExtra("menuType", menu);
        if (canPlayMedia(context, audioLink)) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows the program's detail screen in one of three ways, depending on which screen called it.
     * The Learn branch swallows any exception, including a failed cast of the context, while the
     * last branch casts to NavigationActivity with no such catch.
     */
    private void openProgramDetail(Context context, Programs program, MainMenu menu, ArrayList<Programs> programList, AppConstants.NavigationSection section, int programTimerTypeId) {
        if (context instanceof BaseFragmentContainerActivity) {
            ProgramDetailFragment programDetailFragment = ProgramDetailFragment.newInstance(program.getTitle(), menu, program.getProgramId(), program.getCategoryId(), programList, programTimerTypeId, sessionType);
            ((BaseFragmentContainerActivity) context).loadFragment(programDetailFragment);
        } else if (section == AppConstants.NavigationSection.Learn) {
            try {
                Categories category = globals.getCategory(program.getCategoryId());
                // A missing category ends the call without showing anything.
                if (category == null) {
                    return;
                }
                MenuNavigator.getInstance().navigate(context, category, AppConstants.NavigationSection.Learn);
                ArrayList<Programs> programs = (ArrayList<Programs>) globals.getProgramsByCategory(category.getCategoryId(), 0);
                // Finds the program's index in its category, defaulting to 0 when the program is
                // absent. Example: program ids 7, 9, 12 and a target of 12 give position 2.
                int position = 0;
                int i = 0;
                while (true) {
                    if (i >= programs.size()) {
                        break;
                    } else if (programs.get(i).getProgramId().equals(program.getProgramId())) {
                        position = i;
                        break;
                    } else {
                        i++;
                    }
                }
                ((NavigationActivity) context).showFragmentPost(LearnProgramListFragment.newJourneyInstance(category, false, 0, 0, null, 0));
                // Shown through the fragment manager over the list fragment just posted, opened at
                // the found position.
                BlocksPageFragment blocksPageFragment = new BlocksPageFragment(((AppCompatActivity) context), program.getProgramId(), programs, position, false, null, false, program.getCategoryId(), null, position);
                blocksPageFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "BlocksPageFragment");
            } catch (Exception e) {
            }
        } else {
            ProgramDetailFragment programDetailFragment1 = ProgramDetailFragment.newInstance(program.getTitle(), menu, program.getProgramId(), program.getCategoryId(), programList, programTimerTypeId, sessionType);
            // Outside the container and Learn cases, the detail fragment is added to the
            // navigation activity's current tab.
            TabFragmentHelper.addFragment(programDetailFragment1, ((NavigationActivity) context).getCurrentTab());
        }
    }

    /**
     * Display terms and conditions dialog
     */
    @SuppressLint("RtlHardcoded")
    private void showDisclaimerDialog(final Context context, final Programs program, String message, final MainMenu menu,
                                      final ArrayList<Programs> programList, final AppConstants.NavigationSection section, final boolean navigate, final int programTimerTypeId) {
        Globals.showTermsDialog(context, new Globals.DialogListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive(int which) {
                // Agreeing stores the flag that open() checks, so the same disclaimer is not shown
                // again; Neurosync is tested before the mindful stretching category. The flow then
                // continues just as open() would.
                if (menu.getTabType() == AppConstants.NavigationSection.Neurosync) {
                    globals.saveBoolPref("NeurosyncTerms", true);
                } else if (MainMenu.CategoryType.mindful_stretching.getCategoryId() == menu.getCategoryTypeID()) {
                    globals.saveBoolPref("GuidedTerms", true);
                }
                if (navigate) {
                    openProgramMedia(context, program, menu, programList, section, programTimerTypeId);
                } else {
                    openProgramDetail(context, program, menu, programList, section, programTimerTypeId);
                }
            }
        }, context.getString(R.string.title_disclaimer), message, context.getString(R.string.agree), context.getString(R.string.disagree), true, false, 0, Gravity.START);
    }

    /**
     * Display share program dialog
     */
    private void showShareDialog(final Context context, final Programs program, final String userId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.share_program_layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        final AppCompatEditText etPresetName = dialog.findViewById(R.id.et_preset_name);
        final AppCompatTextView tvTitle = dialog.findViewById(R.id.tv_title);
        final AppCompatTextView tvDesc = dialog.findViewById(R.id.tv_desc);
        final AppCompatTextView tvDownload = dialog.findViewById(R.id.tv_download);
        final TextView tv_update_download = dialog.findViewById(R.id.tv_update_download);
        final AppCompatImageView ivDownload = dialog.findViewById(R.id.iv_download);
        final LinearLayout llShareDownload = dialog.findViewById(R.id.ll_download);
        final LinearLayout actvUpdateDownload = dialog.findViewById(R.id.ll_update_download);
        final Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        final Button btnSave = dialog.findViewById(R.id.btn_save);
        final ScrollView descScrollView = dialog.findViewById(R.id.sv_desc);
        // The address field starts with the signed-in user's email.
        etPresetName.setText(globals.getUserLoginDetail().Data.EmailId);
        tv_update_download.setPaintFlags(tv_update_download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDownload.setPaintFlags(tv_update_download.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvTitle.setText(program.getTitle());
        if (program.getDescription() != null && !program.getDescription().isEmpty()) {
            descScrollView.setVisibility(View.VISIBLE);
            tvDesc.setText(program.getDescription());
        } else {
            descScrollView.setVisibility(View.GONE);
        }
        tvDownload.setVisibility(View.VISIBLE);
        // Shows the update row instead of the download row when the stored download is outdated.
        // The program id is passed as the id that isDownloadOutdated matches against ProgramId.
        if (isDownloadOutdated(userId, program.getProgramId())) {
            actvUpdateDownload.setVisibility(View.VISIBLE);
            llShareDownload.setVisibility(View.GONE);
        } else {
            llShareDownload.setVisibility(View.VISIBLE);
            actvUpdateDownload.setVisibility(View.GONE);
        }

        // Refreshes the download label on each DownloadComplete broadcast, following the same
        // rules as the initial setup further down. A finished row shows remove-download; otherwise
        // the fetch entry whose id equals the row's downloading-media id decides the label.
        final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Uses the first Downloads row for the program, whichever voice it holds.
                Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramId.eq(program.getProgramId())).limit(1).unique();
                if (downloads != null) {
                    if (downloads.getIsDownloaded()) {
                        tvDownload.setText(R.string.text_remove_download);
                        ivDownload.setImageResource(R.drawable.ic_downloaded);
                    } else {
                        // fetchManager is created on first use, before its status list is read.
                        if (globals.fetchManager == null) {
                            globals.initFetch();
                        }
                        List<DownloadStatusEntry> statusList = globals.fetchManager.get();
                        if (statusList.size() > 0) {
                            for (DownloadStatusEntry status : statusList) {
                                if (status.getId() == downloads.getDownloadingMediaID()) {
                                    // Status 900 shows the waiting label and 901 the downloading
                                    // label. Status 903, or any other status, shows the
                                    // remove-download label with the downloaded icon.
                                    switch (status.getStatus()) {
                                        case 900:
                                            tvDownload.setText(R.string.text_waiting);
                                            ivDownload.setImageResource(R.drawable.ic_pending);
                                            break;
                                        case 903:
                                            tvDownload.setText(R.string.text_remove_download);
                                        default:
                                            tvDownload.setText(R.string.text_remove_download);
                                            ivDownload.setImageResource(R.drawable.ic_downloaded);
                                            break;
                                        case 901:
                                            tvDownload.setText(R.string.text_downloading);
                                            ivDownload.setImageResource(R.drawable.ic_downloading);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        // The receiver is removed only on cancel. Back presses and outside taps do not cancel this
        // dialog, but every button path and a successful share call cancel(), so each of them
        // closes the dialog through here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                unregisterDownloadReceiver(context, downloadReceiver, dialogInterface);
            }
        });
        llShareDownload.setOnClickListener(view -> onDownloadAllowedClick(dialog, context, program, userId, view));

        actvUpdateDownload.setOnClickListener(view -> onUpdateDownloadClick(dialog, context, actvUpdateDownload, llShareDownload, program, view));

        btnCancel.setOnClickListener(v -> onCancelClick(dialog, v));

        btnSave.setOnClickListener(v -> onSubmitShareEmail(etPresetName, context, dialog, program, v));
        // Sets the first label, using the same status mapping as the receiver above.
        Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramId.eq(program.getProgramId())).limit(1).unique();
        if (downloads != null) {
            if (downloads.getIsDownloaded()) {
                tvDownload.setText(context.getString(R.string.text_remove_download));
                ivDownload.setImageResource(R.drawable.ic_downloaded);
            } else {
                if (globals.fetchManager == null) {
                    globals.initFetch();
                }
                List<DownloadStatusEntry> statusList = globals.fetchManager.get();
                if (statusList.size() > 0) {
                    for (DownloadStatusEntry status : statusList) {
                        if (status.getId() == downloads.getDownloadingMediaID()) {
                            switch (status.getStatus()) {
                                case 900:
                                    tvDownload.setText(context.getString(R.string.text_waiting));
                                    ivDownload.setImageResource(R.drawable.ic_pending);
                                    break;
                                case 903:
                                    tvDownload.setText(context.getString(R.string.text_remove_download));
                                default:
                                    tvDownload.setText(context.getString(R.string.text_remove_download));
                                    ivDownload.setImageResource(R.drawable.ic_downloaded);
                                    break;
                                case 901:
                                    tvDownload.setText(context.getString(R.string.text_downloading));
                                    ivDownload.setImageResource(R.drawable.ic_downloading);
                                    break;
                            }
                        }
                    }
                }


            }
        } else {
            // With no record for the program, the plain download label is shown.
            tvDownload.setText(context.getString(R.string.text_download));
        }
        dialog.show();
        // Registered after show(); the cancel listener above unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                (downloadReceiver), new IntentFilter("DownloadComplete")
        );
    }

    /**
     * Starts a download for the program's first media item. The saved voice choice is used, but a
     * media item offered only in the female voice switches to female and remembers that choice. An
     * empty source URL does nothing. Type 2 first fetches a direct link from Vimeo, and other
     * types are saved at once.
     */
    private void downloadProgramMedia(Context context, Programs program, String userId) {
        ProgramMedia media = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId())).limit(1).unique();
        if (media == null) {
            return;
        }
        useFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId);

        if (!useFemaleVoice && getVoiceAvailability(media) == AppConstants.GenderPreference.FEMALE) {
            useFemaleVoice = true;
            addSelectedFemaleVoice(media.ProgramMediaId);
        }

        final String streamUrl = getMediaUrl(media, useFemaleVoice);
        if (streamUrl != null && !streamUrl.isEmpty()) {
            if (media.MediaTypeId != 2) {
                saveDownload(context, media, streamUrl, useFemaleVoice, program, userId);
                return;
            }
            String vimeoId = Uri.parse(streamUrl).getLastPathSegment();
            JsonRequest getDownloadUrl = new JsonRequest(context, context.getString(R.string.get_vimeo_download_url, vimeoId.substring(0, vimeoId.indexOf("."))), new JsonRequest.JsonCallback() {
                @Override
                public void onFailure2() {
                    Globals.showNormalToast(context, context.getString(R.string.err_unable_get_download_url));
                }

                @Override
                public void onSuccess2(JSONObject jSONObject) {
                    try {
                        // getVideoLink picks the file from the reply's download array; a reply
                        // without that array is only printed.
                        saveDownload(context, media, globals.getVideoLink(jSONObject.getJSONArray("download")), useFemaleVoice, program, userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, true);
            getDownloadUrl.execute();
        }
    }

    private void onSubmitShareEmail(AppCompatEditText etPresetName, Context context, Dialog dialog, Programs program, View view) {
        // Checks for an empty address before a malformed one and toasts the matching message. Only
        // a valid address, trimmed, is sent.
        if (InputValidator.isEmpty(etPresetName)) {
            Globals.showNormalToast(context, context.getString(R.string.err_msg_enter_email));
        } else if (InputValidator.isInvalidEmail(etPresetName)) {
            Globals.showNormalToast(context, context.getString(R.string.err_msg_enter_proper_email));
        } else {
            shareProgram(context, dialog, Globals.getTrimmedText(etPresetName), program.getProgramId());
        }
    }

    private static void onCancelClick(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Closes the dialog, then, when online, cancels the current transfer for the program's first
     * media item and queues it again three seconds later through startDelayedDownload. The voice
     * is the one currently selected, and the existing row keeps its id but is overwritten with new
     * values.
     */
    private void onUpdateDownloadClick(Dialog dialog, Context context, LinearLayout updateLayout, LinearLayout downloadLayout, Programs program, View view) {
        dialog.cancel();
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            updateLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            ProgramMedia media = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId())).limit(1).unique();
            Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramMediaId.eq(media.getProgramMediaId()), new WhereCondition[]{DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(media.getProgramMediaId()))}).unique();
            final boolean isFemaleVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId);

            final String streamUrl = getMediaUrl(media, isFemaleVoice);
            // An empty URL skips everything below, so after the rows are swapped nothing is
            // cancelled or queued again.
            if (streamUrl != null && !streamUrl.isEmpty()) {
                String path = downloads.getPath();
                int tabType = downloads.getMediaTypeId();
                String remoteURL = downloads.getRemoteURL();
                // The old transfer is cancelled using the stored media type, path and remote URL,
                // before the new one is queued.
                globals.cancelDownload(tabType, path, remoteURL);
                showLoading(context);
                // The loading dialog stays up during the three-second wait and is closed by
                // startDelayedDownload.
                new Handler().postDelayed(() -> {
                    startDelayedDownload(media, streamUrl, isFemaleVoice, downloads,context);
                }, 3000);
            }
        }
    }

    /** The download-allowed click as unnamed.ProgramDialogClickListener forwards it. */
    public static void callDownloadAllowedClick(ProgramLauncher launcher, Dialog dialog, Context context, Programs program, String userId, View view) {
        launcher.onDownloadAllowedClick(dialog, context, program, userId, view);
    }

    /**
     * Closes the dialog, then needs a connection. A locked program opens the subscription screen
     * instead of downloading.
     */
    private void onDownloadAllowedClick(Dialog dialog, Context context, Programs program, String userId, View view) {
        dialog.cancel();
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            if (!program.getIsLocked()) {
                downloadProgramMedia(context, program, userId);
            } else {
                openSubscription(context);
            }
        }
    }

    /**
     * Order matters here. A locked program always goes to subscription, and a shareable one
     * ("true" in any letter case) gets the share dialog. Otherwise an empty program URL leads to
     * in-app content, while a set URL opens the web page.
     */
    public void open(Context context, Programs programs, MainMenu menu, ArrayList<Programs> arrayList, String userId, boolean fromWebLink, AppConstants.NavigationSection section, boolean navigate, int programTimerTypeId, AppConstants.SessionType sessionType) {
        // The application object must be Globals, and every later step depends on this assignment.
        globals = (Globals) context.getApplicationContext();
        String str = programs.getProgramURL();
        this.sessionType = sessionType;
        if (programs.getIsLocked()) {
            openSubscription(context);
        } else if (Boolean.parseBoolean(programs.getIsShareable())) {
            showShareDialog(context, programs, userId);
        } else if (str == null || str.isEmpty()) {
            // Neurosync tabs and the mindful stretching category show their disclaimer until it is
            // agreed. Agreeing continues through showDisclaimerDialog with the same arguments.
            if (menu.getTabType() == AppConstants.NavigationSection.Neurosync && !globals.getBoolPref("NeurosyncTerms")) {
                showDisclaimerDialog(context, programs, context.getString(R.string.text_neurosync_terms), menu, arrayList, section, navigate, programTimerTypeId);
            } else if (MainMenu.CategoryType.mindful_stretching.getCategoryId() != menu.getCategoryTypeID() || globals.getBoolPref("GuidedTerms")) {
                // Blog categories open the content display. Other categories need a tab type, and
                // navigate chooses between opening the media directly, with the menu's tab type as
                // the section, and showing the detail screen. A null tab type does nothing.
                if (menu.getCategoryTypeID() == MainMenu.CategoryType.blogs.getCategoryId()) {
                    if (programs.getIsLocked()) {
                        openSubscription(context);
                        return;
                    }
                    openBlogDisplay(context, programs, menu, arrayList, menu.getTabType(), programTimerTypeId);
                } else if (menu.getTabType() != null) {
                    if (navigate) {
                        openProgramMedia(context, programs, menu, arrayList, menu.getTabType(), programTimerTypeId);
                    } else {
                        openProgramDetail(context, programs, menu, arrayList, section, programTimerTypeId);
                    }
                }
            } else {
                showDisclaimerDialog(context, programs, context.getString(R.string.text_mindful_stretching_terms), menu, arrayList, section, navigate, programTimerTypeId);
            }
        } else if (programs.getIsLocked()) {
            openSubscription(context);
        } else {
            openWebDetail(context, programs, str, menu, programs.getProgramId(), arrayList, fromWebLink);
        }
    }

    // Used by VimeoUrlCallback
    public static Globals getGlobals(ProgramLauncher launcher) {
        // Returns the Globals that open() stored, which is null if open() has not run.
        return launcher.globals;
    }

    // Used by VimeoUrlCallback
    public static void runUpdateDownload(ProgramLauncher launcher, ProgramMedia media, String streamURL, boolean isFemaleVoice, Downloads downloads) {
        // updateDownload swallows its own exceptions, so this call never throws.
        launcher.updateDownload(media, streamURL, isFemaleVoice, downloads);
    }

}
