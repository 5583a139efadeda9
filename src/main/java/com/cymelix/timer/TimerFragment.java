/*
 * Fragment where the user builds a meditation timer from five menu rows (length, background sound,
 * reminder, start sound, end sound), starts a session, and saves the setup as a preset. The
 * current choices live in instance fields. They are loaded from the stored timer settings or from
 * an edit preset, then changed by sub-screen results in applyMenuResult. Each change rebuilds one
 * MainMenu row at a fixed index and refreshes the adapter. Starting packs the fields into an
 * Intent. Saving posts them to the server and the local preset table, and a fetched server config
 * fills local category and reminder tables on background threads.
 */
package com.cymelix.timer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.BackgroundSoundCategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.greendao.db.UserPreset;
import com.cymelix.meditate.MeditateFragment;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.model.BellsBowlsAndChimes;
import com.cymelix.model.MainMenu;
import com.cymelix.model.MediaButtonReceiver;
import com.cymelix.model.StartEndSounds;
import com.cymelix.model.TimerConfigration;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import unnamed.InfoDialog;
import unnamed.InputValidator;

/**
 * Row clicks from TimerAdapter arrive in onItemClick, because refreshMenuAdapter registers this
 * fragment as the adapter's listener.
 */
public class TimerFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

	/**
	 * Created lazily by refreshMenuAdapter and reused, so later refreshes only hand it a new list.
	 */
	private TimerAdapter adapter;

	/**
	 * Rows sit at fixed positions: 0 length, 1 background sound, 2 reminder, 3 start sound, 4 end
	 * sound. The load and result methods overwrite them with set(), so the list must already hold
	 * at least five entries.
	 */
	private ArrayList<MainMenu> menuItems = new ArrayList<>();
	/**
	 * A timerDuration of 0 means no limit: the length row then gets an empty value and the header
	 * shows the infinite text.
	 */
	private long timerDuration, startSoundDelay;
	/**
	 * Set when the background result asks for silence or an edit preset has sound media id 0;
	 * passed on to the meditation screen.
	 */
	private boolean bgSilent;
	/**
	 * soundMediaId 0 stands for a silent background; soundCategoryId 1 is the only category for
	 * which offlineBackgroundPath returns a bundled path.
	 */
	private int soundMediaId, reminderTypeId, noOfReminder, startSoundId, endSoundId, soundCategoryId, soundTypeId;
	private long startSoundDuration, soundMediaFileDuration;
	/**
	 * Start and end sound text, path and duration are looked up from StartEndSounds by id rather
	 * than stored in presets.
	 */
	private String startSoundText, startSoundPath, endSoundText, endSoundPath, reminderFile, soundMediaFile;
	private String reminderTypeName, description, soundMediaTitle, lengthText = "";
	private String soundCategoryName, soundTypeName, presetName, backgroundMediaUrl, userId;
	/**
	 * Read from the arguments in onCreate. When it is true and editPreset is non-null, the screen
	 * edits that preset instead of the stored timer settings, and changes are not written back to
	 * globals.
	 */
	private boolean forEditPreset = false;
	private UserPreset editPreset = null;
	/**
	 * instance is set in onCreate and onCreateView and cleared in onDestroyView; latestInstance is
	 * set in onCreate and cleared only by newInstance.
	 */
	private static TimerFragment instance, latestInstance;
	private Globals globals;
	/**
	 * Non-null while registered: registerVolumeReceiver creates it, and onPause unregisters and
	 * nulls it.
	 */
	private MediaButtonReceiver mediaButtonReceiver;
	private AudioManager audioManager;
	@BindView(R.id.ns_main_menu) public NestedScrollView ns_main_menu;
	@BindView(R.id.rv_timer) public RecyclerView rv_timer;
	@BindView(R.id.iv_sound_img) public AppCompatImageView iv_sound_img;
	@BindView(R.id.iv_info_timer) public AppCompatImageView iv_info_timer;
	@BindView(R.id.iv_save_preset) public AppCompatImageView iv_save_preset;
	@BindView(R.id.rl_headerlayout) public RelativeLayout rl_headerlayout;
	@BindView(R.id.tv_info_timer) public AppCompatTextView tv_info_timer;
	@BindView(R.id.tv_timer_length) public AppCompatTextView tv_timer_length;
	@BindView(R.id.tv_volume) public AppCompatTextView tv_volume;
	@BindView(R.id.tv_save_as_preset) public AppCompatTextView tv_save_as_preset;
	/**
	 * Meditate section color, applied by applyThemeColors to the header, icons and labels.
	 */
	private int themeColor;
	/**
	 * Last parsed server configuration, read by the background save methods.
	 */
	private TimerConfigration timerConfig;
	private int presetId;
	/**
	 * Kept so openInfoPopup can tell whether a dialog is already showing.
	 */
	public InfoDialog infoDialog;

	/**
	 * Launches TimerActivity for the volume setting, with the result handled by onVolumeResult. It
	 * is registered at field initialization because the result API requires registration before
	 * the fragment starts.
	 */
	public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onVolumeResult);

	/**
	 * Returns the current instance, or creates a bare fragment without arguments when none is set.
	 */
	public static TimerFragment getInstance() {
		if (instance == null)
			instance = new TimerFragment();

		return instance;
	}

	public static TimerFragment getLatestInstance() {
		return latestInstance;
	}


	/**
	 * Builds a fragment for creating a new timer. It clears latestInstance until the new
	 * fragment's onCreate sets it again.
	 */
	public static TimerFragment newInstance(final Context context, final ArrayList<MainMenu> menuItems) {
		latestInstance = null;
		final TimerFragment fragment = new TimerFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("Title", context.getString(R.string.tab_title_timer));
		bundle.putBoolean("ForEditPreset", false);
		bundle.putSerializable("MainMenu", menuItems);
		bundle.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Builds a fragment that edits the given preset, passing it and the menu rows in the arguments
	 * with ForEditPreset set to true.
	 */
	public static TimerFragment newEditInstance(final Context context, final ArrayList<MainMenu> menuItems, final UserPreset preset) {
		final TimerFragment fragment = new TimerFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("Title", context.getString(R.string.edit_preset));
		bundle.putBoolean("ForEditPreset", true);
		bundle.putSerializable("Preset", preset);
		bundle.putSerializable("MainMenu", menuItems);
		bundle.putSerializable("TabType", AppConstants.NavigationSection.Meditate);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onForeground() {
		super.onForeground();
		// In edit mode removeFragment is called on this fragment every time the host returns to
		// the foreground, as in onCreate.
		if (forEditPreset) removeFragment(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers early; onResume's null guard then skips a second registration.
		registerVolumeReceiver();
		audioManager = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);

		themeColor =  Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);
		globals = (Globals) getHostActivity().getApplicationContext();
		// From creation on, both static references point to this fragment.
		latestInstance = instance = TimerFragment.this;

		// Without login data the method stops here and the arguments are never read, so the
		// fragment stays in create mode with its initial empty row list.
		if (globals.getUserLoginDetail().Data == null) return;

		userId = globals.getUserLoginDetail().Data.UserId;

		if (getArguments() != null) {
			// A missing MainMenu argument leaves menuItems null, and refreshMenuAdapter then does
			// nothing.
			menuItems = (ArrayList<MainMenu>) getArguments().getSerializable("MainMenu");
			forEditPreset = getArguments().getBoolean("ForEditPreset");
			editPreset = (UserPreset) getArguments().getSerializable("Preset");
		}

		if (menuItems != null) {
			// An empty list passed in is replaced with the default timer rows.
			if (menuItems.isEmpty()) {
				menuItems = MainMenu.initTimer(getHostActivity(), AppConstants.NavigationSection.Timer);
			}
		}

		if (forEditPreset) {
			// Edit mode asks for an options menu, which onCreateOptionsMenu clears, and calls
			// removeFragment on itself.
			setHasOptionsMenu(true);
			removeFragment(this);
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		// In edit mode the menu is emptied before the superclass handles it.
		if (forEditPreset) menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_timer, container, false);
		ButterKnife.bind(this, rootView);
		// Set again here because onDestroyView clears it while the fragment object lives on.
		instance = this;

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		instance = null;
	}

	//This method handles click action of volume button
	@OnClick(R.id.tv_volume)
	public void setVolume() {
		// The result is routed by the SoundCategoryId extra, which is set to the volume ordinal so
		// applyMenuResult updates the volume label.
		Intent intent = new Intent(getHostActivity(), TimerActivity.class);
		final AppConstants.SoundSetting timerCategory = AppConstants.SoundSetting.volume;
		intent.putExtra("TimerCategory", timerCategory);
		intent.putExtra("SoundCategoryId", AppConstants.SoundSetting.volume.ordinal());
		activityLauncher.launch(intent);
	}

	//This method handles count down meditation functionality.
	@OnClick(R.id.tv_start_meditation)
	public void startMeditation() {
		// Uses a downloaded local copy of the chosen background sound when one exists, otherwise
		// the remote file.
		backgroundMediaUrl = resolveDownloadPath(soundMediaFile, soundMediaId);

		final Intent intent = new Intent(getHostActivity(), StartMeditationActivity.class);

		intent.putExtra("Duration", timerDuration);
		intent.putExtra("StartSoundDelayDuration", startSoundDelay);
		intent.putExtra("bgSilent", bgSilent);

		intent.putExtra("SoundMediaId", soundMediaId);
		intent.putExtra("ReminderTypeDescriptionURL", reminderFile);
		intent.putExtra("ReminderTypeDescription", description);
		intent.putExtra("NoOfReminder", noOfReminder);
		intent.putExtra("StartSoundId", startSoundId);
		intent.putExtra("StartSoundPath", startSoundPath);
		intent.putExtra("StartSoundDuration", startSoundDuration);
		intent.putExtra("EndSoundPath", endSoundPath);
		intent.putExtra("EndSoundId", endSoundId);
		intent.putExtra("ReminderInstructionTypeId", reminderTypeId);
		intent.putExtra("AW_BGMediaURL", backgroundMediaUrl);

		// Non-empty only for category 1 while offline.
		final String offlineBackgroundMediaUrl = offlineBackgroundPath(soundCategoryId, soundMediaId);
		intent.putExtra("OfflineBackgroundMediaURL", offlineBackgroundMediaUrl);

		launchMeditation(intent, soundMediaId, backgroundMediaUrl, offlineBackgroundMediaUrl);
	}

	private String offlineBackgroundPath(final int soundCategoryId, final int soundMediaId) {
		// Example: category 1 while offline yields BellsBowlsAndChimes.getSoundPath(id). Category
		// 1 while online, or any other category, yields "".
		final boolean isOfflineBackgroundMedia = ((soundCategoryId == 1) && !NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false));
		String offlineBackgroundMediaUrl = "";
		if (isOfflineBackgroundMedia) {
			offlineBackgroundMediaUrl = BellsBowlsAndChimes.getSoundPath(soundMediaId);
		}
		return offlineBackgroundMediaUrl;
	}

	private void launchMeditation(
		final Intent intent,
		final int soundMediaId,
		final String backgroundMediaUrl,
		final String offlineBackgroundMediaURL
	) {
		// Checks run in order. A silent background (id 0) starts at once. Being online, or having
		// a local path starting with /data, starts with the offline flag false. Being offline with
		// a bundled bells path starts with the flag true. Otherwise the user is asked whether to
		// go on with a silent background.
		if (soundMediaId == 0) {
			startActivity(intent);
		} else if (
			NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false) ||
			(backgroundMediaUrl != null && !backgroundMediaUrl.isEmpty() && backgroundMediaUrl.startsWith("/data"))
		) {
			intent.putExtra("isOfflineBackgroundMedia", false);
			startActivity(intent);
		} else if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false) && offlineBackgroundMediaURL.startsWith("bells_bowls_and_chimes/")) {
			intent.putExtra("isOfflineBackgroundMedia", true);
			startActivity(intent);
		} else {
			Globals.showTermsDialog(
				getHostActivity(), new Globals.DialogListener() {
					@Override
					public void onPositive(int item) {
						intent.putExtra("SoundMediaId", 0); //replacing with silent BG Sound.
						startActivity(intent);
					}

					@Override
					public void onNegative() {}
				}, getHostActivity().getString(R.string.alert_title), getHostActivity().getString(R.string.internet_check_msg_timer), getHostActivity().getString(R.string.text_yes), getHostActivity().getString(R.string.text_no),
				true, false, 0, Gravity.CENTER
			);
		}
	}

	@OnClick(R.id.tv_info_timer)
	public void openInfoPopup() {
		// Prevents a second info dialog while one is visible.
		if (infoDialog != null && infoDialog.isShowing()) return;

		infoDialog = new InfoDialog(getHostActivity(), "", getHostActivity().getString(R.string.text_banner_main_menu_timer));
	}

	@OnClick(R.id.tv_save_as_preset)
	public void openSavePresetPopup() {
		showSavePresetDialog();
	}

	//Show Save Preset label and load the saved timer settings
	private void showSavePresetButton() {
		// Sets the create-mode label, then fills the fields and rows from the stored settings.
		HeapInternal.suppress_android_widget_TextView_setText(tv_save_as_preset, getHostActivity().getString(R.string.save_preset));
		loadPresetOrDefaults();
	}

	private void loadPresetOrDefaults() {
		// globals is assigned in onCreate; before that nothing can be loaded.
		if (globals == null) return;

		UserPreset preset = globals.getTimerSettings();
		// With no stored settings, defaults are applied and saved at once so the next load finds
		// them.
		if (preset == null) {
			//Set Default values of timer settings.
			timerDuration = 10 * 60;
			soundMediaId = 0;
			reminderTypeId = 4;
			noOfReminder = 1;
			startSoundId = 3;
			endSoundId = 1;
			startSoundDelay = 10;

			soundCategoryId = 0;
			soundMediaTitle = getHostActivity().getString(R.string.silent);
			soundMediaFile = "";
			reminderTypeName = getHostActivity().getString(R.string.none);
			reminderFile = "";
			description = "";

			soundMediaFileDuration = 0;
			soundCategoryName = "";
			soundTypeId = 0;
			soundTypeName = "";

			saveDefaultPreset();
		} else {
			timerDuration = preset.Duration;
			soundMediaId = preset.SoundMediaId;
			reminderTypeId = preset.ReminderInstructionTypeId;
			noOfReminder = preset.NoOfReminder;

			startSoundId = preset.StartSoundId;
			endSoundId = preset.EndSoundId;
			startSoundDelay = preset.StartSoundDelayDuration;

			soundCategoryId = preset.SoundCategoryId;
			soundMediaTitle = preset.SoundMediaTitle;
			soundMediaFile = preset.SoundMediaFile;
			reminderTypeName = preset.ReminderInstructionTypeName;
			reminderFile = preset.ReminderInstructionFile;
			description = preset.Description;

			soundMediaFileDuration = preset.SoundMediaFileDuration;
			soundCategoryName = preset.SoundCategoryName;
			soundTypeId = preset.SoundTypeId;
			soundTypeName = preset.SoundTypeName;
		}

		// A duration of 0 or less gives an empty row value and the infinite header text.
		lengthText = timerDuration > 0 ? Globals.formatDurationClock(timerDuration, true) : "";

		MainMenu menuModel = new MainMenu(MainMenu.CategoryType.length, getHostActivity().getString(R.string.title_length), lengthText);
		// Rows are replaced by index, so indices 0 to 4 must already exist.
		menuItems.set(0, menuModel);

		if (!lengthText.isEmpty()) {
			HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, lengthText);
		}
		else {
			HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, getHostActivity().getString(R.string.txt_infinite));
		}

		menuModel = new MainMenu(MainMenu.CategoryType.background_sound, getHostActivity().getString(R.string.title_back_sound), soundMediaTitle);
		menuItems.set(1, menuModel);

		menuModel = new MainMenu(MainMenu.CategoryType.reminder_instruction, getHostActivity().getString(R.string.title_reminder_instruction), reminderTypeName);
		menuItems.set(2, menuModel);

		//For Start Sound
		ArrayList<StartEndSounds> lstStartSound = StartEndSounds.initStartEndSounds(getHostActivity());
		// One pass fills both sounds. If an id matches both start and end, both rows come from the
		// same entry. An id with no match leaves that row and its text, path and duration
		// unchanged.
		for (int i = 0; i < lstStartSound.size(); i++) {
			if (startSoundId == lstStartSound.get(i).getID()) {
				startSoundText = lstStartSound.get(i).getDisplayText();
				startSoundPath = lstStartSound.get(i).getSoundPath();
				startSoundDuration = lstStartSound.get(i).getDuration();

				menuModel = new MainMenu(MainMenu.CategoryType.starting_sound, getHostActivity().getString(R.string.title_start_sound), startSoundText);
				menuItems.set(3, menuModel);
			}
			if (endSoundId == lstStartSound.get(i).getID()) {
				endSoundText = lstStartSound.get(i).getDisplayText();
				endSoundPath = lstStartSound.get(i).getSoundPath();

				menuModel = new MainMenu(MainMenu.CategoryType.ending_sound, getHostActivity().getString(R.string.title_end_sound), endSoundText);
				menuItems.set(4, menuModel);
			}
		}

		refreshMenuAdapter();
	}

	public void onActivityResultCode(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled sub-screen changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			applyMenuResult(requestCode, data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		// The position follows the fixed row order, and each case opens the sub-screen with the
		// current value and the edit flag.
		switch (position) {
			case 0:
				final LengthFragment lengthFragment = LengthFragment.newInstance(getHostActivity(), timerDuration, forEditPreset);
				showFragment(lengthFragment);
				break;
			case 1:
				// The background and reminder screens open only when their local tables hold rows.
				// saveSoundCategories and saveReminderTypes fill those tables from the server
				// config; with an empty table the click does nothing.
				if (globals.getBackgroundSoundCategoriesDao2().queryBuilder().list().size() > 0) {
					BackgroundSoundFragment backgroundSoundFragment = BackgroundSoundFragment.newInstance(getHostActivity(), forEditPreset);
					showFragment(backgroundSoundFragment);
				}
				break;
			case 2:
				if (globals.getReminderInstructionTypeDao2().queryBuilder().list().size() > 0) {
					ReminderInstructionFragment reminderInstructionFragment = ReminderInstructionFragment.newInstance(getHostActivity(), reminderTypeId, noOfReminder, forEditPreset);
					showFragment(reminderInstructionFragment);
				}
				break;
			case 3:
				StartEndSoundFragment startSoundSubFragment = StartEndSoundFragment.newStartSoundFragment(getHostActivity(), startSoundId, startSoundDelay, forEditPreset);
				showFragment(startSoundSubFragment);
				break;
			case 4:
				StartEndSoundFragment endSoundSubFragment = StartEndSoundFragment.newEndSoundFragment(getHostActivity(), endSoundId, forEditPreset);
				showFragment(endSoundSubFragment);
				break;
		}
	}

	/**
	 * Copies the current fields into the stored settings object, or a new one, and saves it
	 * through globals. A null soundMediaFile is stored as "".
	 */
	private void saveDefaultPreset() {
		UserPreset preset = globals.getTimerSettings();
		if (preset == null) {
			preset = new UserPreset();
		}
		preset.Duration = timerDuration;
		preset.SoundMediaId = soundMediaId;
		preset.ReminderInstructionTypeId = reminderTypeId;
		preset.NoOfReminder = noOfReminder;

		preset.StartSoundId = startSoundId;
		preset.EndSoundId = endSoundId;
		preset.StartSoundDelayDuration = startSoundDelay;

		preset.SoundCategoryId = soundCategoryId;
		preset.SoundMediaTitle = soundMediaTitle;
		preset.SoundMediaFile = soundMediaFile == null ? "" : soundMediaFile;
		preset.ReminderInstructionTypeName = reminderTypeName;
		preset.ReminderInstructionFile = reminderFile;
		preset.Description = description;

		preset.SoundMediaFileDuration = soundMediaFileDuration;
		preset.SoundCategoryName = soundCategoryName;
		preset.SoundTypeId = soundTypeId;
		preset.SoundTypeName = soundTypeName;
		globals.saveTimerSettings(preset);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers again after onPause dropped the receiver; when onCreate already registered,
		// the null guard skips it.
		registerVolumeReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering a receiver that was never registered throws. That is caught here so
		// pausing carries on.
		try {
			if (getHostActivity() != null) getHostActivity().unregisterReceiver(mediaButtonReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Nulling lets registerVolumeReceiver create a new receiver on the next resume.
		mediaButtonReceiver = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reads the current music volume into the label before the rows are built.
		updateVolumeText();

		applyThemeColors();

		//Set edit preset data.
		if (forEditPreset && editPreset != null) {
			loadEditPreset();
		} else {
			showSavePresetButton();
		}
	}

	/**
	 * Builds the same rows as loadPresetOrDefaults but from editPreset, and does not save to
	 * globals.
	 */
	private void loadEditPreset() {
		HeapInternal.suppress_android_widget_TextView_setText(tv_save_as_preset, getHostActivity().getString(R.string.update_preset));

		//Set arguments data.
		presetName = editPreset.Name;
		// submitPreset takes its id from editPreset directly, not from this field.
		presetId = editPreset.UserMeditationPresetId;

		timerDuration = editPreset.Duration;
		if (timerDuration > 0) {
			lengthText = Globals.formatDurationClock(timerDuration, true);
			HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, lengthText);
		} else {
			lengthText = "";
			HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, getHostActivity().getString(R.string.txt_infinite));
		}

		soundMediaId = editPreset.SoundMediaId;
		soundMediaTitle = editPreset.SoundMediaTitle;
		soundMediaFileDuration = editPreset.SoundMediaFileDuration;
		soundCategoryName = editPreset.SoundCategoryName;
		soundTypeId = editPreset.SoundTypeId;
		soundTypeName = editPreset.SoundTypeName;

		soundCategoryId = editPreset.SoundCategoryId;
		soundMediaFile = editPreset.SoundMediaFile;
		// Resolves the preset's file to a local download when one exists.
		backgroundMediaUrl = resolveDownloadPath(soundMediaFile, editPreset.SoundMediaId);

		reminderTypeId = editPreset.ReminderInstructionTypeId;
		reminderTypeName = editPreset.ReminderInstructionTypeName;
		noOfReminder = editPreset.NoOfReminder;
		reminderFile = editPreset.ReminderInstructionFile;
		description = editPreset.Description;

		startSoundDelay = editPreset.StartSoundDelayDuration;
		startSoundId = editPreset.StartSoundId;
		endSoundId = editPreset.EndSoundId;

		MainMenu menuModel = new MainMenu(MainMenu.CategoryType.length, getHostActivity().getString(R.string.title_length), lengthText);
		menuItems.set(0, menuModel);

		// A media id of 0 means silence: the flag is set and the title becomes the silent string,
		// whatever the preset stored.
		if (soundMediaId == 0) {
			bgSilent = true;
			soundMediaTitle = getHostActivity().getString(R.string.silent);
			menuModel = new MainMenu(MainMenu.CategoryType.background_sound, getHostActivity().getString(R.string.title_back_sound), soundMediaTitle);
		} else {
			menuModel = new MainMenu(MainMenu.CategoryType.background_sound, getHostActivity().getString(R.string.title_back_sound), soundMediaTitle);
		}
		menuItems.set(1, menuModel);

		menuModel = new MainMenu(MainMenu.CategoryType.reminder_instruction, getHostActivity().getString(R.string.title_reminder_instruction), reminderTypeName);
		menuItems.set(2, menuModel);

		//For Start Sound
		ArrayList<StartEndSounds> lstStartSound = StartEndSounds.initStartEndSounds(getHostActivity());
		for (int i = 0; i < lstStartSound.size(); i++) {
			if (startSoundId == lstStartSound.get(i).getID()) {
				startSoundText = lstStartSound.get(i).getDisplayText();
				startSoundPath = lstStartSound.get(i).getSoundPath();
				startSoundDuration = lstStartSound.get(i).getDuration();

				menuModel = new MainMenu(MainMenu.CategoryType.starting_sound, getHostActivity().getString(R.string.title_start_sound), startSoundText);
				menuItems.set(3, menuModel);
			}
			if (endSoundId == lstStartSound.get(i).getID()) {
				endSoundText = lstStartSound.get(i).getDisplayText();
				endSoundPath = lstStartSound.get(i).getSoundPath();

				menuModel = new MainMenu(MainMenu.CategoryType.ending_sound, getHostActivity().getString(R.string.title_end_sound), endSoundText);
				menuItems.set(4, menuModel);
			}
		}

		refreshMenuAdapter();
	}

	public void scheduleRefresh() {
		// Waits 200 ms on the calling thread's looper, then fetches the server config unless in
		// edit mode. The no-argument Handler needs a thread that has a Looper.
		new Handler().postDelayed(this::refreshIfNotEditing, 200);
	}

	public void scrollToTop() {
		if (ns_main_menu != null) ns_main_menu.fullScroll(View.FOCUS_UP);
	}

	public void applyMenuResult(int requestCode, Intent data) {
		// Returns early when detached, since every branch reads the host's resources.
		if (getHostActivity() == null) return;

		// requestCode is compared with SoundSetting ordinals. Each branch updates its fields,
		// rebuilds one row and refreshes the adapter.
		if (requestCode == AppConstants.SoundSetting.length.ordinal()) {
			// Zero or a missing extra both mean no limit.
			timerDuration = data.getLongExtra("Duration", 0);
			MainMenu timerMenu;
			if (timerDuration > 0) {
				lengthText = Globals.formatDurationClock(timerDuration, true);
				timerMenu = new MainMenu(MainMenu.CategoryType.length, getHostActivity().getString(R.string.title_length), lengthText);
			} else {
				lengthText = "";
				timerDuration = 0;
				timerMenu = new MainMenu(MainMenu.CategoryType.length, getHostActivity().getString(R.string.title_length), "");
			}

			if (!lengthText.isEmpty()) {
				HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, lengthText);
			}
			else {
				HeapInternal.suppress_android_widget_TextView_setText(tv_timer_length, getHostActivity().getString(R.string.txt_infinite));
			}

			menuItems.set(0, timerMenu);
			refreshMenuAdapter();
		} else if (requestCode == AppConstants.SoundSetting.backgroundSound.ordinal()) {
			bgSilent = data.getBooleanExtra("bgSilent", false);

			MainMenu backgroundSoundMenu;
			// A silent choice clears every background field, so saved settings hold id 0 and empty
			// names.
			if (bgSilent) {
				soundMediaTitle = getHostActivity().getString(R.string.silent);
				backgroundSoundMenu = new MainMenu(MainMenu.CategoryType.background_sound, getHostActivity().getString(R.string.title_back_sound), soundMediaTitle);

				soundMediaId = 0;
				soundMediaFileDuration = 0;
				soundCategoryName = "";
				soundTypeId = 0;
				soundTypeName = "";

				soundCategoryId = 0;
				backgroundMediaUrl = "";
				soundMediaFile = "";
			} else {
				// The non-silent branch expects a soundMedia extra, and its file resolves to a
				// local download when one exists.
				BackgroungSoundMedia.Data mediaData = (BackgroungSoundMedia.Data) data.getSerializableExtra("soundMedia");

				soundMediaFileDuration = mediaData.Duration;
				soundCategoryName = data.getStringExtra("SoundCategoryName");
				soundTypeId = data.getIntExtra("SoundTypeId", 0);
				soundTypeName = data.getStringExtra("SoundTypeName");

				soundMediaTitle = mediaData.Title;
				soundMediaId = mediaData.SoundMediaId;
				soundCategoryId = mediaData.SoundCategoryId;
				backgroundMediaUrl = resolveDownloadPath(mediaData.File, soundMediaId);
				soundMediaFile = mediaData.File;
				backgroundSoundMenu = new MainMenu(MainMenu.CategoryType.background_sound, getHostActivity().getString(R.string.title_back_sound), soundMediaTitle);
			}
			menuItems.set(1, backgroundSoundMenu);
			refreshMenuAdapter();
		} else if (requestCode == AppConstants.SoundSetting.reminder.ordinal()) {
			// The reminder count and the chosen type both come from extras; a missing count
			// defaults to 0.
			noOfReminder = data.getIntExtra("NoOfReminder", 0);
			ReminderInstructionType mioReminderInstructionType = (ReminderInstructionType) data.getSerializableExtra("reminder");
			reminderTypeId = mioReminderInstructionType.ReminderInstructionTypeId;
			reminderTypeName = mioReminderInstructionType.Name;
			reminderFile = mioReminderInstructionType.File;
			description = mioReminderInstructionType.Description;
			MainMenu reminderSoundMenu = new MainMenu(MainMenu.CategoryType.reminder_instruction, getHostActivity().getString(R.string.title_reminder_instruction), reminderTypeName);
			menuItems.set(2, reminderSoundMenu);
			refreshMenuAdapter();
		} else if (requestCode == AppConstants.SoundSetting.starting_sound.ordinal()) {
			StartEndSounds startEndSound = (StartEndSounds) data.getSerializableExtra("StartEndMedia");
			// The start-sound delay arrives in the length extra and defaults to 0.
			startSoundDelay = data.getLongExtra("length", 0);
			startSoundId = startEndSound.getID();
			startSoundText = startEndSound.getDisplayText();
			startSoundPath = startEndSound.getSoundPath();
			startSoundDuration = startEndSound.getDuration();

			MainMenu startSoundMenu = new MainMenu(MainMenu.CategoryType.starting_sound, getHostActivity().getString(R.string.title_start_sound), startSoundText);
			menuItems.set(3, startSoundMenu);
			refreshMenuAdapter();
		} else if (requestCode == AppConstants.SoundSetting.ending_sound.ordinal()) {
			StartEndSounds startEndSound = (StartEndSounds) data.getSerializableExtra("StartEndMedia");
			endSoundId = startEndSound.getID();
			endSoundText = startEndSound.getDisplayText();
			endSoundPath = startEndSound.getSoundPath();
			MainMenu endSoundMenu = new MainMenu(MainMenu.CategoryType.ending_sound, getHostActivity().getString(R.string.title_end_sound), endSoundText);
			menuItems.set(4, endSoundMenu);
			refreshMenuAdapter();
		} else if (requestCode == AppConstants.SoundSetting.volume.ordinal()) {
			// The volume result only updates the label; no setting field changes.
			HeapInternal.suppress_android_widget_TextView_setText(tv_volume, data.getStringExtra("DeviceVolume"));
		}
		// Runs after every branch, including volume and unknown codes, so in create mode the
		// stored settings follow each change. Edit mode holds its changes until the preset is
		// saved.
		if (!forEditPreset) saveDefaultPreset();
	}

	private void registerVolumeReceiver() {
		// Prevents a second registration while one is active.
		if (mediaButtonReceiver != null) return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		mediaButtonReceiver = new MediaButtonReceiver();
		// The receiver is given this fragment. If the fragment is detached, registration is
		// skipped but the receiver stays assigned.
		mediaButtonReceiver.setHandlerTimerFragment(this);
		if (getHostActivity() != null) {
			getHostActivity().registerReceiver(mediaButtonReceiver, intentFilter);
		}
	}

	// Returns the local path of a downloaded background sound, or the remote file when not downloaded.
	private String resolveDownloadPath(String remote, int mediaId) {
		// Looks up a download by media id, remote file and user id. With no match, the remote file
		// is returned unchanged.
		final Downloads download = globals.getDownloadByPath(mediaId, remote, userId, 4, false);
		return download != null ? download.getPath() : remote;
	}

	private void saveSoundCategories() {
		// Runs on a background executor. Any failure, including a null Data or list, is caught and
		// printed so the thread ends without crashing.
		try {
			if (timerConfig != null) {
				for (int i = 0; i < timerConfig.Data.SoundTypeList.size(); i++) {
					for (BackgroundSoundCategories item : timerConfig.Data.SoundTypeList.get(i).SoundCategoryList) {
						// Matches rows by SoundCategoryId. Before either write, the server item is
						// tagged with its sound type's name and premium flag.
						final BackgroundSoundCategories currentCategory = globals.getBackgroundSoundCategoriesDao2().queryBuilder()
								.where(BackgroundSoundCategoriesDao.Properties.SoundCategoryId.eq(item.SoundCategoryId)).unique();
						item.SoundTypeName = timerConfig.Data.SoundTypeList.get(i).Name;
						item.SoundTypeIsPremium = timerConfig.Data.SoundTypeList.get(i).IsPremium;
						// New categories are inserted whole. Existing rows keep their other
						// columns and only get the type name and premium flag.
						if (currentCategory == null) {
							globals.getBackgroundSoundCategoriesDao2().insertOrReplace(item);
						} else {
							currentCategory.SoundTypeName = item.SoundTypeName;
							currentCategory.SoundTypeIsPremium = timerConfig.Data.SoundTypeList.get(i).IsPremium;
							globals.getBackgroundSoundCategoriesDao2().update(currentCategory);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Static entry that SoundCategorySaveTask uses to reach the private save method.
	 */
	public static void saveSoundCategoriesOf(TimerFragment timerFragment) {
		timerFragment.saveSoundCategories();
	}

	@SuppressLint("StaticFieldLeak")
	private void fetchTimerConfig() {

		//Send request to server to get timer config.
		if (!isVisible())
			return;
		final String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.get_timer_config_url);
		// Besides the success and error callbacks, the final callback starts a
		// SoundCategorySaveTask, which saves categories only.
		new ServerRequest(getHostActivity(), url, new JSONObject(), false, false, new ServerRequest.ServerCallback() {
			@Override
			public void onError(int errorCode, String errorMessage) {
				Globals.showNormalToast(getHostActivity(), errorMessage);
			}

			@Override
			public void onSuccess3(JSONObject response) {
				// A null parse result stops without any message.
				timerConfig = new Gson().fromJson(response.toString(), TimerConfigration.class);

				if (timerConfig == null) return;

				if (timerConfig.IsSuccess) {
					class SaveRunnable implements Runnable {
						@Override
						public void run() {
							saveSoundCategories();
							saveReminderTypes();
						}
					}

					// The database writes run off the callback thread, categories first and then
					// reminder types, on a new cached pool for each response.
					ExecutorService executor = Executors.newCachedThreadPool();
					executor.execute(new SaveRunnable());
				} else {
					Globals.showNormalToast(getHostActivity(), timerConfig.Message);
				}
			}
		}, message -> fetchConfigCallback(message)).send();
		// Hides the keyboard right after sending; the answer arrives later through the callbacks.
		Globals.hideKeyboard(getHostActivity());
	}

	private void saveReminderTypes() {
		try {
			if (timerConfig != null) {
				// Reminder types already in the database, found by id, get id, name, description,
				// file and media update time overwritten; new ones are inserted.
				for (ReminderInstructionType item : timerConfig.Data.ReminderInstructionTypeList) {
					ReminderInstructionType dbReminderInstructionType = globals.getReminderInstructionType(item.ReminderInstructionTypeId);
					if (dbReminderInstructionType == null) {
						globals.getReminderInstructionTypeDao2().insertOrReplace(item);
					} else {
						dbReminderInstructionType.ReminderInstructionTypeId = item.ReminderInstructionTypeId;
						dbReminderInstructionType.Name = item.Name;
						dbReminderInstructionType.Description = item.Description;
						dbReminderInstructionType.File = item.File;
						dbReminderInstructionType.MediaUpdatedDateTime = item.MediaUpdatedDateTime;
						globals.getReminderInstructionTypeDao2().update(dbReminderInstructionType);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Bottom-aligned dialog that back and outside touches cannot dismiss; only its buttons close
	 * it.
	 */
	private void showSavePresetDialog() {

		if (getHostActivity() == null) return;

		final Dialog dialog = new Dialog(getHostActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.save_preset_layout);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
		}

		AppCompatEditText et_preset_name = dialog.findViewById(R.id.et_preset_name);
		Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
		Button btn_save = dialog.findViewById(R.id.btn_save);
		AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
		TextView tv_save_edit_preset = dialog.findViewById(R.id.tv_save_edit_preset);

		// Edit mode fills in the current name and moves the cursor after it once the field has
		// been laid out.
		if (forEditPreset) {
			tv_save_edit_preset.setHint(R.string.update_preset_hint);
			HeapInternal.suppress_android_widget_TextView_setText(tv_save_edit_preset, R.string.update_preset);
			HeapInternal.suppress_android_widget_TextView_setText(et_preset_name, presetName);
			HeapInternal.suppress_android_widget_TextView_setText(tv_title, getHostActivity().getString(R.string.edit_preset));
			et_preset_name.post(() -> moveCursorToEnd(et_preset_name));
		} else {
			et_preset_name.setHint(R.string.save_as_preset_hint);
		}

		btn_cancel.setOnClickListener(view -> cancelDialog(dialog, view));

		// Save checks the name in onSaveClicked before anything is sent.
		btn_save.setOnClickListener(view -> onSaveClicked(et_preset_name, dialog, view));

		dialog.show();
	}


	/**
	 * Does nothing for a null or empty list. The adapter and the RecyclerView are set up once;
	 * later calls only pass the updated list. rv_timer must be bound, so this runs after
	 * onCreateView.
	 */
	private void refreshMenuAdapter() {
		if (menuItems != null && menuItems.size() > 0) {
			if (adapter == null) {
				adapter = new TimerAdapter(getHostActivity());
				adapter.setOnItemClickListener(TimerFragment.this);
			}
			adapter.setItems(menuItems);
			if (rv_timer.getAdapter() == null) {
				rv_timer.setHasFixedSize(false);
				rv_timer.setLayoutManager(new LinearLayoutManager(getHostActivity()));
				rv_timer.setAdapter(adapter);
				rv_timer.setNestedScrollingEnabled(false);
				rv_timer.setFocusable(false);
			}
		}
	}

	private void applyThemeColors() {
		iv_sound_img.setColorFilter(themeColor);
		tv_volume.setTextColor(themeColor);
		tv_save_as_preset.setTextColor(themeColor);
		tv_info_timer.setTextColor(themeColor);
		iv_save_preset.setColorFilter(themeColor);
		iv_info_timer.setColorFilter(themeColor);
		rl_headerlayout.setBackgroundColor(themeColor);
	}

	/**
	 * Inserts a local preset from the current fields with id 0 and status new_added. The
	 * timestamps are epoch seconds (milliseconds / 1000). Failures are printed and dropped.
	 */
	private void saveNewPreset(final String presetName) {
		try {
			AbstractDao dao= globals.getUserPresetDao2();
			UserPreset userPreset = new UserPreset();

			fillPreset(userPreset, presetName);
			userPreset.UserMeditationPresetId = 0;
			userPreset.CurrentStatus = AppConstants.SyncState.new_added.getId();
			userPreset.InsertedOn = (new Date().getTime()) / 1000;
			userPreset.UpdatedOn = (new Date().getTime()) / 1000;

			dao.insert(userPreset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every timer field into the preset and stamps UpdatedOn. Id, status and InsertedOn are
	 * left to the caller.
	 */
	private void fillPreset(final UserPreset userPreset, final String presetName) {
		userPreset.Name = presetName;
		userPreset.Duration = timerDuration;
		userPreset.SoundMediaId = soundMediaId;
		userPreset.ReminderInstructionTypeId = reminderTypeId;
		userPreset.NoOfReminder = noOfReminder;

		userPreset.StartSoundId = startSoundId;
		userPreset.EndSoundId = endSoundId;
		userPreset.StartSoundDelayDuration = startSoundDelay;

		userPreset.SoundCategoryId = soundCategoryId;
		userPreset.SoundMediaTitle = soundMediaTitle;
		userPreset.SoundMediaFile = soundMediaFile == null ? "" : soundMediaFile;
		userPreset.ReminderInstructionTypeName = reminderTypeName;
		userPreset.ReminderInstructionFile = reminderFile;
		userPreset.Description = description;

		userPreset.SoundMediaFileDuration = soundMediaFileDuration;
		userPreset.SoundCategoryName = soundCategoryName;
		userPreset.SoundTypeId = soundTypeId;
		userPreset.SoundTypeName = soundTypeName;

		userPreset.UpdatedOn = (new Date().getTime()) / 1000;
	}

	/**
	 * Acts only in edit mode with a preset: it overwrites editPreset in place and saves it through
	 * the preset DAO.
	 */
	private void updatePreset(final String presetName) {
		try {
			AbstractDao dao= globals.getUserPresetDao2();
			if (!forEditPreset || editPreset == null)
				return;
			final UserPreset userPreset = this.editPreset;

			fillPreset(userPreset, presetName);

			//Update current status to Updated when status is not New.
			if (editPreset.CurrentStatus != AppConstants.SyncState.new_added.getId()) {
				editPreset.CurrentStatus = AppConstants.SyncState.updated.getId();
			}

			dao.update(userPreset);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fetchConfigCallback(String message) {
		ExecutorService executor = Executors.newCachedThreadPool();
		// Saves only the sound categories, on a new cached pool.
		executor.execute(new SoundCategorySaveTask(this));
	}

	private static void cancelDialog(Dialog dialog, View view) {
		HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
		dialog.cancel(); //Don't update preset
	}

	private void onSaveClicked(AppCompatEditText et_preset_name, Dialog dialog, View view) {
		HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
		// An empty name keeps the dialog open and shows an error toast. Otherwise the trimmed name
		// is submitted with id 0 and the dialog closes.
		if (!InputValidator.isEmpty(et_preset_name)) {
			submitPreset(Globals.getTrimmedText(et_preset_name), 0);
			dialog.cancel();
		} else {
			Globals.showNormalToast(getHostActivity(), getHostActivity().getString(R.string.err_enter_preset_name));
		}
	}

	private void submitPreset(final String presetName, final int presetId) {
		// Stops when not visible, so nothing is sent after the screen has been left.
		if (!isVisible()) return;
		String url;
		if (forEditPreset && editPreset != null) {
			url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.update_user_preset_url);
			// Editing a preset the server has not received yet (new_added) is applied locally
			// only, with no request sent.
			if (editPreset.CurrentStatus != null && editPreset.CurrentStatus == AppConstants.SyncState.new_added.getId()) {
				updatePreset(presetName);
				return;
			}
		} else {
			url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.add_user_preset_url);
		}

		// Editing sends the preset's own id; creating sends the given id, which is 0 from
		// onSaveClicked.
		final int id = forEditPreset ? editPreset.getUserMeditationPresetId() : presetId;
		final JSONObject jsonObject = ApiClient.getInstanceWithHeaders().meditationPresetJson(id, presetName, timerDuration, soundMediaId, reminderTypeId, noOfReminder,
				startSoundId, endSoundId, startSoundDelay);

		// The extra callback, afterSaveEdit, inserts a local preset copy, refreshes the preset
		// list and navigates.
		new ServerRequest(getHostActivity(), url, jsonObject, true, false, new ServerRequest.ServerCallback() {
			@Override
			public void onError(int errorCode, String errorMessage) {
				// Even on error the preset list is refreshed. Edit mode then goes back, and create
				// mode switches the pager to position 2.
				Globals.showNormalToast(TimerFragment.activityForErrorCallback(TimerFragment.this), errorMessage);
				PresetFragment.getInstance().refreshPresets();
				if (forEditPreset) {
					TimerFragment.closeAfterPresetUpdated(TimerFragment.this);
				} else {
					MeditateFragment.getInstance().view_pager.setCurrentItem(2, true);
				}
			}

			@Override
			public void onSuccess3(JSONObject response) {
				if (response == null) return;
				try {
					// Success needs an IsSuccess field set to true. Otherwise the server Message
					// is shown and the screen stays.
					if (response.has("IsSuccess") && response.getBoolean("IsSuccess")) {
						PresetFragment.getInstance().refreshPresets();
						if (forEditPreset) {
							closeAfterPresetSaved(TimerFragment.this);
						} else {
							MeditateFragment.getInstance().view_pager.setCurrentItem(2, true);
						}
					} else {
						Globals.showNormalToast(TimerFragment.activityForSuccessError(TimerFragment.this), response.getString("Message"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, savedName -> afterSaveEdit(presetName, savedName)).send();
	}

	/**
	 * These static helpers let the anonymous callbacks reach this fragment's host activity and
	 * goBack.
	 */
	public static AppCompatActivity activityForErrorCallback(TimerFragment timerFragment) {
		return timerFragment.getHostActivity();
	}

	public static void closeAfterPresetUpdated(TimerFragment timerFragment) {
		timerFragment.goBack();
	}

	public static AppCompatActivity activityForSuccessError(TimerFragment timerFragment) {
		return timerFragment.getHostActivity();
	}

	public static void closeAfterPresetSaved(TimerFragment timerFragment) {
		timerFragment.goBack();
	}

	/**
	 * Switching to page 2 is wrapped so that a missing pager or meditate fragment only prints a
	 * stack trace.
	 */
	private static void selectMeditateTab() {
		try {
			MeditateFragment.getInstance().view_pager.setCurrentItem(2, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * In both modes, inserts a new local preset under the given name and refreshes the preset
	 * list. Then it goes back when editing, or else posts the tab switch to the pager.
	 */
	private void afterSaveEdit(final String presetName, final String response) {
		saveNewPreset(presetName);
		PresetFragment.getInstance().refreshPresets();
		if (forEditPreset) {
			goBack();
		} else if (MeditateFragment.getInstance().view_pager != null) {
			// Posted to the pager's message queue, so the switch runs after the work already
			// queued there.
			MeditateFragment.getInstance().view_pager.post(() -> selectMeditateTab());
		}
	}

	/**
	 * setSelection with the text length puts the cursor after the last character; errors are
	 * printed.
	 */
	private static void moveCursorToEnd(AppCompatEditText et_preset_name) {
		try {
			et_preset_name.setSelection(et_preset_name.length());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The SoundCategoryId extra picks the applyMenuResult branch. A null intent or a missing extra
	 * leaves everything unchanged.
	 */
	private void onVolumeResult(ActivityResult activityResult) {
		if (activityResult.getResultCode() == Activity.RESULT_OK) {
			Intent data = activityResult.getData();
			Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
			if (bundle.containsKey("SoundCategoryId")) {
				applyMenuResult(bundle.getInt("SoundCategoryId"), data);
			}
		}
	}

	private void refreshIfNotEditing() {
		// The server config is fetched only in create mode.
		if (!forEditPreset) fetchTimerConfig();
	}

	@SuppressLint("SetTextI18n")
	public void updateVolumeText() {
		// audioManager is assigned in onCreate; before that the label is left alone. Otherwise the
		// label shows the music-stream volume as a percentage of its maximum, followed by %.
		if (audioManager != null) {
			final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			HeapInternal.suppress_android_widget_TextView_setText(tv_volume, String.valueOf(Globals.percentage(volume, maxVolume)) + "%");
		}
	}

}
