/* Stand-in for the host platform. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class FieldProp implements IDataEntityProperty {
    private final String name;
    private final String alias;

    public FieldProp(String name, String alias) { this.name = name; this.alias = alias; }
    public String getName() { return name; }
    public String getAlias() { return alias; }
}
