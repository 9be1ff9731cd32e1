/* Stand-in for the host platform: an open list. */
package kd.bos.list;

import kd.bos.form.IFormView;

public interface IListView extends IFormView {
    void refresh();
}
