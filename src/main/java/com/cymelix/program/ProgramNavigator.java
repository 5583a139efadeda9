/*
 * Moves from the program at the given position to the next one in a Learn section. After the user
 * confirms an auto-play dialog, it either hands that item's media back to the caller or opens a
 * player, viewer or web screen for it. openProgram stores its arguments in the fields of one
 * shared instance. startLearnPlayback then picks the media and its path, showAutoPlayDialog
 * dispatches on the media type, and the launch helpers report the outcome through
 * ProgramCallback.onFinished. Each new openProgram call overwrites the stored state, and the
 * dialog listener reads those fields only when the user answers.
 */
package com.cymelix.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import org.greenrobot.greendao.AbstractDao;
import unnamed.LoadingDialog;

public class ProgramNavigator {

	/**
	 * Created lazily by getInstance and kept for the life of the process, so every caller shares
	 * the fields below.
	 */
	private static ProgramNavigator instance;

	private MainMenu mainMenu;
	/**
	 * position is an index into programs; openProgram advances it by one, and from then on it
	 * names the program being offered.
	 */
	private int tabTypeId, tabColor, meditationForId, position;
	private Context context;
	private ProgramCallback callback;
	private ArrayList<Programs> programs;
	private Globals globals;
	private String dataKey;
	private AppConstants.ResourceType contentType;
	private LoadingDialog progressDialog;

    /**
     * onMediaReady lets the calling screen show the media itself when it already displays that
     * content type; onFinished ends the walk, carrying either the caller's autoPlay flag or
     * whether a new screen was started.
     */
    public interface ProgramCallback {

		void onMediaReady(ProgramMedia media, String path, int position);

		void onFinished(boolean autoPlay);
	}

	/**
	 * The method is synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ProgramNavigator getInstance() {

		if (instance == null) {

			instance = new ProgramNavigator();
		}

		return instance;
	}

	/**
	 * Requires a non-null programs list and a position inside it. With five programs and position
	 * 4, onFinished fires at once; with position 2, the program at index 3 is tried.
	 */
	public void openProgram(Context context,
							ProgramCallback callback,
							boolean autoPlay,
							int position, ArrayList<Programs> programs,
							String dataKey, MainMenu mainMenu, int tabTypeId,
							int tabColor, AppConstants.ResourceType contentType,
							LoadingDialog progressDialog, int meditationForId) {

		// This early return happens before any field is assigned, so fields keep the values of an
		// earlier call.
		if (tabTypeId != AppConstants.NavigationSection.Learn.getId()) {

			callback.onFinished(autoPlay);
			return;
		}

		this.context = context;
		this.callback = callback;
		this.position = position;
		this.programs = programs;
		this.dataKey = dataKey;
		this.mainMenu = mainMenu;
		this.tabTypeId = tabTypeId;
		this.tabColor = tabColor;
		this.contentType = contentType;
		this.meditationForId = meditationForId;
		this.globals = (Globals) Globals.getAppContext();
		this.progressDialog = progressDialog;

		// The last program has no successor to auto-play.
		if (this.position == this.programs.size() - 1) {

			this.callback.onFinished(autoPlay);
			return;
		}

		this.position++;

		// Locked programs and shareable ones are not auto-played; getIsShareable is a string, and
		// Boolean.parseBoolean treats only "true" (any case) as true.
		if (this.programs.get(this.position).getIsLocked() ||
				Boolean.parseBoolean(this.programs.get(this.position).getIsShareable())) {

			this.callback.onFinished(autoPlay);
			return;
		}

		startLearnPlayback(autoPlay);
	}

	// ================= Learn workflow =================

