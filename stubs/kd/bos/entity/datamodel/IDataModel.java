/* Stand-in for the host platform. */
package kd.bos.entity.datamodel;

public interface IDataModel {
    Object getValue(String name);
    void setValue(String name, Object value);
    void moveEntryRowDown(String entryName, int row);
}
