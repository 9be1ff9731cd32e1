/* Stand-in for the host platform: data access; each entity's records are kept in memory by id,
 * and a query matches "=" conditions (a base-data value by its pk). */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

/**
 * Records live in a static in-memory map shared by every instance, where the platform reads and
 * writes the database.
 */
public class HRBaseServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();
    private static long lastId;
    private final String entityNumber;

    public HRBaseServiceHelper(String entityNumber) { this.entityNumber = entityNumber; }
    private Map<Object, DynamicObject> records() { return STORE.computeIfAbsent(entityNumber, n -> new LinkedHashMap<>()); }
    public DynamicObject generateEmptyDynamicObject() { return new DynamicObject(new MainEntityType(entityNumber)); }
    public DynamicObject queryOne(String select, Object pk) { return records().get(pk); }
    public DynamicObject queryOne(String select, QFilter[] filters) {
        DynamicObject[] found = query(select, filters);
        return found.length == 0 ? null : found[0];
    }
    public DynamicObject[] query(String select, QFilter[] filters) {
        return records().values().stream().filter(r -> Arrays.stream(filters).allMatch(f -> matches(r, f))).toArray(DynamicObject[]::new);
    }
    /**
     * Unlike the platform, this ignores the filter's comparison operator and compares values as
     * strings, so every filter acts as "=".
     */
    private static boolean matches(DynamicObject record, QFilter filter) {
        Object value = record.get(filter.getProperty());
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        return String.valueOf(value).equals(String.valueOf(filter.getValue()));
    }
    public Object saveOne(DynamicObject record) {
        if (record.getLong("id") == 0) {
            record.set("id", ++lastId);
        }
        records().put(record.getPkValue(), record);
        return record.getPkValue();
    }
}
