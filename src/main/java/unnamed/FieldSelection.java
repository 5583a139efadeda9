/*
 * Builder step that passes the given names, with this part's prefix, to FieldPaths.addWithPrefix
 * for the builder's fields, then returns the builder so calls can chain.
 */
package unnamed;

import java.util.Set;

public final class FieldSelection< T extends FieldsBuilder< T > > extends FieldsBuilderPart< T >
{
	public FieldSelection( final T result, final String prefix )
	{
		super( result, prefix );
	}

	public T withFields( final Set< String > fields )
	{
		FieldPaths.addWithPrefix( builder.getFields(), prefix, fields );
		return builder;
	}

}
