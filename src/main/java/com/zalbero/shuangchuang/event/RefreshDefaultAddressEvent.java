/*
 * An event object whose single boolean is set once through the constructor and never changed
 * afterwards.
 */
package com.zalbero.shuangchuang.event;

public class RefreshDefaultAddressEvent {
    //默认收货地址已变更

    private boolean refresh;

    public RefreshDefaultAddressEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
