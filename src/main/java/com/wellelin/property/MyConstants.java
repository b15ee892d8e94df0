/*
 * Action strings for intents and local broadcasts between screens, each made distinct by the app
 * package suffix. It also holds one text constant and one integer constant.
 */
package com.wellelin.property;

public class MyConstants {
    public static final String ActionPayFiel = "ActionPayFiel.com.wellelin.property";
    public static final String ActionPaySucc = "ActionPaySucc.com.wellelin.property";
    public static final String ActionRefCart = "ActionRefCart.com.wellelin.property";
    public static final String ActionOrderRef = "ActionOrderRef.com.wellelin.property";
    public static final String ActionOtherLogin = "ActionOtherLogin.com.wellelin.property";
    public static final String ActionExtrRef = "ActionExtrRef.com.wellelin.property";
    public static final String ActionChangePwdSucc = "ActionChangePwdSucc.com.wellelin.property";
    public static final String ActionSetPayPwdSucc = "ActionSetPayPwdSucc.com.wellelin.property";
    public static final String ActionAppUpdata = "ActionAppUpdata.com.wellelin.property";
    public static final String ActionBalanceRef = "ActionBalanceRef.com.wellelin.property";
    public static final String ActionBalancePaySucc = "ActionBalancePaySucc.com.wellelin.property";
    public static final String ActionCardRef = "ActionCardRef.com.wellelin.property";
    public static final String ActionSuccUserMsg = "ActionSuccUserMsg.com.wellelin.property";
    public static final String ActionAddressListRef = "ActionAddressListRef.com.wellelin.property";

    /**
     * These put the word Action after the event name, not before it; receivers must use the
     * constant and not rebuild the string.
     */
    public static final String ActionCityRef = "CityRefAction.com.wellelin.property";
    public static final String ActionAttenRef = "AttenRefAction.com.wellelin.property";
    /**
     * Sent by AppLL.setLogin with a boolean extra "login" that holds the new state.
     */
    public static final String ActionLogin = "LoginAction.com.wellelin.property";
    public static final String ActionClerkRef = "ActionClerkRef.com.wellelin.property";

    public static final String NULL = "this is null";

    public static final int ChangeDataType = 100;


}
