// Stand-in for the GDT action SDK's event calls (an ad service's reporting, not served here): each
// writes the event and its values to the Android log under the tag "GDTAction".
package com.qq.gdt.action;

public class ActionUtils {
    /**
     * Every method here only writes a log line, while the real SDK reports the event to its
     * service.
     */
    public static void onRegister(String method, boolean success) {
        GDTAction.log("onRegister", method, success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.log("onLogin", method, success);
    }

    public static void onBindAccount(String channel, boolean success) {
        GDTAction.log("onBindAccount", channel, success);
    }

    public static void onQuestFinish(String id, String name, String type, int number, String desc, boolean success) {
        GDTAction.log("onQuestFinish", id, name, type, number, desc, success);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.log("onCreateRole", roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.log("onUpdateLevel", level);
    }

    public static void onShare(String channel, boolean success) {
        GDTAction.log("onShare", channel, success);
    }

    public static void onRateApp(float value) {
        GDTAction.log("onRateApp", value);
    }

    public static void onViewContent(String type, String id, String name) {
        GDTAction.log("onViewContent", type, id, name);
    }

    public static void onAddToCart(String type, String id, String name, int number, boolean success) {
        GDTAction.log("onAddToCart", type, id, name, number, success);
    }

    public static void onCheckout(String type, String id, String name, int number, boolean isVirtualCurrency, String virtualCurrencyType, String currency, boolean success) {
        GDTAction.log("onCheckout", type, id, name, number, isVirtualCurrency, virtualCurrencyType, currency, success);
    }

    public static void onPurchase(String type, String id, String name, int number, String channel, String currency, int value, boolean success) {
        GDTAction.log("onPurchase", type, id, name, number, channel, currency, value, success);
    }

    public static void onAddPaymentChannel(String channel, boolean success) {
        GDTAction.log("onAddPaymentChannel", channel, success);
    }
}
