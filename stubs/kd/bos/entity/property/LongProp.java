/* Stand-in for the host platform. */
package kd.bos.entity.property;

public class LongProp extends FieldProp {
    private final boolean refId;

    public LongProp(String name, String alias, boolean refId) { super(name, alias); this.refId = refId; }
    public boolean isRefId() { return refId; }
}
