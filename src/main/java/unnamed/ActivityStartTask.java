/*
 * Handles an activity start: the activity is passed to the shared ActivityStateHandler, then its
 * class name is checked against the ActivityTracker set. If the name is new and passes the
 * configured ActivityFilter, an event is sent and the name is added to that set. Because the set
 * lives in a singleton, a name recorded by one task is skipped by later ones.
 */
package unnamed;

import android.app.Activity;

import com.moengage.core.internal.executor.TaskResult;

import java.util.Set;

public class ActivityStartTask extends BaseTask {

    private static final String TAG = "Core_ActivityStartTask";
    private Activity activity;

    public ActivityStartTask(Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    /**
     * Yields false when the set is null, lacks the name, or the lookup throws, so a failed lookup
     * lets the name be reported again.
     */
    private boolean isActivityTracked(String className) {
        boolean tracked = false;

        try {
            Set<String> allTrackedActivities = ActivityTracker.getInstance().getTrackedActivities();
            if (allTrackedActivities != null && allTrackedActivities.contains(className)) {
                tracked = true;
            }
        } catch (Exception e) {
            Logger.error(TAG + " isActivityTracked() : ", e);
        }
        return tracked;
    }

    private void trackActivity(String className) {
        // Check whether the activity is already tracked
        if (isActivityTracked(className)) return;

        // Check the activity against the configured filter
        if (new ActivityFilter().shouldTrack(className,SdkConfig.getInstance().activityConfig.getFilteredActivities())) {
            // Track Event and add to already tracked activities
            com.moengage.core.internal.utils.c.U(
                    "EVENT_ACTION_ACTIVITY_START",
                    className,
                    context
            );
            // Added only after the event call, so a name the filter rejects is checked again on
            // each later start.
            ActivityTracker.getInstance().addTrackedActivity(className);
        }
    }

    @Override
    public boolean requiresNetwork() {
        return false;
    }

    @Override
    public String getTaskName() {
        return "START_ACTIVITY";
    }

    @Override
    public TaskResult execute() {
        try {
            Logger.verbose(TAG + " started execution");

            String className = activity.getClass().getName();
            // Runs before tracking, so it happens on every start, even for names already tracked
            // or filtered out.
            ActivityStateHandler.getInstance(context).onStart(activity);
            trackActivity(className);

            taskResult.c(true);

            Logger.verbose(TAG + " completed execution");
        } catch (Exception e) {
            Logger.error(TAG + " execute() : Exception: ", e);
        }
        // Returned even after a caught exception, in which case the c(true) call may have been
        // skipped.
        return taskResult;
    }
}
