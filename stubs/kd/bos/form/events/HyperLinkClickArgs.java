/* Stand-in for the host platform. */
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickArgs {
    private final String fieldName;
    private final EventObject hyperLinkClickEvent;
    private boolean cancel;

    public HyperLinkClickArgs(String fieldName, EventObject hyperLinkClickEvent) {
        this.fieldName = fieldName;
        this.hyperLinkClickEvent = hyperLinkClickEvent;
    }
    public String getFieldName() { return fieldName; }
    public EventObject getHyperLinkClickEvent() { return hyperLinkClickEvent; }
    public boolean isCancel() { return cancel; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
