/* Stand-in for the host platform. */
package kd.bos.entity.property;

public class MulBasedataProp extends FieldProp {
    public MulBasedataProp(String name, String alias) { super(name, alias); }
}
