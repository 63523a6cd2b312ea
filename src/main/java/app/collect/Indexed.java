/*
 * Interface pairing a one-argument apply method with a raw iterator.
 */
package app.collect;

import java.util.Iterator;

public interface Indexed {
    Object apply(Object value);

    Iterator iterator();
}
