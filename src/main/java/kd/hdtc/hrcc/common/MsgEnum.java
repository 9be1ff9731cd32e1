/*
 * Holds user-facing texts as enum constants whose get() returns the text; PageUtilsTest expects
 * this one when production refuses to open.
 */
package kd.hdtc.hrcc.common;

public interface MsgEnum {

    enum BizModeMsgEnum {
        HRDT_PROD_FUNCTION_ENABLE_MSG("生产环境未启用该功能，请联系管理员开启基础配置 hrdt_prod_function_enable。");

        private final String msg;

        BizModeMsgEnum(String msg) {
            this.msg = msg;
        }

        public String get() {
            return msg;
        }
    }
}
