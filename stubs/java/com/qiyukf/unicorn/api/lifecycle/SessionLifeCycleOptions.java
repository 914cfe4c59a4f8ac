/*
 * Stand-in for the QiYu SDK's session options (the SDK is not served): whether the service screen
 * offers leaving the queue and ending the session.
 */
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {
    private boolean canQuitQueue;
    private boolean canCloseSession;

    public SessionLifeCycleOptions setCanQuitQueue(boolean canQuitQueue) {
        this.canQuitQueue = canQuitQueue;
        return this;
    }

    public SessionLifeCycleOptions setCanCloseSession(boolean canCloseSession) {
        this.canCloseSession = canCloseSession;
        return this;
    }

    public boolean canQuitQueue() {
        return canQuitQueue;
    }

    public boolean canCloseSession() {
        return canCloseSession;
    }
}
