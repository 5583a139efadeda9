package com.cymelix.blocks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.learn.LearnProgramListFragment;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.model.SampleModel;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.BlockNavigator;
import unnamed.BlocksPagerAdapter;
import unnamed.FragmentCallback;
import unnamed.Logger2;
import unnamed.NavigationCallback;

/**
 * Shows the list of blocks
 */
public class BlocksPageFragment extends BottomSheetDialogFragment implements BlockNavigator {

    public static final String TAG = "BlocksPageFragment";
    public int programId = 0;
    public int bonusProgramId = 0;
    public int programIndex = 0;
    public Boolean hasBonus = false;
    public @BindView(R.id.pager_blocks)
    ViewPager2 pager_blocks;
    @BindView(R.id.ll_bonus)
    public LinearLayout ll_bonus;
    @BindView(R.id.iv_bonus)
    public AppCompatImageView iv_bonus;
    public @BindView(R.id.ll_prev_next)
    LinearLayoutCompat ll_prev_next;
    public @BindView(R.id.iv_prev)
    AppCompatImageView iv_prev;
    public @BindView(R.id.iv_next)
    AppCompatImageView iv_next;
    public @BindView(R.id.tv_bonus)
    AppCompatTextView tv_bonus;
    public @BindView(R.id.pb_loader)
    ProgressBar pb_loader;
    public @BindView(R.id.ll_congratulations)
    LinearLayout ll_congratulations;
    public @BindView(R.id.rl_module_finish)
    RelativeLayout rl_module_finish;
    public @BindView(R.id.tv_finish_module)
    AppCompatTextView tv_finish_module;
    @BindView(R.id.tv_great)
    public AppCompatTextView tv_great;
    @BindView(R.id.vw_block)
    public View vw_block;
    public Activity context;
    public ArrayList<Programs> programList;
    public @BindView(R.id.rl_indicator_pre_next)
    RelativeLayout rl_indicator_pre_next;
    public @BindView(R.id.ll_continue_next_module)
    LinearLayout ll_continue_next_module;
    @BindView(R.id.rl_main_layout)
    public RelativeLayout rl_main_layout;
    public @BindView(R.id.tv_continue_to_next)
    AppCompatTextView tv_continue_to_next;
    public @BindView(R.id.tv_program_name)
    AppCompatTextView tv_program_name;
    public boolean isLastBlock;
    public boolean isVerticalBlock;
    public int blockPosition;
    @BindView(R.id.line_indicator)
    public IndicatorView indicatorView;
    @BindView(R.id.hs_indicator)
    public HorizontalScrollView hs_indicator;
    @BindView(R.id.iv_close)
    public AppCompatImageView iv_close;
    public BlocksPagerAdapter pagerAdapter;
    private AppCompatActivity hostActivity;
    private boolean isJourney = false;
    private DismissListener dismissListener;
    private Globals globals;
    private NavigationCallback navigationCallback;
    private FragmentCallback fragmentCallback;
    public boolean skipResume = false;
    public int startPosition = 0;
    public int bonusCategoryId = 0;
    public int bonusIndex = 0;
    public ArrayList<Categories> categories = new ArrayList<>();
    public int categoryIndex = 0;
    public String categoryName = "";
    public int categoryId = 0;
    public String nextCategoryName = " ";
    public int categoryPosition = 0;
    public boolean hasBonusContent = false;
    public ArrayList<Programs> programs = new ArrayList<>();
    private BlockDetailsModel blockDetails;
    private boolean isSuccess = false;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSuccess = intent.getBooleanExtra("IsSuccess", false);
            blockPosition = intent.getIntExtra("Position", 0);
            handleBlockSelected(isSuccess, blockPosition);
            isLastBlock = intent.getBooleanExtra("isLastBlock", false);
            isVerticalBlock = intent.getBooleanExtra("isVerticalBlock", false);
            updateNavVisibility(isLastBlock, isVerticalBlock);
        }
    };

    /**
     * Dummy constructor for DialogFragment
     */
    public BlocksPageFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the blocks page for the given programs and categories
     */
    public BlocksPageFragment(AppCompatActivity activity, Integer programId, ArrayList<Programs> programList,
                              int programIndex, boolean isJourney, DismissListener dismissListener, boolean skipResume,
                              int startPosition, ArrayList<Categories> categories, int categoryIndex) {
        this.context = activity;
        this.programId = programId;
        this.programList = programList;
        this.programIndex = programIndex;
        this.isJourney = isJourney;
        this.dismissListener = dismissListener;
        this.globals = (Globals) context.getApplicationContext();
        this.navigationCallback = (NavigationCallback) activity;
        this.fragmentCallback = (FragmentCallback) activity;
        this.skipResume = skipResume;
        this.startPosition = startPosition;
        this.categories = categories;
        this.categoryIndex = categoryIndex;
    }

    /**
     * API call to load the program blocks
     */
    private void loadBlocks(int programId, boolean isBonus, boolean isToSetPosition, int categoryId, boolean isToCloseBlocks) {
        if (!NetworkUtils.isOnlineOrShowDialog(context, true)) {
            dismiss();
            return;
        }
        pb_loader.setVisibility(View.VISIBLE);
        rl_indicator_pre_next.setVisibility(View.GONE);
        pager_blocks.setVisibility(View.INVISIBLE);
        String url = context.getString(R.string.server_url) + context.getString(R.string.get_block_group_from_program);
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().bonusProgramJson(programId, isBonus, categoryId);
        new ServerRequest(context, url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                pb_loader.setVisibility(View.GONE);
                pager_blocks.setVisibility(View.VISIBLE);
                rl_indicator_pre_next.setVisibility(View.VISIBLE);
                blockDetails = new Gson().fromJson(response.toString(), BlockDetailsModel.class);
                if (blockDetails.Data != null) {
                    categoryName = blockDetails.Data.CategoryName;
                    BlocksPageFragment.this.categoryId = blockDetails.Data.CategoryId;
                }
                // The previous arrow is hidden only at the very start: first category, first
                // program and first page.
                if (isFirstCategory() && programIndex == 0 && pager_blocks.getCurrentItem() == 0)
                    iv_prev.setVisibility(View.INVISIBLE);
                else {
                    iv_prev.setVisibility(View.VISIBLE);
                    iv_next.setVisibility(View.VISIBLE);
                }
                if (blockDetails.IsSuccess) {
                    if (blockDetails.Data != null) {
                        if (blockDetails.Data.ContentBlockGroupList != null && !blockDetails.Data.ContentBlockGroupList.isEmpty()) {
                            // Only the first block group decides the initial nav row visibility;
                            // an empty ContentBlockGroupList is passed over like a missing one.
                            if (blockDetails.Data.ContentBlockGroupList.get(0).BlockDetailsList.size() > 1) {
                                if (blockDetails.Data.ContentBlockGroupList.get(0).isBottomReached())
                                    ll_prev_next.setVisibility(View.VISIBLE);
                                else
                                    ll_prev_next.setVisibility(View.INVISIBLE);
                            } else if (blockDetails.Data.ContentBlockGroupList.get(0).BlockDetailsList.size() == 1) {
                                ll_prev_next.setVisibility(View.VISIBLE);
                            }
                            // A completed category replaces the pager with a finish screen instead
                            // of building pages.
                            if (blockDetails.Data.IsCategoryCompleted) {
                                // Find the position of the current category
                                for (int i = 0; i < categories.size(); i++) {

                                    // Finds this category's position in the list so the next
                                    // category's name can be shown on the finish screen.
                                    Categories category = globals.getCategory(categories.get(i).getCategoryId());
                                    if (category.getCategoryId() != null && category.getCategoryId() == BlocksPageFragment.this.categoryId) {
                                        categoryPosition = i;
                                        break;
                                    }
                                }
                                // The last category has no next one, so nextCategoryName keeps its
                                // default single space.
                                if (categoryPosition < categories.size() - 1) {
                                    Categories category = globals.getCategory(categories.get(categoryPosition + 1).getCategoryId());
                                    nextCategoryName = category.getName();
                                }
                                programs = (ArrayList<Programs>) globals.getProgramsByCategory(BlocksPageFragment.this.categoryId, 0);

                                // Only the first bonus program of the category is recorded; its
                                // index feeds the program name on the bonus screen.
                                for (int i = 0; i < programs.size(); i++) {
                                    if (programs.get(i).getBonusContent()) {
                                        hasBonusContent = true;
                                        bonusCategoryId = programs.get(i).getCategoryId();
                                        bonusProgramId = programs.get(i).getProgramId();
                                        bonusIndex = i;
                                        break;
                                    }
                                }
                                if (hasBonusContent) {
                                    showBonusFinished();
                                } else {
                                    showFinishedModule();
                                }
                            } else {
                                // On the last category a reload with isToCloseBlocks set closes
                                // the sheet instead of showing the pages again.
                                if (isLastCategory() && isToCloseBlocks) {
                                    onCloseClick();
                                    return;
                                }
                                // A locked program dismisses the sheet and opens the subscription
                                // screen instead of showing its blocks.
                                Programs mProgram = globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).limit(1).unique();
                                if (mProgram != null && mProgram.getIsLocked() != null && mProgram.getIsLocked()) {
                                    dismiss();
                                    //locked program
                                    openSubscription(hostActivity);
                                } else
                                    setupPager(blockDetails.Data.ContentBlockGroupList, isToSetPosition);
                            }
                        }
                    }
                } else {
                    // A failed response is shown as a toast and closes the sheet.
                    Globals.showNormalToast(context, hostActivity.getString(R.string.no_data));
                    dismiss();
                }
            }

            @Override
            public void onError(int code, String message) {
                // On a network error the loader is hidden but the pager stays invisible.
                pb_loader.setVisibility(View.GONE);
                Globals.showNormalToast(context, message);
            }
        }).send();
    }

    /**
     * Update the playback status
     */
    private void updatePlaybackStatus(int blockGroupId, final int id) {
        if (!NetworkUtils.isOnlineOrShowDialog(context, false)) return;
        AppConstants.SessionType sessionType = isJourney ? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal;
        String url = getString(R.string.server_url) + getString(R.string.add_edit_block_playback_statusV1);
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().contentDetailsJson(blockGroupId, id, null, sessionType.getId());
        new ServerRequest(context, url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                SampleModel sampleModel = new Gson().fromJson(response.toString(), SampleModel.class);
                // Unsaved completions are kept in a local list of block ids.
                if (!sampleModel.IsSuccess) { // Keep the block id locally when the server did not save it
                    saveCompletedBlock(id);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed request also keeps the id locally, the same as a server refusal.
                saveCompletedBlock(id);
            }
        }).send();
    }

    /**
     * Reports a document view and refreshes the media counts
     * once the minimum number of plays is reached
     */
    private void updateDocViewCount(String userId, int mediaId, int sessionType, int blockGroupId, int contentBlockDetailId) {
        // Nothing is sent without a logged-in user, a user id or a media id.
        if (globals.getUserLoginDetail() == null || userId.isEmpty() || mediaId == 0) return;
        String url = getString(R.string.server_url) + getString(R.string.update_doc_view_count_url);
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().userContentBlockJson(userId, mediaId, sessionType, blockGroupId, contentBlockDetailId);
        ServerRequest serverRequest = new ServerRequest(context, url, jsonObject, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                try {
                    int minPlays = response.getJSONObject("Data").getInt("MinNoOfPlays");
                    int totalPlays = response.getJSONObject("Data").getInt("TotalPlay");
                    // True only when totalPlays equals minPlays, so the counts refresh once, on
                    // the play that first reaches the minimum. For example with minPlays 3,
                    // totalPlays 3 refreshes but 4 does not.
                    if ((totalPlays - 1) < minPlays && minPlays <= totalPlays)
                        CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.All.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        }, null);
        serverRequest.send();
    }

    /**
     * Calculate Nav Index before changing category
     */
    private int getNextIndex() {
        int navIndex = categoryIndex + 1;
        return navIndex;
    }

    /**
     * Method to ignore touch for scroll for horizontal scrollview
     */
    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        // Always consumes the touch, so the indicator strip moves only through scrollTo calls.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // hasBonus is set when any program in the list is bonus content.
        if (programList != null && !programList.isEmpty()) {
            for (int i = 0; i < programList.size(); i++) {
                if (programList.get(i).getBonusContent()) {
                    hasBonus = true;
                    break;
                }
            }
        }
        hs_indicator.setOnTouchListener((view, motionEvent) -> ignoreTouch(view, motionEvent));
        if (programList != null && !programList.isEmpty()) {
            // startPosition is passed as the category id argument of loadBlocks.
            loadBlocks(programId, programList.get(programIndex).getBonusContent(), false, startPosition, false);
        }
    }

    /**
     * Method to check if the block at the given position is a static (non-interactive) block
     */
    private boolean isStaticBlock(int blockGroupPosition, int position) {
        // Static blocks are the ones counted as done once viewed; interactive ones need the user
        // to finish them.
        AppConstants.BlockType blockType = AppConstants.BlockType.getById(blockDetails.Data.ContentBlockGroupList.get(blockGroupPosition).BlockDetailsList.get(position).BlockTypeId);
        switch (blockType) {
            case NONE:
            case MEDIA:
            case QUOTE:
            case LINKED_MEDIA:
            case KEY_MESSAGES:
            case FREE_TEXT:
            case LINK_BLOCK:
            case ACCORDION:
            case COMMENT_BLOCK:
            case WARNING_BLOCK:
                return true;
            case FLASHCARD:
            case PROCESS:
            case MATCHING:
            case SORTING:
            case QUIZ_RADIO:
            case KNOWLEDGE_CHECKS:
                return false;
            default:
                return false;
        }
    }

    /**
     * Method to check if the block group is completed.
     * The first known block decides: a static block counts as completed,
     * an interactive block only when the user completed it.
     */
    private boolean isGroupCompleted(int blockGroupPosition) {
        // Only the first block with a known type decides the result; a group with no known block
        // counts as completed.
        for (BlockDetailsModel.BlockDetailsList blockDetailsList : blockDetails.Data.ContentBlockGroupList.get(blockGroupPosition).BlockDetailsList) {
            AppConstants.BlockType blockType = AppConstants.BlockType.getById(blockDetailsList.BlockTypeId);
            switch (blockType) {
                case NONE:
                case MEDIA:
                case QUOTE:
                case LINKED_MEDIA:
                case KEY_MESSAGES:
                case FREE_TEXT:
                case LINK_BLOCK:
                case ACCORDION:
                case COMMENT_BLOCK:
                case WARNING_BLOCK:
                    return true;
                case FLASHCARD:
                case PROCESS:
                case MATCHING:
                case SORTING:
                case QUIZ_RADIO:
                case KNOWLEDGE_CHECKS:
                    if (blockDetailsList.getUserCompleted()) {
                        Logger2.d("Horizontal Block completed: " + blockType + " - " + blockDetailsList.getUserCompleted());
                        return true;
                    } else {
                        return false;
                    }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Method to maximize the Dialog
     */
    private static void expandBottomSheet(BottomSheetDialog bottomSheetDialog, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Peek height is set to the full sheet height so a drag down cannot stop halfway.
            bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
            bottomSheetBehavior.setGestureInsetBottomIgnored(false);
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Method to save already completed block
     */
    private void saveCompletedBlock(int id) {
        // Ids are stored only once; a duplicate id leaves the saved list unchanged.
        ArrayList<Integer> rawList = globals.getIntList("PlayBackContentBlockDetailIds");
        if (rawList == null)
            rawList = new ArrayList<>();
        if (!rawList.contains(id)) {
            rawList.add(id);
            globals.saveIntList("PlayBackContentBlockDetailIds", rawList);
        }
    }

    /**
     * Method to enable/disable the next navigation
     */
    private void setNextEnabled(boolean enabled) {
        if (enabled) {
            iv_next.setEnabled(true);
            iv_next.setBackgroundResource(R.drawable.next_block_selected_circle_back);
        } else {
            iv_next.setEnabled(false);
            iv_next.setBackgroundResource(R.drawable.next_block_unselected_circle_back);
        }
    }

    /**
     * Method to open Upgrade Subscription Screen
     */
    private void openSubscription(Context context) {
        if (NetworkUtils.isOnlineOrShowDialog(context, true)) {
            Intent intent = new Intent(context, BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Method to setup indicators
     */
    private void setupIndicator() {
        IndicatorOptions options = new IndicatorOptions();
        options.setIndicatorStyle(4);
        options.setSliderColor(ContextCompat.getColor(hostActivity, R.color.grey_7),
                ContextCompat.getColor(hostActivity, R.color.tab_green));
        options.setSlideMode(4);
        options.setSliderWidth(hostActivity.getResources().getDimension(R.dimen.dim_16),
                hostActivity.getResources()
                        .getDimension(R.dimen.dim_24));
        options.setSliderHeight(hostActivity.getResources().getDimension(R.dimen.dim_4));
        options.setSliderGap(hostActivity.getResources().getDimension(R.dimen.dim_8));
        indicatorView.setIndicatorOptions(options);
        indicatorView.setupWithViewPager(pager_blocks);
    }

    /**
     * Method to setup Blocks Pager
     * Call setupIndicator method
     */
    private void setupPager(ArrayList<BlockDetailsModel.ContentBlockGroupList> contentBlockGroupList, boolean skipResume) {
        // One page per block group
        pagerAdapter = new BlocksPagerAdapter((FragmentActivity) context);
        // Swiping is off, so pages change only through the prev and next arrows.
        pager_blocks.setUserInputEnabled(false);
        for (BlockDetailsModel.ContentBlockGroupList contentList : contentBlockGroupList) {
            pagerAdapter.addFragment(BlocksListFragment.newInstance(contentList, isJourney));
        }
        // All pages stay alive, so each block list keeps its state while the user moves back and
        // forth.
        pager_blocks.setOffscreenPageLimit(pagerAdapter.getItemCount());
        pager_blocks.setAdapter(pagerAdapter);
        pager_blocks.registerOnPageChangeCallback(new PageChangeListener());
        setupIndicator();
        // Waits 200 ms so the current page has laid out before its scrollability is checked; a
        // page that cannot scroll shows the nav row.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pagerAdapter.getFragment(pager_blocks.getCurrentItem()).hasMoreItemsBelow())
                    ll_prev_next.setVisibility(View.VISIBLE);
            }
        }, 200);
        // Resumes at the first incomplete group unless either the call or the fragment asks to
        // skip resuming.
        if (!skipResume && !this.skipResume) {
            for (int i = 0; i < contentBlockGroupList.size(); i++) {
                if (!contentBlockGroupList.get(i).IsCompleted()) {
                    // A group of several blocks hides the nav row until the user has scrolled to
                    // its bottom.
                    if (contentBlockGroupList.get(i).BlockDetailsList.size() > 1) {
                        if (!contentBlockGroupList.get(i).isBottomReached()) {
                            ll_prev_next.setVisibility(View.GONE);
                        }
                        // The jump is not animated, and next is disabled until the group is
                        // completed.
                        pager_blocks.setCurrentItem(i, false);
                        setNextEnabled(false);
                        break;
                    } else if (contentBlockGroupList.get(i).BlockDetailsList.size() == 1) {
                        ll_prev_next.setVisibility(View.VISIBLE);
                        pager_blocks.setCurrentItem(i, false);
                        setNextEnabled(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Moves on to the next page or program when the current one allows it.
     */
    @Override
    public void onBlockAdvance() {
        if (pagerAdapter != null) {
            // Last page of the last program: the last category reloads and closes, any other
            // category moves on.
            if (pagerAdapter.getItemCount() - 1 == pager_blocks.getCurrentItem() && programIndex == programList.size() - 1) {
                if (isLastCategory()) {
                    loadBlocks(programList.get(programIndex).getProgramId(), programList.get(programIndex).getBonusContent(), true,
                            programList.get(programIndex).getCategoryId(), true);
                    iv_next.setVisibility(View.VISIBLE);
                } else {
                    handleNext();
                }
            } else {
                // Inside a program, only single-block groups advance on their own; multi-block
                // groups wait for the next tap.
                if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.size() <= 1) {
                    handleNext();
                }
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.ll_great})
    public void onCloseClick() {
        Globals.hideKeyboard(hostActivity);
        // dismiss is called only while the sheet is visible, so a repeated close call does
        // nothing.
        if (this.isVisible()) {
            dismiss();
        }
    }

    @OnClick(R.id.ll_bonus)
    public void onBonusClick() {
        rl_indicator_pre_next.setVisibility(View.VISIBLE);
        pager_blocks.setVisibility(View.VISIBLE);
        rl_module_finish.setVisibility(View.GONE);
        // Bonus content is treated as the last program, so a later next tap leaves the program
        // list.
        programIndex = programList.size() - 1;
        loadBlocks(bonusProgramId, true, false, bonusCategoryId, false);
    }

    /**
     * Method to enable/disable nav
     */
    public void updateNavVisibility(Boolean isLastBlock, Boolean isVerticalBlock) {
        // A vertical block always shows the nav row whether or not it is the last block.
        if (isVerticalBlock) {
            if (isLastBlock) {
                ll_prev_next.setVisibility(View.VISIBLE);
            } else {
                ll_prev_next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Method to handle block selection
     */
    public void handleBlockSelected(boolean isSuccess, int position) {
        // The flags are stored even when isSuccess is false, but only a success updates the next
        // arrow and progress.
        this.isSuccess = isSuccess;
        this.blockPosition = position;
        if (isSuccess) {
            if (blockDetails != null)
                if (blockDetails.Data != null)
                    if (blockDetails.Data.ContentBlockGroupList != null) {
                        if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.size() > 1) {
                            setNextEnabled(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).IsCompletedVertical());
                        } else {
                            setNextEnabled(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).IsCompleted());
                        }
                        // A position outside the current group is ignored.
                        if (position < blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.size()) {
                            if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.size() > 1) {
                                // vertical block
                                if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).
                                        requiredAPICall(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position))) {
                                    if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).BlockTypeId
                                            == AppConstants.BlockType.MEDIA.getId()) {
                                        ProgramMedia programMedia = blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).ProgramMediaList.get(0);
                                        // Among media, only type 7 is reported as a document view
                                        // and marked completed in the multi-block path.
                                        if (programMedia.getMediaTypeId() == 7) {
                                            updateDocViewCount(globals.getUserLoginDetail().Data.UserId, programMedia.ProgramMediaId,
                                                    AppConstants.SessionType.Normal.getId(), blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockGroupId,
                                                    blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).ContentBlockDetailId);
                                            blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).IsCompleted = true;
                                        }
                                    } else {
                                        updatePlaybackStatus(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockGroupId,
                                                blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).ContentBlockDetailId);
                                        blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(position).IsCompleted = true;
                                    }
                                }
                            } else {
                                // A single-block group always reports its only block, whatever
                                // position was received.
                                if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).
                                        requiredAPICall(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0))) {
                                    if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).BlockTypeId
                                            == AppConstants.BlockType.MEDIA.getId()) {
                                        ProgramMedia programMedia = blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).ProgramMediaList.get(0);
                                        // Unlike the multi-block path, any media type here is
                                        // reported as a view, with the ELearning session type.
                                        updateDocViewCount(globals.getUserLoginDetail().Data.UserId, programMedia.ProgramMediaId,
                                                AppConstants.SessionType.ELearning.getId(), blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockGroupId,
                                                blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).ContentBlockDetailId);
                                        blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).IsCompleted = true;
                                    } else {
                                        updatePlaybackStatus(blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockGroupId,
                                                blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).ContentBlockDetailId);
                                        blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).IsCompleted = true;
                                    }
                                }
                            }
                        }
                    }
        }
    }

    /**
     * Method to check if it is first category
     */
    public boolean isFirstCategory() {
        return categoryIndex == 0;
    }

    /**
     * Method to check if it is Last category
     */
    public boolean isLastCategory() {
        // Categories count from 0, so with 5 categories index 4 is the last.
        return categories.size() - 1 == categoryIndex;
    }

    @OnClick(R.id.iv_next)
    public void handleNext() {
        if (pagerAdapter.getItemCount() == pager_blocks.getCurrentItem() + 1) {
            if (programList != null) {
                // programIndex is moved forward before checking it, and is moved back when the end
                // of the list is reached on the last category.
                if (++programIndex >= programList.size()) {
                    if (isGroupCompleted(pager_blocks.getCurrentItem()))
                        if (!isLastCategory()) {
                            navigateNextCategory();
                            // The index moves only after the callback has been given the current
                            // index.
                            categoryIndex++;
                        } else {
                            programIndex--;
                            loadBlocks(programList.get(programIndex).getProgramId(), programList.get(programIndex).getBonusContent(),
                                    true, programList.get(programIndex).getCategoryId(), true);
                        }
                } else {
                    if (isGroupCompleted(pager_blocks.getCurrentItem())) {
                        //Load Next Program
                        pager_blocks.setVisibility(View.VISIBLE);
                        rl_indicator_pre_next.setVisibility(View.VISIBLE);
                        rl_module_finish.setVisibility(View.GONE);
                        loadBlocks(programList.get(programIndex).getProgramId(), programList.get(programIndex).getBonusContent(),
                                true, programList.get(programIndex).getCategoryId(), false);
                        // The indicator strip is moved back to the start for the new program.
                        hs_indicator.scrollTo(0, hs_indicator.getScrollY());
                    }
                }
            }
        } else {
            // Sets the nav row for the page about to be shown: multi-block groups wait for the
            // bottom unless the page cannot scroll.
            if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem() + 1).BlockDetailsList.size() > 1) {
                if (!blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem() + 1).isBottomReached()) {
                    ll_prev_next.setVisibility(View.INVISIBLE);
                }
                if (!pagerAdapter.getFragment(pager_blocks.getCurrentItem() + 1).hasMoreItemsBelow())
                    ll_prev_next.setVisibility(View.VISIBLE);
            } else {
                ll_prev_next.setVisibility(View.VISIBLE);
            }
            if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.size() > 1) {
                if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).IsCompletedVertical()) {
                    // Each page step moves the indicator strip by 20 px, and handlePrevious moves
                    // it back the same amount.
                    hs_indicator.scrollTo(hs_indicator.getScrollX() + 20, hs_indicator.getScrollY());
                    iv_prev.setVisibility(View.VISIBLE);
                    pager_blocks.setCurrentItem(pager_blocks.getCurrentItem() + 1);
                    // Clears the success flag so the new page starts with no completion reported.
                    isSuccess = false;
                }
            } else {
                if (isGroupCompleted(pager_blocks.getCurrentItem())) {
                    hs_indicator.scrollTo(hs_indicator.getScrollX() + 20, hs_indicator.getScrollY());
                    iv_prev.setVisibility(View.VISIBLE);
                    pager_blocks.setCurrentItem(pager_blocks.getCurrentItem() + 1);
                    isSuccess = false;
                }
            }
        }
    }

    @OnClick(R.id.iv_prev)
    public void handlePrevious() {
        iv_next.setVisibility(View.VISIBLE);
        if (pager_blocks.getCurrentItem() == 0) {
            // On the first page, step back one program, or to the previous category when already
            // on the first program.
            if (programIndex != 0) {
                if (programList != null) {
                    programIndex--;
                    pager_blocks.setVisibility(View.VISIBLE);
                    rl_indicator_pre_next.setVisibility(View.VISIBLE);
                    rl_module_finish.setVisibility(View.GONE);
                    loadBlocks(programList.get(programIndex).getProgramId(), programList.get(programIndex).getBonusContent(),
                            true, programList.get(programIndex).getCategoryId(), false);
                }
            } else {
                navigatePreviousCategory();
                // The callback gets the index from before this step back.
                categoryIndex--;
            }
        } else {
            pager_blocks.setCurrentItem(pager_blocks.getCurrentItem() - 1);
            hs_indicator.scrollTo(hs_indicator.getScrollX() - 20, hs_indicator.getScrollY());
            if (isFirstCategory() && programIndex == 0 && pager_blocks.getCurrentItem() == 0) {
                iv_prev.setVisibility(View.GONE);
                iv_next.setVisibility(View.VISIBLE);
            } else {
                iv_prev.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Method to navigate to Next Category
     */
    public void navigateNextCategory() {
        if (navigationCallback != null) {
            navigationCallback.onNextCategory(categoryIndex);
        }
        onCloseClick();
    }

    /**
     * Method to handle Click of Continue To Next Click
     */
    @OnClick(R.id.ll_continue_next_module)
    public void onContinueNextClick() {
        if (navigationCallback != null) {
            // Uses the position found from the completed category, not categoryIndex.
            navigationCallback.onNextCategory(categoryPosition);
        }
        onCloseClick();
    }

    /**
     * Method to Navigate to Previous Category
     */
    public void navigatePreviousCategory() {
        if (fragmentCallback != null) {
            fragmentCallback.onPreviousCategory(categoryIndex);
        }
        onCloseClick();
    }

    /**
     * Method to show Bonus Finished Layout
     */
    public void showBonusFinished() {
        rl_indicator_pre_next.setVisibility(View.GONE);
        pager_blocks.setVisibility(View.INVISIBLE);
        ll_bonus.setVisibility(View.VISIBLE);
        tv_finish_module.setText(String.format(hostActivity.getString(R.string.text_finished_module), categoryName));
        rl_module_finish.setVisibility(View.VISIBLE);
        // bonusIndex comes from the program scan in loadBlocks and only has a value when bonus
        // content was found.
        tv_program_name.setText(programs.get(bonusIndex).getTitle());
        //Continue To Next
        if (categoryPosition != categories.size() - 1) {
            ll_continue_next_module.setVisibility(View.VISIBLE);
            tv_continue_to_next.setText(String.format("%s %s",
                    hostActivity.getString(R.string.complete_to), nextCategoryName));
        } else {
            ll_continue_next_module.setVisibility(View.INVISIBLE);
        }
        ll_congratulations.setVisibility(View.GONE);
    }

    /**
     * Method to show finished module layout
     */
    public void showFinishedModule() {
        rl_indicator_pre_next.setVisibility(View.GONE);
        pager_blocks.setVisibility(View.INVISIBLE);
        ll_bonus.setVisibility(View.VISIBLE);
        // The finish screen is filled only when the learn list fragment exists and has a category;
        // otherwise only the pager is hidden.
        if (LearnProgramListFragment.getInstance() != null) {
            if (LearnProgramListFragment.getInstance().category != null) {
                String templateString = hostActivity.getString(R.string.text_finished_module);
                tv_finish_module.setText(String.format(templateString, categoryName));
                rl_module_finish.setVisibility(View.VISIBLE);
                if (categoryPosition != categories.size() - 1) {
                    ll_continue_next_module.setVisibility(View.VISIBLE);
                    tv_continue_to_next.setText(String.format("%s %s",
                            hostActivity.getString(R.string.complete_to), nextCategoryName));
                } else {
                    ll_continue_next_module.setVisibility(View.INVISIBLE);
                }
                ll_congratulations.setVisibility(View.GONE);
                // The bonus row is shown but inert, since there is no bonus to open.
                ll_bonus.setClickable(false);
                iv_bonus.setClickable(false);
                tv_program_name.setVisibility(View.INVISIBLE);
                tv_bonus.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be an AppCompatActivity, or this cast throws.
        hostActivity = (AppCompatActivity) context;
        if (hostActivity instanceof NavigationActivity) {
            ((NavigationActivity) hostActivity).setNavigationCallback(this);
        }
        if (hostActivity instanceof BaseFragmentContainerActivity) {
            ((BaseFragmentContainerActivity) hostActivity).setNavigationCallback(this);
        }
        super.onAttach(context);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the dialog's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.block_fragment, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        // Expansion waits for the show event, when the sheet view exists and has a height.
        bottomSheetDialog.setOnShowListener(dialog -> expandBottomSheet(bottomSheetDialog, dialog));
        return bottomSheetDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens only while resumed, so broadcasts sent while paused are dropped.
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver((receiver), new IntentFilter("HandleNextEnableBlock"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.block_fragment, null);
        // Views are bound here, before onViewCreated runs setupViews and uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Helper class to check Page Positions
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Arrows are forced visible on any page but the first; the first page's arrows are set
            // elsewhere.
            if (position != 0) {
                iv_next.setVisibility(View.VISIBLE);
                iv_prev.setVisibility(View.VISIBLE);
            }
            if (blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.size() > 1) {
                // vertical block
                if (blockPosition == -1) {
                    setNextEnabled(blockDetails.Data.ContentBlockGroupList.get(position).IsCompletedVertical());
                } else {
                    for (int i = 0; i <= blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.size() - 1; i++) {
                        // Static blocks not yet completed are reported on page show; interactive
                        // ones wait for their own result.
                        if (!blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).IsCompleted && isStaticBlock(position, i)) {
                            if (blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).BlockTypeId == AppConstants.BlockType.MEDIA.getId()) {
                                // Media with an empty list is skipped; only document media (type
                                // 7) is reported and marked.
                                if (!blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).ProgramMediaList.isEmpty()) {
                                    // Checking if the media is a document
                                    if (blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).
                                            ProgramMediaList.get(0).getMediaTypeId() == 7) {
                                        ProgramMedia programMedia = blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).ProgramMediaList.get(0);
                                        updateDocViewCount(globals.getUserLoginDetail().Data.UserId, programMedia.ProgramMediaId,
                                                isJourney ? AppConstants.SessionType.Journey.getId() : AppConstants.SessionType.Normal.getId(),
                                                blockDetails.Data.ContentBlockGroupList.get(position).BlockGroupId,
                                                blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).ContentBlockDetailId);
                                        blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).IsCompleted = true;
                                    }
                                }
                            } else {
                                updatePlaybackStatus(blockDetails.Data.ContentBlockGroupList.get(position).BlockGroupId, blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).ContentBlockDetailId);
                                blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(i).IsCompleted = true;
                            }
                        }
                    }
                    setNextEnabled(blockDetails.Data.ContentBlockGroupList.get(position).IsCompletedVertical());
                }

            } else {
                // Horizontal blocks
                try {
                    if (blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.size() > 0) {
                        if (blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(0).requiredAPICall(blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(0))) {
                            // This part reads the current item rather than position; the two can
                            // differ while the page changes.
                            if (blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).BlockTypeId
                                    == AppConstants.BlockType.MEDIA.getId()) {
                                ProgramMedia programMedia = blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).ProgramMediaList.get(0);
                                if (programMedia.getMediaTypeId() == 7) {
                                    updateDocViewCount(globals.getUserLoginDetail().Data.UserId, programMedia.ProgramMediaId,
                                            isJourney ? AppConstants.SessionType.Journey.getId() : AppConstants.SessionType.Normal.getId(),
                                            blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockGroupId,
                                            blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).ContentBlockDetailId);
                                    blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).IsCompleted = true;
                                }
                            } else {
                                updatePlaybackStatus(blockDetails.Data.ContentBlockGroupList.get(position).BlockGroupId,
                                        blockDetails.Data.ContentBlockGroupList.get(position).BlockDetailsList.get(0).ContentBlockDetailId);
                                blockDetails.Data.ContentBlockGroupList.get(pager_blocks.getCurrentItem()).BlockDetailsList.get(0).IsCompleted = true;
                            }
                        }
                        setNextEnabled(isGroupCompleted(position));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
