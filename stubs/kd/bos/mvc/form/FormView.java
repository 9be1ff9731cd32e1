/* Stand-in for the host platform: an open form: its data model, controls and enable states; showForm opens the page in the session. */
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.mvc.SessionManager;

public class FormView implements IFormView {
    private final FormShowParameter parameter;
    private final DynamicObject data;
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Boolean> enables = new HashMap<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final IDataModel model = new IDataModel() {
        public Object getValue(String name) { return data.get(name); }
        public void setValue(String name, Object value) { data.set(name, value); }
        public void moveEntryRowDown(String entryName, int row) { Collections.swap(data.getDynamicObjectCollection(entryName), row, row + 1); }
    };

    public FormView(FormShowParameter parameter) {
        this.parameter = parameter;
        data = new DynamicObject(new MainEntityType(parameter.getFormId()));
        SessionManager.getCurrent().addView(this);
    }
    public String getPageId() { return parameter.getPageId(); }
    public FormShowParameter getFormShowParameter() { return parameter; }
    public void showForm(FormShowParameter p) {
        shownForms.add(p);
        if (SessionManager.getCurrent().getView(p.getPageId()) == null) {
            new FormView(p);
        }
    }
    public List<FormShowParameter> getShownForms() { return shownForms; }
    public IDataModel getModel() { return model; }
    public void addControl(String key, Object control) { controls.put(key, control); }
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) controls.get(key); }
    public void setEnable(Boolean value, String... keys) {
        for (String key : keys) {
            enables.put(key, value);
        }
    }
    public Boolean isEnable(String key) { return enables.get(key); }
}
