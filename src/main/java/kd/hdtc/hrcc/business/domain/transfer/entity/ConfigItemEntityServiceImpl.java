/*
 * Fetches one hrcc_configitem record matching the filters, passing the fields and filters straight
 * to a helper bound to that entity.
 */
package kd.hdtc.hrcc.business.domain.transfer.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ConfigItemEntityServiceImpl implements IConfigItemEntityService {

    private final HRBaseServiceHelper helper = new HRBaseServiceHelper("hrcc_configitem");

    @Override
    public DynamicObject queryOne(String selectFields, QFilter[] filters) {
        return helper.queryOne(selectFields, filters);
    }
}
