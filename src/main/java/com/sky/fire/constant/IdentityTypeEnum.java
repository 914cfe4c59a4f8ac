/*
 * Lists five identity levels, each holding a fixed display label that getValue returns.
 */
package com.sky.fire.constant;

public enum IdentityTypeEnum {

    MEMBER("会员"),

    SELLER("销售"),

    COMMISSAR("政委"),

    SUPERCOMMISSA("超级政委"),

    DISTRICTDIRECTOR("区域总监");

    IdentityTypeEnum(String value){
        this.value = value ;
    }

    private String value ;

    public final String getValue() {
        return value;
    }
}
