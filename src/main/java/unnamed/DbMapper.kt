/*
 * Converts between database rows and model objects. Read methods build objects from a Cursor, and
 * the ToValues methods build ContentValues for writes. Most readers use fixed column indexes, so
 * they depend on the query's column order. readBatchData instead looks its columns up by name.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject

internal class DbMapper {
    /**
     * The query must include the _id and batch_data columns. The stored text is parsed back into a
     * JSONObject, which throws JSONException on malformed JSON.
     */
    fun readBatchData(cursor: Cursor): BatchData {
        val id = cursor.getLong(cursor.getColumnIndex("_id"))
        val batchJson = cursor.getString(cursor.getColumnIndex("batch_data"))
        return BatchData(id, JSONObject(batchJson))
    }

    /**
     * Skips index 0 and reads four columns from index 1 onward, in the order the TrackedAttribute
     * constructor takes them.
     */
    fun readAttribute(cursor: Cursor): TrackedAttribute {
        return TrackedAttribute(
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getString(4)
        )
    }

    fun attributeToValues(attribute: TrackedAttribute): ContentValues {
        val values = ContentValues()
        values.put("name", attribute.name)
        values.put("value", attribute.value)
        values.put("last_tracked_time", attribute.lastTrackedTime)
        values.put("datatype", attribute.dataType)

        return values
    }

    fun batchDataToValues(batchData: BatchData): ContentValues {
        val values = ContentValues()
        // An id of -1 counts as unset and is left out, so the row is written without an explicit
        // _id. For example, id 7 is put, but id -1 is not.
        if (batchData.id != -1L)
            values.put("_id", batchData.id)
        values.put("batch_data", batchData.payload.toString())

        return values
    }

    fun dataPointToValues(dataPoint: DataPoint): ContentValues {
        val values = ContentValues()
        if (dataPoint.id != -1L)
            values.put("_id", dataPoint.id)
        values.put("gtime", dataPoint.time)
        values.put("details", dataPoint.details)
        return values
    }

    fun deviceAttributeToValues(deviceAttribute: DeviceAttribute): ContentValues {
        val values = ContentValues()
        values.put("attribute_name", deviceAttribute.name)
        values.put("attribute_value", deviceAttribute.value)

        return values
    }

    fun inboxDataToValues(inboxData: InboxData): ContentValues {
        val values = ContentValues()
        if (inboxData.id != -1L) {
            values.put("_id", inboxData.id)
        }
        values.put("msg", inboxData.message)
        values.put("gtime", inboxData.receivedTime)
        values.put("msgclicked", inboxData.clickStatus)
        values.put("msgttl", inboxData.ttl)
        values.put("msg_tag", inboxData.tag)
        values.put("campaign_id", inboxData.campaignId)
        return values
    }

    /**
     * Unlike readAttribute, this reads the id from column 0, so the cursor must return id, time
     * and details in that order.
     */
    fun readDataPoint(cursor: Cursor): DataPoint {
        val id = cursor.getLong(0)
        val gTime = cursor.getLong(1)
        val details = cursor.getString(2)

        return DataPoint(
            id,
            gTime,
            details
        )
    }

    /**
     * Skips column 0 and reads the name and value from indexes 1 and 2.
     */
    fun readDeviceAttribute(cursor: Cursor): DeviceAttribute {
        return DeviceAttribute(
            cursor.getString(1),
            cursor.getString(2)
        )
    }
}
