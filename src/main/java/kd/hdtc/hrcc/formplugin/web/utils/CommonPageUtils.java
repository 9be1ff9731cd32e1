/*
 * Helpers for form plugins that gate page opening on an environment switch, build combo-box option
 * lists from an entity's metadata, open list pages in a new main tab, build the operation-result
 * dialog parameter, and reorder or filter entry rows. The combo builders share one path: metadata
 * properties are filtered, then each kept property becomes an item whose caption and value are the
 * same string. The page openers both build their parameter through one private builder and differ
 * only in how the target app is named. The class has no state apart from its logger.
 */
package kd.hdtc.hrcc.formplugin.web.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.SubEntryProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.devportal.EnvTypeHelper;
import kd.hdtc.hrcc.business.common.ServiceFactory;
import kd.hdtc.hrcc.business.domain.config.IHRCCBaseConfigDomainService;
import kd.hdtc.hrcc.common.MsgEnum.BizModeMsgEnum;
import kd.hdtc.hrcc.common.enums.FileImportSubTaskDealStatusEnum;
import kd.hdtc.hrdbs.common.util.CollectionUtils;
import kd.hdtc.hrdbs.common.util.StringUtils;
import kd.hdtc.hrdbs.common.util.platform.MetadataUtils;
import kd.hr.hbp.common.util.HRStringUtils;

public class CommonPageUtils {

    private static final Log log = LogFactory.getLog(CommonPageUtils.class);


    /**
     * Meant for a pre-open event: when the switch below is off, opening is cancelled and the
     * configured message is shown instead.
     */
    public static void handleEnvSupport(PreOpenFormEventArgs e) {
        if (!isSupportProdUse()) {
            e.setCancelMessage(BizModeMsgEnum.HRDT_PROD_FUNCTION_ENABLE_MSG.get());
            e.setCancel(true);
        }
    }

    /**
     * 生产环境下读取开关配置，非生产环境 default value is true
     */
    public static boolean isSupportProdUse() {
        boolean env = EnvTypeHelper.isProductEnv();
        log.info("是否是生产环境：{}", env);
        if (env) {
            // In production the switch comes from the base config "hrdt_prod_function_enable";
            // Boolean.parseBoolean ignores case after trimming, so " TRUE " gives true and any
            // other text, such as "yes", gives false.
            String isSupport = ((IHRCCBaseConfigDomainService) ServiceFactory.getService(IHRCCBaseConfigDomainService.class)).queryBaseConfigValueByNumber("hrdt_prod_function_enable");
            return Boolean.parseBoolean(isSupport.trim());
        } else {
            return true;
        }
    }

    /**
     * Keeps only top-level fields that have an alias and are not entries, multi-basedata fields,
     * names containing "_id" or reference-id long fields. Caption and value are both the field
     * name.
     */
    public static List<ComboItem> initComboFieldVal(String entityNumber) {

        MainEntityType mainEntityType = MetadataUtils.getMainEntityType(entityNumber);
        DataEntityPropertyCollection properties = mainEntityType.getProperties();
        List<ComboItem> comboItems = new ArrayList<>();
        properties
                .stream()
                .filter(pro -> StringUtils.isNotEmpty(pro.getAlias()))
                .filter(pro -> !(pro instanceof EntryProp))
                .filter(pro -> !(pro instanceof MulBasedataProp))
                .filter(pro -> !pro.getName().contains("_id"))
                .filter(pro -> !(pro instanceof LongProp) || !((LongProp) pro).isRefId())
                .forEach(pro -> {
                    ComboItem comboItem = new ComboItem();
                    comboItem.setCaption(new LocaleString(pro.getName()));
                    comboItem.setValue(pro.getName());
                    comboItems.add(comboItem);
                });
        return comboItems;
    }

    /**
     * Unlike initComboFieldVal, entries are expanded instead of dropped. A top-level field with an
     * alias gives "field", an entry field gives "entry.field", and a subentry field gives
     * "entry.sub.field". Reference-id long fields are skipped at every level.
     */
    public static List<ComboItem> getRelEntityComboFieldVal(String entityNumber) {
        MainEntityType mainEntityType = MetadataUtils.getMainEntityType(entityNumber);
        DataEntityPropertyCollection properties = mainEntityType.getProperties();
        List<ComboItem> comboItems = new ArrayList<>();
        properties.stream().filter(pro -> !(pro instanceof LongProp) || !((LongProp) pro).isRefId()).forEach(pro -> {
            if (pro instanceof EntryProp) {
                handleEntry(comboItems, pro);
                // The entry itself is never added as an item, only its child fields.
                return;
            }
            addComboItem(comboItems, pro.getName(), pro);
        });
        return comboItems;
    }

    private static void handleEntry(List<ComboItem> comboItems, IDataEntityProperty pro) {
        String entryName = pro.getName();
        DataEntityPropertyCollection entryProperties = ((EntryProp) pro).getDynamicCollectionItemPropertyType().getProperties();
        entryProperties.stream().filter(prop -> !(prop instanceof LongProp) || !((LongProp)prop).isRefId()).forEach(prop -> handleSubEntry(comboItems, entryName, prop));
    }

