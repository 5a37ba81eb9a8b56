/*
 * Immutable error code and message: SDKManager uses 1 for missing init values and 2 for login
 * before init.
 */
package cn.mibetia.supersdk.openapi;

public class ErrorInfo {

    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg;
    }
}
