/*
 * Mutable holder for the older API's init parameters, filled one setter per field; the newer API
 * takes the same app id, sign key and packet id through InitConfig.
 */
package cn.mibetia.supersdk.open;

/**
 * Init parameters of the older API.
 */
public class InitInfo {

    private String appId;
    private String signKey;
    private String packetId;
    private int debugMode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }
}
