/* Stand-in for the host platform. */
package kd.bos.list;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {
    private String billFormId;
    private String appId;
    private boolean hasRight = true;
    private ListFilterParameter listFilterParameter;

    public String getBillFormId() { return billFormId; }
    public void setBillFormId(String billFormId) { this.billFormId = billFormId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setHasRight(boolean hasRight) { this.hasRight = hasRight; }
    public ListFilterParameter getListFilterParameter() { return listFilterParameter; }
    public void setListFilterParameter(ListFilterParameter parameter) { this.listFilterParameter = parameter; }
}
