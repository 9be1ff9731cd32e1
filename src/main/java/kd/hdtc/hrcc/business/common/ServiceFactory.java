/*
 * Hands out the one implementation of each service interface, created when the class loads.
 */
package kd.hdtc.hrcc.business.common;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import kd.hdtc.hrcc.business.domain.config.HRCCBaseConfigDomainServiceImpl;
import kd.hdtc.hrcc.business.domain.config.IHRCCBaseConfigDomainService;
import kd.hdtc.hrcc.business.domain.fileimport.FileImportTaskDomainServiceImpl;
import kd.hdtc.hrcc.business.domain.fileimport.IFileImportTaskDomainService;
import kd.hdtc.hrcc.business.domain.fileimport.entity.FileImportCacheTEntityServiceImpl;
import kd.hdtc.hrcc.business.domain.fileimport.entity.IFileImportCacheTEntityService;
import kd.hdtc.hrcc.business.domain.transfer.entity.ConfigItemEntityServiceImpl;
import kd.hdtc.hrcc.business.domain.transfer.entity.IConfigItemEntityService;

/**
 * Callers look a service up by its interface and cast the result. A class that is not in the map
 * gives null, because ImmutableMap.get returns null for a missing key.
 */
public class ServiceFactory {

    /**
     * Each implementation is built once, when the class loads, and every caller shares that same
     * instance, so implementations must keep no per-call state. ImmutableMap.of also throws at
     * load time if a key is repeated.
     */
    private static final Map<Class<?>, Object> SERVICES = ImmutableMap.of(
            IFileImportTaskDomainService.class, new FileImportTaskDomainServiceImpl(),
            IFileImportCacheTEntityService.class, new FileImportCacheTEntityServiceImpl(),
            IHRCCBaseConfigDomainService.class, new HRCCBaseConfigDomainServiceImpl(),
            IConfigItemEntityService.class, new ConfigItemEntityServiceImpl());

    public static Object getService(Class<?> serviceClass) {
        return SERVICES.get(serviceClass);
    }
}
