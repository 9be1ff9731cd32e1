/* Stand-in for the host platform: the session: its values and the pages open in it. */
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;

public class SessionManager {
    /**
     * One static session serves every caller here, unlike the platform's session for the current
     * request.
     */
    private static final SessionManager CURRENT = new SessionManager();
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, IFormView> views = new HashMap<>();

    public static SessionManager getCurrent() { return CURRENT; }
    public String get(String key) { return values.get(key); }
    public void put(String key, String value) { values.put(key, value); }
    public IFormView getView(String pageId) { return views.get(pageId); }
    public void addView(IFormView view) { views.put(view.getPageId(), view); }
    public FormShowParameter getFormShowParameter(String pageId) { return views.get(pageId).getFormShowParameter(); }
}
