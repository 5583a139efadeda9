/*
 * Runs a chained three-step onboarding tour of the dashboard using tap-target prompts from the
 * MaterialTapTargetPrompt library. scheduleHelpMeNowTour is the only public entry; it and each
 * later step wait TOUR_DELAY_MS on a Handler before showing a prompt built by buildPrompt. When a
 * prompt's listener sees state 6 or 3, the help-me-now step scrolls the dashboard and hands off to
 * the check-in step if the set-up check-in view is visible, or straight to the self-development
 * step. The check-in step also hands off to self-development, which ends the tour by scrolling
 * back to the top. Every step looks up views in the one Activity given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.cymelix.android.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class DashboardTour {
    /**
     * Every step calls findViewById on this activity, so the dashboard views must be in its
     * current layout when a step runs.
     */
    private final Activity activity;

    /**
     * Delay in milliseconds applied before every step, including the first.
     */
    private static final int TOUR_DELAY_MS = 300;

    public DashboardTour(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives every prompt the same look: one colour for background and focal area, bold primary and
     * regular secondary typefaces loaded from assets on each call, auto dismiss and finish, and a
     * rectangular focal and background. The caller adds a state listener and calls show().
     */
    private MaterialTapTargetPrompt.Builder buildPrompt(int target, String primaryText, String secondaryText) {
        MaterialTapTargetPrompt.Builder promptBuilder = new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(target)
                .setBackgroundColour(ContextCompat.getColor(activity, R.color.tour_bg_color))
                .setFocalColour(ContextCompat.getColor(activity, R.color.tour_bg_color))
                .setPrimaryTextColour(ContextCompat.getColor(activity, R.color.tour_text_color))
                .setPrimaryTextSize(activity.getResources().getDimension(R.dimen.dynamic_guid_line_primary_text_size))
                .setPrimaryTextTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Bold.ttf"))
                .setPrimaryText(primaryText)
                .setSecondaryTextColour(ContextCompat.getColor(activity, R.color.tour_text_color))
                .setSecondaryTextSize(activity.getResources().getDimension(R.dimen.dynamic_guid_line_text_size))
                .setSecondaryTextTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf"))
                .setSecondaryText(secondaryText)
                .setAutoDismiss(true)
                .setAutoFinish(true)
                .setPromptFocal(new RectanglePromptFocal())
                .setAnimationInterpolator(new AccelerateDecelerateInterpolator());

    // Only the self-development journey target gets the larger journey padding; every other target
    // uses the common radius dimension.
    promptBuilder.setFocalPadding(target == R.id.ll_self_development_journey
            ? activity.getResources().getDimension(R.dimen.dynamic_guid_journey_radius)
            : activity.getResources().getDimension(R.dimen.dynamic_guid_radius));

    promptBuilder.setPromptBackground(new RectanglePromptBackground());

    return promptBuilder;
  }

  private void showHelpMeNowTour(){
    buildPrompt(R.id.ll_help_me_now, activity.getString(R.string.text_meditate_on_the_go), activity.getString(R.string.text_help_me_now_tour))
            .setPromptStateChangeListener((prompt, state) -> {
              // Reacts only to states 6 and 3; all other state changes are ignored.
              if (state == 6 || state == 3) {
                // The scroll position depends on whether the check-in chart is visible: the
                // journey view's bottom plus 800 pixels when it is, its top plus 400 pixels when
                // it is not.
                if(activity.findViewById(R.id.ll_check_in_chart).getVisibility() == View.VISIBLE) {
                  ((NestedScrollView) activity.findViewById(R.id.ns_dashboard))
                          .smoothScrollTo(0, activity.findViewById(R.id.ll_self_development_journey).getBottom() + 800);
                } else {
                  ((NestedScrollView)activity.findViewById(R.id.ns_dashboard))
                          .smoothScrollTo(0, activity.findViewById(R.id.ll_self_development_journey).getTop() + 400);
                }

                // The check-in prompt comes next only when its set-up view is visible; either
                // branch ends up at the self-development step.
                if (activity.findViewById(R.id.ll_setup_check_in).getVisibility() == View.VISIBLE) {
                  scheduleCheckInTour();
                } else {
                  scheduleSelfDevelopmentTour();
                }
              }
            })
            .show();

  }

  private void showSelfDevelopmentTour() {
    buildPrompt(R.id.ll_self_development_journey, activity.getString(R.string.text_build_better_you), activity.getString(R.string.text_self_development_journey_tour))
            .setPromptStateChangeListener(((prompt, state) -> {
              // Final step: scrolling to the top ends the tour, and nothing further is scheduled.
              if(state == 6 || state == 3) {
                ((NestedScrollView)activity.findViewById(R.id.ns_dashboard)).fullScroll(NestedScrollView.FOCUS_UP);
              }
            }))
            .show();
  }

  private void showCheckInTour() {
    buildPrompt(R.id.cv_check_in_setup, activity.getString(R.string.text_track_your_progress), activity.getString(R.string.text_check_in_tour))
            .setPromptStateChangeListener(((prompt, state) -> {
              if(state == 6 || state == 3) {

                // The check-in step always continues to the self-development step.
                scheduleSelfDevelopmentTour();
              }
            }))
            .show();
  }

  private void scheduleSelfDevelopmentTour() {
    // new Handler() binds to the calling thread's Looper, so these schedule methods must run on a
    // thread that has one, such as the main thread.
    new Handler().postDelayed(() -> showSelfDevelopmentTour(), TOUR_DELAY_MS);
  }

  private void scheduleCheckInTour() {
    new Handler().postDelayed(() -> showCheckInTour(), TOUR_DELAY_MS);
  }

  /**
   * Public entry point; call it once the dashboard views exist.
   */
  public void scheduleHelpMeNowTour() {
    new Handler().postDelayed(() -> showHelpMeNowTour(), TOUR_DELAY_MS);
  }
}
