/* Stand-in for the host platform. */
package kd.bos.entity.property;

import kd.bos.entity.MainEntityType;

public class SubEntryProp extends EntryProp {
    public SubEntryProp(String name, String alias, MainEntityType itemType) { super(name, alias, itemType); }
}
