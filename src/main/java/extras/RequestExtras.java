package extras;

import java.util.HashMap;
import java.util.Map;

/**
 * A transaction's extra fields.
 */
public final class RequestExtras {
    public final Map<String, String> values = new HashMap<>();
}
