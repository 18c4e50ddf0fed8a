/*
 * An index is a comparator that puts named child nodes in order.
 */
package snapshot;

import java.util.Comparator;

public interface Index extends Comparator<NamedNode> {
}
