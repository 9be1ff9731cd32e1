/* Stand-in for the host platform. */
package kd.bos.entity.property;

import kd.bos.entity.MainEntityType;

public class EntryProp extends FieldProp {
    private final MainEntityType itemType;

    public EntryProp(String name, String alias, MainEntityType itemType) { super(name, alias); this.itemType = itemType; }
    public MainEntityType getDynamicCollectionItemPropertyType() { return itemType; }
}
