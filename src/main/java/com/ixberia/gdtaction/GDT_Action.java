/*
 * Bridges Unity script calls to the GDTAction event-reporting SDK. Each static on... method first
 * re-checks two runtime permissions, then forwards one user event to ActionUtils, and most then
 * echo a log line back to Unity. The Unity activity is found by reflection on
 * UnityPlayer.currentActivity and cached. Log text goes back through a reflective UnitySendMessage
 * call. The permission flag lives on the single lazily created instance, so every event shares it.
 */
package com.ixberia.gdtaction;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GDT_Action {
    /**
     * Created on first use by getInstance; it holds the permission flag that all event methods
     * share.
     */
    private static GDT_Action instance = null;
    private static Activity unityActivity = null;
    private static String m_ActionSetID;
    private static String m_AppSecretKey;
    private static String m_ChannelId;
    boolean isPermissionsOk = false;

    /**
     * Reads the static UnityPlayer.currentActivity field by reflection, which needs no
     * compile-time reference to the Unity library; Field.get ignores its argument for a static
     * field. If the class or field is missing, the failure is swallowed and null is returned, and
     * the lookup runs again on the next call.
     */
    public static Activity getActivity() {
        if (unityActivity == null) {
            try {
                Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = clazz.getDeclaredField("currentActivity");
                unityActivity = (Activity) field.get(clazz);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return unityActivity;
    }

    /**
     * Invokes the static UnityPlayer.UnitySendMessage by reflection. Any reflective failure,
     * including an exception thrown inside the call, prints a stack trace and returns false
     * instead of propagating.
     */
    static boolean CallUnity(String gameObject, String functionName, String args) {
        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessageMethod = clazz.getMethod("UnitySendMessage", String.class, String.class, String.class);
            sendMessageMethod.invoke(clazz, gameObject, functionName, args);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String TAG = "====广点通Action====";

    /**
     * Log lines go to the AdLog method of the Unity object P_SDK/AdManager with TAG prefixed, not
     * to logcat; if Unity cannot be reached, nothing is logged.
     */
    public static void ShowLog(String Msg) {
        CallUnity("P_SDK/AdManager", "AdLog", TAG + Msg);
    }

    public static GDT_Action getInstance() {
        if (instance == null) {
            instance = new GDT_Action();
        }
        return instance;
    }

    /**
     * The three values are kept in static fields; the SDK itself is initialized in
     * APPApplication.onCreate from the asset file. initSdk runs later on the activity's UI thread,
     * so it has not happened yet when init returns.
     */
    public static void init(String ActionSetID, String AppSecretKey, String ChannelId) {
        m_ActionSetID = ActionSetID;
        m_AppSecretKey = AppSecretKey;
        m_ChannelId = ChannelId;
        GDT_Action.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDT_Action.getInstance().initSdk();
            }
        });
    }

    /**
     * Reports the app-start action first, then runs the first permission check; later events
     * repeat the check until it passes.
     */
    public void initSdk() {
        appStartAction();
        getInstance().getPermissions();
    }

    public static void appStartAction() {
        GDTAction.logAction("START_APP");
    }

    /**
     * Asks for both permissions if either is missing. The flag is set
     * only by a later check that finds both granted, not by the request itself. Until then every
     * event below asks again.
     */
    public void getPermissions() {
        // Any exception from the check or the request is swallowed and the flag stays false, so
        // the next event tries again.
        if (!this.isPermissionsOk) {
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    ShowLog("获取权限");
                } else {
                    this.isPermissionsOk = true;
                    ShowLog("权限获取到了");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The event methods below share one pattern: a permission check, then one ActionUtils report
     * with the caller's values passed through unchanged, then a log line to Unity. Only register,
     * login and bind account include extra in that log line.
     */
    public static void onRegister(String extra) {
        getInstance().getPermissions();
        ActionUtils.onRegister(extra, true);
        ShowLog("==========上报内置事件: 用户注册流程完成 " + extra);
    }

    public static void onLogin(String extra) {
        getInstance().getPermissions();
        ActionUtils.onLogin(extra, true);
        ShowLog("==========上报内置事件: 登录 " + extra);
    }

    public static void onBindAccount(String extra) {
        getInstance().getPermissions();
        ActionUtils.onBindAccount(extra, true);
        ShowLog("==========上报内置事件:  绑定社交账号 " + extra);
    }

    public static void onQuestFinish(String questId, String questName, String questType, int numQuests, String extra) {
        getInstance().getPermissions();
        ActionUtils.onQuestFinish(questId, questName, questType, numQuests, extra, true);
        ShowLog("==========上报内置事件: 完成节点（如教学/任务/副本)");
    }

    public static void onCreateRole(String extra) {
        getInstance().getPermissions();
        ActionUtils.onCreateRole(extra);
        ShowLog("==========上报内置事件: 用户创建游戏角色");
    }

    /**
     * The level goes to ActionUtils.onUpdateLevel as given. Like onCreateRole, onRateApp and
     * onViewContent, it passes no trailing boolean.
     */
    public static void onUpdateLevel(int extra) {
        getInstance().getPermissions();
        ActionUtils.onUpdateLevel(extra);
        ShowLog("==========上报内置事件: 用户升级");
    }

    /**
     * onShare and onRateApp report their event but send no log line to Unity.
     */
    public static void onShare(String extra) {
        getInstance().getPermissions();
        ActionUtils.onShare(extra, true);
    }

    public static void onRateApp(float ratingValue) {
        getInstance().getPermissions();
        ActionUtils.onRateApp(ratingValue);
    }

    public static void onViewContent(String productType, String productId, String productName) {
        getInstance().getPermissions();
        ActionUtils.onViewContent(productType, productId, productName);
        ShowLog("==========上报内置事件: 查看内容/商品详情");
    }

    public static void onAddToCart(String productType, String productId, String productName, int price) {
        getInstance().getPermissions();
        ActionUtils.onAddToCart(productType, productId, productName, price, true);
        ShowLog("==========上报内置事件: 加入购买/购物车");
    }

    /**
     * Price is an int here and in onAddToCart and onPurchase, so amounts reach the SDK only as
     * whole numbers.
     */
    public static void onCheckout(String moduleId, String orderId, String productId, int price, boolean couponUsed, String couponId, String pageIdentity) {
        getInstance().getPermissions();
        ActionUtils.onCheckout(moduleId, orderId, productId, price, couponUsed, couponId, pageIdentity, true);
        ShowLog("==========上报内置事件: 提交购买/下单");
    }

    public static void onPurchase(String moduleId, String orderId, String productId, int price, String productName, String pageIdentity, int payType) {
        getInstance().getPermissions();
        ActionUtils.onPurchase(moduleId, orderId, productId, price, productName, pageIdentity, payType, true);
        ShowLog("==========上报内置事件: 支付");
    }

    public static void onAddPaymentChannel(String extra) {
        getInstance().getPermissions();
        ActionUtils.onAddPaymentChannel(extra, true);
        ShowLog("==========上报内置事件: 添加支付渠道");
    }
}
