/*
 * Drives the home dashboard tab: a check-in area that shows either a setup card or a results
 * chart, a team starter card, a mindful-time ring chart with per-type hour labels, a horizontal
 * journey carousel, and a help-me-now button. onCreate takes the shared Globals from the
 * application context, onCreateView binds the views, and onViewCreated runs initViews. initViews
 * builds the arc models and the MeditationHoursDialog helper and sets isReady. onResume then
 * reloads the profile image, the check-in state (which may fetch results through CheckInRepository
 * back into updateCheckInViews) and the journey list, and refreshes mindful time, whose
 * onSuccess/onFailure callbacks redraw the ring. A static instance field holds one shared
 * fragment; newInstance and onDestroyView clear it.
 */
package com.cymelix.dashboard;

import static com.cymelix.utility.AppConstants.AccessState.NOT_AVAILABLE;
import static com.cymelix.utility.AppConstants.NavigationSection.Learn;
import static com.cymelix.utility.AppConstants.NavigationSection.Meditate;
import static com.cymelix.utility.AppConstants.NavigationSection.Neurosync;
import static com.cymelix.utility.AppConstants.SubscriptionPlan.Corporate;
import static com.cymelix.utility.AppConstants.SubscriptionPlan.Premium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.checkin_details.CheckInAllResultActivity;
import com.cymelix.checkin_details.CheckInBarChartController;
import com.cymelix.checkin_details.CheckInLeaderBoardActivity;
import com.cymelix.checkin_details.CheckInOptions;
import com.cymelix.checkin_details.CheckInRepository;
import com.cymelix.customwidgets.ArcProgressStackView;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelCategoryDao;
import com.cymelix.greendao.db.MeditationHours;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.help_me_now.HelpMeNowFragmentDialog;
import com.cymelix.journey.FullJourneyActivity;
import com.cymelix.journey.JourneyAdapter;
import com.cymelix.journey.JourneyManager;
import com.cymelix.journey.JourneyProgramAdapter;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.model.CheckInResult;
import com.cymelix.model.GetHelpMeNowConfigurationModel;
import com.cymelix.model.MainMenu;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.profile.ImageUploadHelper;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.program.MenuNavigator;
import com.cymelix.program.ProgramLauncher;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.AppConstants.ScreenType;
import com.cymelix.utility.AppConstants.SessionType;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.LinearLayoutManagerWrapper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heapanalytics.android.internal.HeapInternal;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.ApiClient;
import com.bumptech.glide.Glide;
import unnamed.IntentKeys;
import unnamed.LocaleHelper;
import unnamed.PremiumPopup;
import unnamed.TabFragmentHelper;

