package kd.hdtc.hrcc.business.domain.config;

public interface IHRCCBaseConfigDomainService {

    /**
     * The value of the hrcc_baseconfig record with that number, or null when there is none.
     */
    String queryBaseConfigValueByNumber(String number);
}
