/*
 * Two file-private helpers that accept any value and always throw UnsupportedOperationException,
 * so they never return.
 */
package unnamed

private fun rejectPublicUse(value: Any?) : Nothing{
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun rejectPublicAccess(value: Any?) : Nothing{
    throw UnsupportedOperationException("This function can only be used privately")
}
