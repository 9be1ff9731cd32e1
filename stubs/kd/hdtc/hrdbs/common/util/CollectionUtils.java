/* Stand-in for the host platform. */
package kd.hdtc.hrdbs.common.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
}
