/* Stand-in for the host platform. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.entity.MainEntityType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final MainEntityType rowType;

    public DynamicObjectCollection(MainEntityType rowType) { this.rowType = rowType; }
    public DynamicObject addNew() { DynamicObject row = new DynamicObject(rowType); add(row); return row; }
}
