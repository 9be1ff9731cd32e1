package kd.hdtc.hrcc.business.domain.transfer.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface IConfigItemEntityService {

    /**
     * The first hrcc_configitem record that meets every filter, or null.
     */
    DynamicObject queryOne(String selectFields, QFilter[] filters);
}
