/*
 * Synchronous task that fetches one test campaign by id and shows it on the current activity,
 * reporting failures in an alert dialog or the log. execute runs a chain of early-return checks in
 * this order: module enabled, non-empty id, the device check, and a valid fetch result. After
 * those checks, a self-handled payload is handed off, and any other payload is built into a view,
 * checked against the screen size and orientation, and attached. taskResult.c receives true only
 * on the two paths that deliver the campaign and false only for an empty id. Exceptions are
 * logged, and taskResult is returned in whatever state it holds.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.heapanalytics.android.internal.HeapInternal;
import com.moengage.core.internal.executor.TaskResult;
import com.moengage.inapp.internal.InAppController;

public class ShowTestInAppTask extends SdkTask {

    /**
     * Every log line in this class starts with this prefix followed by the method name.
     */
    private static final String TAG = "InApp_5.1.02_ShowTestInAppTask";
    private String campaignId;

    public ShowTestInAppTask(Context context, String campaignId) {
        super(context);
        this.campaignId = campaignId;
    }

    @Override
    public TaskResult execute() {
        try {
            InAppRepository inAppModuleController = InAppInjector.instance.getRepository(context, SdkConfig.getConfig());
            Logger2.log(TAG + " execute() : Executing ShowTestInAppTask.");

            // This exit and several later ones return without calling c, so taskResult keeps
            // whatever state it started with.
            if (!inAppModuleController.isModuleEnabled()) {
                Logger2.log(TAG + " execute() : InApp Module is disabled. Cannot show in-app.");
                return taskResult;
            }

            if (com.moengage.core.internal.utils.c.F(campaignId)) {
                Logger2.log(TAG + " execute() : Empty campaign id. Cannot show test in-app.");
                taskResult.c(false);
                return taskResult;
            }

            // This check runs before fetchTestCampaign, so a device that fails it never triggers a
            // fetch.
            if (InAppController.s().B(context)) {
                Logger2.log(TAG + " execute() : Cannot show in-app on tablet.");
                showErrorDialog2("Cannot show in-app on Tablet devices.");
                return taskResult;
            }

            // Three outcomes stop here. A null response shows a generic message, a failed response
            // prefers its own non-empty errorMessage, and a successful response without a payload
            // only logs. Each dialog ends with the draft id.
            TestCampaignResponse response = inAppModuleController.fetchTestCampaign(campaignId);
            if (response == null) {
                showErrorDialog2("Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support.\n Draft-id: " + campaignId);
                return taskResult;
            } else if (!response.isSuccess) {
                String message = "Something went wrong. Could not show in-app.\n Try again or Contact MoEngage Support.";
                if (!com.moengage.core.internal.utils.c.F(response.errorMessage)) {
                    message = response.errorMessage;
                }
                showErrorDialog2(message + "\n Draft-id: " + campaignId);
                return taskResult;
            } else if (response.payload == null) {
                Logger2.log(TAG + " execute() : Campaign payload empty.");
                return taskResult;
            }

            // Putting the constant first in equals means a null templateType yields false instead
            // of throwing.
            if ("SELF_HANDLED".equals(response.payload.templateType)) {
                InAppController.s().P(response.payload);
                taskResult.c(true);
                return taskResult;
            }

            ViewCreationMeta screen = new ViewCreationMeta(InAppViewUtils.getScreenDimension(context),
                    InAppViewUtils.getStatusBarHeight(context));
            // The view is built before the size check because that check needs the view's own
            // dimensions.
            View view = InAppController.s().l(response.payload, screen);
            if (view == null) {
                Logger2.log(TAG + " execute() : Cannot show in-app. View creation failed.");
                showErrorDialog2("Something went wrong in creating the in-app view. Cannot show in-app.\n"
                        + "Try again or Contact MoEngage Support.\n"
                        + "Draft-id: " + campaignId);
                return taskResult;
            }

            if (InAppViewUtils.exceedsScreen(InAppViewUtils.getViewDimension(view), InAppViewUtils.getScreenDimension(context))) {
                showErrorDialog2("Created in-app exceeds screen dimensions.\n"
                        + " Cannot show in-app, please check and edit the in-app template on MoEngage Dashboard.");
                return taskResult;
            }

            // The orientation check comes after view creation, so in landscape the view is still
            // built before the task gives up.
            if (InAppController.s().y(context)) {
                Logger2.log(TAG + " execute() : Cannot show in-app in landscape mode.");
                showErrorDialog2("Cannot show in-app in landscape mode.");
                return taskResult;
            }

            InAppController.s().h(InAppController.s().p(), view, response.payload);
            taskResult.c(true);
            Logger2.log(TAG + " execute() : Completed executing ShowTestInAppTask.");
        } catch (Exception e) {
            Logger2.e(TAG + " execute() : ", e);
        }
        return taskResult;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public String getTaskTag() {
        return "TEST_INAPP_TASK";
    }

    /**
     * When no current activity exists, nothing is shown and a log line is the only trace.
     * Otherwise the dialog is built here and shown through runOnUiThread, because Android windows
     * must be shown on the UI thread.
     */
    private void showErrorDialog2(String message){
        final Activity activity = InAppController.s().p();
        if (activity == null) {
            Logger2.log(TAG + " showErrorDialog() : Cannot show error dialog. Activity instance is null.");
        } else{
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(message)
                    .setTitle("Test in-app error")
                    .setPositiveButton("OK", (dialog, id) -> {
                        // The click is passed to the analytics capture hook before the dialog is
                        // dismissed.
                        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, id);
                        dialog.dismiss();
                    });

            activity.runOnUiThread(() -> alertDialog.create().show());
        }
    }
}
