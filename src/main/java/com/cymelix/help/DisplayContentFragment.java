/*
 * Shows a title and an HTML description for one of five kinds of content: a program, a menu item,
 * a header entry, a support entry or a drawer page. Each static factory fills the arguments with a
 * marker key for its kind. `onViewCreated` calls `loadArguments`, which checks those keys in the
 * order "blog", "menuType", "IsFromHeader", "isFromSupport", "isFromDrawer" and passes the
 * matching text to `bindContent`. For programs, `onCreate` first loads tinted like icons and the
 * `Programs` row. `loadArguments` then posts a view count to the server. Success refreshes media
 * counts, while an error or the request's second callback increments the locally stored
 * `UserMeditationStats` row for the program's media.
 */
package com.cymelix.help;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.UserMeditationStats;
import com.cymelix.greendao.db.UserMeditationStatsDao;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.HeaderContent;
import com.cymelix.model.MainMenu;
import com.cymelix.model.Support;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import unnamed.ApiClient;

public class DisplayContentFragment extends BaseActivityFragment {
  /**
   * Replaced in `loadArguments` by the "ProgramList" argument, which may be null.
   */
  private ArrayList<Programs> programList = new ArrayList<>();
  private Drawable unlikeIcon, likeIcon;
  /**
   * Index into `programList` whose description is shown. At -1 the range check in `loadArguments`
   * fails, and the description comes from the database instead.
   */
  private int selectedIndex = -1;
  private Programs program;
  private Globals globals;
  private int programId;
  /**
   * Stays 0 when no `ProgramMedia` row exists for the program. That 0 is still sent to the server
   * and used as the stats lookup key.
   */
  private int programMediaId;
  private MainMenu mainMenu;
  private int meditationForId = AppConstants.SessionType.Normal.getId();
  private int programTimerTypeId = 0;
  @BindView(R.id.tv_title)
  public TextView tv_title;
  @BindView(R.id.tv_desc)
  public HTMLTextView tv_desc;
  @BindView(R.id.ll_headerlayout)
  public HeaderLayout ll_headerlayout;
  private int tabColor;

  @Override
  public void onForeground ( ) {
    super.onForeground();
    // When the fragment comes to the foreground in any other host activity, it removes itself.
    if (!(getHostActivity() instanceof DisplayContentActivity)) {
      removeFragment(this);
    }
  }

  public static DisplayContentFragment newProgramFragment(String blog, int programId,
                                                          ArrayList<Programs> programsList,
                                                          AppConstants.NavigationSection tabType, MainMenu mainMenu, int programTimerTypeId,
                                                          int meditationForId ) {

    DisplayContentFragment displayContentFragment = new DisplayContentFragment();

    Bundle args = new Bundle();
    // Only the presence of "blog" matters; `loadArguments` and `onCreate` use it as the program
    // marker.
    args.putString("blog", "");
    // The `blog` parameter holds the title text; `DisplayContentActivity` passes its "Title" extra
    // here.
    args.putString("Title", blog);
    args.putInt("ProgramId", programId);
    args.putSerializable("ProgramList", programsList);
    args.putSerializable("TabType", tabType);
    args.putSerializable("menuType", mainMenu);
    args.putInt("ProgramTimerTypeId", programTimerTypeId);
    args.putInt("MeditationForId", meditationForId);

    displayContentFragment.setArguments(args);

    return displayContentFragment;
  }

  public static DisplayContentFragment newHeaderFragment(HeaderContent headerContent,
                                                         String title ) {

    DisplayContentFragment displayContentFragment = new DisplayContentFragment();

    Bundle args = new Bundle();
    // The `HeaderContent` object itself is stored under the marker key, and `loadArguments` reads
    // it back from that same key.
    args.putSerializable("IsFromHeader", headerContent);
    args.putString("Title", title);
    args.putSerializable("TabType", AppConstants.NavigationSection.Other);
    displayContentFragment.setArguments(args);

    return displayContentFragment;
  }

  public static DisplayContentFragment newDrawerFragment(String drawerTitle, String description) {
    DisplayContentFragment displayContentFragment = new DisplayContentFragment();

    Bundle args = new Bundle();
    // "isFromDrawer" is a marker; `bindContent` uses it to keep `tv_title` hidden while still
    // passing the title to `showTitle`.
    args.putString("isFromDrawer", "");
    args.putString("Title", drawerTitle);
    args.putString("firstTabFragment", "");
    args.putString("Description", description);
    args.putSerializable("TabType", AppConstants.NavigationSection.Other);

    displayContentFragment.setArguments(args);

    return displayContentFragment;
  }

