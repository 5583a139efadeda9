/*
 * Runs a chain of gates before delivering one self-handled in-app campaign: module enabled,
 * controller x() check, a registered listener, a non-empty cached list, a selected campaign and a
 * fetched payload. Failing any gate logs a message and returns the shared taskResult unchanged.
 * Only the full path passes the payload to inAppController.P and calls taskResult.c(true). Any
 * exception is logged and the same result object is returned.
 */
package unnamed;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.internal.executor.TaskResult;
import com.moengage.inapp.internal.InAppController;

import java.util.List;

/*
 * Task for checking if a self-handled in-app campaign needs to be shown & shows it.
 */
public class ShowSelfHandledInAppTask extends SdkTask {

    private static final String TAG = "ShowSelfHandledInAppTask";

    /**
     * One selector per task instance; it yields a single campaign or null from the cached list.
     */
    private CampaignSelector campaignSelector = new CampaignSelector();

    public ShowSelfHandledInAppTask(Context context) {
        super(context);
    }

    @Override
    public TaskResult execute() {

        try {
            Logger2.log(TAG + " execute() : started execution");
            InAppController inAppController = InAppController.s();
            // The repository is looked up from this task's context and the current SdkConfig on
            // every run.
            InAppRepository inAppRepository = InAppInjector.INSTANCE.getRepository(context, SdkConfig.getConfig());
            InAppMessageListener inAppMessageListener = MoEInAppHelper.getInstance().getListener();
            //Step 1: Check if InApp Module is enabled
            if (!inAppRepository.isModuleEnabled()) {
                Logger2.log(TAG + " execute() : InApp Module is disabled. Cannot show in-app.");
                return taskResult;
            }
            //Step 2: Check if in-app triggering is locked (sync is pending)
            if (!inAppController.x()) {
                Logger2.log(TAG + " execute() : Cannot show trigger in-app as sync is pending");
                return taskResult;
            }

            // Checking the listener before reading campaigns means the cache and payload are only
            // read when a callback target exists.
            if (inAppMessageListener != null) {
                //Step 3: Check if there are any self-handled campaigns to show
                List<InAppCampaign> selfHandledCampaigns =
                        inAppRepository.getCache().getSelfHandledCampaigns();
                if (selfHandledCampaigns.isEmpty()) {
                    Logger2.log(TAG + " execute() : No active campaigns to show");
                    return taskResult;
                }

                //Step 4: Compute the campaign to be shown (if any)
                InAppCampaign maxCampaign = campaignSelector
                        .selectCampaign(selfHandledCampaigns, inAppRepository.getGlobalState(), MoEHelper.f(context).d());
                // Selection used the cached list, the repository's global state and
                // MoEHelper.f(context).d(); null means no campaign qualified.
                if (maxCampaign == null) {
                    Logger2.log(TAG + " execute() : Did not find any suitable campaign to show");
                    return taskResult;
                }

                //Step 5: Show In-app (Call callback and track SHOWN)
                CampaignRequest inAppRequestParams =
                        new CampaignRequest(inAppRepository.getBaseRequest(), maxCampaign.campaignMeta.campaignId,
                                inAppController.q(),
                                MoEHelper.f(context).d());
                // The request combines the base request, the chosen campaign's id,
                // inAppController.q() and the same MoEHelper value used for selection.
                CampaignPayload campaignPayload = inAppRepository.fetchCampaignPayload(inAppRequestParams);
                if (campaignPayload == null) {
                    Logger2.log(TAG + " execute() : Campaign Payload is empty. Cannot show campaign.");
                    return taskResult;
                }

                // Runs before success is marked, so a throw here leaves taskResult without the
                // true flag.
                inAppController.P(campaignPayload);

                // Every early return above skips this, so only a delivered payload marks the
                // result.
                taskResult.c(true);
                Logger2.log(TAG + " execute() : execution completion");
            } else {
                Logger2.warn(
                        TAG + " execute() : InAppMessageListener not set. Cannot pass self-handled callback, ignoring request.");
                return taskResult;
            }


        } catch (Exception e) {
            // Catching Exception keeps failures inside the task; the returned result keeps
            // whatever state it had when the throw happened.
            Logger2.error(TAG + " execute() : ", e);
        }
        return taskResult;
    }

    @Override
    public boolean isTaskRequired() {
        // Returns true with no checks, whatever the context or state.
        return true;
    }

    @Override
    public String getTaskTag() {
        // Fixed tag string identifying this task type.
        return "CHECK_AND_SHOW_SELF_HANDLED_IN_APP_TASK";
    }

}
