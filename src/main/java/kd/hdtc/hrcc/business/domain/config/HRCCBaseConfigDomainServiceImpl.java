/*
 * Reads one hrcc_baseconfig value by record number, through a helper bound to that entity,
 * selecting only the value field.
 */
package kd.hdtc.hrcc.business.domain.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class HRCCBaseConfigDomainServiceImpl implements IHRCCBaseConfigDomainService {

    private final HRBaseServiceHelper helper = new HRBaseServiceHelper("hrcc_baseconfig");

    @Override
    public String queryBaseConfigValueByNumber(String number) {
        DynamicObject baseConfig = helper.queryOne("value", new QFilter[]{new QFilter("number", QCP.equals, number)});
        // Gives null when no record has that number, and also when the record's value is empty, so
        // callers must handle null.
        return baseConfig == null ? null : baseConfig.getString("value");
    }
}
