/*
 * Row data for the area-code list: a display name and code, plus a group name and group-head flag.
 * The group fields stay null and false until set, and the group decoration reads them to place
 * headers.
 */
package com.ixsavio.banner.widget.region;

import java.io.Serializable;

public class AreaCodeItem implements Serializable {
    private String name;
    private String code;
    //字母组名
    private String groupName;
    //是否为字母组头项
    private boolean groupHead;

    public AreaCodeItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isGroupHead() {
        return groupHead;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupHead(boolean groupHead) {
        this.groupHead = groupHead;
    }

}
