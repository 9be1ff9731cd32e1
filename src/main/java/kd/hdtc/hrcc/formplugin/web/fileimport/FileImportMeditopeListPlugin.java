/*
 * Backs a list of file-import cache records, reacting to a few operations and to a hyperlink
 * column. After a successful filemigration it calls the task domain service's
 * migrationAllSourceFile. After filemigration, reexecuted or delatt succeed it reloads the list so
 * the rows show the change. Clicking reltaskcount on a row reads that record's reltask collection
 * and opens the hrcc_fileimporttaskdetail list showing only those tasks. Both services are fetched
 * from ServiceFactory when the plugin instance is created and are shared by all its handlers.
 */
package kd.hdtc.hrcc.formplugin.web.fileimport;

import com.google.common.collect.ImmutableList;

import java.util.EventObject;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.IListView;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hdtc.hrcc.business.common.ServiceFactory;
import kd.hdtc.hrcc.business.domain.fileimport.IFileImportTaskDomainService;
import kd.hdtc.hrcc.business.domain.fileimport.entity.IFileImportCacheTEntityService;
import kd.hdtc.hrcc.formplugin.web.utils.PageParameterUtils;
import kd.hdtc.hrdbs.common.util.CollectionUtils;
import kd.hdtc.hrdbs.formplugin.web.HDTCDataBaseList;
import kd.hr.hbp.common.util.HRStringUtils;

public class FileImportMeditopeListPlugin extends HDTCDataBaseList {

    private static final Log logger = LogFactory.getLog(FileImportMeditopeListPlugin.class);
    private IFileImportCacheTEntityService fileImportCacheTEntityService = (IFileImportCacheTEntityService)
            ServiceFactory.getService(IFileImportCacheTEntityService.class);
    private IFileImportTaskDomainService fileImportTaskDomainService = (IFileImportTaskDomainService)
            ServiceFactory.getService(IFileImportTaskDomainService.class);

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
        OperationResult operationResult = args.getOperationResult();
        // A null or failed result skips both the migration and the refresh, so nothing runs unless
        // the operation succeeded.
        if(operationResult != null && operationResult.isSuccess() &&
                HRStringUtils.equals("filemigration",operateKey)){
            fileImportTaskDomainService.migrationAllSourceFile();
        }

        // This check runs after the migration call returns, so the list reloads only once
        // migrationAllSourceFile has finished in this thread.
        if (operationResult != null && operationResult.isSuccess()
                && (HRStringUtils.equals("filemigration",operateKey) || HRStringUtils.equals("reexecuted",operateKey)
                || HRStringUtils.equals("delatt",operateKey))) {
            ((IListView)getView()).refresh();
        }
    }

    @Override
    public void setFilter(SetFilterEvent e) {
        super.setFilter(e);
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
    }

    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        String fieldName=args.getFieldName();

        if (StringUtils.equals(fieldName,"reltaskcount")){
            // Cancelling stops the platform's default hyperlink handling, so only the task list
            // opened below appears.
            args.setCancel(true);
            ListSelectedRow currentRow = ((BillListHyperLinkClickEvent) args.getHyperLinkClickEvent()).getCurrentRow();
            // Only id and reltask are read for the clicked row's primary key. The handler stops
            // quietly if the record is gone or has no related tasks.
            DynamicObject fileImportCacheDyn = fileImportCacheTEntityService.queryOne("id,reltask",currentRow.getPrimaryKeyValue());
            if(fileImportCacheDyn == null || CollectionUtils.isEmpty(fileImportCacheDyn.getDynamicObjectCollection("reltask"))){
                return;
            }

            // Each reltask entry stores the linked task id in fbasedataid_id. Collecting into a
            // Set drops duplicates, so a task linked twice is listed once.
            Set<Long> relTaskSet = fileImportCacheDyn.getDynamicObjectCollection("reltask").stream()
                    .map(relDyn -> relDyn.getLong("fbasedataid_id")).collect(Collectors.toSet());
            if(CollectionUtils.isEmpty(relTaskSet)) {
                return;
            }
            //打开任务记录列表
            ListShowParameter listParameter = PageParameterUtils.getShowNewListParameter(this.getView(), null, "hrcc_fileimporttaskdetail");
            ListFilterParameter listFilterParameter = new ListFilterParameter();
            // For task ids {5, 9}, the opened list shows only tasks 5 and 9. Any other task is
            // excluded.
            QFilter filter = new QFilter("id", "in", relTaskSet);
            listFilterParameter.setQFilters(ImmutableList.of(filter));
            listParameter.setListFilterParameter(listFilterParameter);
            this.getView().showForm(listParameter);
        }

    }


}
