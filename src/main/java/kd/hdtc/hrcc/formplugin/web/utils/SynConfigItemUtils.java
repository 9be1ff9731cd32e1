/*
 * Keeps a config-item form in step with the business entity chosen in its "bizentity" field. It
 * looks up the config item already saved for that entity. On init it copies that item's values, or
 * fills defaults when there is none, and it locks the transfer fields when the item is system
 * preset. It then always sets the history and control flags from metadata and refills the
 * key-field options. The entity service is looked up once, when the class loads, and is shared by
 * all calls.
 */
package kd.hdtc.hrcc.formplugin.web.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.field.ComboEdit;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hdtc.hrcc.business.common.ServiceFactory;
import kd.hdtc.hrcc.business.common.utils.confItem.ConfItemUtils;
import kd.hdtc.hrcc.business.domain.transfer.entity.IConfigItemEntityService;
import kd.hdtc.hrdbs.common.util.platform.MetadataUtils;

public class SynConfigItemUtils {
    private static final IConfigItemEntityService configItemEntityService;

    static {
        configItemEntityService = (IConfigItemEntityService) ServiceFactory.getService(IConfigItemEntityService.class);
    }

    /**
     * 根据业务实体及其已有配置项设置字段值和可编辑状态
     */
    public static void processValueAndStyle(IDataModel model, IFormView view, Boolean isInit) {
        DynamicObject bizEntityObj = (DynamicObject) model.getValue("bizentity");
        String entityNumber = bizEntityObj.getString("number");
        // 查询该业务实体已有的配置项
        DynamicObject existObj = configItemEntityService.queryOne("id,number,name,group,issyspreset,iscontrolentity,ishismod,bizentity,keyfields,confignumber,needallhis",
                new QFilter[]{new QFilter("bizentity", QCP.equals, bizEntityObj.getPkValue())});
        if (!ObjectUtils.isEmpty(existObj)) {
            if (isInit) {
                setValueByConfigItems(existObj, model, view);
            }
            // A system-preset item makes the transfer fields read-only. When no item exists, their
            // enable state is left as it is.
            processTransferFieldEnable(!existObj.getBoolean("issyspreset"), view);
        } else {
            if (isInit) {
                setValueByInit(entityNumber, model);
            }
        }

        // These flags always come from the entity's metadata, never from the saved item, so they
        // stay current even after values are copied.
        boolean his = MetadataUtils.hisEntity(entityNumber);
        model.setValue("ishismod", his);
        model.setValue("iscontrolentity", MetadataUtils.checkBaseDataCtrl(entityNumber));
        // "needallhis" is editable only for history entities whose item is not system preset.
        view.setEnable(his && (ObjectUtils.isEmpty(existObj) || !existObj.getBoolean("issyspreset")), "needallhis");
        ComboEdit keyFieldEdit = view.getControl("keyfields");
        keyFieldEdit.setComboItems(CommonPageUtils.initComboFieldVal(entityNumber));
    }

    private static void setValueByConfigItems(DynamicObject configItem, IDataModel model,
                                              IFormView view) {
        model.setValue("keyfields", configItem.getString("keyfields"));
        model.setValue("needallhis", configItem.getBoolean("needallhis"));
        model.setValue("confitemgroup", configItem.getDynamicObject("group"));
    }

    public static void processTransferFieldEnable(boolean isEnable, IFormView view) {
        view.setEnable(isEnable, "keyfields", "ishismod","needallhis","iscontrolentity","number","confitemgroup");
    }

    private static void setValueByInit(String entityNumber, IDataModel model) {
        MainEntityType mainEntityType = MetadataUtils.getMainEntityType(entityNumber);
        // An entity that has a number field gets "number" as its key field, otherwise "id". The
        // config number becomes "c_" plus the entity number, e.g. "hrpi_person" gives
        // "c_hrpi_person".
        model.setValue("keyfields", ConfItemUtils.entityContainsNumber(mainEntityType) ? "number" : "id");
        model.setValue("needallhis", false);
        model.setValue("number", "c_" + entityNumber);
    }
}
