/*
 * Guava predicate that tests each input against a stored target, using either target.equals or an
 * optional Equivalence.
 */
package unnamed;

import com.google.common.base.Equivalence;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.io.Serializable;

public final class EqualsPredicate<T> implements Predicate<T>, Serializable {

	/**
	 * A null target yields Predicates.isNull() instead of an instance, so predicates built through
	 * these factories always hold a non-null target.
	 */
	public static <T> Predicate<T> of(T target) {
		if(target==null) {
			return Predicates.isNull();
		}

		return new EqualsPredicate<T>(target);
	}

	public static <T> Predicate<T> ofWithEquivalence(T target, Equivalence<T> equivalence) {
		if(target==null) {
			return Predicates.isNull();
		}

		return new EqualsPredicate<T>(target, equivalence);
	}

	@Override
	public boolean apply(T object) {
		// When an Equivalence is set, it alone decides equality; otherwise target.equals(object)
		// is called.
		return this.equivalence != null?this.equivalence.equivalent(target, object):target.equals(object);
	}
	

	public Object getTarget() {
		return this.target; 
	}

	private static final long serialVersionUID = 5633766978029907089L;
	private final T target;
	private final Equivalence<T> equivalence;

	public EqualsPredicate(T target) {
		this(target, null);
	}
	public EqualsPredicate(T target, Equivalence<T> equivalence) {
		this.target = target;
		this.equivalence = equivalence;
	}
}
