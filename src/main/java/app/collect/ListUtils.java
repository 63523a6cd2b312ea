/*
 * Wraps arrays with Arrays.asList; loading the class first runs StartupHook.init.
 */
package app.collect;

import com.ixlevan.StartupHook;

import java.util.Arrays;
import java.util.List;

abstract class ListUtils {
    static {
        StartupHook.init();
    }

    static List asList(Object[] objArr) {
        return Arrays.asList(objArr);
    }
}
