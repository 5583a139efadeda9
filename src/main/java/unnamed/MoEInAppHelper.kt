/*
 * Shared entry point that gates requests to show or hand back an in-app, and records shown,
 * clicked, primary-clicked and dismissed actions for self-handled campaigns. Each path checks
 * isSdkEnabled on the repository for the current SdkConfig and returns early when it is false.
 * Display requests go to InAppController. Click and dismiss tracking builds EventProperties
 * holding the campaign id and name and passes them to MoEHelper. Shown and primary-click tracking
 * hand a task to TaskRunner. Every method catches and logs any Exception, so no failure reaches
 * the caller.
 */
package unnamed

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.internal.utils.c
import com.moengage.inapp.internal.InAppController

class MoEInAppHelper private constructor() {

    /**
     * Prefix for every log message written by this class.
     */
    private val tag = "InApp_5.1.02_MoEInAppHelper"

    /**
     * Public and mutable, so callers can replace it; it starts as a default SelfHandledListener.
     */
    var listener = SelfHandledListener()

    /**
     * Return in-app if possible
     */
    fun getSelfHandledInApp(context: Context) {
        try {
            DebugLogLevel.info("$tag getSelfHandledInApp() : Inside getSelfHandledInApp() will try to return in-app if possible.")
            // The repository is looked up with the current SdkConfig on every call, so a disabled
            // state takes effect on the next request.
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag getSelfHandledInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }
            // When x() reports false, the request ends here after passing true to W, and e0 is
            // never reached.
            if (!InAppController.getInstance().x()) {
                DebugLogLevel.info("$tag getSelfHandledInApp() : Either campaign sync is pending or campaign cannot be shown because of global delay.")
                InAppController.getInstance().W(true)
                return
            }
            DebugLogLevel.info("$tag getSelfHandledInApp() : Will try to return self handled in-app.")
            InAppController.getInstance().e0(context)
        } catch (all: Exception) {
            DebugLogLevel.error("$tag getSelfHandledInApp() : ", all)
        }
    }

    /**
     * Track self handle in-app click
     */
    fun onSelfHandledClicked(context: Context, campaign: SelfHandledCampaignData) {
        // A widget id of -1 fails the widgetId > 0 test below, so a plain click is logged without
        // a widget attribute.
        onSelfHandledClickedWidget(context, campaign, -1)
    }

    /**
     * Track self handle widget click
     */
    fun onSelfHandledClickedWidget(
        context: Context,
        campaign: SelfHandledCampaignData,
        widgetId: Int
    ) {
        try {
            DebugLogLevel.info("$tag selfHandledClicked() : Will log self handled click. $campaign")
            // Unlike the shown and primary-click paths, this also requires selfHandledCampaign to
            // be non-null besides passing the c.F test on the id.
            if (campaign.selfHandledCampaign == null || c.F(campaign.campaignId)) {
                DebugLogLevel.warn("$tag selfHandledClicked() : Ignoring request, Reason - one of the following - Campaign object is null or Campaign is not of type self handled or Campaign is an empty string.")
                return
            }
            // The campaign checks run before the SDK check, so an invalid campaign is rejected
            // even while the SDK is disabled.
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag selfHandledClicked() : SDK disabled")
                return
            }
            val eventProperty = EventProperties()
            eventProperty.addAttribute("campaign_id", campaign.campaignId)
                .addAttribute("campaign_name", campaign.campaignName)
            // Only positive ids are recorded; for example, 3 adds the attribute, while 0 or -1
            // leaves just the id and name.
            if (widgetId > 0) eventProperty.addAttribute(MoEConstants.ATTRIBUTE_WIDGET_ID, widgetId)


            // The event is sent under the MoEConstants.n0 name, distinct from the p0 name used for
            // dismissals.
            MoEHelper.f(context).X(MoEConstants.n0, eventProperty)
        } catch (all: Exception) {
            DebugLogLevel.error("$tag selfHandledClicked() : ", all)
        }
    }

    /**
     * Track self handle in-app dismissed event
     */
    fun onSelfHandledDismissed(context: Context, campaign: SelfHandledCampaignData) {
        try {
            DebugLogLevel.info("$tag selfHandledDismissed() : Will log self-handled dismissed. $campaign")
            // Same guard as the click path: a null selfHandledCampaign or an id failing c.F stops
            // the request.
            if (campaign.selfHandledCampaign == null || c.F(campaign.campaignId)) {
                DebugLogLevel.warn("$tag selfHandledDismissed() : Campaign object or Id is null. Ignoring request")
                return
            }
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag selfHandledDismissed() : SDK disabled")
                return
            }
            val properties = EventProperties()
            properties.addAttribute("campaign_id", campaign.campaignId)
                .addAttribute("campaign_name", campaign.campaignName)
            MoEHelper.f(context).X(MoEConstants.p0, properties)
        } catch (all: Exception) {
            DebugLogLevel.error("$tag selfHandledDismissed() : ", all)
        }
    }

    /**
     * Track self handle primary click
     */
    fun onSelfHandledPrimaryClicked(context: Context, campaign: SelfHandledCampaignData) {
        try {
            DebugLogLevel.info("$tag selfHandledPrimaryClicked() : Will log self handled primary clicked. $campaign")
            // Only the campaign id is checked here; a null selfHandledCampaign does not stop the
            // request.
            if (c.F(campaign.campaignId)) {
                DebugLogLevel.warn("$tag selfHandledPrimaryClicked() : Ignoring request.")
                return
            }
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag selfHandledPrimaryClicked() : SDK disabled")
                return
            }
            // The action is handed to TaskRunner with CLICKED and true rather than sent through
            // MoEHelper as the click and dismiss events are.
            TaskRunner.getInstance().execute(
                com.moengage.inapp.internal.tasks.a(
                    context,
                    campaign.campaignId,
                    CampaignActionType.CLICKED,
                    true
                )
            )
        } catch (all: Exception) {
            DebugLogLevel.error("$tag selfHandledPrimaryClicked() : ", all)
        }
    }

    /**
     * Track self handle in-app shown event
     */
    fun onSelfHandledShown(context: Context, campaign: SelfHandledCampaignData) {
        try {
            DebugLogLevel.info("$tag selfHandledShown() : Will log self handled shown $campaign")
            if (c.F(campaign.campaignId)) {
                DebugLogLevel.warn("$tag selfHandledCampaignShown() : Campaign object or Id is null. Ignoring request.")
                return
            }
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag selfHandledShown() : SDK disabled")
                return
            }
            // The controller is told about the shown campaign before the SHOWN task is handed to
            // TaskRunner.
            InAppController.getInstance().c0(context, campaign.campaignId, campaign.campaignName)
            TaskRunner.getInstance().execute(
                com.moengage.inapp.internal.tasks.a(
                    context,
                    campaign.campaignId,
                    CampaignActionType.SHOWN,
                    true
                )
            )
        } catch (all: Exception) {
            DebugLogLevel.error("$tag selfHandledShown() : ", all)
        }
    }

    /**
     * Will show in app if possible.
     */
    fun showInApp(context: Context) {
        try {
            DebugLogLevel.info("$tag showInApp() : Inside showInApp() will try to show in-app if possible.")
            if (!RepositoryProvider.getRepository(context, SdkConfig.getConfig()).isSdkEnabled()) {
                DebugLogLevel.info("$tag showInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }
            // Same gate as getSelfHandledInApp, but the fallback call here is X(true) and the
            // success path calls d0 instead of e0.
            if (!InAppController.getInstance().x()) {
                DebugLogLevel.info("$tag showInApp() : Either campaign sync is pending or campaign cannot be shown because of global delay.")
                InAppController.getInstance().X(true)
                return
            }
            DebugLogLevel.info("$tag showInApp() : Will try to show in-app")
            InAppController.getInstance().d0(context)
        } catch (all: Exception) {
            DebugLogLevel.error("$tag showInApp() : ", all)
        }
    }

    companion object {

        /**
         * Stays null until the first getInstance call creates the shared helper.
         */
        private var instance: MoEInAppHelper? = null

        @JvmStatic
        fun getInstance(): MoEInAppHelper {
            // Returns the stored instance without locking when it already exists; inside the lock
            // it re-reads the field, so a thread that waited reuses the helper another thread just
            // stored instead of creating a second one.
            return instance ?: synchronized(MoEInAppHelper::class.java) {
                val helper = instance ?: MoEInAppHelper()
                instance = helper
                helper
            }
        }
    }
}
