package com.common.lib.recycleview.entity;

/**
 * The load-more row at the end of a list. Type: 1 loading, 2 network error, 3 no more data,
 * 4 timeout.
 */
public class Footer {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
