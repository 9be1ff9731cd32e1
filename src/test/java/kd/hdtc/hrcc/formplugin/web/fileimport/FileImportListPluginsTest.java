/*
 * Tests the two file import list plug-ins. Each test opens a plug-in on a ListView, fires
 * afterDoOperation, setFilter or billListHyperLinkClick, and then checks the saved
 * hrcc_fileimportcache records, the forms the view was asked to show, its refresh count or the
 * event's filters. JUnit builds a new instance for each test method, so the view and the cache
 * plug-in held in fields are fresh every time.
 */
package kd.hdtc.hrcc.formplugin.web.fileimport;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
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
import kd.hdtc.hrdbs.formplugin.web.HDTCDataBaseList;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class FileImportListPluginsTest {

    private final HRBaseServiceHelper caches = new HRBaseServiceHelper("hrcc_fileimportcache");
    private final ListView view = new ListView(new ListShowParameter());
    /**
     * Opened during construction so that every test has the cache plug-in on the view, even tests
     * that also open an op plug-in on it.
     */
    private final FileImportMeditopeListPlugin cachePlugin = open(new FileImportMeditopeListPlugin(), view);

    @Test
    public void successfulFilemigrationGathersTasksOnceAndRefreshes() {
        // a.zip is saved before and after b.zip, so ids must be grouped by file and not by save
        // order: the expected result is a.zip [a1, a2] and b.zip [b1].
        Object a1 = saveTask("a.zip");
        Object b1 = saveTask("b.zip");
        Object a2 = saveTask("a.zip");
        // A failed result and a null result must not migrate, so a.zip still has no record
        // afterwards; the null case also requires the plug-in not to throw.
        operate(cachePlugin, "filemigration", false);
        cachePlugin.afterDoOperation(new AfterDoOperationEventArgs("filemigration", null));
        assertEquals("[]", cachesOf("a.zip"));
        operate(cachePlugin, "filemigration", true);
        // A second successful run must leave one record per file with no repeated ids, because
        // each run links only ids not yet in reltask.
        operate(cachePlugin, "filemigration", true);
        assertEquals("[[" + a1 + ", " + a2 + "] 2]", cachesOf("a.zip"));
        assertEquals("[[" + b1 + "] 1]", cachesOf("b.zip"));

        // A task saved after the migrations must stay out of the cache, because reexecuted, delatt
        // and save do not migrate. Across the five successful operations in this test, the view is
        // refreshed four times.
        saveTask("c.zip");
        operate(cachePlugin, "reexecuted", true);
        operate(cachePlugin, "delatt", true);
        operate(cachePlugin, "save", true);
        assertEquals("[]", cachesOf("c.zip"));
        assertEquals(4, view.getRefreshCount());
    }

    @Test
    public void reltaskcountClickOpensTheRecordsTasks() {
        // This record links tasks 5 and 9 but leaves reltaskcount unset, so the filter checked
        // below must come from the reltask rows.
        DynamicObject cache = caches.generateEmptyDynamicObject();
        cache.getDynamicObjectCollection("reltask").addNew().set("fbasedataid_id", 5L);
        cache.getDynamicObjectCollection("reltask").addNew().set("fbasedataid_id", 9L);
        Object pk = caches.saveOne(cache);
        // A click on another field is not cancelled and opens nothing.
        assertFalse(click("sourcefile", pk));
        // A reltaskcount click on a record with no linked tasks, or on a pk with no record, must
        // show nothing.
        click("reltaskcount", caches.saveOne(caches.generateEmptyDynamicObject()));
        click("reltaskcount", -1L);
        assertTrue(view.getShownForms().isEmpty());

        // This click cancels the event and opens the task list filtered to id in [5, 9].
        assertTrue(click("reltaskcount", pk));
        ListShowParameter shown = (ListShowParameter) view.getShownForms().get(0);
        assertEquals("bos_list", shown.getFormId());
        assertEquals("hrcc_fileimporttaskdetail", shown.getBillFormId());
        assertEquals("[id in [5, 9]]", shown.getListFilterParameter().getQFilters().toString());
    }

    @Test
    public void importzipOpensOneTaskPagePerSelectedRow() {
        FileImportOpListPlugin plugin = open(new FileImportOpListPlugin(), view);
        view.setCurrentSelectedRowInfo(new ListSelectedRow(7L));
        operate(plugin, "importzip", true);
        operate(plugin, "importzip", true);
        view.setCurrentSelectedRowInfo(new ListSelectedRow(8L));
        operate(plugin, "importzip", true);

        List<FormShowParameter> shown = view.getShownForms();
        assertEquals("hrcc_fileimporttaskop", shown.get(0).getFormId());
        assertEquals(OperationStatus.VIEW, shown.get(0).getStatus());
        assertEquals(7L, shown.get(0).getCustomParams().get("confPkId"));
        assertSame(shown.get(0), shown.get(1));
        assertEquals(8L, shown.get(2).getCustomParams().get("confPkId"));
        assertNotEquals(shown.get(0).getPageId(), shown.get(2).getPageId());
    }

    @Test
    public void handleTaskOpensOneTaskListPerParentPage() {
        // handle_task's page is keyed by parent view. Two plug-ins on the same view show the
        // identical parameter, while a plug-in on otherView gets another page id.
        ListView otherView = new ListView(new ListShowParameter());
        operate(open(new FileImportOpListPlugin(), view), "handle_task", true);
        operate(open(new FileImportOpListPlugin(), view), "handle_task", true);
        operate(open(new FileImportOpListPlugin(), otherView), "handle_task", true);

        FormShowParameter first = view.getShownForms().get(0);
        assertEquals("hrcc_tasklist", first.getFormId());
        assertEquals(view.getPageId(), first.getParentPageId());
        assertSame(first, view.getShownForms().get(1));
        assertNotEquals(first.getPageId(), otherView.getShownForms().get(0).getPageId());
    }

    @Test
    public void setFilterAppendsEnabledCondition() {
        // The existing number filter must stay in front of the appended enable = 1, so the plug-in
        // adds a filter rather than replacing the list.
        SetFilterEvent event = new SetFilterEvent(new ArrayList<>());
        event.getQFilters().add(new QFilter("number", "=", "x"));
        new FileImportOpListPlugin().setFilter(event);
        assertEquals("[number = x, enable = 1]", event.getQFilters().toString());
    }

    /**
     * Generic so that callers keep the concrete plug-in type; binding the view is all the opening
     * these tests need.
     */
    private static <T extends HDTCDataBaseList> T open(T plugin, ListView view) {
        plugin.setView(view);
        return plugin;
    }

    /**
     * Only the success flag is set, since it is all these plug-ins are checked against.
     */
    private static void operate(HDTCDataBaseList plugin, String operateKey, boolean success) {
        OperationResult result = new OperationResult();
        result.setSuccess(success);
        plugin.afterDoOperation(new AfterDoOperationEventArgs(operateKey, result));
    }

    /**
     * Returns the saved pk, which the migration stores as fbasedataid_id in the reltask rows.
     */
    private static Object saveTask(String sourceFile) {
        HRBaseServiceHelper tasks = new HRBaseServiceHelper("hrcc_fileimporttaskdetail");
        DynamicObject task = tasks.generateEmptyDynamicObject();
        task.set("sourcefile", sourceFile);
        return tasks.saveOne(task);
    }

    /**
     * Formats each cache record of a file as its reltask ids followed by reltaskcount. For
     * example, one record linking 3 and 5 gives "[[3, 5] 2]", "[]" means the file has no record,
     * and a duplicate record would show as a second entry.
     */
    private String cachesOf(String sourceFile) {
        return Arrays.stream(caches.query("id", new QFilter[]{new QFilter("sourcefile", "=", sourceFile)}))
                .map(c -> c.getDynamicObjectCollection("reltask").stream().map(row -> row.getLong("fbasedataid_id"))
                        .collect(Collectors.toList()) + " " + c.getInt("reltaskcount"))
                .collect(Collectors.toList()).toString();
    }

    /**
     * Returns whether the plug-in cancelled the click; the tests expect false for sourcefile and
     * true after a reltaskcount click that opened the list.
     */
    private boolean click(String fieldName, Object pk) {
        HyperLinkClickArgs args = new HyperLinkClickArgs(fieldName, new BillListHyperLinkClickEvent(view, new ListSelectedRow(pk)));
        cachePlugin.billListHyperLinkClick(args);
        return args.isCancel();
    }
}
