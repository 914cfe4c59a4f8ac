/*
 * Stand-in for the QiYu SDK's consult source (the SDK is not served): where a consultation starts
 * from and how it is routed, shown on the service screen.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;
    public ProductDetail productDetail;
    public long groupId;
    public long staffId;
    public long robotId;
    public long faqGroupId;
    public boolean robotFirst;
    public int vipLevel;
    public SessionLifeCycleOptions sessionLifeCycleOptions;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
