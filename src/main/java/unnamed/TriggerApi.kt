/*
 * Sends the two POST calls of the trigger feature: a campaign sync and a user-in-segment check.
 * Each call appends its own fixed path to the shared base builder. Each body carries a
 * query_params object that adds device_tz to the request's default parameters. Any exception is
 * logged and turns into a null return, the same value returned when nothing is sent.
 */
package unnamed

import org.json.JSONArray

internal class TriggerApi {
    private val tag = "RTT_1.1.00_ApiManager"

    fun syncCampaign(req: SyncRequest): NetworkResponse? {
        try {
            val baseUrl = com.moengage.core.internal.utils.d.d().appendEncodedPath("v1/sdk-trigger/sync").build()
            val networkRequest = com.moengage.core.internal.utils.d.c(baseUrl, RequestBuilder.RequestType.POST, req.appId)
            val campaignIds = JSONArray()
            // An empty id list still sends campaign_ids, as an empty JSON array rather than
            // omitting the key.
            if (req.campaignIds.isNotEmpty()) {
                for (id in req.campaignIds) {
                    campaignIds.put(id)
                }
            }
            val reqJson = com.moengage.core.internal.utils.b()
                .g("last_sync_time", req.lastSyncTime)
                .e("campaign_ids", campaignIds)
                .f("query_params", req.defaultParams.jsonBuilder.h("device_tz", req.timezone).a())
                .a()
            networkRequest.addBody(reqJson)
            return RestClient(networkRequest.build()).executeRequest()
        } catch (e: Exception) {
            Logger.error("$tag syncCampaign() : ", e)
        }
        return null
    }

    fun userInSegmentCampaign(req: UisRequest): NetworkResponse? {
        try {
            val baseUrl = com.moengage.core.internal.utils.d.d().appendEncodedPath("v1/sdk-trigger/user-in-segment").build()
            val networkRequest = com.moengage.core.internal.utils.d.c(baseUrl, RequestBuilder.RequestType.POST, req.appId)
            val reqJson = com.moengage.core.internal.utils.b(req.payload)
                .h("campaign_id", req.campaignId)
                .f("query_params", req.defaultParams.jsonBuilder.h("device_tz", req.timezone).a())
                .a()
            networkRequest.addBody(reqJson)
            return RestClient(networkRequest.build()).executeRequest()
        } catch (e: Exception) {
            Logger.error("$tag uisRequest() : ", e)
        }
        return null
    }

}