    /**
     * A subentry produces its own fields as "entry.sub.field" and then also an item "entry.sub"
     * for itself, provided it has an alias; ordinary entry fields reach only the last line.
     */
    private static void handleSubEntry(List<ComboItem> comboItems, String entryName, IDataEntityProperty prop) {
        if (prop instanceof SubEntryProp) {
            String subEntryName = prop.getName();
            DataEntityPropertyCollection subEntryProperties = ((SubEntryProp) prop).getDynamicCollectionItemPropertyType().getProperties();
            subEntryProperties.stream().filter(subProp -> !(subProp instanceof LongProp) || !((LongProp)subProp).isRefId()).forEach(subProp -> {
                StringBuilder sb = new StringBuilder(entryName)
                        .append(".")
                        .append(subEntryName)
                        .append(".")
                        .append(subProp.getName());
                addComboItem(comboItems, sb.toString(), subProp);
            });
        }
        addComboItem(comboItems, entryName + "." + prop.getName(), prop);

    }

    /**
     * Fields without an alias are dropped here, so every caller gets the same alias rule. The
     * dotted path is used as both the caption and the value.
     */
    private static void addComboItem(List<ComboItem> comboItems, String caption, IDataEntityProperty prop) {
        if (HRStringUtils.isEmpty(prop.getAlias())) {
            return;
        }
        ComboItem comboItem = new ComboItem();
        comboItem.setCaption(new LocaleString(caption));
        comboItem.setValue(caption);
        comboItems.add(comboItem);
    }

    /**
     * 在表单中以新页签打开一个列表
     */
    public static void showFormInHrccApp(IFormView view, String formId, String billFormId, String key) {
        if (view == null) {
            return;
        }
        ListShowParameter showParameter = getListShowParameter(view, formId, billFormId, key);
        showParameter.setAppId("hrcc");
        view.showForm(showParameter);
    }

    /**
     * Same list page as showFormInHrccApp, but "ricc" is passed as the custom params "appId" and
     * "ServiceAppId" instead of through setAppId.
     */
    public static void showRiccFormInHrccApp(IFormView view, String formId, String billFormId, String key) {
        if (view == null) {
            return;
        }
        ListShowParameter showParameter = getListShowParameter(view, formId, billFormId, key);
        showParameter.setCustomParam("appId", "ricc");
        showParameter.setCustomParam("ServiceAppId", "ricc");
        view.showForm(showParameter);
    }

    private static ListShowParameter getListShowParameter(IFormView view, String formId, String billFormId, String key) {
        if (view == null) {
            return null;
        }
        // The page id is the caller's page id plus formId plus key, so repeated calls from the
        // same view with the same form and key always produce the same id, e.g. "P1" + "F" + "k"
        // gives "P1Fk".
        String pageId = view.getPageId() + formId + key;
        ListShowParameter showParameter = new ListShowParameter();
        showParameter.setFormId(formId);
        showParameter.setPageId(pageId);
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setHasRight(false);
        showParameter.setBillFormId(billFormId);
        return showParameter;
    }

    /**
     * Returns the parameter without showing it; the caller must pass it to showForm. Every entry
     * of paramsMap is copied into the custom params, so paramsMap must not be null.
     */
    public static FormShowParameter showOperationResult(Map<String, Object> paramsMap) {
        FormShowParameter parameters = new FormShowParameter();
        parameters.getOpenStyle().setShowType(ShowType.Modal);
        parameters.setFormId("bos_operationresult");
        parameters.setShowTitle(false);
        parameters.getCustomParams().putAll(paramsMap);
        return parameters;
    }

    /**
     * Bubble sort on the integer field orderBy that moves rows through the model. With isReverse
     * true, adjacent values 3 then 1 move row j down, giving ascending order; with false, a
     * smaller value sinks, giving descending order. The comparisons read entryEntity while the
     * moves go through the model, so the displayed rows end up sorted only when entryEntity is the
     * same row collection the model moves.
     */
    public static void entryDataOrderByDisplay(IFormView formView, DynamicObjectCollection entryEntity, final String orderBy, boolean isReverse) {
        if (CollectionUtils.isEmpty(entryEntity) || formView == null) {
            return;
        }
        IDataModel model = formView.getModel();
        String entryEntityName = null;
        for (int i = 0; i < entryEntity.size() - 1; i++) {
            for (int j = 0; j < entryEntity.size() - 1 - i; j++) {
                DynamicObject dyn = entryEntity.get(j);
                int rowNum  = dyn.getInt(orderBy);
                int nextRowNum = entryEntity.get(j + 1).getInt(orderBy);
                // The entry name is taken from the row's own entity type, so callers do not pass
                // it.
                entryEntityName = dyn.getDataEntityType().getName();
                if (isReverse) {
                    if (rowNum > nextRowNum)
                        model.moveEntryRowDown (entryEntityName, j);
                } else {
                    if (rowNum < nextRowNum) {
                        model.moveEntryRowDown (entryEntityName, j);
                    }
                }
            }
        }
        if (StringUtils.isEmpty(entryEntityName)) {
            return;
        }
    }

    /**
     * Keeps only rows whose "dealstatus" equals the success status and removes all others in
     * place.
     */
    public static void filerEntryData(DynamicObjectCollection entryEntity) {
        // Iterating from the end means a removal never shifts rows that have not yet been checked.
        for (int i = entryEntity.size() - 1; i >= 0; i--) {
            DynamicObject dyn = entryEntity.get(i);
            if (!dyn.getString("dealstatus").equals(FileImportSubTaskDealStatusEnum.SUCCESS.getStatus())) {
                entryEntity.remove(i);
            }
        }
    }
}
