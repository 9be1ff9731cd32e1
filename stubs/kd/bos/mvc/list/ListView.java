/* Stand-in for the host platform: an open list: its selected row and how often it was refreshed. */
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.FormShowParameter;
import kd.bos.list.IListView;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView implements IListView {
    private ListSelectedRow currentSelectedRow;
    private int refreshCount;

    public ListView(FormShowParameter parameter) { super(parameter); }
    public ListSelectedRow getCurrentSelectedRowInfo() { return currentSelectedRow; }
    public void setCurrentSelectedRowInfo(ListSelectedRow row) { currentSelectedRow = row; }
    public void refresh() { refreshCount++; }
    public int getRefreshCount() { return refreshCount; }
}
