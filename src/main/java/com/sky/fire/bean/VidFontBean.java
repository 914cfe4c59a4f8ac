/*
 * Empty type with no fields; VidElements keeps a list of it in data.
 */
package com.sky.fire.bean;

public class VidFontBean {
}
