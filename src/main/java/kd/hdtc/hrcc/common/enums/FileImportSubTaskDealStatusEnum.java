/*
 * Maps sub-task deal statuses to stored codes; SUCCESS is the "1" that filerEntryData keeps.
 */
package kd.hdtc.hrcc.common.enums;

public enum FileImportSubTaskDealStatusEnum {
    SUCCESS("1");

    private final String status;

    FileImportSubTaskDealStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
