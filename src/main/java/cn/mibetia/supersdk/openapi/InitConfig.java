/*
 * Immutable init values for SDKManager.init, which rejects the config if any value is empty; once
 * it is accepted, its app id and packet id feed each sign-in.
 */
package cn.mibetia.supersdk.openapi;

public class InitConfig {

    private final String appId;
    private final String signKey;
    private final String packetId;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPacketId() {
        return packetId;
    }
}
