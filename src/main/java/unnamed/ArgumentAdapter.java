/*
 * Extends n0 with one method that maps an array of parameter classes to an Object array.
 */
package unnamed;

public interface ArgumentAdapter extends freemarker.template.n0 {

	Object[] adaptArguments(Class[] parameterTypes);
}
