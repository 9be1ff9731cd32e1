/* Stand-in for the host platform: a record whose values are kept by property name. */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject {
    private final MainEntityType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(MainEntityType type) { this.type = type; }
    public MainEntityType getDataEntityType() { return type; }
    /**
     * Any name is accepted here, while the platform throws for a property the entity type does not
     * define.
     */
    public Object get(String name) { return values.get(name); }
    public void set(String name, Object value) { values.put(name, value); }
    public Object getPkValue() { return get("id"); }
    public String getString(String name) { Object v = get(name); return v == null ? null : v.toString(); }
    public long getLong(String name) { Object v = get(name); return v == null ? 0L : ((Number) v).longValue(); }
    public int getInt(String name) { Object v = get(name); return v == null ? 0 : ((Number) v).intValue(); }
    public boolean getBoolean(String name) { return Boolean.TRUE.equals(get(name)); }
    public DynamicObject getDynamicObject(String name) { return (DynamicObject) get(name); }
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, n -> new DynamicObjectCollection(new MainEntityType(n)));
    }
}
