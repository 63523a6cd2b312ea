package collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A changeable copy of a list of methods or records.
 */
public class IdentityList extends ArrayList<Object> {
    public IdentityList(Collection<?> items) {
        super(items);
    }
}
