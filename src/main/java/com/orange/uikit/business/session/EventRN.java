/*
 * Holds an integer status together with an optional route name and string parameter map; each
 * constructor sets status and fills only the fields it takes, leaving the rest null.
 */
package com.orange.uikit.business.session;

import java.util.HashMap;

public class EventRN {
    public int status;
    public String routeName;
    public HashMap<String,String> params;

    public EventRN(int status, String routeName, HashMap params) {
        this.status = status;
        this.routeName = routeName;
        this.params = params;
    }

    public EventRN(int status) {
        this.status = status;
    }

    public EventRN(int status, HashMap<String, String> params) {
        this.status = status;
        this.params = params;
    }

    public EventRN(int status, String routeName) {
        this.status = status;
        this.routeName = routeName;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. new EventRN(1) gives EventRN{status=1,
        // routeName='null', params=null}.
        return "EventRN{" +
                "status=" + status +
                ", routeName='" + routeName + '\'' +
                ", params=" + params +
                '}';
    }
}
