/*
 * Properties whose keys() enumerates every key converted to a String and sorted, rather than in
 * hash order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class SortedProperties extends Properties {

  private static final long serialVersionUID = 1L;

  @Override
  public synchronized Enumeration<Object> keys() {
    Set<Object> keySet = this.keySet();
    List<String> keyList = new ArrayList<>(keySet.size());
    for (Object o : keySet) {
      keyList.add(o.toString());
    }
    // String.compareTo order is case-sensitive, so "B" comes before "a".
    Collections.sort(keyList);
    return new IteratorEnumeration<>(keyList.iterator());
  }
}
