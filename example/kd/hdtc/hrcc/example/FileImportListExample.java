/*
 * Does the host platform's part for the two list plug-ins, on the stand-ins of stubs/: puts import
 * tasks of two source files in, opens both lists with their plug-ins, fires their events and prints
 * what the plug-ins asked for.
 */
package kd.hdtc.hrcc.example;

import java.util.ArrayList;
import java.util.stream.Collectors;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.hdtc.hrcc.formplugin.web.fileimport.FileImportMeditopeListPlugin;
import kd.hdtc.hrcc.formplugin.web.fileimport.FileImportOpListPlugin;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class FileImportListExample {

    public static void main(String[] args) {
        HRBaseServiceHelper tasks = new HRBaseServiceHelper("hrcc_fileimporttaskdetail");
        // staff.zip is saved twice so that one file has two tasks. The expected cache has
        // staff.zip with both task ids and reltaskcount 2, and orgs.zip with one id and
        // reltaskcount 1.
        for (String sourceFile : new String[]{"staff.zip", "orgs.zip", "staff.zip"}) {
            DynamicObject task = tasks.generateEmptyDynamicObject();
            task.set("sourcefile", sourceFile);
            tasks.saveOne(task);
        }

        ListView opList = new ListView(new ListShowParameter());
        FileImportOpListPlugin opPlugin = new FileImportOpListPlugin();
        opPlugin.setView(opList);
        // importzip opens the task page of the selected configuration row, so a row must be chosen
        // before the operations run; the tests expect its pk, here 1001, in the confPkId custom
        // parameter.
        opList.setCurrentSelectedRowInfo(new ListSelectedRow(1001L));
        SetFilterEvent filterEvent = new SetFilterEvent(new ArrayList<>());
        // The plug-in appends enable = 1 after any filters already in the event, so this empty
        // list prints [enable = 1].
        opPlugin.setFilter(filterEvent);
        System.out.println("import configuration list filters: " + filterEvent.getQFilters());
        // The two importzip calls on the same row show the same parameter object twice, as the
        // tests assert. handle_task shows hrcc_tasklist under this list's page.
        for (String operateKey : new String[]{"importzip", "importzip", "handle_task"}) {
            opPlugin.afterDoOperation(new AfterDoOperationEventArgs(operateKey, success()));
        }
        printShownForms("import configuration list", opList);

        ListView cacheList = new ListView(new ListShowParameter());
        FileImportMeditopeListPlugin cachePlugin = new FileImportMeditopeListPlugin();
        cachePlugin.setView(cacheList);
        // A successful filemigration gathers the three tasks into one cache record per source
        // file. The tests show that a failed or null result migrates nothing, which would leave
        // the cache empty and make caches[0] below throw.
        cachePlugin.afterDoOperation(new AfterDoOperationEventArgs("filemigration", success()));
        // The order of the returned records is left to the helper, so the record clicked below is
        // whichever one the query returns first.
        DynamicObject[] caches = new HRBaseServiceHelper("hrcc_fileimportcache").query("id,sourcefile,reltask,reltaskcount", new QFilter[0]);
        for (DynamicObject cache : caches) {
            System.out.println("cache record " + cache.getPkValue() + ": sourcefile " + cache.getString("sourcefile") + ", reltask "
                    + cache.getDynamicObjectCollection("reltask").stream().map(row -> row.getLong("fbasedataid_id")).collect(Collectors.toList())
                    + ", reltaskcount " + cache.getInt("reltaskcount"));
        }
        // Clicking reltaskcount opens a bos_list of hrcc_fileimporttaskdetail filtered to the ids
        // in that record's reltask rows, and cancels the click event.
        cachePlugin.billListHyperLinkClick(new HyperLinkClickArgs("reltaskcount",
                new BillListHyperLinkClickEvent(cacheList, new ListSelectedRow(caches[0].getPkValue()))));
        printShownForms("cache list", cacheList);
        System.out.println("refreshes: import configuration list " + opList.getRefreshCount() + ", cache list " + cacheList.getRefreshCount());
    }

    /**
     * Builds a result with the success flag set; an OperationResult is otherwise empty.
     */
    private static OperationResult success() {
        OperationResult result = new OperationResult();
        result.setSuccess(true);
        return result;
    }

    /**
     * Prints one line for each form the view was asked to show. List parameters add their bill
     * form and filters, base parameters add their pk, and every line ends with the page id and
     * custom params.
     */
    private static void printShownForms(String list, ListView view) {
        for (FormShowParameter shown : view.getShownForms()) {
            StringBuilder line = new StringBuilder(list + " shows form " + shown.getFormId());
            if (shown instanceof ListShowParameter) {
                ListShowParameter listShown = (ListShowParameter) shown;
                line.append(", bill form ").append(listShown.getBillFormId())
                        .append(", filters ").append(listShown.getListFilterParameter().getQFilters());
            }
            if (shown instanceof BaseShowParameter) {
                line.append(", pk ").append(((BaseShowParameter) shown).getPkId());
            }
            System.out.println(line.append(", page ").append(shown.getPageId()).append(", custom params ").append(shown.getCustomParams()));
        }
    }
}