  public static DisplayContentFragment newMenuFragment(MainMenu menuType, String title ) {
    DisplayContentFragment displayContentFragment = new DisplayContentFragment();

    Bundle args = new Bundle();
    args.putSerializable("menuType", menuType);
    args.putString("Title", title);
    // `menuType` must not be null, since `getTabType` is called on it here.
    args.putSerializable("TabType", menuType.getTabType());

    displayContentFragment.setArguments(args);

    return displayContentFragment;
  }

  public static DisplayContentFragment newSupportFragment(Support support, String title ) {
    DisplayContentFragment displayContentFragment = new DisplayContentFragment();

    Bundle args = new Bundle();
    // The `Support` object is stored under the marker key, and `bindContent` uses that key to hide
    // `tv_title`.
    args.putSerializable("isFromSupport", support);
    args.putString("Title", title);
    args.putSerializable("TabType", AppConstants.NavigationSection.Other);

    displayContentFragment.setArguments(args);

    return displayContentFragment;
  }


  @Override
  public void onCreate ( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    // The application context is cast to `Globals`, which supplies the DAOs used in this class.
    globals = (Globals) getHostActivity().getApplicationContext();
    setHasOptionsMenu(true);

    if (getArguments() != null && getArguments().containsKey("blog")) {
      MainMenu menuType = (MainMenu) getArguments().getSerializable("menuType");

      // Like icon drawable
      likeIcon = ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_like_filled);
      unlikeIcon = ContextCompat.getDrawable(getHostActivity(), R.drawable.unlike);
      // When "menuType" is missing, null is passed as the tab type to `getTypeColor`.
      tabColor = Globals.getTypeColor(getHostActivity(), menuType != null ? menuType.getTabType() : null);
      likeIcon.setColorFilter(tabColor, PorterDuff.Mode.SRC_ATOP);
      unlikeIcon.setColorFilter(tabColor, PorterDuff.Mode.SRC_ATOP);


      int programId = getArguments().getInt("ProgramId");
      // greenDAO's `unique()` returns null when no row matches and throws when more than one does.
      program = globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).unique();

