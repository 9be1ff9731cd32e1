/* Stand-in for the host platform: an open page. */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {
    String getPageId();
    FormShowParameter getFormShowParameter();
    void showForm(FormShowParameter parameter);
    IDataModel getModel();
    <T> T getControl(String key);
    void setEnable(Boolean value, String... keys);
}
