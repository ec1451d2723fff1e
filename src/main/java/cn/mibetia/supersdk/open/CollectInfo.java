/*
 * Carries role data passed to collectData and updateRoleData. Each setter stores its argument as
 * given, with no validation, and the class declares no getters.
 */
package cn.mibetia.supersdk.open;

import java.util.HashMap;

/**
 * 角色数据上报; dataType: 1登录, 2创建角色, 3升级, 4退出
 */
public class CollectInfo {

    /**
     * No range check: any int is stored, including values outside the four kinds listed above.
     */
    private int dataType;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String extend;
    /**
     * Only the reference is stored, so later changes to the caller's map are visible through this
     * object.
     */
    private HashMap<String, String> extraParams;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