      programTimerTypeId = getArguments().getInt("ProgramTimerTypeId");
      meditationForId = getArguments().getInt("MeditationForId",
              AppConstants.SessionType.Normal.getId());
    }

  }

  @Override
  public View onCreateView ( @NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState ) {

    View view = inflater.inflate(R.layout.fragment_display_content, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated ( @NonNull View view, @Nullable Bundle savedInstanceState ) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after `onCreateView` has bound the views, which `bindContent` writes to.
    loadArguments();
  }

  /**
   * The header layout is shown only for the `pratice_faq` category. Every call in this class
   * passes null for `menuType`, so here the header is always hidden.
   */
  private void bindContent ( MainMenu menuType, String title, String descValue ) {

    if (menuType != null && menuType.getCategoryType() == MainMenu.CategoryType.pratice_faq) {
      ll_headerlayout.setVisibility(View.VISIBLE);
      ll_headerlayout.bindMenu(this.getHostActivity(), getChildFragmentManager(),
              menuType.getCategoryTypeID(), menuType.getDisplayText(), null,
              menuType, null, false);
    } else {
      ll_headerlayout.setVisibility(View.GONE);
    }

    if (title != null && !title.isEmpty()) {
      // Support and drawer pages leave `tv_title` as it is and show the title only through
      // `showTitle`; with no arguments at all, `tv_title` is not touched.
      if (getArguments() != null && !getArguments().containsKey("isFromSupport")
              && !getArguments().containsKey("isFromDrawer")) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
      }
      showTitle(title);
    } else {
      tv_title.setVisibility(View.GONE);
    }

    // An empty or null description leaves `tv_desc` with whatever text it already had.
    if (descValue != null && !descValue.isEmpty()) {
      tv_desc.setHtml(descValue);
    }
  }

  private void recordViewCount(){
    String url = getString(R.string.server_url) + getString(R.string.update_doc_view_count_url);
    // Posts `programMediaId` and `meditationForId`, with 0 as the third value.
    JSONObject params = ApiClient.getInstanceWithHeaders().programMediaJson(programMediaId,
            meditationForId, 0);
    new ServerRequest(this.getHostActivity(), url, params, false,
            false, new ServerRequest.ServerCallback() {
      @Override
      public void onSuccess3 (JSONObject data) {
        // On success, media counts are refetched for the "All" navigation section.
        CategorySyncManager.getInstance().fetchMediaCounts(AppConstants.NavigationSection.All.getId());
      }

      @Override
      public void onError ( int code, String message ) {
        // A failed request still counts the view locally through `recordMediaPlay`.
        DisplayContentFragment.this.recordMediaPlay();
      }
    }, this::onViewCountRecorded).send();
  }

  private void loadArguments() {

    if (getArguments() != null) {

      if (getArguments().containsKey("blog")) {
        mainMenu = (MainMenu) getArguments().getSerializable("menuType");
        // Requires "menuType" to be present. `DisplayContentActivity` creates program fragments
        // only when it has one.
        tabColor = Globals.getTypeColor(getHostActivity(), mainMenu.getTabType());
        programId = getArguments().getInt("ProgramId");
        programList = (ArrayList<Programs>) getArguments().getSerializable("ProgramList");
        // Reads the first ProgramMedia row for programId, if there is one.
        ProgramMedia programMedia = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(programId)).limit(1).unique();
        if (programMedia != null) {
          programMediaId = programMedia.ProgramMediaId;
        }

        // Uses the passed list only when `selectedIndex` points at a non-null entry; otherwise the
        // description is read from the `Programs` table.
        if (programList != null && selectedIndex >= 0 && selectedIndex < programList.size()
                && programList.get(selectedIndex) != null) {
          bindContent(null, null, programList.get(selectedIndex).getDescription());
        } else {
          Programs localProgram = globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).unique();
          if (localProgram != null) {
            bindContent(null, null, localProgram.getDescription());
          } else {
            Globals.showNormalToast(getHostActivity(), getHostActivity().getString(R.string.err_media_no_longer_available));
            this.onBackground();
          }
        }
        // Every program page sends a view count once its content is bound.
        this.recordViewCount();
      } else if (getArguments().containsKey("menuType")) {
        // Nothing to bind for a menu item
      } else if (getArguments().containsKey("IsFromHeader")) {
        HeaderContent headerContent = (HeaderContent) getArguments().getSerializable("IsFromHeader");
        if (headerContent != null) {
          bindContent(null, headerContent.getTitle(), headerContent.getDescription());
        }
      } else if (getArguments().containsKey("isFromSupport")) {
        Support s = (Support) getArguments().getSerializable("isFromSupport");
        if (s != null) {
          bindContent(null, s.getDisplayText(), s.getDescription());
        }
      } else if (getArguments().containsKey("isFromDrawer")) {
        // Drawer pages take their text straight from the "Title" and "Description" arguments.
        bindContent(null, getArguments().getString("Title"),
                getArguments().getString("Description"));
      }
    }
  }

  /**
   * Looks up the stats row for `programMediaId`. If none exists, it inserts a new one stamped with
   * the current time in whole seconds (milliseconds divided by 1000, truncated) and the tab id of
   * `mainMenu`. Otherwise it adds 1 to the row's media play duration, for example 4 becomes 5.
   */
  private void recordMediaPlay( ) {
    // Throws if more than one stats row shares this `programMediaId`.
    UserMeditationStats userMeditationStats = globals.getUserMeditationStatsDao2().queryBuilder().where(UserMeditationStatsDao.Properties.ProgramMediaId.eq(programMediaId)).unique();
    if(userMeditationStats == null) {
      userMeditationStats = new UserMeditationStats(null, 0, mainMenu.getTabType().getId(), 0L, new Date().getTime() / 1000L, 0L, 0L, programMediaId, 1L, 0,
              0, 0, 0, 0, 0L, 0, AppConstants.SessionEvent.viewed.getId(), false, null, null, AppConstants.SessionType.Normal.getId());
      globals.getUserMeditationStatsDao2().insertOrReplace(userMeditationStats);
    } else {
      userMeditationStats.setMediaPlayDuration(userMeditationStats.getMediaPlayDuration() + 1L);
      globals.getUserMeditationStatsDao2().update(userMeditationStats);
    }
  }

  /**
   * The server result string is ignored; this callback only triggers the local count.
   */
  private void onViewCountRecorded( String result ) {
    this.recordMediaPlay();
  }
}
