/*
 * Plain event object, not Parcelable, that bundles a label, a contact list and a flag; the
 * two-argument constructor leaves label null.
 */
package com.sky.fire.bean;

import java.util.List;

/**
 * im 事件
 */
public class EventIM {

    public String label;

    public List<ContactBean> aitList;

    public boolean useOnlyNim = true;

    public EventIM(String label, List<ContactBean> aitList, boolean useOnlyNim) {
        this.label = label;
        this.aitList = aitList;
        this.useOnlyNim = useOnlyNim;
    }

    public EventIM(List<ContactBean> aitList, boolean useOnlyNim) {
        this.aitList = aitList;
        this.useOnlyNim = useOnlyNim;
    }
}
