/*
 * Source-only marker for value parameters and fields, not kept in compiled classes.
 */
package unnamed

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class ParameterMarker {

}