	private void startLearnPlayback(boolean autoPlay) {

		// Each early return below hides this dialog itself; the main path hides it at the end of
		// the method.
		showProgressDialog();

		Programs program = programs.get(position);

		if (program == null) {

			hideProgressDialog();
			callback.onFinished(autoPlay);
			return;
		}

		Categories category = globals.getCategory(
				program.getCategoryId());

		// The program's category action must also map to Learn, not just the tab.
		if (globals.getMenuType(category.getAction())
				!= AppConstants.NavigationSection.Learn) {

			hideProgressDialog();
			callback.onFinished(autoPlay);
			return;
		}

		String programUrl = programs.get(position).getProgramURL();

		// A program with a URL and a preloaded media list is treated as web content: the program
		// URL becomes the path and fromMediaList is false, so the listener never touches the null
		// mediaList.
		if (programUrl != null &&
				!programUrl.isEmpty() &&
				!programs.get(position).ProgramMediaList.isEmpty()) {

			showAutoPlayDialog(autoPlay,
					programs.get(position).ProgramMediaList.get(0),
					null,
					programUrl,
					false);

		} else {

			// Otherwise media rows are read from the local database by program id, and only the
			// first row is offered.
			ArrayList<ProgramMedia> mediaList =
					(ArrayList<ProgramMedia>)
							globals.getProgramMediaDao2()
									.queryBuilder()
									.where(ProgramMediaDao.Properties.ProgramId
											.eq(programs.get(position).getProgramId()))
									.list();

			if (!mediaList.isEmpty()) {

				ProgramMedia media = mediaList.get(0);

				// Example: a type 2 media with no StreamingURL and no stored voice choice ends up
				// with femaleVoice true.
				boolean femaleVoice = false;

				// Female voice is used when selected or when the default media is missing
				if (media.getMediaTypeId() == 1) {

					if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

						femaleVoice = true;

					} else if (media.File == null || media.File.isEmpty()) {

						femaleVoice = true;
					}

				} else {

					if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

						femaleVoice = true;

					} else if (media.StreamingURL == null ||
							media.StreamingURL.isEmpty()) {

						femaleVoice = true;
					}
				}

				// chooseMediaUrl picks the remote field for the voice; getLocalPathOrUrl then
				// swaps in a downloaded file's path when one exists on disk.
				String path = chooseMediaUrl(media, femaleVoice);

				path = String.valueOf(getLocalPathOrUrl(path,
						media.ProgramMediaId,
						femaleVoice));

				// Disabled media, or a remote path while offline, ends the walk instead of showing
				// the dialog.
				if (media.MediaIsEnable && canPlayMedia(path)) {

					showAutoPlayDialog(autoPlay,
							media,
							mediaList,
							path,
							true);

				} else {

					callback.onFinished(autoPlay);
				}

			} else {

				callback.onFinished(autoPlay);
			}
		}

		hideProgressDialog();
	}

	/**
	 * fromMediaList is true for media read from the database and false for the program-URL web
	 * case.
	 */
	private void showAutoPlayDialog(
			boolean autoPlay,
			ProgramMedia media,
			ArrayList<ProgramMedia> mediaList,
			String path,
			boolean fromMediaList) {

		Globals.showAutoPlayDialog(
				context,
				context.getString(R.string.auto_play_dialog_title),
				context.getString(R.string.auto_play_dialog_positive_button_text),
				context.getString(R.string.cancel),
				position,
				programs.get(position),
				mainMenu,
				tabColor,
				media,
				new Globals.DialogListener() {

					@Override
					public void onPositive(int which) {

						// Requests the program details before launching; the response handler adds
						// one to the program's view counts.
						if (fromMediaList) {

							requestProgramDetail();

							// The GuidedTerms preference is set, only once, when the menu is the
							// mindful stretching category.
							if (MainMenu.CategoryType.mindful_stretching.getCategoryId()
									== mainMenu.getCategoryTypeID()
									&&
									!globals.getBoolPref("GuidedTerms")) {

								globals.saveBoolPref("GuidedTerms", true);
							}

							// mediaList.get(0) is the same row passed as media, so this switches
							// on the offered media's type. When the caller's contentType matches,
							// the media goes back through onMediaReady rather than opening a new
							// screen.
							switch (mediaList.get(0).MediaTypeId) {

								case 1:

									if (contentType == AppConstants.ResourceType.audio) {

										callback.onMediaReady(media, path, position);

									} else {

										launchAudioPlayer(media, path);
									}
									break;

								case 2:

									if (contentType == AppConstants.ResourceType.video) {

										callback.onMediaReady(media, path, position);

									} else {

										launchVideoPlayer(media, path);
									}
									break;

								case 3:

									if (contentType == AppConstants.ResourceType.pdf) {

										callback.onMediaReady(media, path, position);

									} else {

										launchPdfViewer(media);
									}
									break;

                                case 5:

                                    if (contentType == AppConstants.ResourceType.image) {

                                        callback.onMediaReady(media, path, position);

                                    } else {

                                        launchImageViewer(media);
                                    }
                                    break;

								case 6:

									if (contentType == AppConstants.ResourceType.web) {

										callback.onMediaReady(media, path, position);

									} else {

										openProgramWebDetail(
												context,
												programs.get(position).getTitle(),
												programs.get(position).getProgramURL(),
												mainMenu.getTabType(),
												programs.get(position).getProgramId(),
												programs);
									}
									break;

								default:

									// Unsupported media type: ask the user to update the app
									Globals.showTermsDialog(
											context,
											new Globals.DialogListener() {

												@Override
												public void onPositive(int which) {

													globals.openStoreListing(context);

													// Only an Activity context can be finished; any
													// other context stays as it is.
													if (context instanceof Activity) {

														((Activity) context).finish();
													}
												}

												@Override
												public void onNegative() {

													if (context instanceof Activity) {

														((Activity) context).finish();
													}
												}
											},
											context.getString(R.string.text_app_update_required),
											context.getString(R.string.text_desc_app_update_required),
											context.getString(R.string.action_update),
											context.getString(R.string.cancel),
											true,
											false,
											0,
											17
									);
									break;
							}

						} else {

							// In the web-URL case, a blogs screen shows the content itself; any
							// other caller opens the web detail screen with the program URL.
							if (contentType == AppConstants.ResourceType.blogs) {

								callback.onMediaReady(media, path, position);

							} else {

								openProgramWebDetail(
										context,
										programs.get(position).getTitle(),
										path,
										mainMenu.getTabType(),
										programs.get(position).getProgramId(),
										programs);
							}
						}

						// NeurosyncTerms is recorded on either branch whenever the menu's tab is
						// Neurosync.
						if (mainMenu.getTabType() == AppConstants.NavigationSection.Neurosync
								&&
								!globals.getBoolPref("NeurosyncTerms")) {

							globals.saveBoolPref("NeurosyncTerms", true);
						}
					}

					@Override
					public void onNegative() {

						// Cancelling ends the walk with the caller's original autoPlay flag.
						callback.onFinished(autoPlay);
					}
				});
	}

	// ================= Helper methods =================

	private String chooseMediaUrl(ProgramMedia media,
								  boolean femaleVoice) {

		// Type 2 uses streaming URL fields and every other type uses file fields. An empty female
		// field falls back to the default voice: female, type 2, empty FemaleStreamingURL gives
		// StreamingURL. If both are missing, the result is still null or empty.
		String path;

		if (femaleVoice) {

			path = media.MediaTypeId == 2 ?
					media.FemaleStreamingURL : media.FemaleFile;

		} else {

			path = media.MediaTypeId == 2 ?
					media.StreamingURL : media.File;
		}

		if (path == null || path.isEmpty()) {

			path = media.MediaTypeId == 2 ?
					media.StreamingURL : media.File;
		}

		return path;
	}

	/**
	 * Looks up a download by media id, URL, dataKey, tab type and voice. If the file is on disk,
	 * its path is returned. If the record exists but the file is gone, the record is removed for
	 * the logged-in user and the remote URL is returned.
	 */
	private String getLocalPathOrUrl(String url,
									 int mediaId,
									 boolean femaleVoice) {

		Downloads download = globals.getDownloadByPath(
				mediaId,
				url,
				dataKey,
				tabTypeId,
				femaleVoice);

		if (download != null) {

			File file = new File(download.getPath());

			if (file.exists()) {

				return download.getPath();

			} else {

				globals.removeUserDownload(
						globals.getUserLoginDetail().Data.UserId,
						download.getTabType(),
						download.getProgramMediaId(),
						download.getIsMediaInFemaleVoice());
			}
		}

		return url;
	}

	// Local files play without a network connection
	private boolean canPlayMedia(String path) {

		// path must be non-null. A local file outside /data, such as one on external storage,
		// still goes through the online check, which may show a dialog.
		return path.startsWith("/data") ||
				NetworkUtils.isOnlineOrShowDialog(context, false);
	}

	/**
	 * Recomputes the voice with the same rules as startLearnPlayback, so the duration and voice
	 * extras match the chosen path. onFinished gets true after the activity starts and false when
	 * offline.
	 */
	private void launchAudioPlayer(ProgramMedia media, String path) {

		Intent intent = new Intent(context, ProgramAudioPlayerActivity.class);

		boolean female;

		if (media.getMediaTypeId() == 1) {

			if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

				female = true;

			} else if (media.File == null || media.File.isEmpty()) {

				female = true;

			} else {

				female = false;
			}

		} else {

			if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

				female = true;

			} else if (media.StreamingURL == null ||
					media.StreamingURL.isEmpty()) {

				female = true;

			} else {

				female = false;
			}
		}

		intent.putExtra("audioLink", path);
		intent.putExtra("TabColor", tabColor);
		intent.putExtra("TabType", mainMenu.getTabType().getId());
		intent.putExtra("ProgramMediaId", media.ProgramMediaId);
		intent.putExtra("Title", media.Title);

		// The saved play duration is taken from the field of the voice actually played.
		intent.putExtra("UserPlayDuration",
				female ? media.FemalePlayDuration : media.UserPlayDuration);

		intent.putExtra("MinPlayCount", media.MinNoOfPlays);
		intent.putExtra("UserPlayCount", media.TotalPlay);
		intent.putExtra("IsMediaInFemaleVoice", female);
		intent.putExtra("ProgramList", programs);
		intent.putExtra("ProgramId", media.ProgramId);
		intent.putExtra("FirstTime", true);
		intent.putExtra("MeditationForId", meditationForId);
		intent.putExtra("menuType", mainMenu);

		if (canPlayMedia(path)) {

			context.startActivity(intent);
			callback.onFinished(true);

		} else {

			callback.onFinished(false);
		}
	}

	/**
	 * Mirrors launchAudioPlayer, but passes the path as a Uri and adds the video type id.
	 */
	private void launchVideoPlayer(ProgramMedia media, String path) {

		Intent intent = new Intent(context, VideoPlayerActivity.class);

		boolean female;

		if (media.getMediaTypeId() == 1) {

			if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

				female = true;

			} else if (media.File == null || media.File.isEmpty()) {

				female = true;

			} else {

				female = false;
			}

		} else {

			if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

				female = true;

			} else if (media.StreamingURL == null ||
					media.StreamingURL.isEmpty()) {

				female = true;

			} else {

				female = false;
			}
		}

		intent.putExtra("videoLink", Uri.parse(path));
		intent.putExtra("TabColor", tabColor);
		intent.putExtra("TabType", mainMenu.getTabType().getId());
		intent.putExtra("ProgramMediaId", media.ProgramMediaId);
		intent.putExtra("Title", media.Title);
		intent.putExtra("UserPlayDuration",
				female ? media.FemalePlayDuration : media.UserPlayDuration);
		intent.putExtra("MinPlayCount", media.MinNoOfPlays);
		intent.putExtra("UserPlayCount", media.TotalPlay);
		intent.putExtra("IsMediaInFemaleVoice", female);
		intent.putExtra("ProgramList", programs);
		intent.putExtra("ProgramId", media.ProgramId);
		intent.putExtra("menuType", mainMenu);
		intent.putExtra("VideoTypeId", media.VideoTypeId);
		intent.putExtra("MeditationForId", meditationForId);

		if (canPlayMedia(path)) {

			context.startActivity(intent);
			callback.onFinished(true);

		} else {

			callback.onFinished(false);
		}
	}

	/**
	 * Ignores the path computed earlier: it always resolves the default-voice File field, looking
	 * for a local copy first.
	 */
	private void launchPdfViewer(ProgramMedia media) {

		String path = String.valueOf(
				getLocalPathOrUrl(media.File,
						media.ProgramMediaId,
						false));

		Intent intent = new Intent(context, PdfViewerActivity.class);
		intent.putExtra("PDFURL", path);
		intent.putExtra("Title", media.Title);
		intent.putExtra("ProgramMediaId", media.ProgramMediaId);
		intent.putExtra("TabType", mainMenu.getTabType().getId());
		intent.putExtra("TabColor", tabColor);
		intent.putExtra("ProgramList", programs);
		intent.putExtra("ProgramId", media.ProgramId);
		intent.putExtra("menuType", mainMenu);

		if (canPlayMedia(path)) {

			context.startActivity(intent);
			callback.onFinished(true);

		} else {

			callback.onFinished(false);
		}
	}

	/**
	 * Passes media.File without a local-copy lookup, so opening the image always needs the device
	 * to be online.
	 */
	private void launchImageViewer(ProgramMedia media) {

		Intent intent = new Intent(context, ImageProgramActivity.class);
		intent.putExtra("filePath", media.File);
		intent.putExtra("Title", media.Title);
		intent.putExtra("ProgramMediaId", media.ProgramMediaId);
		intent.putExtra("TabType", mainMenu.getTabType().getId());
		intent.putExtra("TabColor", tabColor);
		intent.putExtra("ProgramList", programs);
		intent.putExtra("ProgramId", media.ProgramId);
		intent.putExtra("FirstTime", false);
		intent.putExtra("MeditationForId", meditationForId);
		intent.putExtra("menuType", mainMenu);

		if (NetworkUtils.isOnlineOrShowDialog(context, false)) {

			context.startActivity(intent);
			callback.onFinished(true);

		} else {

			callback.onFinished(false);
		}
	}

	/**
	 * TabColor comes from the section via getTypeColor, not the stored tabColor. limit(1) with
	 * unique() returns at most one row. TabType is passed as the enum itself, whereas the other
	 * launchers pass its id.
	 */
	private void openProgramWebDetail(Context context,
                                      String title,
                                      String url,
                                      AppConstants.NavigationSection tabType,
                                      int programId,
                                      ArrayList<Programs> list) {

		Intent intent = new Intent(context, ProgramWebDetailActivity.class);

		intent.putExtra("Title", title);
		intent.putExtra("URL", url);
		intent.putExtra("TabColor",
				Globals.getTypeColor(context, tabType));
		intent.putExtra("ProgramId", programId);

		ProgramMedia media = globals.getProgramMediaDao2()
				.queryBuilder()
				.where(ProgramMediaDao.Properties.ProgramId
						.eq(programId))
				.limit(1)
				.unique();

		// ProgramMediaId is attached only when the program has a media row in the database.
		if (media != null) {

			intent.putExtra("ProgramMediaId", media.ProgramMediaId);
		}
		intent.putExtra("ProgramList", list);
		intent.putExtra("TabType", mainMenu.getTabType());
		intent.putExtra("MeditationForId", meditationForId);
		intent.putExtra("menuType", mainMenu);

		context.startActivity(intent);

		callback.onFinished(true);
	}

	// ================= UI Helpers =================

	private void showProgressDialog() {

		// Showing requires a context to have been stored; hiding does not check one.
		if (context != null &&
				progressDialog != null &&
				!progressDialog.isShowing()) {

			progressDialog.show();
		}
	}

	private void hideProgressDialog() {

		if (progressDialog != null &&
				progressDialog.isShowing()) {

			progressDialog.dismiss();
		}
	}

	// ================= API & Database =================

	private void requestProgramDetail() {

		// With an empty dataKey no request is sent, so the view counts are not updated.
		if (dataKey.isEmpty()) {

			return;
		}

		// The id is captured here so the response handler counts the view for this program even if
		// position changes before the reply arrives.
		int programId = programs.get(position).getProgramId();

		String url =
				context.getString(R.string.server_url) +
						context.getString(R.string.program_detail_url);

		JSONObject json =
				ApiClient.getInstanceWithHeaders()
						.programRefreshFlagJson(programId, false);

		new ServerRequest(
				context,
				url,
				json,
				false,
				false,
				null,
				data -> onProgramDetailLoaded(programId, data))
				.send();
	}

	/**
	 * The response body is not read; a completed request only triggers the local view count.
	 */
	private void onProgramDetailLoaded(int programId, String data) {

		recordProgramView(programId);
	}

	/**
	 * Example: TotalViews 10 and LocalViewCount 2 become 11 and 3, then the row is saved. The
	 * catch hides the progress dialog even when the query or update throws.
	 */
	private void recordProgramView(int programId) {

		try {

			showProgressDialog();

			AbstractDao<Programs, ?> dao = globals.getProgramsDao2();

			Programs program = dao.queryBuilder()
					.where(ProgramsDao.Properties.ProgramId.eq(programId))
					.unique();

			if (program != null) {

				program.setTotalViews(program.getTotalViews() + 1);
				program.setLocalViewCount(program.getLocalViewCount() + 1);
				dao.update(program);
			}

			hideProgressDialog();

		} catch (Exception e) {

			hideProgressDialog();
			e.printStackTrace();
		}
	}
}
