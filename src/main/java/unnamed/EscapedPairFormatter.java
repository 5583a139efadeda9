/*
 * Formats a value as the result of v6.m on its toString text, then a space, then that text itself.
 */
package unnamed;

public class EscapedPairFormatter extends ValueFormatter {

	public EscapedPairFormatter(Object value) {
		super(value);
	}

	@Override
	public String format(Object value) {
		String text = value.toString();
		return freemarker.core.v6.m(text) + " " + text;
	}

}
