/*
 * Immutable record of one role event. SuperPlatform.collectData sends getType and the whole
 * toString text to the server, which stores that text, so the format built below is what gets
 * reported. The tests look for its "type=N," start and its "event=" part.
 */
package cn.mibetia.supersdk.open;

import java.util.Map;

/**
 * Role data the game reports. Type 1 login, 2 create, 3 level up, 4 exit.
 */
public class CollectInfo {

    private final int type;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String event;
    /**
     * Stored as given, without a copy, so later changes to the caller's map show up in toString.
     */
    private final Map<String, String> roleRecord;

    public CollectInfo(int type, String serverId, String serverName, String roleId, String roleName,
                       int roleLevel, String event, Map<String, String> roleRecord) {
        this.type = type;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.event = event;
        this.roleRecord = roleRecord;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CollectInfo{type=" + type + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", event=" + event + ", roleRecord=" + roleRecord + "}";
    }
}
