/*
 * Checks GDT_Action and APPApplication through what they log: SDK calls under tag GDTAction, and
 * messages to the game under tag Unity. Tests that need an activity call startGame and then clear
 * ShadowLog, so they compare only their own lines. The first test relies on the application start
 * that Robolectric performs before each test, which reads the asset.
 */
package com.ixberia.gdtaction;

import static com.ixberia.UnityHost.log;
import static com.ixberia.UnityHost.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GDT_ActionTest {
    /**
     * Prefix carried by every Unity line from GDT_Action in these tests.
     */
    private static final String AD_LOG = "P_SDK/AdManager.AdLog: ====广点通Action====";
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void appStartInitsActionFromTheAsset() {
        // The application start has already run with the test asset, so exactly one init line
        // exists, and its values come from that file.
        assertEquals(Collections.singletonList("init your-action-set-id your-secret-key your-channel"), log("GDTAction"));
    }

    @Test
    public void appStartSkipsInitWithoutAssetOrWithEmptyId() {
        // Both an empty string and a JSON object with an empty id must skip init. getJson is
        // overridden, so no asset is read.
        for (final String json : new String[]{"", "{\"Action_AppId_android\":\"\",\"Action_SecretKey_android\":\"k\"}"}) {
            new APPApplication() {
                @Override
                public String getJson(String fileName) {
                    return json;
                }
            }.onCreate();
        }
        // Each skipped start logs once under the application's tag. The GDTAction tag still holds
        // only the init from the real start, so neither skipped start reached the SDK.
        assertEquals(Arrays.asList("GDTAction 参数为空", "GDTAction 参数为空"), log("===APPApplication==="));
        assertEquals(1, log("GDTAction").size());
    }

    @Test
    public void initReportsStartAppAndAsksPermissionsUntilGranted() throws Exception {
        Activity activity = startGame();
        // Cleared after startGame so earlier lines stay out of the comparisons.
        ShadowLog.clear();
        GDT_Action.init("set", "key", "channel");
        assertEquals(Collections.singletonList("logAction START_APP"), log("GDTAction"));
        // With neither permission granted, init asks for both in a single request.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        GDT_Action.onLogin("a");
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        GDT_Action.onLogin("b");
        GDT_Action.onLogin("c");
        // Events are reported whether or not permissions are granted. While permissions are
        // missing, each event asks for them again. The first event after the grant logs that they
        // were obtained, and later events only report.
        assertEquals(Arrays.asList(AD_LOG + "获取权限", AD_LOG + "获取权限", AD_LOG + "==========上报内置事件: 登录 a",
                AD_LOG + "权限获取到了", AD_LOG + "==========上报内置事件: 登录 b", AD_LOG + "==========上报内置事件: 登录 c"), log("Unity"));
    }

    @Test
    public void accountAndGameEventsReachTheSdk() throws Exception {
        startGame();
        ShadowLog.clear();
        GDT_Action.onRegister("phone");
        GDT_Action.onLogin("wx");
        GDT_Action.onBindAccount("qq");
        GDT_Action.onQuestFinish("q1", "tutorial", "guide", 3, "done");
        GDT_Action.onCreateRole("hero");
        GDT_Action.onUpdateLevel(7);
        GDT_Action.onShare("moments");
        GDT_Action.onRateApp(4.5f);
        assertEquals(Arrays.asList("onRegister phone true", "onLogin wx true", "onBindAccount qq true",
                "onQuestFinish q1 tutorial guide 3 done true", "onCreateRole hero", "onUpdateLevel 7",
                "onShare moments true", "onRateApp 4.5"), log("GDTAction"));
        List<String> unity = log("Unity");
        // Eight events give eight report lines. The other six Unity lines also come from
        // GDT_Action, so adding or removing a log line there changes this count.
        assertEquals(8 + 6, unity.size());
        assertTrue(unity.contains(AD_LOG + "==========上报内置事件: 用户注册流程完成 phone"));
        assertTrue(unity.contains(AD_LOG + "==========上报内置事件: 用户升级"));
    }

    @Test
    public void commerceEventsReachTheSdk() throws Exception {
        startGame();
        ShadowLog.clear();
        GDT_Action.onViewContent("gem", "p1", "Gems");
        GDT_Action.onAddToCart("gem", "p1", "Gems", 600);
        GDT_Action.onCheckout("shop", "o1", "p1", 600, true, "c1", "page");
        GDT_Action.onPurchase("shop", "o1", "p1", 600, "Gems", "page", 2);
        GDT_Action.onAddPaymentChannel("alipay");
        assertEquals(Arrays.asList("onViewContent gem p1 Gems", "onAddToCart gem p1 Gems 600 true",
                "onCheckout shop o1 p1 600 true c1 page true", "onPurchase shop o1 p1 600 Gems page 2 true",
                "onAddPaymentChannel alipay true"), log("GDTAction"));
        assertTrue(log("Unity").contains(AD_LOG + "==========上报内置事件: 支付"));
        // Same counting as above: five report lines plus five more lines from GDT_Action.
        assertEquals(5 + 5, log("Unity").size());
    }
}
