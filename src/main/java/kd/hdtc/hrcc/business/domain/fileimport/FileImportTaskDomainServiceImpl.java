/*
 * Gathers import tasks into hrcc_fileimportcache records by source file. It reads every task
 * detail, groups the task ids by sourcefile in first-seen order, then for each file finds or
 * creates the cache record, links only ids not yet in reltask, and saves it with reltaskcount set
 * to the row count. For tasks 1 a.zip, 2 b.zip and 3 a.zip, the result is a.zip [1, 3] with count
 * 2 and b.zip [2] with count 1; running it again changes nothing.
 */
package kd.hdtc.hrcc.business.domain.fileimport;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

public class FileImportTaskDomainServiceImpl implements IFileImportTaskDomainService {

    @Override
    public void migrationAllSourceFile() {
        HRBaseServiceHelper cacheHelper = new HRBaseServiceHelper("hrcc_fileimportcache");
        // Tasks with a null or empty sourcefile are dropped; within a file, ids keep query order.
        Map<String, List<Long>> taskIdsByFile = Arrays.stream(new HRBaseServiceHelper("hrcc_fileimporttaskdetail").query("id,sourcefile", new QFilter[0]))
                .filter(task -> !HRStringUtils.isEmpty(task.getString("sourcefile")))
                .collect(Collectors.groupingBy(task -> task.getString("sourcefile"), LinkedHashMap::new,
                        Collectors.mapping(task -> task.getLong("id"), Collectors.toList())));
        taskIdsByFile.forEach((sourceFile, taskIds) -> {
            DynamicObject cacheDyn = cacheHelper.queryOne("id,sourcefile,reltask,reltaskcount",
                    new QFilter[]{new QFilter("sourcefile", QCP.equals, sourceFile)});
            // The first run for a file creates its record and sets only sourcefile; saveOne then
            // stores it.
            if (cacheDyn == null) {
                cacheDyn = cacheHelper.generateEmptyDynamicObject();
                cacheDyn.set("sourcefile", sourceFile);
            }
            DynamicObjectCollection relTasks = cacheDyn.getDynamicObjectCollection("reltask");
            // A task already linked stays once, so a second run adds nothing.
            Set<Long> linkedTaskIds = relTasks.stream().map(relDyn -> relDyn.getLong("fbasedataid_id")).collect(Collectors.toSet());
            // Set.add returns false for an id that is already linked or already met in this list,
            // so the filter skips it and no row is repeated.
            taskIds.stream().filter(linkedTaskIds::add).forEach(taskId -> relTasks.addNew().set("fbasedataid_id", taskId));
            // Counts every row, old and new: with [1] linked and ids 1 and 3 found, the count is
            // 2.
            cacheDyn.set("reltaskcount", relTasks.size());
            cacheHelper.saveOne(cacheDyn);
        });
    }
}