/**
 * One dashboard fragment is shared through the static instance, and it also acts as the
 * MeditationHoursDialog callback: the dialog reports each mindful-time refresh through onSuccess
 * or onFailure.
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class DashboardFragment extends BaseActivityFragment implements MeditationHoursDialog.HoursCallback {
	@BindView(R.id.ll_check_in_chart)
	public LinearLayout ll_check_in_chart;
	@BindView(R.id.rl_chart)
	public RelativeLayout rl_chart;
	@BindView(R.id.iv_chart_menu)
	public AppCompatImageView iv_chart_menu;
	@BindView(R.id.tv_loading)
	public AppCompatTextView tv_loading;
	@BindView(R.id.ll_dashboard_header)
	public LinearLayout ll_dashboard_header;
	@BindView(R.id.ll_setup_check_in)
	public LinearLayout ll_setup_check_in;
	@BindView(R.id.cv_check_in_setup)
	public CardView cv_check_in_setup;
	@BindView(R.id.apsv_progress)
	public ArcProgressStackView mArcProgressStackView;
	@BindView(R.id.rv_journey_main)
	public RecyclerView rv_journey_main;
	@BindView(R.id.rv_journey_program)
	public RecyclerView rv_journey_program;
	@BindView(R.id.iv_mindful_time_retry)
	public AppCompatImageView iv_mindful_time_retry;
	@BindView(R.id.iv_mindful_time)
	public AppCompatImageView iv_mindful_time;
	@BindView(R.id.tv_time)
	public AppCompatTextView tv_time;
	@BindView(R.id.tv_neurosync_time)
	public AppCompatTextView tv_neurosync_time;
	@BindView(R.id.tv_meditate_time)
	public AppCompatTextView tv_meditate_time;
	@BindView(R.id.tv_learning_time)
	public AppCompatTextView tv_learning_time;
	@BindView(R.id.tv_total_time)
	public AppCompatTextView tv_total_time;
	@BindView(R.id.tv_journey_content_not_found)
	public AppCompatTextView tv_journey_content_not_found;
	@BindView(R.id.ll_journey)
	public LinearLayout ll_journey;
	@BindView(R.id.ns_dashboard)
	public NestedScrollView ns_dashboard;
	@BindView(R.id.iv_check_in_status)
	public AppCompatImageView iv_check_in_status;
	@BindView(R.id.iv_profile_image)
	public RoundedImageView iv_profile_image;
	@BindView(R.id.tv_open_result)
	public AppCompatTextView tv_open_result;
	@BindView(R.id.tv_view_past_result)
	public AppCompatTextView tv_view_past_result;
	@BindView(R.id.tv_help_me_now)
	public AppCompatTextView tv_help_me_now;
	@BindView(R.id.ll_help_me_now)
	public LinearLayout ll_help_me_now;
	@BindView(R.id.vw_result)
	public View vw_result;
	@BindView(R.id.pb_buffering)
	public ProgressBar pb_buffering;
	@BindView(R.id.ll_team_starter_program)
	public LinearLayout ll_team_starter_program;
	@BindView(R.id.cv_team_starter_program)
	public CardView cv_team_starter_program;
	@BindView(R.id.iv_team_starter_lock)
	public AppCompatImageView iv_team_starter_lock;
	@BindView(R.id.iv_team_starter_arrow)
	public AppCompatImageView iv_team_starter_arrow;
	@BindView(R.id.tv_view_previous_result)
	public AppCompatTextView tv_view_previous_result;
	@BindView(R.id.tv_new_checkin)
	public AppCompatTextView tv_new_checkin;
	@BindView(R.id.tv_view_full_journey)
	public AppCompatTextView tv_view_full_journey;
	// Shared instance returned by getInstance; newInstance and onDestroyView reset it to null so
	// the next getInstance call builds a fresh fragment.
	@Nullable
	@SuppressLint("StaticFieldLeak")
	private static DashboardFragment instance;
	private Globals globals;
	// Exactly three ring models, added in setupArcProgress in the order Neurosync, Meditate,
	// Learn; updateMeditationHours indexes into this list by position, so it must be filled before
	// the first update.
	private final ArrayList<ArcProgressStackView.Model> arcModels = new ArrayList<>();
	private boolean isReady = false;
	// True after a failed or offline mindful-time load; while set, the retry icon is shown and the
	// next tap on the mindful-time header refreshes before opening the filter dialog.
	private boolean isMindfulTimeRetrying = false;
	// Created the first time the journey carousel is attached; onJourneyMainItemClick uses it to
	// scroll the tapped journey into view.
	private LinearLayoutManager journeyLayoutManager;
	private JourneyManager journeyManager;
	private JourneyAdapter journeyAdapter;
	private JourneyProgramAdapter programAdapter;
	private ImageUploadHelper profileImagePicker;
	private MeditationHoursDialog mindfulTimeHelper;
	// Starts true so the first resume fetches check-in results. updateCheckInVisibility sets it
	// again when the chart becomes visible after being hidden, and onResume clears it after each
	// check-in pass.
	private boolean shouldRefreshCheckIn = true;
	private PremiumPopup premiumPopup;
	// Registered as a field initializer because the Activity Result API requires registration
	// before the fragment is started; the full-journey screens are launched through it.
	public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> DashboardFragment.handleActivityResult(
					result));

	// Both static helpers return the hosting activity through the base class, so activity-bound
	// calls in this class and its inner callbacks go through one accessor.
	public static AppCompatActivity activityOf(final DashboardFragment fragment) {
		return fragment.getHostActivity();
	}

	public static AppCompatActivity errorActivityOf(final DashboardFragment fragment) {
		return fragment.getHostActivity();
	}

	public static void refreshCheckInVisibility(final DashboardFragment fragment) {
		fragment.updateCheckInVisibility();
	}

	private static void handleActivityResult(final ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			result.getData();
		}
	}

	// Click handler for the chart menu icon when there are no check-in occurrences: it opens the
	// CheckInOptions bottom sheet for one configuration and, when that configuration is cleared,
	// recomputes which check-in area is visible.
	public class CheckInOptionsClickListener implements View.OnClickListener {
		private final CheckInResult.CheckInConfiguration checkInConfiguration;
		private final Activity activityInstance;
		private CheckInOptions mDialogCheckinOptions;

		public CheckInOptionsClickListener(
				final Activity activityInstance,
				final CheckInResult.CheckInConfiguration checkInConfiguration) {
			this.activityInstance = activityInstance;
			this.checkInConfiguration = checkInConfiguration;
			this.createDialog();
		}

		/**
		 * Builds the dialog at most once; the constructor calls this eagerly and onClick calls it
		 * again only if the dialog is still null.
		 */
		private void createDialog() {
			if (mDialogCheckinOptions == null) {
				mDialogCheckinOptions = new CheckInOptions(
						activityInstance,
						checkInConfiguration,
						true,
						-1,
						new CheckInOptions.CheckInOptionsListener() {
							@Override
							public void onExportOrShareRequested(final boolean isPDF, final int index) {
							}
							@Override
							public void onConfigurationCleared() {
								DashboardFragment.refreshCheckInVisibility(DashboardFragment.this);
							}
						});
				mDialogCheckinOptions.setOnShowListener(CheckInOptionsClickListener.this::onDialogShown);
			}
		}

		/**
		 * Expands the bottom sheet as soon as it is shown and sets the peek height to the sheet's
		 * full height, so the collapsed height matches the expanded one.
		 */
		private void onDialogShown(final DialogInterface dialogInterface) {
			final FrameLayout bottomSheet = Objects.requireNonNull(mDialogCheckinOptions.findViewById(R.id.design_bottom_sheet));
			final var bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
		}

		@Override
		public void onClick(final View v) {
			HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
			if (mDialogCheckinOptions == null) {
				createDialog();
			}
			mDialogCheckinOptions.show();
		}
	}

	// Converts a stored category row into the MainMenu that program screens expect, mapping type,
	// status and action ids through Globals and MainMenu, and carrying the media and play counts
	// over unchanged.
	private MainMenu buildMainMenu(@NonNull final Categories category) {
		return new MainMenu(
				globals.getMenuType(category.getTypeId()),
				category.getCategoryId(),
				MainMenu.getCategoryName(DashboardFragment.activityOf(this), category),
				MainMenu.getAction(category.getAction()),
				MainMenu.getStatus(category.getStatus()),
				category.getTotalMediaCount(),
				category.getTotalMediaPlayCount());
	}

	// When noContentFound is true, the not-found text is shown; otherwise both views are hidden.
	// The program list is set to GONE in both branches.
	private void setJourneyEmptyState(final boolean noContentFound) {
		if (noContentFound) {
			rv_journey_program.setVisibility(View.GONE);
			tv_journey_content_not_found.setVisibility(View.VISIBLE);
		} else {
			rv_journey_program.setVisibility(View.GONE);
			tv_journey_content_not_found.setVisibility(View.GONE);
		}
	}

	// Runs once per created view, from onViewCreated. Underlines the link-style texts, tints the
	// check-in status icon gray until updateCheckInViews sees an active occurrence, and colors the
	// team starter card with the Learn type color. The mindful-time helper must exist before
	// setupArcProgress, which queries it for the initial hours.
	private void initViews() {
		this.premiumPopup = new PremiumPopup(DashboardFragment.activityOf(this));
		this.journeyManager = new JourneyManager(DashboardFragment.activityOf(this));

		HeapInternal.suppress_android_widget_TextView_setText(tv_help_me_now, Globals.spaceOutCharacters(this.getString(
				R.string.text_help_me_now)));
		tv_view_past_result.setPaintFlags(tv_view_past_result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv_open_result.setPaintFlags(tv_open_result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv_view_full_journey.setPaintFlags(tv_view_full_journey.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		HeapInternal.suppress_android_widget_TextView_setText(tv_view_previous_result, this.getString(
				R.string.text_view_past_results).replace("\n", " "));
		tv_view_previous_result.setPaintFlags(tv_view_previous_result.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv_new_checkin.setPaintFlags(tv_new_checkin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		iv_check_in_status.setColorFilter(ContextCompat.getColor(
				DashboardFragment.activityOf(this),
				R.color.opponent_chat_gray_text_color),
				PorterDuff.Mode.SRC_IN);
		cv_team_starter_program.setCardBackgroundColor(Globals.getTypeColor(
				DashboardFragment.activityOf(this),
				Learn));

		// Set before the mindful-time setup so that onResume loads content.
		this.isReady = true;

		// Setup hours
		mindfulTimeHelper = new MeditationHoursDialog(DashboardFragment.activityOf(this), this);
		// prepare progress values => 0
		this.setupArcProgress();
		// Team starter visibility depends only on the cached login detail, so it is set once here
		// rather than on every resume.
		this.updateTeamStarter();
	}

	// Shows the team starter card only for a logged-in user whose login detail has a team starter
	// configuration whose status is not NOT_AVAILABLE. AVAILABLE shows the arrow and LOCKED shows
	// the lock; any other status leaves both icons as they already were.
	private void updateTeamStarter() {
		final var userLoginDetail = globals.getUserLoginDetail();

		if (globals.isUserLoggedIn()) {
			if (userLoginDetail.Data.teamStarterConfiguration != null)
				if (userLoginDetail.Data.teamStarterConfiguration.CategoryStatus == NOT_AVAILABLE.getId()) {
					ll_team_starter_program.setVisibility(View.GONE);
				} else {
					ll_team_starter_program.setVisibility(View.VISIBLE);
					if (userLoginDetail.Data.teamStarterConfiguration.CategoryStatus == AppConstants
							.AccessState.AVAILABLE.getId()) {
						iv_team_starter_arrow.setVisibility(View.VISIBLE);
						iv_team_starter_lock.setVisibility(View.GONE);
					} else if (userLoginDetail.Data.teamStarterConfiguration.CategoryStatus == AppConstants
							.AccessState.LOCKED.getId()) {
						iv_team_starter_arrow.setVisibility(View.GONE);
						iv_team_starter_lock.setVisibility(View.VISIBLE);
					}
				}
		}
	}

	// Reads teamStarterConfiguration without a null check, which relies on the card being visible
	// only when updateTeamStarter found a configuration. An available card switches the bottom
	// navigation to item 1 and opens the category in the Learn section. A locked card opens the
	// premium popup, worded for whichever licence is required.
	@OnClick(R.id.cv_team_starter_program)
	public void onTeamStarterClick(final View v) {
		final var userLoginDetail = globals.getUserLoginDetail();

		if (userLoginDetail.Data.teamStarterConfiguration.CategoryStatus == AppConstants.AccessState.AVAILABLE
				.getId()) {
			if (globals.getCategory(userLoginDetail.Data.teamStarterConfiguration.CategoryId) != null) {
				((NavigationActivity) DashboardFragment.activityOf(this)).bottomNavigationView
						.setCurrentItem(1);
				MenuNavigator.getInstance().navigate(
						DashboardFragment.activityOf(this),
						globals.getCategory(userLoginDetail.Data.teamStarterConfiguration.CategoryId),
						Learn);
			} else {
				globals.showDisabledCommentDialog(this.getString(R.string.text_content_not_found), DashboardFragment.activityOf(
						this));
			}
		} else if (userLoginDetail.Data.teamStarterConfiguration.CategoryStatus == AppConstants.AccessState.LOCKED
				.getId()) {
			String firstMessage = "";
			String message = "";

			// The popup text depends on the required licence: Premium and Corporate each produce
			// their own wording, and any other licence id leaves both messages empty.
			if (userLoginDetail.Data.teamStarterConfiguration.RequiredSubscriptionLicence == Premium
					.getId()) {
				firstMessage = String.format(
						this.getString(R.string.text_subscribe_for_feature),
						Premium.toString().toLowerCase(),
						this.getString(R.string.text_the_team_starter).toLowerCase());
				message = String.format(
						this.getString(R.string.text_purchase_premium_version),
						Premium.toString().toLowerCase());
			} else if (userLoginDetail.Data.teamStarterConfiguration.RequiredSubscriptionLicence == Corporate
					.getId()) {
				firstMessage = String.format(
						this.getString(R.string.text_subscribe_for_feature),
						Corporate.toString().toLowerCase(),
						this.getString(R.string.text_the_team_starter).toLowerCase());
				message = String.format(
						this.getString(R.string.text_purchase_premium_version),
						Corporate.toString().toLowerCase());
			}
			premiumPopup.show(firstMessage, message, v, true, true, true, true);
		}
	}

	// Callback from CheckInRepository with the fetched configuration; a null configuration skips
	// the chart but still updates the status icon and the past-results links.
	private void updateCheckInViews(@Nullable final CheckInResult.CheckInConfiguration checkInConfiguration) {
		if (globals.getUserLoginDetail() == null) {
			return;
		}

		// Check if data available
		if (checkInConfiguration != null) {
			this.showCheckInChart(checkInConfiguration);
		}

		// Check Active Occurrence
		if (globals.isCheckInActive(globals.getUserLoginDetail().Data.CheckInConfigurationId)) {
			// Clearing the filter removes the gray tint that initViews applied, marking the
			// check-in as active.
			iv_check_in_status.setColorFilter(null);
			HeapInternal.suppress_android_widget_TextView_setText(tv_open_result, DashboardFragment.activityOf(this).getString(
					R.string.text_open_results));
		}

		// The past-results links only make sense with at least two configurations. With zero or
		// one, the underlined link stays INVISIBLE so it keeps its space, while the second link is
		// removed with GONE.
		if (globals.getCheckInConfigurations().size() > 1) {
			tv_view_past_result.setVisibility(View.VISIBLE);
			tv_view_previous_result.setVisibility(View.VISIBLE);
		} else {
			tv_view_past_result.setVisibility(View.INVISIBLE);
			tv_view_previous_result.setVisibility(View.GONE);
		}
	}

	// With no occurrences, the chart is replaced by a no-occurrence message and the menu icon is
	// given a CheckInOptionsClickListener so the user can still act on the configuration.
	// Otherwise a CheckInBarChartController is handed rl_chart and tv_loading to draw into.
	private void showCheckInChart(@NonNull final CheckInResult.CheckInConfiguration checkInConfiguration) {
		pb_buffering.setVisibility(View.GONE);
		if (checkInConfiguration.getResultCheckInOccurenceModelList() == null || checkInConfiguration
				.getResultCheckInOccurenceModelList()
				.isEmpty()) {
			rl_chart.setVisibility(View.GONE);
			HeapInternal.suppress_android_widget_TextView_setText(tv_loading, DashboardFragment.activityOf(this).getString(
					R.string.text_no_occ_on_dashboard));
			iv_chart_menu.setVisibility(View.VISIBLE);
			tv_loading.setVisibility(View.VISIBLE);
			iv_chart_menu.setOnClickListener(new CheckInOptionsClickListener(
					DashboardFragment.activityOf(this),
					checkInConfiguration));
		} else {
			new CheckInBarChartController(
					DashboardFragment.activityOf(this),
					checkInConfiguration,
					false,
					rl_chart,
					tv_loading,
					-1,
					globals,
					requireActivity());

			// The chart container is revealed 300 ms later by showChartView, giving the controller
			// time to fill rl_chart while it is still hidden.
			new Handler().postDelayed(this::showChartView, 300);
		}
	}

	// Final reveal step for a populated chart: it hides the options icon, shows the chart with the
	// open-results link and divider, and resets the loading text for the next load.
	private void showChartView() {
		iv_chart_menu.setVisibility(View.GONE);
		rl_chart.setVisibility(View.VISIBLE);
		HeapInternal.suppress_android_widget_TextView_setText(tv_loading, DashboardFragment.activityOf(this).getString(
				R.string.com_facebook_loading));
		tv_open_result.setVisibility(View.VISIBLE);
		vw_result.setVisibility(View.VISIBLE);
	}

	// Mindful-time data loaded: clears the retry state and redraws the ring from the hours for the
	// saved filter.
	@Override
	public void onSuccess() {
		isMindfulTimeRetrying = false;
		iv_mindful_time.setVisibility(View.VISIBLE);
		iv_mindful_time_retry.setVisibility(View.GONE);
		updateMeditationHours(mindfulTimeHelper.queryHours(globals.getMeditationFilter()));
	}

	// Mindful-time load failed or the device is offline: shows the retry icon and still redraws
	// from whatever hours the helper can return for the saved filter.
	@Override
	public void onFailure() {
		isMindfulTimeRetrying = true;
		iv_mindful_time.setVisibility(View.GONE);
		iv_mindful_time_retry.setVisibility(View.VISIBLE);
		updateMeditationHours(mindfulTimeHelper.queryHours(globals.getMeditationFilter()));
	}

	// Clearing instance first makes getInstance return a new fragment, which is given the
	// dashboard title, an empty first sub-tab and the Dashboard section as TabType.
	public static DashboardFragment newInstance(final Context context) {
		instance = null;
		final var fragment = DashboardFragment.getInstance();
		final var args = new Bundle();
		args.putString("Title", context.getString(R.string.dashboard));
		args.putString("firstTabFragment", "");
		args.putSerializable("TabType", AppConstants.NavigationSection.Dashboard);
		fragment.setArguments(args);
		return fragment;
	}

	// Lazily creates the shared fragment; callers that need fresh arguments go through newInstance
	// instead.
	public static DashboardFragment getInstance() {
		if (instance == null) {
			instance = new DashboardFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Globals is the application object, cast from the host activity's application context;
		// every later method reads user, check-in, journey and category data through it.
		globals = (Globals) DashboardFragment.errorActivityOf(this).getApplicationContext();
		TabFragmentHelper.register(this, AppConstants.NavigationSection.Dashboard, R.id.sub_fragment_container);
	}

	@Override
	public View onCreateView(
			@NonNull final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		final var view = inflater.inflate(R.layout.fragment_dashboard, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.initViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the static reference when the view is destroyed means a later getInstance call
		// builds a new fragment instead of returning one whose bound views are gone.
		instance = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// isReady is set in initViews, which runs in onViewCreated before the first resume. The
		// profile image is loaded with Glide's disk cache disabled, and the check-in area and
		// journey list are recomputed on every resume.
		if (this.isReady) {
			// Load Image
			Glide.with(DashboardFragment.activityOf(this)).load(globals.getUserLoginDetail().Data.ProfileImage)
					.placeholder(R.drawable.default_profile).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
					.into(iv_profile_image);
			// Set Visibility:
			this.updateCheckInVisibility();
			// Journeys.
			this.loadJourneyList();
		}

		// isReady is set in initViews, so the profile image, check-in state and journey list are
		// reloaded on every resume once the views exist.

		// Refresh mindful time
		mindfulTimeHelper.refresh();
		// Cleared after the check-in pass above, so later resumes fetch again only if
		// updateCheckInVisibility re-arms the flag or an occurrence is active.
		shouldRefreshCheckIn = false;
	}

	@OnClick(R.id.iv_profile_image)
	public void onProfileImageClick() {
		// A new picker is created on each tap; once one exists, onReturnedFromActivity routes
		// activity results to it, and a picked file comes back through uploadProfileImage.
		profileImagePicker = new ImageUploadHelper(DashboardFragment.activityOf(this), this::uploadProfileImage);
	}

	private void loadCheckInChart() {
		// Fetches when a refresh is pending or the configuration has an active occurrence. The
		// chart and loading text are hidden and the spinner shown until the repository calls
		// updateCheckInViews or updateCheckInVisibility back.
		if (shouldRefreshCheckIn || globals.hasActiveCheckInOccurrence(globals.getUserLoginDetail().Data.CheckInConfigurationId)) {
			final var repository = new CheckInRepository(
					DashboardFragment.activityOf(this),
					globals,
					this::updateCheckInViews,
					this::updateCheckInVisibility);
			this.rl_chart.setVisibility(View.GONE);
			pb_buffering.setVisibility(View.VISIBLE);
			tv_loading.setVisibility(View.GONE);
			repository.fetchCheckInResult(globals.getUserLoginDetail().Data
					.CheckInConfigurationId, false);
		}
	}

	// Sends the picked file together with every profile field currently stored in the login
	// detail, so the update request carries the user's existing values alongside the new image.
	private void uploadProfileImage(@NonNull final File file) {
		final var userLoginDetail = globals.getUserLoginDetail();

		final var params = ApiClient.getInstanceWithHeaders().buildProfileUpdateParams(
				userLoginDetail.Data.FirstName,
				userLoginDetail.Data.LastName,
				userLoginDetail.Data.Address,
				userLoginDetail.Data.IsAddressVisible,
				userLoginDetail.Data.TagLine,
				userLoginDetail.Data.IsTagLineVisible,
				userLoginDetail.Data.Website,
				userLoginDetail.Data.IsWebsiteVisible,
				userLoginDetail.Data.About,
				userLoginDetail.Data.IsAboutVisible,
				userLoginDetail.Data.AllowOthersToSee,
				userLoginDetail.Data.AllowFriendRequests,
				userLoginDetail.Data.AllowFriendsToSeeMyDetails,
				userLoginDetail.Data.AllowPublicToSeeMyDetails,
				userLoginDetail.Data.IsProgramNotificationEnable,
				userLoginDetail.Data.IsChallengeNotificationEnable,
				userLoginDetail.Data.Latitude,
				userLoginDetail.Data.Longitude);
		// When the upload returns an image URL, saveProfileImage stores it on the same login
		// detail object captured here.
		profileImagePicker.uploadImage(file, params, imageUrl -> this.saveProfileImage(userLoginDetail, imageUrl));
	}

	// Persists the new URL through Globals so later resumes load it, then shows it right away as a
	// circle-cropped image.
	private void saveProfileImage(final UserLoginDetail userLoginDetail, final String imageUrl) {
		userLoginDetail.Data.ProfileImage = imageUrl;
		globals.saveUserLogin(userLoginDetail);
		Glide.with(DashboardFragment.activityOf(this)).load(userLoginDetail.Data.ProfileImage).placeholder(
				R.drawable.default_profile).circleCrop().into(iv_profile_image);
	}

	// While an image picker exists, results go to it, except results that carry a CategoryId.
	public void onReturnedFromActivity(final int requestCode, final int resultCode, @Nullable final Intent data) {
		if (profileImagePicker != null && (data == null || !data.hasExtra("CategoryId"))) {
			profileImagePicker.onActivityResult(requestCode, resultCode, data);
		} else {
			// A result carrying CategoryId switches the bottom navigation to item 1. It then opens
			// that category's parent under Learn; a category with parent id 0, or one missing from
			// Globals, stops after the tab switch.
			if (data != null && data.hasExtra("CategoryId")) {
				final Categories currentCategory = globals.getCategory(
						data.getIntExtra("CategoryId", 0));
				if (currentCategory != null) {
					((NavigationActivity) DashboardFragment.activityOf(this)).bottomNavigationView
							.setCurrentItem(1);
					if (currentCategory.getParentCategoryId() != 0) {
						final Categories parentCategory = globals.getCategory(currentCategory.getParentCategoryId());
						MenuNavigator.getInstance().navigate(
								DashboardFragment.activityOf(this),
								parentCategory,
								Learn);
					}
				}
			}
		}

	}

	// fullScroll moves focus and scroll to the top, and the posted scrollTo(0, 0) runs after any
	// pending layout so the position ends exactly at the top.
	public void scrollToTop() {
		if (ns_dashboard != null) {
			ns_dashboard.fullScroll(View.FOCUS_UP);
			ns_dashboard.post(this::resetScrollPosition);
		}
	}

	private void resetScrollPosition() {
		ns_dashboard.scrollTo(0, 0);
	}

	// Decides between three check-in states from the login detail. Check-in hidden: both areas
	// gone and the header takes the journeys background color. Displayed but not enabled, or
	// enabled with configuration id 0: the setup card. Otherwise: the chart area. Whenever
	// check-in is displayed, loadCheckInChart runs afterward.
	private void updateCheckInVisibility() {
		final var userData = globals.getUserLoginDetail().Data;
		if (userData.IsDisplayCheckIn) {
			if (!userData.IsCheckInEnable) {
				// Setup
				ll_setup_check_in.setVisibility(View.VISIBLE);
				ll_check_in_chart.setVisibility(View.GONE);
				ll_dashboard_header.setBackgroundColor(Color.WHITE);
			} else {
				if (userData.CheckInConfigurationId == 0) {
					// Setup
					ll_setup_check_in.setVisibility(View.VISIBLE);
					ll_check_in_chart.setVisibility(View.GONE);
					ll_dashboard_header.setBackgroundColor(Color.WHITE);
					if (globals.getCheckInConfigurations().size() > 1) {
						tv_view_past_result.setVisibility(View.VISIBLE);
						tv_view_previous_result.setVisibility(View.VISIBLE);
					} else {
						tv_view_past_result.setVisibility(View.INVISIBLE);
						tv_view_previous_result.setVisibility(View.GONE);
					}
				} else {
					// Chart View
					if (ll_check_in_chart.getVisibility() != View.VISIBLE) {
						// Re-arms the fetch when the chart area was hidden before, so switching
						// from setup to chart loads results even after the first resume.
						shouldRefreshCheckIn = true;
					}
					ll_check_in_chart.setVisibility(View.VISIBLE);
					ll_setup_check_in.setVisibility(View.GONE);
					ll_dashboard_header.setBackgroundColor(Color.WHITE);
				}
			}
			loadCheckInChart();
		} else {
			// Hide them all
			ll_setup_check_in.setVisibility(View.GONE);
			ll_check_in_chart.setVisibility(View.GONE);
			ll_dashboard_header.setBackgroundColor(ContextCompat.getColor(
					DashboardFragment.activityOf(this),
					R.color.color_journeys_bg));
		}
	}

	// Rebuilds the journey carousel from Globals, keeping the previously selected journey selected
	// by id. A placeholder journey with id 0 goes first when there is no user detail, no company,
	// an ML category, or a family-member user; position 0 is then handled specially in
	// onJourneyMainItemClick.
	private void loadJourneyList() {
		// Get Current Journey (if any)
		final var currentJourneyId = journeyAdapter != null ? journeyAdapter.getSelectedJourneyId() : 0;

		// Get All Journeys
		final var journeys = globals.getJourneys();
		// The conditions are evaluated left to right, so when the login detail is null the later
		// Data reads are never reached.
		if (globals.getUserLoginDetail() == null || globals.getUserLoginDetail().Data.CompanyId == 0 || globals.hasCategory(
				globals.getUserLoginDetail().Data.MLCategoryId) || (globals.getUserLoginDetail().Data.IsFamilyMember != null && globals.getUserLoginDetail().Data.IsFamilyMember)) {
			journeys.add(0, new Journey(0L));
		}

		// Check if content is available
		if (journeys == null || journeys.isEmpty()) {
			ll_journey.setVisibility(View.GONE);
			return;
		}

		for (final var journey : journeys) {
			// The id 0 placeholder has no levels or selection; real journeys get their ordered
			// levels from JourneyManager, and the one matching currentJourneyId is marked
			// selected.
			if (journey.getId() != 0) {
				journey.journeyLevel = journeyManager.getOrderedJourneyLevels(journey.getJourneyId());

				// isSelected for Journey
				if (currentJourneyId != 0 && journey.getJourneyId() == currentJourneyId) {
					journey.isSelected = true;
				}
			}
		}

		// Create Adapter if missing
		if (journeyAdapter == null) {
			// Adapter and click listener are created once and reused, so later resumes only
			// replace the journey list.
			journeyAdapter = new JourneyAdapter(DashboardFragment.activityOf(this));
			journeyAdapter.setOnItemClickListener((parent, view, position, id) -> onJourneyMainItemClick(
					parent,
					view,
					position,
					id));
		}

		// Load Journey to Adapter
		journeyAdapter.setJourneys(journeys);

		// Journey
		if (rv_journey_main.getAdapter() == null) {
			// The layout manager and adapter are attached only the first time; later calls reuse
			// them, and the new list reaches the screen through setJourneys.
			rv_journey_main.setHasFixedSize(false);
			journeyLayoutManager = new LinearLayoutManager(
					DashboardFragment.activityOf(this),
					LinearLayoutManager.HORIZONTAL,
					false);
			rv_journey_main.setLayoutManager(journeyLayoutManager);
			rv_journey_main.setAdapter(journeyAdapter);
		}
	}

	// Scrolls the tapped item into view, then branches. Position 0 opens the ML category if the
	// user has one. Otherwise it opens the external course page when the first item's id is 0 (the
	// placeholder), or the full journey screen when it is a real journey. Every other position
	// opens the full journey screen.
	private void onJourneyMainItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		journeyLayoutManager.smoothScrollToPosition(rv_journey_main, null, position);

		if (position == 0) { // Website or MLC
			if (globals.hasCategory(globals.getUserLoginDetail().Data.MLCategoryId)) { // MLC
				this.openMlCategory();
			} else {
				if ((journeyAdapter.getJourneyItemId(0)) == 0) { // Website
					this.openCourseWebsite();
				} else { // Journey from Option List
					this.onViewFullJourney();
				}
			}
		} else { // Journeys Option List
			this.onViewFullJourney();
		}
	}

	// Handles taps in the journey program list. A null program at the tapped position is the "view
	// full course" entry and opens FullJourneyActivity, passing the journey id and the tapped
	// position as the tab. A real program opens either the Learn program-list screen or
	// ProgramLauncher.
	private void onJourneyProgramItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}

		final Programs program = programAdapter.getProgramAt(position);
		if (program == null) { // null means "View Full Course"
			activityLauncher.launch(new Intent(
					DashboardFragment.activityOf(this),
					FullJourneyActivity.class)
					.putExtra(IntentKeys.journeyIdKey, journeyAdapter.getSelectedJourneyId())
					.putExtra(IntentKeys.journeyTabKey, position));
		} else { // Specific Program
			Categories selectedCategory = globals.getCategory(program.getCategoryId());
			if (selectedCategory != null) {
				program.setMenuType(buildMainMenu(selectedCategory));
			}

			final var categories = new ArrayList<Programs>(); // Only used outside Learn
			// If the program's category is not in Globals, requireNonNull throws here. For Learn
			// categories, it collects the selected journey's Learn programs that share this
			// program's category.
			if (globals.getMenuType(Objects.requireNonNull(selectedCategory).getTypeId()) == Learn) {
				final var allPrograms = new ArrayList<Programs>(journeyManager.getLearnPrograms(journeyAdapter.getSelectedJourneyId()));

				for (final var item : allPrograms) {
					if (item.getCategoryId().equals(program.getCategoryId())) {
						categories.add(item);
					}
				}
			}

			// The Learn screen needs three things: the parent level category of this program
			// within the selected journey level, every Learn level category of that level, and the
			// matching category rows with their journey content counts.
			if (program.getMenuType().getTabType() == Learn) {
				final var sIntent = new Intent(DashboardFragment.activityOf(this), BaseFragmentContainerActivity.class);
				sIntent.putExtra("CategoryId", program.getCategoryId());
				sIntent.putExtra("menuType", program.getMenuType());
				sIntent.putExtra("IsFromDashboard", true);
				sIntent.putExtra("ContinueProgram", program);
				sIntent.putExtra(IntentKeys.journeyIdKey, journeyAdapter.getSelectedJourneyId());

				int parentCategoryId = 0;
				// Looks up this category's Learn link within the selected journey level; when no
				// link exists, the method returns without opening anything.
				final var journeyLevelCategories = globals.getJourneyLevelCategoryDao2()
						.queryBuilder()
						.where(JourneyLevelCategoryDao.Properties.CategoryId.eq(program.getCategoryId()),
								JourneyLevelCategoryDao.Properties.TypeId.eq(Learn.getId()),
								JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(journeyAdapter
										.getSelectedJourneyLevelId()))
						.list();

				if (journeyLevelCategories != null && !journeyLevelCategories.isEmpty()) {
					parentCategoryId = journeyLevelCategories.get(0).getLevelCategoryId();
				} else {
					return;
				}

				// The cast to ArrayList relies on the query's list() returning an ArrayList, which
				// putExtra needs as a Serializable.
				final ArrayList<JourneyLevelCategory> mainCategoryList = (ArrayList<JourneyLevelCategory>) globals.getJourneyLevelCategoryDao2()
						.queryBuilder()
						.where(JourneyLevelCategoryDao.Properties.TypeId.eq(Learn.getId()),
								JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(journeyAdapter.getSelectedJourneyLevelId()))
						.list();

				sIntent.putExtra(IntentKeys.journeyCategoryIdKey, parentCategoryId);
				sIntent.putExtra("FragmentContainerHandler", ScreenType.program_list.getId());
				sIntent.putExtra(IntentKeys.journeyCategoryArrayKey, mainCategoryList);

				final var allChildCategories = new ArrayList<Categories>();
				for (final var cat : mainCategoryList) {
					// Fetches at most one category row per level category and skips links without
					// one. Each row is annotated with the level's program count and the level's
					// media and play counts before being passed on.
					final Categories item = (Categories) globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(
							cat.getCategoryId())).limit(1).unique();
					if (item == null) {
						continue;
					}
					item.totalJourneyContent = journeyManager.getLevelPrograms(cat.getLevelCategoryId()).size();
					item.setTotalMediaCount(cat.getTotalMediaCount());
					item.setTotalMediaPlayCount(cat.getTotalMediaPlayCount());
					allChildCategories.add(item);
				}

				sIntent.putExtra("CategoryList", allChildCategories);
				startActivity(sIntent);
			} else {
				// For timely content, the timer type comes from the timer configuration at the
				// guided filter's selected position; other content passes 0.
				ProgramLauncher.getInstance().open(
						DashboardFragment.activityOf(this),
						program,
						program.getMenuType(),
						categories,
						globals.getUserLoginDetail().Data.UserId,
						false,
						program.getMenuType().getTabType(),
						true,
						selectedCategory.isTimelyBasedContent() ? ((TimerConfiguration) globals.getTimerConfigurations()
								.get(GuidedFilterAdapter.getSelectedPosition())).getProgramTimerTypeId() : 0,
						SessionType.Journey);
			}
		}
	}

	// Fills the vertical program list with the dashboard tabs for the selected journey level. The
	// adapter and layout manager are set up once, and the empty state follows whether the tab list
	// is empty.
	private void loadJourneyPrograms() {
		final var tabs = journeyManager.getDashboardTabs(journeyAdapter.getSelectedJourneyLevelId());

		// Create adapter
		if (programAdapter == null) {
			programAdapter = new JourneyProgramAdapter(DashboardFragment.activityOf(this));
			programAdapter.setOnItemClickListener((parent, view, position, id) -> onJourneyProgramItemClick(
					parent,
					view,
					position,
					id));
		}

		// Load adapter
		programAdapter.setItems(tabs);

		// Add to Recycler List
		if (rv_journey_program.getAdapter() == null) {
			rv_journey_program.setHasFixedSize(false);
			rv_journey_program.setLayoutManager(new LinearLayoutManagerWrapper(
					DashboardFragment.activityOf(this),
					RecyclerView.VERTICAL,
					false));
			rv_journey_program.setAdapter(programAdapter);
		}

		// Empty status.
		this.setJourneyEmptyState(tabs.isEmpty());
	}

	// Opens the user's ML category as a program list marked as coming from the dashboard, with the
	// ML flag set.
	private void openMlCategory() {
		final var sIntent = new Intent(DashboardFragment.activityOf(this), BaseFragmentContainerActivity.class);
		sIntent.putExtra("CategoryId", globals.getUserLoginDetail().Data.MLCategoryId);
		sIntent.putExtra("FragmentContainerHandler", ScreenType.program_list.getId());
		sIntent.putExtra("IsFromDashboard", true);
		sIntent.putExtra("AW_ISFrom_ML", true);
		startActivity(sIntent);
	}

	// Sends an ACTION_VIEW intent for the external course page, so it opens in whichever app
	// handles web links.
	private void openCourseWebsite() {
		final var sIntent = new Intent(Intent.ACTION_VIEW);
		sIntent.setData(Uri.parse("https://learning.example/vertical-growth-online-course/"));
		startActivity(sIntent);
	}

	@OnClick(R.id.tv_view_full_journey)
	public void onViewFullJourney() {
		// Goes through activityLauncher with the currently selected journey id; journeyAdapter
		// must already exist, which loadJourneyList ensures on resume.
		activityLauncher.launch(new Intent(
				DashboardFragment.activityOf(this),
				FullJourneyActivity.class).putExtra(IntentKeys.journeyIdKey, journeyAdapter.getSelectedJourneyId()));
	}

	@OnClick({R.id.tv_view_past_result, R.id.tv_view_previous_result})
	public void onClickAllResult() {
		final var sIntent = new Intent(DashboardFragment.activityOf(this), CheckInAllResultActivity.class);
		startActivity(sIntent);
	}

	@OnClick(R.id.tv_new_checkin)
	public void onClickNewCheckIns() {
		// check_in_reset tells CheckInActivity to start a new check-in for the current
		// configuration, unlike the setup card, which opens it without the flag.
		final var sIntent = new Intent(DashboardFragment.activityOf(this), CheckInActivity.class);
		sIntent.putExtra("check_in_reset", true);
		sIntent.putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId);
		startActivity(sIntent);
	}

	@OnClick(R.id.tv_open_result)
	public void onClickOpenResult() {
		final var sIntent = new Intent(DashboardFragment.activityOf(this), CheckInLeaderBoardActivity.class);
		startActivity(sIntent);
	}

	@OnClick(R.id.cv_check_in_setup)
	public void onCheckInSetUpClick(final View v) {
		// Nothing happens offline beyond the dialog that isOnlineOrShowDialog shows. With check-in
		// enabled, the setup card opens CheckInActivity for the current configuration; without it,
		// a Premium upsell popup is anchored to the card.
		if (NetworkUtils.isOnlineOrShowDialog(DashboardFragment.activityOf(this), true)) {
			// Check for Subscription
			if (globals.getUserLoginDetail().Data.IsCheckInEnable) {
				final var sIntent = new Intent(DashboardFragment.activityOf(this), CheckInActivity.class);
				sIntent.putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId);
				startActivity(sIntent);
			} else {
				String firstMessage = String.format(
						this.getString(R.string.text_subscribe_for_feature),
						Premium.toString().toLowerCase(),
						this.getString(R.string.text_check_in));
				String message = String.format(
						this.getString(R.string.text_purchase_premium_version),
						Premium.toString().toLowerCase());

				premiumPopup.show(firstMessage, message, cv_check_in_setup, true, true, true, false);
			}
		}
	}

	// Callback from the filter dialog. It redraws the ring for the newly chosen filter and
	// rebuilds the header text, repeating the label logic at the end of setupArcProgress.
	private void updateMindfulTimeLabel() {
		final var timeFilter = MeditationHoursDialog.filterById(globals.getMeditationFilter());
		String amount = "";
		// Only German adds a week, month or year prefix before the filter name; other languages
		// use an empty prefix.
		if (LocaleHelper.getLanguage(DashboardFragment.activityOf(this)).equalsIgnoreCase(Locale.GERMAN
				.getLanguage())) {
			switch (timeFilter) {
				case WEEK:
					amount = this.getString(R.string.text_time_prefix_week);
					break;
				case MONTH:
					amount = this.getString(R.string.text_time_prefix_month);
					break;
				case YEAR:
					amount = this.getString(R.string.text_time_prefix_year);
					break;
			}
		}

		updateMeditationHours(mindfulTimeHelper.queryHours(timeFilter.getId()));
		final var text = String.format(this.getString(R.string.text_mindful_time_this), amount, this.getString(
				timeFilter.getName()));
		// The span for the filter name starts at the length of the header formatted with an empty
		// name and runs for the name's length. For example, a 10-character prefix and a
		// 4-character name give the range 10 to 14.
		final var started = String.format(this.getString(R.string.text_mindful_time_this), amount, "").length();
		final var end = started + this.getString(timeFilter.getName()).length();
		HeapInternal.suppress_android_widget_TextView_setText(tv_time, mindfulTimeHelper.formatHeader(text, started, end));
	}

	@OnClick({R.id.iv_mindful_time, R.id.tv_time, R.id.iv_mindful_time_retry})
	public void onClickOpenDropDown() {
		if (NetworkUtils.isOnlineOrShowDialog(DashboardFragment.activityOf(this), true)) {
			// A tap while in retry state refreshes the data and calls onSuccess at once, so the
			// retry icon is swapped back before the dialog opens.
			if (isMindfulTimeRetrying) {
				mindfulTimeHelper.refresh();
				onSuccess();
			}
			((NavigationActivity) DashboardFragment.activityOf(this)).bottomNavigationView.setCurrentItem(0);
			// The bottom navigation is set to item 0 first; the chosen filter then comes back
			// through updateMindfulTimeLabel.
			mindfulTimeHelper.showFilterDialog(DashboardFragment.activityOf(this),
					this::updateMindfulTimeLabel);
		} else {
			// Offline taps put the header into retry state without opening the dialog.
			this.onFailure();
		}
	}

	// Recolors the three labels with their type colors, then fills labels and ring segments from
	// the list.
	private void updateMeditationHours(ArrayList<MeditationHours> meditationHours) {
		tv_neurosync_time.setTextColor(Globals.getTypeColor(DashboardFragment.activityOf(this), Neurosync));
		tv_meditate_time.setTextColor(Globals.getTypeColor(DashboardFragment.activityOf(this), Meditate));
		tv_learning_time.setTextColor(Globals.getTypeColor(DashboardFragment.activityOf(this), Learn));
		// No hours at all: each label and the total show zero. The range passed to formatHeader
		// ends one before the string's end, so the trailing "h" falls outside it; the ring
		// segments keep their previous progress.
		if (meditationHours.isEmpty()) {
			final String neuroTime = Globals.formatHoursMinutes(0) + "h";
			HeapInternal.suppress_android_widget_TextView_setText(tv_neurosync_time, mindfulTimeHelper.formatHeader(
					neuroTime,
					0,
					neuroTime.length() - 1));
			HeapInternal.suppress_android_widget_TextView_setText(tv_meditate_time, mindfulTimeHelper.formatHeader(
					neuroTime,
					0,
					neuroTime.length() - 1));
			HeapInternal.suppress_android_widget_TextView_setText(tv_learning_time, mindfulTimeHelper.formatHeader(
					neuroTime,
					0,
					neuroTime.length() - 1));
			final String totalTime = Globals.formatHoursMinutes((int) 0.f) + "h";
			HeapInternal.suppress_android_widget_TextView_setText(tv_total_time, mindfulTimeHelper.formatHeader(
					totalTime,
					0,
					totalTime.length() - 1));
		} else {
			// Each entry's share of the total becomes its segment percentage. For example,
			// durations 2, 1 and 1 give sum 4 and progress 50, 25 and 25; a zero sum sets every
			// segment to 0.
			float sum = 0.f;
			for (final var item : meditationHours) {
				sum += item.getDuration();
			}
			for (int i = 0; i < meditationHours.size(); i++) {
				final var currentModel = meditationHours.get(i);
				final String header = Globals.formatHoursMinutes(currentModel.getDuration()) + "h";
				// Segments are chosen by list position i, while labels are chosen by type id
				// below: 1 is Learn, 2 is Meditate and 3 is Neurosync. Any other type id changes
				// no label.
				arcModels.get(i).setProgress(sum == 0 ? 0 : currentModel.getDuration() * 100 / sum);
				switch (currentModel.getTypeId()) {
					case 1:
						HeapInternal.suppress_android_widget_TextView_setText(tv_learning_time, mindfulTimeHelper.formatHeader(
								header,
								0,
								header.length() - 1));
						break;
					case 2:
						HeapInternal.suppress_android_widget_TextView_setText(tv_meditate_time, mindfulTimeHelper.formatHeader(
								header,
								0,
								header.length() - 1));
						break;
					case 3:
						HeapInternal.suppress_android_widget_TextView_setText(tv_neurosync_time, mindfulTimeHelper.formatHeader(
								header,
								0,
								header.length() - 1));
						break;
				}
			}
			// The total is truncated to an int before formatting, unlike the per-type labels,
			// which pass each duration as-is.
			final String totalTime = Globals.formatHoursMinutes((int) sum) + "h";
			HeapInternal.suppress_android_widget_TextView_setText(tv_total_time, mindfulTimeHelper.formatHeader(
					totalTime,
					0,
					totalTime.length() - 1));
		}
		// The view is invalidated so new progress values are drawn, then animated with the
		// interpolator set in setupArcProgress.
		mArcProgressStackView.postInvalidate();
		mArcProgressStackView.animateProgress();
	}

	// Builds the three ring models with zero progress, each with its type color as the foreground
	// and the same color at 0.2 alpha as the background. The models are filled with the saved
	// filter's hours before being handed to the view, which is then styled. It finishes by writing
	// the header label for the saved filter.
	private void setupArcProgress() {
		// init value model
		arcModels.add(new ArcProgressStackView.Model(
				"",
				0f,
				MeditationHoursDialog.withAlpha(Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Neurosync), 0.2f),
				Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Neurosync)));
		arcModels.add(new ArcProgressStackView.Model(
				"",
				0f,
				MeditationHoursDialog.withAlpha(Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Meditate), 0.2f),
				Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Meditate)));
		arcModels.add(new ArcProgressStackView.Model(
				"",
				0f,
				MeditationHoursDialog.withAlpha(Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Learn), 0.2f),
				Globals.getTypeColor(
						DashboardFragment.activityOf(this),
						Learn)));

		// Update Data
		updateMeditationHours(mindfulTimeHelper.queryHours(globals.getMeditationFilter()));
		// set up the ArcProgress

		mArcProgressStackView.setModels(arcModels);
		mArcProgressStackView.setIsRounded(true);
		mArcProgressStackView.setIsShadowed(false);
		mArcProgressStackView.setIsDragged(false);
		mArcProgressStackView.setModelBgEnabled(true);
		// Sets the ring's height from a dimension resource, in pixels, on the existing layout
		// params; the color settings around it only affect drawing.
		mArcProgressStackView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.profile_progress_height);
		mArcProgressStackView.setProgressModelOffset(0);
		mArcProgressStackView.setTextColor(Color.TRANSPARENT);
		mArcProgressStackView.setDrawWidthFraction(0.4f);
		mArcProgressStackView.setInterpolator(new OvershootInterpolator());

		// Same label construction as updateMindfulTimeLabel: a German-only prefix plus a span over
		// the filter name passed to formatHeader.
		final var timeFilter = MeditationHoursDialog.filterById(globals.getMeditationFilter());
		String amount = "";
		if (LocaleHelper.getLanguage(DashboardFragment.activityOf(this)).equalsIgnoreCase(Locale.GERMAN
				.getLanguage())) {
			switch (timeFilter) {
				case WEEK:
					amount = this.getString(R.string.text_time_prefix_week);
					break;
				case MONTH:
					amount = this.getString(R.string.text_time_prefix_month);
					break;
				case YEAR:
					amount = this.getString(R.string.text_time_prefix_year);
					break;
			}
		}

		final var text = String.format(this.getString(R.string.text_mindful_time_this), amount, this.getString(
				timeFilter.getName()));
		final var started = String.format(this.getString(R.string.text_mindful_time_this), amount, "").length();
		final var end = started + this.getString(timeFilter.getName()).length();
		HeapInternal.suppress_android_widget_TextView_setText(tv_time, mindfulTimeHelper.formatHeader(text, started, end));
	}

	@OnClick(R.id.ll_help_me_now)
	public void onHelpMeNowClick() {
		if (NetworkUtils.isOnlineOrShowDialog(DashboardFragment.activityOf(this), true)) {
			this.loadHelpMeNowConfiguration();
		}
	}

	// Builds the endpoint from two string resources, server base plus path, and sends an empty
	// JSON body; the response is handled in the callback.
	private void loadHelpMeNowConfiguration() {
		var url = this.getString(R.string.server_url);
		url += this.getString(R.string.get_help_me_now_configuration);

		new ServerRequest(DashboardFragment.activityOf(this), url, new JSONObject(), true, new ServerRequest.ServerCallback() {
			@Override
			public void onSuccess3(final JSONObject response) {
				final var model = new com.google.gson.Gson().fromJson(response.toString(), GetHelpMeNowConfigurationModel.class);
				// Shows the shared help-me-now dialog only when the response succeeds and the
				// dialog is not already visible, so repeated taps do not stack dialogs.
				if (model.IsSuccess && !HelpMeNowFragmentDialog.getInstance().isVisible() && DashboardFragment.this
						.getActivity()
						.getSupportFragmentManager() != null) {
					HelpMeNowFragmentDialog.getInstance().showWithConfiguration(
							DashboardFragment.this.getActivity().getSupportFragmentManager().beginTransaction(),
							model);
				} else {
					// A successful response while the dialog is already showing does nothing; only
					// an unsuccessful one shows the server's message.
					if (!model.IsSuccess) {
						Globals.showNormalToast(DashboardFragment.activityOf(DashboardFragment.this), model.Message);
					}
				}
			}

			@Override
			public void onError(final int errorCode, final String errorMessage) {
				// Transport or server errors show the error message as a toast on the host
				// activity.
				Globals.showNormalToast(DashboardFragment.errorActivityOf(DashboardFragment.this), errorMessage);
			}
		}).send();
	}
}
