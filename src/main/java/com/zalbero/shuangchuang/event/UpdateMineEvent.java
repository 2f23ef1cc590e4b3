/*
 * Carries one type string, passed to the constructor and read back through getType.
 */
package com.zalbero.shuangchuang.event;

public class UpdateMineEvent {
    //刷新我的界面数据

    private String type;

    public UpdateMineEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
