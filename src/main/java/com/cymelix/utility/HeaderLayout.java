/*
 * Shows a header banner with a swipeable pager of up to two pages, a continue-program page and a
 * header-content page, plus a page indicator and a progress bar. Each bind method stores its
 * inputs in fields, looks up header content for its source and calls updateVisibility. That method
 * sizes the banner and then rebuilds the pager through updateAdapter. State set by one bind, such
 * as programs or hasJourney, stays in place for later binds that do not overwrite it.
 */
package com.cymelix.utility;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.DrawerItems;
import com.cymelix.model.HeaderContent;
import com.cymelix.model.MainMenu;
import com.rd.PageIndicatorView2;
import com.rd.animation.type.AnimationType;

import java.util.ArrayList;

import unnamed.FriendsPagerAdapter;

public class HeaderLayout extends LinearLayout
{
    /**
     * The page shown last; it is kept across rebinds so the pager returns to it when that page
     * still exists.
     */
    private int                        currentPage;
    /**
     * Null until a bind method sets it; updateVisibility and updateAdapter read it, so neither may
     * run before a bind.
     */
    private Context                    context;
    private FragmentManager            fragmentManager;
    private String                     fragmentTag;
    @BindView(R.id.pb_play_progress)
    public  ProgressBar                pb_play_progress;
    @BindView(R.id.vp_header)
    public  ViewPager2                 vp_header;
    @BindView(R.id.ll_banner)
    public  RelativeLayout             ll_banner;
    @BindView(R.id.indicator_header_view)
    public  PageIndicatorView2         indicator_header_view;
    private HeaderContent              headerContent;
    private MainMenu                   mainMenu;
    private Programs                   programs;
    private FriendsPagerAdapter        pagerAdapter;
    private ArrayList<Programs>        programList;
    private boolean                    hasJourney = false;
    private int                        journeyId = 0;
    private boolean isPlaylist = false;
    private int journeyPosition = 0;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentPage = 0;
        // Inflates header_layout as children of this view; ButterKnife then fills the four bound
        // view fields from that tree.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.header_layout, this), this);
    }

    /**
     * With no header content, no program and no journey there is nothing to page through, so the
     * banner collapses to its content; otherwise it takes the fixed dim_195 height.
     */
    private void updateVisibility() {
        if (headerContent == null && programs == null && ! hasJourney) {
            indicator_header_view.setVisibility(View.GONE);
            vp_header.setVisibility(View.GONE);
            ll_banner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            indicator_header_view.setVisibility(View.VISIBLE);
            vp_header.setVisibility(View.VISIBLE);
            ll_banner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.dim_195)));
        }
        updateAdapter();
    }

    /**
     * Does nothing until a fragment manager is bound. The adapter is built once from the context,
     * which must therefore be an AppCompatActivity, and is emptied and refilled on each call so
     * its pages match the current fields.
     */
    private void updateAdapter() {
        if (fragmentManager != null) {
            if (pagerAdapter == null) pagerAdapter = new FriendsPagerAdapter((AppCompatActivity) context);
            pagerAdapter.clearFragments();
            pagerAdapter.notifyDataSetChanged();
            // The continue-program page comes first and is added when a program is set, or when a
            // journey is bound without one; the header-content page follows and also sets the
            // banner colour.
            if (programs == null && hasJourney) {
                pagerAdapter.addFragment(HeaderContinueProgramFragment.newInstance(programs, programList, isPlaylist, journeyId, journeyPosition), fragmentTag);
            } else if (programs != null) {
                pagerAdapter.addFragment(HeaderContinueProgramFragment.newInstance(programs, programList, isPlaylist, journeyId, journeyPosition), fragmentTag);
            }
            if (headerContent != null) {
                pagerAdapter.addFragment(HeaderContentFragment.newInstance(headerContent, headerContent.getTitle()), headerContent.getTitle());
                ll_banner.setBackgroundColor(headerContent.getColorID());
            }
            indicator_header_view.setCount(pagerAdapter.getItemCount());
            // Overrides the VISIBLE set by updateVisibility, so a single page shows no indicator.
            indicator_header_view.setVisibility(pagerAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
            // The adapter is attached only on the first call; later calls just notify it of the
            // refilled pages.
            if (vp_header.getAdapter() == null) {
                vp_header.setAdapter(pagerAdapter);
                indicator_header_view.setAnimationType(AnimationType.SLIDE);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            vp_header.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeping currentPage here lets the next rebuild return to the page the user
                    // last selected.
                    currentPage = position;
                    indicator_header_view.setSelection(position);
                }
            });
            // Restores the saved page if it still exists. For example, currentPage 1 with a
            // rebuild that now has only the header page gives count 1, so the pager goes to 0.
            if (currentPage < pagerAdapter.getItemCount()) {
                vp_header.setCurrentItem(currentPage);
            } else vp_header.setCurrentItem(0);
        }
    }

    /**
     * Sets the max to the total, or to 100 when the total is 0 so the bar still has a range; a
     * total of 0 with 0 played shows an empty bar. Both counts are truncated to int.
     */
    public void updateProgress(int colorType, long TotalContentCount, long TotalContentPlayedCount) {
        // The drawable combines main_background with two gradients made from colorType at
        // brightness factors 0.7, 0.85 and 0.95.
        pb_play_progress.setProgressDrawable(Globals.createProgressDrawable(getResources().getColor(R.color.main_background), Globals.createGradientDrawable(Globals.adjustColorBrightness(colorType, 0.7f), Globals.adjustColorBrightness(colorType, 0.85f), Globals.adjustColorBrightness(colorType, 0.95f)), Globals.createGradientDrawable(Globals.adjustColorBrightness(colorType, 0.7f), Globals.adjustColorBrightness(colorType, 0.85f), Globals.adjustColorBrightness(colorType, 0.95f))));
        pb_play_progress.setBackgroundColor(Color.WHITE);
        pb_play_progress.setMax((int) (TotalContentCount == 0 ? 100 : TotalContentCount));
        pb_play_progress.setProgress((int) TotalContentPlayedCount);
    }

    /**
     * Requires a non-null mainMenu, whose counts and tab type feed the progress bar. hasJourney,
     * journeyId and journeyPosition keep whatever an earlier bindJourney set.
     */
    public void bindMenu(Context context, FragmentManager fragmentManager, int period, String fragmentTag, Programs programs, MainMenu mainMenu, ArrayList<Programs> programList, boolean isPlaylist) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentTag = fragmentTag;
        this.mainMenu = mainMenu;
        this.programList = programList;
        this.programs = programs;
        this.isPlaylist = isPlaylist;
        headerContent = HeaderContent.getHeaderContentForCategory(context, period);
        updateVisibility();
        long totalCount = mainMenu.getTotalMediaCount();
        long totalPlayCount = mainMenu.getTotalMediaPlayCount();
        // For a non-empty playlist both the total and the played count count media items
        // across the playlist's programs.
        if (isPlaylist && programList != null && !programList.isEmpty()) {
            // A media item counts as played once its play total reaches its program's minimum. For
            // example, programs with plays 2, 0, 5 and 1, 2, each with minimum 2, give a total of
            // 5 and a played count of 3.
            totalCount = 0L;
            long playCount = 0L;
            for (Programs program : programList) {
                if (program.ProgramMediaList != null && !program.ProgramMediaList.isEmpty()) {
                    totalCount += program.ProgramMediaList.size();
                    for (ProgramMedia media : program.ProgramMediaList) {
                        if (media.getTotalPlay() >= program.getMinNoOfPlays()) playCount += 1;
                    }
                }
            }
            totalPlayCount = playCount;
        }
        updateProgress(Globals.getTypeColor(this.context, mainMenu.getTabType()), totalCount, totalPlayCount);
    }

    /**
     * Hides the progress bar. programs, programList and the journey fields stay as an earlier bind
     * left them, so a continue-program page can still appear.
     */
    public void bindDrawerItem(Context context, FragmentManager fragmentManager, DrawerItems.DrawerItemType drawerItemType, String fragmentTag) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentTag = fragmentTag;
        headerContent = HeaderContent.getHeaderContentForDrawer(context, drawerItemType);
        pb_play_progress.setVisibility(View.GONE);
        updateVisibility();
    }

    public void bindTab(Context context, FragmentManager fragmentManager, AppConstants.NavigationSection navigationSection, String fragmentTag) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentTag = fragmentTag;
        headerContent = HeaderContent.getHeaderContentForTab(context, navigationSection);
        pb_play_progress.setVisibility(View.GONE);
        updateVisibility();
    }

    /**
     * Leaves the progress bar as it is and takes header content from the journey id; hasJourney
     * true with a null programs still yields the continue-program page.
     */
    public void bindJourney(Context context, FragmentManager fragmentManager, String fragmentTag, Programs programs, ArrayList<Programs> programList, int journeyId, boolean hasJourney, boolean isPlaylist, int journeyPosition) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentTag = fragmentTag;
        this.programList = programList;
        this.programs = programs;
        this.hasJourney = hasJourney;
        this.isPlaylist = isPlaylist;
        this.journeyId = journeyId;
        this.journeyPosition = journeyPosition;
        headerContent = HeaderContent.getHeaderContentForJourney(context, journeyId);
        updateVisibility();
    }
}
