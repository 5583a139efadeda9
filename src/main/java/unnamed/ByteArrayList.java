/*
 * Extends StringList so each element can also be read, written and bulk-added as a byte array or
 * as the m type, or read as a List of byte arrays. getRaw and getUnderlyingList hand back the
 * stored elements as plain objects, and mutableCopy and mergeFrom work on whole lists.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ByteArrayList extends StringList {

  Object getRaw(int index);

  void addByteString(com.heapanalytics.__shaded__.com.google.protobuf.m element);

  void addByteArray(byte[] element);

  void setByteString(int index, com.heapanalytics.__shaded__.com.google.protobuf.m element);

  byte[] getByteArray(int index);

  boolean addAllByteStrings(Collection<? extends com.heapanalytics.__shaded__.com.google.protobuf.m> element);

  boolean addAllByteArrays(Collection<byte[]> element);

  void setByteArray(int index, byte[] element);

  com.heapanalytics.__shaded__.com.google.protobuf.m getByteString(int index);

  List<byte[]> asByteArrayList();

  ByteArrayList mutableCopy();

  List<?> getUnderlyingList();

  void mergeFrom(ByteArrayList list);
}
