/*
 * Fetches one hrcc_fileimportcache record by primary key, passing the fields and key straight to a
 * helper bound to that entity.
 */
package kd.hdtc.hrcc.business.domain.fileimport.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class FileImportCacheTEntityServiceImpl implements IFileImportCacheTEntityService {

    private final HRBaseServiceHelper helper = new HRBaseServiceHelper("hrcc_fileimportcache");

    @Override
    public DynamicObject queryOne(String selectFields, Object pk) {
        return helper.queryOne(selectFields, pk);
    }
}
