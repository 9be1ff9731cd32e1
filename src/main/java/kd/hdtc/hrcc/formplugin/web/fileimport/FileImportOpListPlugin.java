/*
 * Backs a list of import configurations that shows only enabled rows and handles two operations.
 * After importzip it opens the hrcc_fileimporttaskop form for the currently selected row. After
 * handle_task it opens the hrcc_tasklist page. Other operations get only the base class handling.
 */
package kd.hdtc.hrcc.formplugin.web.fileimport;

import java.util.EventObject;

import kd.bos.base.BaseShowParameter;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hdtc.hrcc.formplugin.web.utils.PageParameterUtils;
import kd.hdtc.hrdbs.formplugin.web.HDTCDataBaseList;

public class FileImportOpListPlugin extends HDTCDataBaseList {

    private static final Log logger = LogFactory.getLog(FileImportOpListPlugin.class);

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        String operateKey = args.getOperateKey();
        if ("importzip".equals(operateKey)) {
            ListSelectedRow currentRow = ((ListView) getView()).getCurrentSelectedRowInfo();
            Object primaryKeyValue = currentRow.getPrimaryKeyValue();
            // The selected row's primary key is passed as the form's key value and again as
            // confPkId below.
            BaseShowParameter showMainNewParameter = PageParameterUtils.getShowMainNewParameter(getView(), null, "hrcc_fileimporttaskop", primaryKeyValue);
            // The confPkId custom parameter lets the opened form read which configuration it was
            // launched from.
            showMainNewParameter.setCustomParam("confPkId",primaryKeyValue);
            getView().showForm(showMainNewParameter);
        } else if ("handle_task".equals(operateKey)) {
            FormShowParameter showParameter = PageParameterUtils.getSinglePageByShowParameter(getView().getPageId(), "hrcc_tasklist", false);
            getView().showForm(showParameter);
        }
    }
    @Override
    public void setFilter(SetFilterEvent e) {
        // The condition is appended to the event's existing filters, so rows pass only if enable
        // equals "1" and they also meet every filter already present.
        e.getQFilters().add(new QFilter("enable","=","1"));
    }
}
