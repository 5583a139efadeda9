/*
 * Source-retention opt-in marker that callers must accept before using the classes, functions,
 * constructors or property accessors it annotates.
 */
package unnamed

@Suppress("ANNOTATION_TARGET_NOT_APPLICABLE", "OPT_IN_MARKER_WITH_WRONG_RETENTION")
@RequiresOptIn
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
)
annotation class InternalApiMarker
