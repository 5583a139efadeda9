/*
 * Opens one helper for a database with a fixed name and passes every table operation to an adapter
 * built on it, returning the adapter's results unchanged. Callers supply table names,
 * ContentValues, and where or query parameters themselves. CacheProvider keeps a single shared
 * instance.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

class InteractionStore(private val context: Context) {

    private val dbHelper = DatabaseHelper(context, "MOEInteractions")

    private val dao = DatabaseAdapter(dbHelper)

    fun insertBatch(tableName: String, contentValues: List<ContentValues>) {
        return dao.bulkInsert(tableName, contentValues)
    }

    fun delete(tableName: String, whereClause: WhereClause?): Int {
        return dao.delete(tableName, whereClause)
    }

    fun insert(tableName: String, contentValue: ContentValues): Long {
        return dao.insert(tableName, contentValue)
    }

    fun query(tableName: String, queryParams: QueryParams): Cursor? {
        return dao.query(tableName, queryParams)
    }

    fun update(tableName: String, contentValue: ContentValues, whereClause: WhereClause?): Int {
        return dao.update(tableName, contentValue, whereClause)
    }
}
