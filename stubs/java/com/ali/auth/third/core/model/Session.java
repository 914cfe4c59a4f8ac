/*
 * Stand-in for Ali auth's user session (the sign-in service is not served and can't be had): the
 * signed-in Taobao account.
 */
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
    public String avatarUrl;
}
