/* Stand-in for the host platform: the entity metadata that the host holds; an entity is a history
 * entity when it has an iscurrentversion field and under base-data control when it has a useorg field. */
package kd.hdtc.hrdbs.common.util.platform;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class MetadataUtils {
    private static final Map<String, MainEntityType> ENTITIES = new HashMap<>();

    public static void register(MainEntityType type) { ENTITIES.put(type.getName(), type); }
    public static MainEntityType getMainEntityType(String entityNumber) { return ENTITIES.get(entityNumber); }
    public static boolean hisEntity(String entityNumber) { return hasField(entityNumber, "iscurrentversion"); }
    public static boolean checkBaseDataCtrl(String entityNumber) { return hasField(entityNumber, "useorg"); }
    private static boolean hasField(String entityNumber, String field) {
        return getMainEntityType(entityNumber).getProperties().stream().anyMatch(p -> p.getName().equals(field));
    }
}
