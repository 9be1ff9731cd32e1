/* Stand-in for the host platform. */
package kd.bos.dataentity.utils;

import java.util.Collection;

public class ObjectUtils {
    public static boolean isEmpty(Object o) {
        return o == null || "".equals(o) || o instanceof Collection && ((Collection<?>) o).isEmpty();
    }
}
