package kd.hdtc.hrcc.business.common.utils.confItem;

import kd.bos.entity.MainEntityType;

public class ConfItemUtils {

    /**
     * True when the entity has a property named "number".
     */
    public static boolean entityContainsNumber(MainEntityType mainEntityType) {
        return mainEntityType.getProperties().stream().anyMatch(pro -> "number".equals(pro.getName()));
    }
}
