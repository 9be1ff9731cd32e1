package kd.hdtc.hrcc.business.domain.fileimport.entity;

import kd.bos.dataentity.entity.DynamicObject;

public interface IFileImportCacheTEntityService {

    /**
     * The hrcc_fileimportcache record with that primary key, or null.
     */
    DynamicObject queryOne(String selectFields, Object pk);
}
