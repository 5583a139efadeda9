package unnamed

import org.json.JSONObject

// Stand-ins for the MoEngage SDK's storage records (the SDK is not served), with the fields that
// DbMapper reads and writes.

internal class BatchData(val id: Long, val payload: JSONObject)

internal class TrackedAttribute(val name: String, val value: String, val lastTrackedTime: Long, val dataType: String)

internal class DataPoint(val id: Long, val time: Long, val details: String)

internal class DeviceAttribute(val name: String, val value: String)

internal class InboxData(
    val id: Long,
    val message: String,
    val receivedTime: Long,
    val clickStatus: Int,
    val ttl: Long,
    val tag: String,
    val campaignId: String
)
