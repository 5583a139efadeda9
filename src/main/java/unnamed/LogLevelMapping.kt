/*
 * Translates log type names to numeric levels, from 0 for no logging up to 5 for verbose, and back
 * again, through two fixed lookup tables exposed by getter functions.
 */
package unnamed

const val logTypeNoLog = "no_log"
const val logTypeError = "error"
const val logTypeWarn = "warn"
const val logTypeInfo = "info"
const val logTypeDebug = "debug"
const val logTypeVerbose = "verbose"

private val logTypeToLevelMapping = hashMapOf(
    Pair(logTypeNoLog, 0),
    Pair(logTypeError, 1),
    Pair(logTypeWarn, 2),
    Pair(logTypeInfo, 3),
    Pair(logTypeDebug, 4),
    Pair(logTypeVerbose, 5)
)

private val logLevelToTypeMapping = hashMapOf(
    Pair(0, logTypeNoLog),
    Pair(1, logTypeError),
    Pair(2, logTypeWarn),
    Pair(3, logTypeInfo),
    Pair(4, logTypeDebug),
    Pair(5, logTypeVerbose)
)


/**@suppress*/
fun getLogLevelToTypeMapping(): HashMap<Int, String> {
    // Returns the shared map itself rather than a copy, so a caller that edits it changes lookups
    // for every other caller.
    return logLevelToTypeMapping
}

/**@suppress*/
fun getLogTypeToLevelMapping(): HashMap<String, Int> {
    return logTypeToLevelMapping
}
