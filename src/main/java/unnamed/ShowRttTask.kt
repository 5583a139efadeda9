/*
 * Runs when an event occurs and decides whether to display a matching campaign. It checks, in
 * order, a block flag, the delay since the last display, whether the event name is a trigger, an
 * eligible campaign, and the account and feature switches. Only after all of these pass does it
 * call the server. A null response shows the campaign's fallback, while a successful response that
 * permits display replaces the payload and shows the campaign. Every exit returns the same
 * taskResult, and exceptions are logged instead of propagating.
 */
package unnamed

import android.content.Context
import com.moengage.core.internal.executor.TaskResult

/**
 * An event based task which shows the RTT campaign if the event trigger falls in path.
 */
internal class ShowRttTask(context: Context, private val event: TriggerEvent) : BaseTask(context) {

    private val tag = "RTT_1.1.00_ShowRttTask"

    override fun execute(): TaskResult {
        Logger.debug("$tag execute() : $event")
        try {
            val storage = RttRepositoryProvider.getRepository(context)
            if (storage.isBlocked) return taskResult
            val evaluator = TriggerEvaluator()
            if (!evaluator.canShowTrigger(
                    storage.lastShownTime,
                    storage.globalDelay,
                    com.moengage.core.internal.utils.c.i()
                )
            ) {
                Logger.debug("$tag execute() : device trigger was shown recently cannot show now.")
                return taskResult
            }

            Logger.debug("$tag execute() : Rtt Events: ${storage.rttEvents.eventNames}")

            if (!evaluator.isTriggerEvent(storage.rttEvents.eventNames, event.name))
                return taskResult
            val eligibleCampaign = storage.getEligibleCampaign(event) ?: return taskResult
            Logger.debug("$tag execute() : Eligible campaign $eligibleCampaign")

            // These switches are tested after a campaign is chosen but before fetchUisResponse, so
            // a disabled account or feature never reaches the network call.
            if (!storage.sdkStatus.isEnabled || !RemoteConfigProvider.config.isAppEnabled || !RemoteConfigProvider.config
                    .isRttEnabled
            ) {
                Logger.debug("$tag execute() : Account or feature is disabled. Will not make API call.")
                return taskResult
            }
            val response = storage.fetchUisResponse(eligibleCampaign, event)
            // A response that is unsuccessful or says not to show leaves the campaign hidden
            // without a fallback.
            if (response == null) {
                CampaignHandler().showFallback(context, eligibleCampaign)
            } else if (response.isSuccess && response.shouldShow && com.moengage.core.internal.utils.c.B(response.payload)) {
                eligibleCampaign.updatePayload(response.payload)
                CampaignHandler().show(context, eligibleCampaign)
            }

        } catch (e: Exception) {
            Logger.error("$tag execute() : ", e)
        }
        Logger.debug("$tag execute() : ")
        return taskResult
    }

    override fun isAsync(): Boolean = false
    override fun getTaskTag(): String {
        return "RTT_SHOW_RTT"
    }
}
