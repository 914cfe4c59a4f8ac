/*
 * Holds base URLs for three services as non-final static strings, so they can be reassigned at
 * runtime.
 */
package com.sky.fire.constant;

public class UrlInfo {
   public static  String ROOT_URL = "https://social.service.example";

    public static  String TICKET_WEB_RootUrl = "https://ticket.service.example";

    public static  String ROOT_INFO_URL = "https://info.portal.example";
}
