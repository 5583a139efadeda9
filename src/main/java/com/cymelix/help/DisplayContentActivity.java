/*
 * Shows one content page inside a `DisplayContentFragment` and gives it a toolbar with a back
 * arrow. `onCreate` sets the layout and binds the views before `init` reads the launching intent's
 * extras. `init` checks the extras for the marker keys "blog", "menuType", "IsFromHeader" and
 * "isFromSupport" in that order and acts on the first one present. It builds the matching fragment
 * and adds it to `fl_container`. When the activity was opened with "From_notification" set, both
 * back and the toolbar's up button restart `NavigationActivity` as a fresh task instead of
 * returning to the previous screen.
 */
package com.cymelix.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.HeaderContent;
import com.cymelix.model.MainMenu;
import com.cymelix.model.Support;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

public class DisplayContentActivity extends BaseAppCompatActivity {

  @BindView(R.id.toolbar)
  public Toolbar home_toolbar;
  @BindView(R.id.home_toolbar_title)
  public TextView home_toolbar_title;
  /**
   * Set only in the header branch of `init`, from the "HeaderContent" extra.
   */
  private HeaderContent headerContent;
  /**
   * Starts as the Normal session type and is overwritten only in the "blog" branch of `init`.
   */
  private int meditationForId = AppConstants.SessionType.Normal.getId();
  /**
   * Read only in the "blog" branch of `init`, and `onBackPressed` checks it to decide where back
   * goes.
   */
  private boolean fromNotification = false;
  private Bundle intentExtras;
  private Support support;

  /**
   * Must run after `ButterKnife.bind`, because it uses `home_toolbar` and `home_toolbar_title`.
   */
  private void init ( ) {

    intentExtras = getIntent().getExtras();

    setSupportActionBar(home_toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      // Up indicator drawable
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow_dark);
    }

    DisplayContentFragment fragment = null;
    // The "blog" check comes first, so an intent that also carries "menuType" opens a program
    // page, not a menu page.
    if (intentExtras != null && intentExtras.containsKey("blog")) {

      meditationForId = intentExtras.getInt("MeditationForId",
              AppConstants.SessionType.Normal.getId());
      // `getBoolean` returns false when the key is missing.
      fromNotification = intentExtras.getBoolean("From_notification");
      ArrayList<Programs> getProgramIdsList = null;
      if (intentExtras.containsKey("ProgramList")) {
        // Stays null when "ProgramList" is absent; the fragment then reads the description from
        // the database.
        getProgramIdsList = (ArrayList<Programs>) intentExtras.getSerializable("ProgramList");
      }

      // The program branch needs "menuType" as well; without it no fragment is created and the
      // toolbar title is left unset.
      MainMenu menuType = (MainMenu) intentExtras.getSerializable("menuType");
      if (menuType != null) {
        String title = intentExtras.getString("Title");
        home_toolbar_title.setText(title);
        home_toolbar_title.setTextColor(Globals.getTypeColor(this, menuType.getTabType()));
        // The "Title" extra travels as the fragment's first argument and ends up under the
        // fragment's "Title" key.
        fragment = DisplayContentFragment.newProgramFragment(title, intentExtras.getInt("ProgramId"),
                getProgramIdsList, menuType.getTabType(), menuType, intentExtras.getInt("ProgramTimerTypeId"),
                meditationForId);
      }

    } else if (intentExtras != null && intentExtras.containsKey("menuType")) {
      MainMenu menuType = (MainMenu) intentExtras.getSerializable("menuType");
      if (menuType != null) {
        fragment = DisplayContentFragment.newMenuFragment(menuType, menuType.getDisplayText());
      }

    } else if (intentExtras != null && intentExtras.containsKey("IsFromHeader")) {
      headerContent = (HeaderContent) intentExtras.getSerializable("HeaderContent");
      if (headerContent != null) {
        fragment = DisplayContentFragment.newHeaderFragment(headerContent, headerContent.getTitle());
      }
    } else if (intentExtras != null && intentExtras.containsKey("isFromSupport")) {
      support = (Support) intentExtras.getSerializable("SupportData");
      if (support != null) {
        fragment = DisplayContentFragment.newSupportFragment(support, support.getDisplayText());
      }
    }
    // `fragment` is null when no marker key matched or the serialized object was missing, and the
    // container then stays empty.
    if (fragment != null) {
      getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
  }

  /**
   * The null check guards calls made before `ButterKnife.bind` has assigned the views.
   */
  public void setToolbarTitle ( String title ) {
    if (home_toolbar_title != null)
      home_toolbar_title.setText(title);
  }

  @Override
  public void onBackPressed ( ) {

    // `FLAG_ACTIVITY_NEW_TASK` combined with `FLAG_ACTIVITY_CLEAR_TASK` discards the current task,
    // so `NavigationActivity` becomes its root. Back then leads to the main screen rather than
    // closing the app.
    if (fromNotification) {
      Intent i = new Intent(DisplayContentActivity.this, NavigationActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate ( Bundle savedInstanceState ) {
    HeapInternal.autoInit(this);
    super.onCreate(savedInstanceState);
    // The order matters: the layout must be set before binding finds views in it, and `init` needs
    // the bound views.
    setContentView(R.layout.activity_display_content);
    ButterKnife.bind(this);
    init();
  }

  @Override
  public boolean onOptionsItemSelected ( MenuItem item ) {
    // Up goes through `onBackPressed`, so it follows the same notification rule as the system back
    // button.
    if (item.getItemId() == android.R.id.home) {
      DisplayContentActivity.this.onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
