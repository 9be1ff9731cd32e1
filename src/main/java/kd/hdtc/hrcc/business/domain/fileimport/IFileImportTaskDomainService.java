package kd.hdtc.hrcc.business.domain.fileimport;

public interface IFileImportTaskDomainService {

    /**
     * Gathers the import tasks by source file: one hrcc_fileimportcache record a file, holding every
     * task of that file in reltask and their number in reltaskcount.
     */
    void migrationAllSourceFile();
}
