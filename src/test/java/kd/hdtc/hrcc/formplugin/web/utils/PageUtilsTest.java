/*
 * Tests the page helpers CommonPageUtils, PageParameterUtils and SynConfigItemUtils. Each test
 * builds a FormView, model rows or an event, registers entity metadata or saves records where a
 * helper reads them, calls one helper, and checks the resulting show parameters, model values,
 * control state or row order. The kd.env.product system property is shared by the whole JVM, so
 * the one test that sets it clears it in a finally block.
 */
package kd.hdtc.hrcc.formplugin.web.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.hdtc.hrcc.common.MsgEnum.BizModeMsgEnum;
import kd.hdtc.hrdbs.common.util.platform.MetadataUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class PageUtilsTest {

    /**
     * JUnit makes a new test instance per method, so each test starts with a view that has no
     * shown forms and no model values.
     */
    private final FormView view = new FormView(new FormShowParameter());

    @Test
    public void prodSwitchDecidesOnlyInProduction() {
        // The switch record holds false, yet the form must still open: handleEnvSupport only
        // refuses once kd.env.product is "true".
        HRBaseServiceHelper baseConfigs = new HRBaseServiceHelper("hrcc_baseconfig");
        DynamicObject baseConfig = baseConfigs.generateEmptyDynamicObject();
        baseConfig.set("number", "hrdt_prod_function_enable");
        baseConfig.set("value", "false");
        baseConfigs.saveOne(baseConfig);
        assertFalse(preOpen().isCancel());
        System.setProperty("kd.env.product", "true");
        try {
            // A refusal both sets the BizModeMsgEnum message and cancels the event. Each preOpen()
            // call uses a new event, so the check runs once per assert.
            assertEquals(BizModeMsgEnum.HRDT_PROD_FUNCTION_ENABLE_MSG.get(), preOpen().getCancelMessage());
            assertTrue(preOpen().isCancel());
            // Saving " TRUE ", with spaces and capitals, must be enough to let the form open
            // again.
            baseConfig.set("value", " TRUE ");
            baseConfigs.saveOne(baseConfig);
            assertFalse(preOpen().isCancel());
        } finally {
            // Without this, later tests in the same JVM would run as production.
            System.clearProperty("kd.env.product");
        }
    }

    @Test
    public void comboItemsFollowTheFieldRules() {
        // hrcc_combotest mixes every case the combo helpers tell apart: remark has a null alias,
        // creator and count are LongProps built with true and false, tags is multi-basedata, and
        // there is an org_id field. It also has an entry holding a sub-entry whose tmp field has
        // an empty alias.
        MainEntityType sub = new MainEntityType("sub", new FieldProp("qty", "fqty"), new FieldProp("tmp", ""));
        MainEntityType entry = new MainEntityType("entry", new FieldProp("name", "fname"), new LongProp("pid", "fpid", true),
                new SubEntryProp("sub", "tsub", sub));
        MetadataUtils.register(new MainEntityType("hrcc_combotest", new FieldProp("number", "fnumber"), new FieldProp("remark", null),
                new LongProp("creator", "fcreatorid", true), new LongProp("count", "fcount", false), new MulBasedataProp("tags", "ftags"),
                new FieldProp("org_id", "forgid"), new EntryProp("entry", "tentry", entry)));
        // The first helper keeps only number and count; it leaves out remark, creator, tags,
        // org_id and the entry.
        assertEquals(asList("number", "count"), values(CommonPageUtils.initComboFieldVal("hrcc_combotest")));
        // The second helper also keeps tags and org_id and walks into entries, naming nested
        // fields by dotted path. pid (a LongProp with true) and tmp (empty alias) drop out, and
        // the sub-entry itself comes after its field as entry.sub.
        assertEquals(asList("number", "count", "tags", "org_id", "entry.name", "entry.sub.qty", "entry.sub"),
                values(CommonPageUtils.getRelEntityComboFieldVal("hrcc_combotest")));
    }

    @Test
    public void listsOpenInNewTabsKeyedByPageFormAndKey() {
        // The page id joins parent page id, form id and key with nothing between them: page P
        // gives "Pbos_listk1".
        CommonPageUtils.showFormInHrccApp(view, "bos_list", "hrcc_configitem", "k1");
        // The ricc variant sets no app id and instead passes appId and ServiceAppId, both ricc, as
        // custom params.
        CommonPageUtils.showRiccFormInHrccApp(view, "bos_list", "hrcc_configitem", "k2");
        // With no view there is nothing to show the form in; the call must not throw and adds
        // nothing to view.
        CommonPageUtils.showFormInHrccApp(null, "bos_list", "hrcc_configitem", "k1");
        ListShowParameter hrcc = (ListShowParameter) view.getShownForms().get(0);
        assertEquals(view.getPageId() + "bos_listk1", hrcc.getPageId());
        assertEquals("hrcc_configitem", hrcc.getBillFormId());
        assertEquals("hrcc", hrcc.getAppId());
        ListShowParameter ricc = (ListShowParameter) view.getShownForms().get(1);
        assertEquals(view.getPageId() + "bos_listk2", ricc.getPageId());
        assertNull(ricc.getAppId());
        assertEquals(ImmutableMap.of("appId", "ricc", "ServiceAppId", "ricc"), ricc.getCustomParams());
    }

    @Test
    public void operationResultIsAModalWithTheParams() {
        // Returns the parameter rather than showing it: a modal bos_operationresult carrying the
        // given map as custom params.
        FormShowParameter parameter = CommonPageUtils.showOperationResult(ImmutableMap.of("title", "t"));
        assertEquals("bos_operationresult", parameter.getFormId());
        assertEquals(ShowType.Modal, parameter.getOpenStyle().getShowType());
        assertEquals(ImmutableMap.of("title", "t"), parameter.getCustomParams());
    }

    @Test
    public void entryRowsAreSortedThroughTheModelAndFilteredBySuccess() {
        // The same collection is set in the view's model as entry before the sorts, which take the
        // view as their first argument.
        DynamicObjectCollection rows = rows(3, 1, 2);
        view.getModel().setValue("entry", rows);
        // true sorts seq ascending, giving 1, 2, 3; false sorts it descending, giving 3, 2, 1.
        CommonPageUtils.entryDataOrderByDisplay(view, rows, "seq", true);
        assertEquals(asList(1, 2, 3), seqs(rows));
        CommonPageUtils.entryDataOrderByDisplay(view, rows, "seq", false);
        // With a null view the rows keep their order, staying 3, 2, 1 even though ascending was
        // asked for.
        CommonPageUtils.entryDataOrderByDisplay(null, rows, "seq", true);
        assertEquals(asList(3, 2, 1), seqs(rows));

        // Row 2 gets dealstatus "0" and the others "1"; filerEntryData removes row 2 from the
        // collection itself, leaving 3 and 1 in their order.
        rows.forEach(row -> row.set("dealstatus", row.getInt("seq") == 2 ? "0" : "1"));
        CommonPageUtils.filerEntryData(rows);
        assertEquals(asList(3, 1), seqs(rows));
    }

    @Test
    public void showParametersOpenInViewStatusUnderTheView() {
        // The record with pk 7 opens in view status, as a new main tab under the view's page.
        BaseShowParameter form = PageParameterUtils.getShowMainNewParameter(view, 7L, "hrcc_configitem");
        assertEquals(7L, form.getPkId());
        assertEquals(view.getPageId(), form.getParentPageId());
        assertEquals(OperationStatus.VIEW, form.getStatus());
        assertEquals(ShowType.MainNewTabPage, form.getOpenStyle().getShowType());
        // A null pk is passed through unchanged.
        assertNull(PageParameterUtils.getShowMainNewParameter(view, null, "hrcc_configitem").getPkId());
        // Without a form id the list uses bos_list, and a given id such as hrcc_listtpl replaces
        // it.
        ListShowParameter list = PageParameterUtils.getShowNewListParameter(view, null, "hrcc_configitem");
        assertEquals("bos_list", list.getFormId());
        assertEquals("hrcc_configitem", list.getBillFormId());
        assertEquals("hrcc_listtpl", PageParameterUtils.getShowNewListParameter(view, "hrcc_listtpl", "hrcc_configitem").getFormId());
    }

    @Test
    public void configItemFormFollowsItsEntity() {
        // Three entities: one with number, iscurrentversion and useorg, one with only number, and
        // one without number.
        MetadataUtils.register(new MainEntityType("hrcc_hisperson", new FieldProp("number", "fnumber"),
                new FieldProp("iscurrentversion", "fiscurrentversion"), new FieldProp("useorg", "fuseorgid")));
        MetadataUtils.register(new MainEntityType("hrcc_numbered", new FieldProp("number", "fnumber")));
        MetadataUtils.register(new MainEntityType("hrcc_plain", new FieldProp("name", "fname")));
        // Only hrcc_hisperson gets a saved system-preset config item, with keyfields useorg and
        // needallhis true.
        HRBaseServiceHelper items = new HRBaseServiceHelper("hrcc_configitem");
        DynamicObject item = items.generateEmptyDynamicObject();
        item.set("bizentity", bizEntity("hrcc_hisperson"));
        item.set("issyspreset", true);
        item.set("keyfields", "useorg");
        item.set("needallhis", true);
        items.saveOne(item);

        FormView preset = configItemForm("hrcc_hisperson");
        // The preset values come back, ishismod and iscontrolentity turn true, both preset fields
        // are disabled, and the keyfields combo lists all three fields of the entity.
        assertEquals("[useorg, true, true, true]", values(preset, "keyfields", "needallhis", "ishismod", "iscontrolentity"));
        assertEquals(false, preset.isEnable("keyfields"));
        assertEquals(false, preset.isEnable("needallhis"));
        assertEquals(asList("number", "iscurrentversion", "useorg"), comboValues(preset));
        FormView plain = configItemForm("hrcc_plain");
        // Without a saved item, an entity with no number property gets keyfields id, three false
        // flags and number "c_" plus its entity number. The enable state of keyfields stays unset
        // (null), while needallhis is still disabled.
        assertEquals("[id, false, false, false, c_hrcc_plain]", values(plain, "keyfields", "needallhis", "ishismod", "iscontrolentity", "number"));
        assertNull(plain.isEnable("keyfields"));
        assertEquals(false, plain.isEnable("needallhis"));
        assertEquals(asList("name"), comboValues(plain));
        // An entity with a number property defaults keyfields to number instead of id.
        assertEquals("number", configItemForm("hrcc_numbered").getModel().getValue("keyfields"));
    }

    /**
     * Adds a keyfields ComboEdit so the helper has a control to fill with items, sets bizentity,
     * then lets processValueAndStyle fill the values and enable states with its flag true.
     */
    private static FormView configItemForm(String entityNumber) {
        FormView form = new FormView(new FormShowParameter());
        form.addControl("keyfields", new ComboEdit());
        form.getModel().setValue("bizentity", bizEntity(entityNumber));
        SynConfigItemUtils.processValueAndStyle(form.getModel(), form, true);
        return form;
    }

    /**
     * Reads each named field from the model and prints them as one list, such as "[useorg, true,
     * true, true]".
     */
    private static String values(FormView form, String... fields) {
        return asList(fields).stream().map(form.getModel()::getValue).collect(Collectors.toList()).toString();
    }

    private static List<String> comboValues(FormView form) {
        return values(form.<ComboEdit>getControl("keyfields").getComboItems());
    }

    /**
     * A bos_entityobject record whose id and number are both the entity number, the shape
     * bizentity takes in these tests.
     */
    private static DynamicObject bizEntity(String entityNumber) {
        DynamicObject bizEntity = new DynamicObject(new MainEntityType("bos_entityobject"));
        bizEntity.set("id", entityNumber);
        bizEntity.set("number", entityNumber);
        return bizEntity;
    }

    private static PreOpenFormEventArgs preOpen() {
        PreOpenFormEventArgs event = new PreOpenFormEventArgs();
        CommonPageUtils.handleEnvSupport(event);
        return event;
    }

    private static List<String> values(List<ComboItem> items) {
        return items.stream().map(ComboItem::getValue).collect(Collectors.toList());
    }

    /**
     * Builds rows in the given seq order, with a row type named entry.
     */
    private static DynamicObjectCollection rows(int... seqs) {
        DynamicObjectCollection rows = new DynamicObjectCollection(new MainEntityType("entry"));
        for (int seq : seqs) {
            rows.addNew().set("seq", seq);
        }
        return rows;
    }

    private static List<Integer> seqs(DynamicObjectCollection rows) {
        return rows.stream().map(row -> row.getInt("seq")).collect(Collectors.toList());
    }
}
