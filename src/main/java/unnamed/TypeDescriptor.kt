/*
 * Describes a class through reflection: its names, members, constructors, nested and sealed
 * subclasses, type parameters, supertypes, visibility and modifier flags, and the object instance.
 * It combines the reflection interfaces for declaration containers, annotated elements and
 * classifiers. The SinceKotlin markers record the language version from which each member is
 * available to callers.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement as AnnotatedElement
import kotlin.reflect.KCallable as CallableDescriptor
import kotlin.reflect.KClassifier as Classifier
import kotlin.reflect.KDeclarationContainer as DeclarationContainer
import kotlin.reflect.KFunction as FunctionDescriptor
import kotlin.reflect.KType as TypeReference
import kotlin.reflect.KTypeParameter as TypeParameterDescriptor
import kotlin.reflect.KVisibility

interface TypeDescriptor<T> : DeclarationContainer, AnnotatedElement, Classifier {

    val simpleName: String?

    val qualifiedName: String?

    override val members: Collection<CallableDescriptor<*>>

    val constructors: Collection<FunctionDescriptor<T>>

    val nestedClasses: Collection<TypeDescriptor<*>>

    val objectInstance: T?

    @SinceKotlin("1.1")
    fun isInstance(value: Any?): Boolean

    @SinceKotlin("1.1")
    val typeParameters: List<TypeParameterDescriptor>

    @SinceKotlin("1.1")
    val supertypes: List<TypeReference>

    /**
     * Typed with out T, so each subclass descriptor counts as a descriptor of a subtype of T.
     */
    @SinceKotlin("1.3")
    val sealedSubclasses: List<TypeDescriptor<out T>>

    @SinceKotlin("1.1")
    val visibility: KVisibility?

    @SinceKotlin("1.1")
    val isAbstract: Boolean

    @SinceKotlin("1.1")
    val isEnum: Boolean

    @SinceKotlin("1.1")
    val isOpen: Boolean

    @SinceKotlin("1.1")
    val isInner: Boolean

    @SinceKotlin("1.1")
    val isSealed: Boolean

    @SinceKotlin("1.1")
    val isCompanion: Boolean

    @SinceKotlin("1.1")
    val isData: Boolean

    @SinceKotlin("1.4")
    val isFunInterface: Boolean

    @SinceKotlin("1.5")
    val isValue: Boolean

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
