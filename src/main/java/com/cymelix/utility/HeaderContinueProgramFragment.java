/*
 * Shows a header card for one program the user can continue, and opens that program or a related
 * screen when the card is tapped. newInstance packs the program, its list, the journey flag and
 * the journey and level ids into arguments. onCreate reads them back and turns the program's
 * category into a MainMenu. updateProgramViews then fills the title, the time label and the
 * thumbnail from the first media entry, or shows a lock when there is no program. onPlayClick
 * picks one of three routes: a Learn category list for Learn categories, ProgramLauncher for other
 * programs, or the subscription screen when there is no program.
 */
package com.cymelix.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelCategoryDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.journey.JourneyManager;
import com.cymelix.model.MainMenu;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.program.ProgramLauncher;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import unnamed.IntentKeys;

public class HeaderContinueProgramFragment extends BaseActivityFragment {
    @BindView(R.id.rl_headerlayout)
    public RelativeLayout rl_headerlayout;
    @BindView(R.id.iv_player_thumb)
    public AppCompatImageView iv_player_thumb;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.tv_program_time)
    public AppCompatTextView tv_program_time;
    @BindView(R.id.ll_black_transparent)
    public LinearLayout ll_black_transparent;
    @BindView(R.id.iv_media_icon)
    public AppCompatImageView iv_media_icon;
    @BindView(R.id.iv_pdf_icon)
    public AppCompatImageView iv_pdf_icon;
    @BindView(R.id.iv_lock)
    public AppCompatImageView iv_lock;
    private Context context;
    /**
     * This is null when no program was passed in. In that case updateProgramViews shows the locked
     * state and a tap opens the subscription screen.
     */
    private Programs program;
    /**
     * Set only when both the program and its category exist. It supplies the tab type used for the
     * background colour and passed to ProgramLauncher.
     */
    private MainMenu mainMenu;
    private ArrayList<Programs> programList;
    private Globals globals;
    /**
     * These ids are copied into the Learn category intent, and journeyLevelId also limits the
     * JourneyLevelCategory queries in onPlayClick.
     */
    private int journeyId;
    private JourneyManager journeyManager;
    private int journeyLevelId;
    /**
     * Chooses SessionType.Journey instead of SessionType.Normal when the program is launched.
     */
    private boolean fromJourney = false;

    /**
     * Copies a Categories row into a MainMenu. Each field is converted through Globals or a
     * MainMenu static helper, so the menu type comes from the category's type id and the name is
     * resolved with the application context.
     */
    private MainMenu toMainMenu(Categories categories) {
        MainMenu m = new MainMenu(globals.getMenuType(categories.getTypeId()),
                categories.getCategoryId(),
                MainMenu.getCategoryName(Globals.appContext, categories),
                MainMenu.getAction(categories.getAction()),
                MainMenu.getStatus(categories.getStatus()),
                categories.getTotalMediaCount(),
                categories.getTotalMediaPlayCount());
        return m;
    }

    /**
     * The argument keys written here must match the keys onCreate reads. The continue program and
     * the program list are stored as Serializable, so both types have to stay serializable.
     */
    public static HeaderContinueProgramFragment newInstance(Programs continueProgram, ArrayList<Programs> programList, boolean isFromJourney,int journeyId, int journeyLevelId) {
        HeaderContinueProgramFragment fragment = new HeaderContinueProgramFragment();
        Bundle args = new Bundle();
        args.putSerializable("ContinueProgram", continueProgram);
        args.putSerializable("ProgramList", programList);
        args.putSerializable("isFromJourney", isFromJourney);
        args.putInt(IntentKeys.journeyIdKey, journeyId);
        args.putInt(IntentKeys.journeyLevelIdKey, journeyLevelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Globals is taken from the application context, so this cast requires the host app's
        // Application class to be Globals.
        globals = (Globals) getHostActivity().getApplicationContext();
        journeyManager = new JourneyManager(getHostActivity());
        if (getArguments() != null) {
            program = (Programs) getArguments().getSerializable("ContinueProgram");
            fromJourney = getArguments().getBoolean("isFromJourney", false);
            journeyId = getArguments().getInt(IntentKeys.journeyIdKey);
            journeyLevelId = getArguments().getInt(IntentKeys.journeyLevelIdKey);
            // A missing program leaves mainMenu and programList null. The view then falls back to
            // the lock layout and no category lookup is done.
            if (null == program)
                return;

            Categories category = globals.getCategory(program.getCategoryId());
            // If the program's category cannot be resolved, the whole host activity is closed
            // rather than showing a header with no menu data.
            if (null == category) {
                getHostActivity().finish();
                return;
            }
            mainMenu = toMainMenu(category);
            // The program list is read only on this path, after a category was found, so it stays
            // null whenever mainMenu is null.
            programList = (ArrayList<Programs>) getArguments().getSerializable("ProgramList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_continue_program_layout, container, false);
        // Binding must happen before onViewCreated, because updateProgramViews writes straight to
        // the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background takes the colour for the category's tab type. Without a program or menu
        // it keeps the colour set in the layout.
        if (program != null && mainMenu != null) {
            rl_headerlayout.setBackgroundColor(Globals.getTypeColor(getHostActivity(), mainMenu.getTabType()));
        }
        updateProgramViews();
    }

    @SuppressLint("SetTextI18n")
    private void updateProgramViews() {
        // When there is a program, the views are filled from only the first entry of
        // ProgramMediaList. An empty or null list leaves the title set and everything else as in
        // the layout.
        if (program != null) {
            HeapInternal.suppress_android_widget_TextView_setText(tv_program_title, program.getTitle());
            if (program.ProgramMediaList != null && !program.ProgramMediaList.isEmpty()) {
                ProgramMedia programMedia = program.ProgramMediaList.get(0);
                if (programMedia != null) {
                    // The female variant is used when selected or when the default file is missing
                    boolean isFemaleVoice = false;
                    // For example, take media type 1 with no female voice selected for this media
                    // and an empty File. The female variant is chosen. Other media types test
                    // StreamingURL instead of File.
                    if (programMedia.getMediaTypeId() == 1) {
                        if (globals.isFemaleVoiceSelected(programMedia.ProgramMediaId))
                            isFemaleVoice = true;
                        else if (programMedia.File == null || programMedia.File.isEmpty())
                            isFemaleVoice = true;
                        else
                            isFemaleVoice = false;
                    } else {
                        if (globals.isFemaleVoiceSelected(programMedia.ProgramMediaId))
                            isFemaleVoice = true;
                        else if (programMedia.StreamingURL == null || programMedia.StreamingURL.isEmpty())
                            isFemaleVoice = true;
                        else
                            isFemaleVoice = false;
                    }
                    Long mediaDuration = null;
                    // Media type 2 reads its durations from the CloudFront fields when the
                    // logged-in user's data enables CloudFront, otherwise from the plain fields,
                    // like every other type.
                    if (programMedia.MediaTypeId == 2) {
                        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
                            if (isFemaleVoice)
                                mediaDuration = programMedia.CloudFrontFemaleFileDuration;
                            else
                                mediaDuration = programMedia.CloudFrontVideoDuration;
                        } else {
                            if (isFemaleVoice)
                                mediaDuration = programMedia.FemaleFileDuration;
                            else
                                mediaDuration = programMedia.Duration;
                        }
                    } else {
                        if (isFemaleVoice)
                            mediaDuration = programMedia.FemaleFileDuration;
                        else
                            mediaDuration = programMedia.Duration;
                    }

                    // Each case sets a different label and icon set. Types that are not listed
                    // keep the layout's defaults apart from the title.
                    switch (programMedia.MediaTypeId) {
                        case 1:
                            iv_player_thumb.setVisibility(View.GONE);
                            // The continue label is shown only when the chosen duration is
                            // non-zero and differs from the default Duration. For example, a
                            // female duration of 280 against a Duration of 300 gives the continue
                            // text, while 300 against 300 gives the play text.
                            if (mediaDuration != 0 && !mediaDuration.equals(programMedia.Duration))
                                HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_continue_track) + " : " + Globals.formatDurationClock(mediaDuration, false));
                            else
                                HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_play_track) + " : " + Globals.formatDurationClock(mediaDuration, false));
                            break;
                        case 2:
                            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
                                // A thumbnail is loaded only when the URL for the chosen voice is
                                // non-empty. If it is empty, no request is made and the thumbnail
                                // view keeps its current state.
                                if (!isFemaleVoice && programMedia.CloudFrontVideoThumbnail != null && !programMedia.CloudFrontVideoThumbnail.isEmpty())
                                    loadGenderThumbnail(isFemaleVoice, programMedia.CloudFrontFemaleVideoThumbnail, programMedia.CloudFrontVideoThumbnail);
                                else if (isFemaleVoice && programMedia.CloudFrontFemaleVideoThumbnail != null && !programMedia.CloudFrontFemaleVideoThumbnail.isEmpty())
                                    loadGenderThumbnail(isFemaleVoice, programMedia.CloudFrontFemaleVideoThumbnail, programMedia.CloudFrontVideoThumbnail);
                                // The CloudFront branch compares against CloudFrontVideoDuration,
                                // not Duration, so the continue and play choice matches the
                                // duration field chosen above.
                                if (mediaDuration != 0 && !mediaDuration.equals(programMedia.CloudFrontVideoDuration))
                                    HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_continue_watching) + " : " + Globals.formatDurationClock(mediaDuration, false));
                                else
                                    HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_play_video) + " : " + Globals.formatDurationClock(mediaDuration, false));
                            } else {
                                if (!isFemaleVoice && programMedia.VideoThumbnail != null && !programMedia.VideoThumbnail.isEmpty())
                                    loadGenderThumbnail(isFemaleVoice, programMedia.FemaleVideoThumbnail, programMedia.VideoThumbnail);
                                else if (isFemaleVoice && programMedia.FemaleVideoThumbnail != null && !programMedia.FemaleVideoThumbnail.isEmpty())
                                    loadGenderThumbnail(isFemaleVoice, programMedia.FemaleVideoThumbnail, programMedia.VideoThumbnail);
                                if (mediaDuration != 0 && !mediaDuration.equals(programMedia.Duration))
                                    HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_continue_watching) + " : " + Globals.formatDurationClock(mediaDuration, false));
                                else
                                    HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_play_video) + " : " + Globals.formatDurationClock(mediaDuration, false));
                            }
                            break;
                        // The image comes from the media's File field through loadThumbnail, and
                        // the media icon is switched to the image drawable.
                        case 5:
                            HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_view_image));
                            iv_media_icon.setImageDrawable(ContextCompat.getDrawable(Globals.appContext, R.drawable.ic_image_program));
                            loadThumbnail(programMedia.File);
                            break;
                        // This hides the thumbnail and media icon and shows the PDF icon. The case
                        // below shows the same PDF icon but leaves the thumbnail visibility
                        // unchanged.
                        case 3:
                            iv_player_thumb.setVisibility(View.GONE);
                            HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_view_pdf));
                            iv_pdf_icon.setVisibility(View.VISIBLE);
                            iv_media_icon.setVisibility(View.GONE);
                            break;
                        case 6:
                            iv_media_icon.setVisibility(View.GONE);
                            iv_pdf_icon.setVisibility(View.VISIBLE);
                            HeapInternal.suppress_android_widget_TextView_setText(tv_program_time, getHostActivity().getString(R.string.text_view_content));
                            break;
                    }
                }
            }
        }else {
            // With no program, only the lock icon is left showing in place of the title, time and
            // media icon.
            iv_lock.setVisibility(View.VISIBLE);
            iv_media_icon.setVisibility(View.GONE);
            tv_program_time.setVisibility(View.GONE);
            tv_program_title.setVisibility(View.GONE);
        }
    }

    /**
     * This is wired as the header layout's click handler by the generated binding, which routes
     * clicks through a debouncing listener.
     */
    @OnClick(R.id.rl_headerlayout)
    public void onPlayClick() {
        // Any exception in the routing below is caught, and the tap then has no further effect.
        try {
            if (program != null) {
                Categories categories = globals.getCategory(program.getCategoryId());
                // Learn categories open a program list screen instead of the player, and the
                // return below stops ProgramLauncher from also running.
                if ((categories.getTypeId()) == AppConstants.NavigationSection.Learn.getId()) {
                    Intent intent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
                    intent.putExtra("CategoryId", program.getCategoryId());
                    intent.putExtra("menuType", toMainMenu(categories));
                    intent.putExtra("IsFromDashboard", true);
                    intent.putExtra("ContinueProgram", program);
                    intent.putExtra(IntentKeys.journeyIdKey, journeyId);
                    intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.program_list.getId());
                    // This expects exactly one level-category row for this category, the Learn
                    // type and the current journey level. Its id becomes the selected journey
                    // category.
                    JourneyLevelCategory levelCategory = globals.getJourneyLevelCategoryDao2().queryBuilder().where(JourneyLevelCategoryDao.Properties.CategoryId.eq(program.getCategoryId()), JourneyLevelCategoryDao.Properties.TypeId.eq(AppConstants.NavigationSection.Learn.getId()), JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(journeyLevelId)).unique();
                    int journeyLevelCategoryId = levelCategory.getLevelCategoryId();
                    // All Learn level categories of the same journey level are loaded, and each
                    // one is resolved to its Categories row to build the list for the next screen.
                    ArrayList<JourneyLevelCategory> journeyLevelCategories = (ArrayList<JourneyLevelCategory>) globals.getJourneyLevelCategoryDao2().queryBuilder().where(JourneyLevelCategoryDao.Properties.TypeId.eq(AppConstants.NavigationSection.Learn.getId()), JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(journeyLevelId)).list();
                    intent.putExtra(IntentKeys.journeyCategoryIdKey, journeyLevelCategoryId);
                    intent.putExtra(IntentKeys.journeyCategoryArrayKey, journeyLevelCategories);
                    ArrayList<Categories> journeyCategoryList = new ArrayList<>();
                    for (JourneyLevelCategory currentCategory : journeyLevelCategories) {
                        Categories category = globals.getCategoriesDao2().queryBuilder().where(CategoriesDao.Properties.CategoryId.eq(currentCategory.getCategoryId())).limit(1).unique();
                        if (category == null)
                            continue;
                        int currentLevelCategoryId = currentCategory.getLevelCategoryId();
                        // The count of journey content comes from JourneyManager's programs for
                        // that level category. The media counts are overwritten with the level
                        // category's own counts.
                        category.totalJourneyContent = journeyManager.getLevelPrograms(currentLevelCategoryId).size();
                        category.setTotalMediaCount(currentCategory.getTotalMediaCount());
                        category.setTotalMediaPlayCount(currentCategory.getTotalMediaPlayCount());
                        journeyCategoryList.add(category);
                    }
                    intent.putExtra("CategoryList", journeyCategoryList);
                    startActivity(intent);
                    return;
                }
            }
            // Programs outside Learn are launched with the first media's timer type. They are
            // marked as a Journey session only when the fragment was created from a journey.
            if (program != null && program.ProgramMediaList != null && !program.ProgramMediaList.isEmpty()) {
                ProgramLauncher.getInstance().open(getHostActivity(), program,
                        mainMenu, programList,
                        globals.getUserLoginDetail().Data.UserId, false, mainMenu.getTabType(), true, program.ProgramMediaList.get(0).ProgramTimerTypeId, fromJourney? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal);
            }
            // With no program, the subscription screen is opened, but only when NetworkUtils
            // reports the device online.
            if (program == null) {
                if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
                    Intent intent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
                    intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
                    startActivity(intent);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads an image into the thumbnail view at immediate priority with no disk cache, so it is
     * fetched again each time.
     */
    private void loadThumbnail(String url) {
        Glide.with(Globals.appContext)
                .load(url)
                .dontAnimate()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_player_thumb.setVisibility(View.VISIBLE);
                        ll_black_transparent.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still set the drawable into the target. The
                        // listener only toggles the thumbnail and its dark overlay.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure both the thumbnail and the overlay are hidden, so no empty
                        // dark box is shown.
                        iv_player_thumb.setVisibility(View.GONE);
                        ll_black_transparent.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(iv_player_thumb);
    }

    /**
     * Picks femaleUrl when isFemaleVoice is true and videoThumbnailUrl otherwise. It then loads it
     * with the same settings and visibility handling as loadThumbnail.
     */
    private void loadGenderThumbnail(boolean isFemaleVoice, String femaleUrl, String videoThumbnailUrl) {
        Glide.with(Globals.appContext)
                .load(isFemaleVoice ? femaleUrl : videoThumbnailUrl)
                .dontAnimate()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_player_thumb.setVisibility(View.VISIBLE);
                        ll_black_transparent.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        iv_player_thumb.setVisibility(View.GONE);
                        ll_black_transparent.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(iv_player_thumb);
    }
}
