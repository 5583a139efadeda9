/*
 * Read-only accessors for a protobuf API description: its name, version, methods, options, mixins,
 * source context and syntax. List getters sit alongside indexed getters for each repeated part.
 */
package unnamed;

import com.heapanalytics.__shaded__.com.google.protobuf.ByteString;
import com.heapanalytics.__shaded__.com.google.protobuf.Method;
import com.heapanalytics.__shaded__.com.google.protobuf.Mixin;
import com.heapanalytics.__shaded__.com.google.protobuf.Option;
import com.heapanalytics.__shaded__.com.google.protobuf.SourceContext;
import com.heapanalytics.__shaded__.com.google.protobuf.Syntax;

import java.util.List;

public interface ApiOrBuilder extends ProtoMessageOrBuilder {
  String getName();
  ByteString a();

  List<Method> getMethodsList();

  Method getMethods(int index);

  int C3();

  List<Option> getOptionsList();

  Option getOptions(int index);

  int d();

  String getVersion();
  ByteString x3();

  /**
   * Lets callers tell an unset source context from one that is set.
   */
  boolean hasSourceContext();

  SourceContext getSourceContext();

  List<Mixin> getMixinsList();

  Mixin getMixins(int index);

  int d2();

  int v();

  Syntax getSyntax();
}
