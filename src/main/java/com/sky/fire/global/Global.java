/*
 * Process-wide mutable static state shared across the app. It holds the environment name, the
 * session token and user id, the user's identity, the React Native context, an HMAC key pair, chat
 * account and contact fields, and a few UI and session flags.
 */
package com.sky.fire.global;

import com.facebook.react.bridge.ReactApplicationContext;
import com.sky.fire.constant.IdentityTypeEnum;

public class Global {
    public static String ENV = "production";
    public static int GRADE;
    public static String TOKEN = "";
    /**
     * The model classes scope every local contact and team read and write by this value. It stays
     * empty until something sets it.
     */
    public static String USERID = "";
    public static IdentityTypeEnum userIdentity = IdentityTypeEnum.MEMBER;
    public static ReactApplicationContext reactApplicationContext = null;

    public static boolean isShowMediaFloat = false;
    public static String HMAC_ROOT_KEY = "";
    public static String HMAC_ROOT_SECRET = "";
    public static String accid = "";
    public static String contactId = "";
    public static String contactTitle = "";
    public static String userName = "";
    public static String avatar = "";
    public static boolean fromOldVersion = false;
    public static boolean kicked = false;
}
