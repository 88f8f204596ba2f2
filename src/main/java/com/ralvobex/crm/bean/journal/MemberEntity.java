/*
 * Holds one user as a member: id, name, avatar, role name, team permission and approval status,
 * plus checked and defaultSelected flags for pickers. Role name and team permission have no
 * setters. Fields declared in AvatarEntity are serialized only if AvatarEntity is itself
 * Serializable.
 */
package com.ralvobex.crm.bean.journal;

import com.ralvobex.crm.bean.AvatarEntity;

import java.io.Serializable;

/**
 * 成员（用户）。Serializable，因为随拜访记录等经 Intent 传递
 */
public class MemberEntity extends AvatarEntity implements Serializable {

    private int userId;
    private String realname;
    /**
     * 头像地址
     */
    private String img;
    /**
     * 团队中的角色名
     */
    private String roleName;
    /**
     * 团队权限：0 负责人，1 只读，2 读写
     */
    private int teamRole;
    /**
     * 审批状态：1 通过，2 拒绝
     */
    private int examineStatus;

    private boolean checked;
    /**
     * 默认选中（不可取消）
     */
    private boolean defaultSelected;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getTeamRole() {
        return teamRole;
    }

    /**
     * Returns 0 when the data omits the status, and 0 is neither approved nor rejected.
     */
    public int getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(int examineStatus) {
        this.examineStatus = examineStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    /**
     * Only records the flag; this class does not stop setChecked(false) on such a member.
     */
    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
