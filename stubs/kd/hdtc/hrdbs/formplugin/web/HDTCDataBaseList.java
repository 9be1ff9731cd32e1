/* Stand-in for the host platform. */
package kd.hdtc.hrdbs.formplugin.web;

import java.util.EventObject;

import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.SetFilterEvent;

public class HDTCDataBaseList {
    private IFormView view;

    public IFormView getView() { return view; }
    public void setView(IFormView view) { this.view = view; }
    public void registerListener(EventObject e) { }
    public void beforeDoOperation(BeforeDoOperationEventArgs args) { }
    public void afterDoOperation(AfterDoOperationEventArgs args) { }
    public void setFilter(SetFilterEvent e) { }
    public void click(EventObject evt) { }
}
