/*
 * Lets Unity scripts load and show ads from the ad SDK. Splash, banner, interstitial, rewarded
 * video and an express-feed banner are wrapped by GDT_* helper objects, while the square native
 * cube ad is driven here through NativeExpressAD. init stores the ids and posts Init to the UI
 * thread. Init creates the message handler, initializes the SDK manager, starts each load whose id
 * is set and, one second later, notifies Unity's GDTAdsMgr. Later, the static entry points either
 * post work with runOnUiThread or send a message code to sHandler; messages sent before Init are
 * dropped with a log line.
 */
package com.ixberia.gdtad;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class GDT_AD {
    private static String APPId;
    private static String BannerAdId;
    private static String CubeAdId;
    private static String ExpressBannerId;
    private static String InterestitialId;
    private static String RewardAdId;
    /**
     * Created in Init on the UI thread, so handleMessage runs there. It is null until Init runs,
     * and sendMsgToHandler drops messages meanwhile.
     */
    private static Handler sHandler;
    private static String SplashAdId;
    private static GDT_AD instance = null;
    private static Activity unityActivity = null;
    private static String TAG = "=====广点通_AD=====";
    /**
     * Each helper stays null while its id is unset; the show and ready methods test for null
     * first.
     */
    private GDT_Banner banner = null;
    private GDT_Interstitial iad = null;
    private GDT_Splash splash = null;
    private GDT_RewardVideoAD rewardVideoAD = null;
    private GDT_ExpressFeed expreesFeedBanner = null;
    private NativeExpressAD nativeExpressAD = null;
    private NativeExpressAD.NativeExpressADListener nativeExpressADListener = null;
    private NativeExpressADView nativeExpressADView = null;
    /**
     * Ads delivered by the last cube load; only the first entry is used.
     */
    List<NativeExpressADView> neAdList = null;
    /**
     * Set true once a cube load returns ads and false after a no-ad result; showing or hiding does
     * not clear it.
     */
    private boolean isCubeLoadReady = false;
    /**
     * True while a cube view is marked shown; this keeps a second show from adding the view again.
     */
    private boolean nativeAdReadyShow = false;
    private int CubeAd_Height = 320;
    /**
     * Guards Init so that repeated init calls do not recreate the handler or reload ads.
     */
    private boolean b_GDTAdInit = false;
    /**
     * Message codes for sHandler. LOAD_BANNER_AD has no case in the handler and is ignored.
     */
    private static final int LOAD_INTERTERISTAL_AD = 105;
    private static final int SHOW_INTERTERISTAL_AD = 106;
    private static final int SHOW_CUBE_AD = 107;
    private static final int HIDE_CUBE_AD = 108;
    private static final int LOAD_CUBE_AD = 109;
    private static final int LOAD_BANNER_AD = 110;
    boolean isPermissionsOk = false;

    /**
     * Same reflective lookup as GDT_Action.getActivity, with its own cache. The helpers and the
     * cube ad receive the unityActivity field directly; init and Init fill it by calling this
     * method before any load runs.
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
     * Reflective UnitySendMessage call. It returns false and prints the trace when the Unity
     * player class or method is missing or when the call throws.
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

    public static void ShowLog(String Msg) {
        CallUnity("P_SDK/AdManager", "AdLog", TAG + Msg);
    }

    /**
     * Logs a failed load of the named kind of ad with the SDK's error code and message.
     */
    static void ShowAdError(String adName, AdError error) {
        ShowLog(String.format("%s广告加载失败, error code: %d, error msg: %s", adName, error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Synchronized, so first callers on the Unity and UI threads get one shared instance.
     */
    public static synchronized GDT_AD getInstance() {
        if (instance == null) {
            instance = new GDT_AD();
        }
        return instance;
    }

    /**
     * MultiProcessFlag is set before Init is posted, so it is in place when the SDK manager
     * initializes.
     */
    public static void init(String appid, String SplashId, String bannerId, String cubeId, String ExpressBId, String InsertId, String RewardVId) {
        APPId = appid;
        BannerAdId = bannerId;
        SplashAdId = SplashId;
        InterestitialId = InsertId;
        CubeAdId = cubeId;
        RewardAdId = RewardVId;
        ExpressBannerId = ExpressBId;
        MultiProcessFlag.setMultiProcess(true);
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDT_AD.getInstance().Init();
            }
        });
    }

    /**
     * Order matters here. The handler must exist before any show or hide message is sent.
     * cubeAdListenerInit must also run before internalLoadCubeAD, because the listener is passed
     * into the NativeExpressAD constructor; with a null listener the load result would not reach
     * this class.
     */
    public void Init() {
        if (!this.b_GDTAdInit) {
            ShowLog("广点通初始化");
            initHandler();
            this.b_GDTAdInit = true;
            GDTADManager.getInstance().initWith(getActivity().getApplication(), APPId);
            loadSplash();
            loadBanner_Ad();
            internalLoadInterteritalAd();
            loadRewardVideoAD();
            loadExpreesFeedBanner();
            cubeAdListenerInit();
            internalLoadCubeAD();
            getPermissions();
            // The Unity callback fires about one second after Init whether or not any load has
            // finished; this Handler is bound to the UI thread that Init runs on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GDT_AD.CallUnity("GDTAdsMgr", "InitCallBack", "");
                }
            }, 1000L);
        }
    }

    private void initHandler() {
        sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each case runs the matching internal method on the handler's UI thread; unknown
                // codes are ignored.
                switch (msg.what) {
                    case LOAD_INTERTERISTAL_AD:
                        GDT_AD.this.internalLoadInterteritalAd();
                        return;
                    case SHOW_INTERTERISTAL_AD:
                        GDT_AD.this.internalShowInterstitialAD();
                        return;
                    case SHOW_CUBE_AD:
                        GDT_AD.this.internalShowCubeAD();
                        return;
                    case HIDE_CUBE_AD:
                        GDT_AD.this.internalHideCubeAD();
                        return;
                    case LOAD_CUBE_AD:
                        GDT_AD.this.internalLoadCubeAD();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Returns true only when both APPId and the given id are non-null and non-empty. For example,
     * with APPId set and id equal to "", it returns false.
     */
    private boolean CheckId(String id) {
        return APPId != null && APPId.length() > 0 && id != null && id.length() > 0;
    }

    private void loadSplash() {
        if (!CheckId(SplashAdId)) {
            ShowLog("开屏id 为空 跳过加载");
        } else {
            this.splash = new GDT_Splash(APPId, SplashAdId, unityActivity);
        }
    }

    private void loadExpreesFeedBanner() {
        if (!CheckId(ExpressBannerId)) {
            ShowLog("底部信息流id 为空 跳过加载");
        } else {
            // Construction errors are caught and logged by message, as for the interstitial,
            // rewarded video and cube ad; splash and banner construction are not wrapped.
            try {
                this.expreesFeedBanner = new GDT_ExpressFeed(APPId, ExpressBannerId, unityActivity);
            } catch (Exception ex) {
                ShowLog(ex.getMessage());
            }
        }
    }

    private void loadBanner_Ad() {
        if (!CheckId(BannerAdId)) {
            ShowLog("BannerAdId 为空 跳过加载");
        } else {
            this.banner = new GDT_Banner(APPId, BannerAdId, unityActivity);
        }
    }

    private void internalShowBannerAd() {
        if (this.banner != null) {
            this.banner.ShowBannerAd();
        }
    }

    private void internalHideBannerAd() {
        if (this.banner != null) {
            this.banner.HideBannerAd();
        }
    }

    public boolean isBannerReady() {
        if (this.banner != null) {
            return this.banner.isBannerReady();
        }
        return false;
    }

    /**
     * Each call replaces iad with a new helper; the LOAD_INTERTERISTAL_AD message also leads here.
     */
    private void internalLoadInterteritalAd() {
        if (!CheckId(InterestitialId)) {
            ShowLog("插页Id 为空 跳过加载");
            return;
        }
        try {
            this.iad = new GDT_Interstitial(APPId, InterestitialId, unityActivity);
        } catch (Exception ex) {
            ShowLog(ex.getMessage());
        }
    }

    /**
     * A show request made before the helper reports ready does nothing and logs nothing; the
     * rewarded video show behaves the same way.
     */
    private void internalShowInterstitialAD() {
        if (isInterstitialReady()) {
            ShowLog("显示插页广告");
            this.iad.ShowInterstitialAD();
        }
    }

    public boolean isInterstitialReady() {
        return this.iad != null && this.iad.isAdReady();
    }

    private void loadRewardVideoAD() {
        if (!CheckId(RewardAdId)) {
            ShowLog("激励Id 为空 跳过加载");
            return;
        }
        try {
            this.rewardVideoAD = new GDT_RewardVideoAD(APPId, RewardAdId, unityActivity);
        } catch (Exception ex) {
            ShowLog(ex.getMessage());
        }
    }

    public void showRewardVideoAD() {
        if (isRewardVideoADReady()) {
            this.rewardVideoAD.ShowAD();
        }
    }

    public boolean isRewardVideoADReady() {
        return this.rewardVideoAD != null && this.rewardVideoAD.isAdReady();
    }

    private void cubeAdListenerInit() {
        // Only the load results and close are handled; the render, exposure and click callbacks
        // are empty.
        this.nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                // The SDK's list is kept by reference. Ready is set even when the list is empty,
                // which internalShowCubeAD checks for.
                GDT_AD.this.neAdList = ads;
                GDT_AD.this.isCubeLoadReady = true;
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // When the ad is closed from inside, the view is removed and Unity's GDTAdsMgr
                // receives CubeAdClose; no new load is requested.
                GDT_AD.this.internalHideCubeAD();
                GDT_AD.CallUnity("GDTAdsMgr", "CubeAdClose", "");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
            }

            @Override
            public void onNoAD(AdError error) {
                GDT_AD.ShowAdError("原生", error);
                // Clears readiness so that IsCubeAdLoadReady reports false; any earlier neAdList
                // stays in place.
                GDT_AD.this.isCubeLoadReady = false;
            }
        };
    }

    /**
     * Uses only neAdList.get(0). If that view is not the one currently attached, it is rendered
     * and added to the activity content, centred at wrap-content size. If it is already attached,
     * only the shown flag is set. After a hide the reference is null, so the same first ad is
     * added again unless a new load has replaced the list.
     */
    private void internalShowCubeAD() {
        if (this.isCubeLoadReady) {
            ShowLog("显示方块广告");
            if (this.neAdList.size() > 0 && !this.nativeAdReadyShow) {
                NativeExpressADView ad = this.neAdList.get(0);
                if (ad != this.nativeExpressADView) {
                    this.nativeExpressADView = ad;
                    this.nativeExpressADView.render();
                    unityActivity.addContentView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    this.nativeAdReadyShow = true;
                    ShowLog("加载方块广告-成功");
                } else if (!this.nativeAdReadyShow) {
                    this.nativeAdReadyShow = true;
                    ShowLog("加载方块广告-成功");
                }
            }
        }
    }

    /**
     * The NativeExpressAD object is built once with the cube listener and then reused. Later calls
     * only request one more ad with loadAD(1), and the result arrives in onADLoaded or onNoAD.
     */
    private void internalLoadCubeAD() {
        if (!CheckId(CubeAdId)) {
            ShowLog("方块广告ID 为空 跳过加载");
            return;
        }
        ShowLog("加载方块广告");
        if (this.nativeExpressAD != null) {
            this.nativeExpressAD.loadAD(1);
            return;
        }
        try {
            this.nativeExpressAD = new NativeExpressAD(unityActivity, new ADSize(this.CubeAd_Height, -2), APPId, CubeAdId, this.nativeExpressADListener);
            this.nativeExpressAD.loadAD(1);
        } catch (Exception ex) {
            ShowLog(ex.getMessage());
        }
    }

    /**
     * Takes the view off the game; dropping the reference lets the next show render a newly loaded
     * view.
     */
    private void internalHideCubeAD() {
        // With no view attached, only the flag is reset and the log is sent.
        if (this.nativeExpressADView != null) {
            ((ViewGroup) this.nativeExpressADView.getParent()).removeView(this.nativeExpressADView);
            this.nativeExpressADView = null;
        }
        this.nativeAdReadyShow = false;
        ShowLog("隐藏方块广告");
    }

    /**
     * Can be called from any thread; the message runs later on the handler's UI thread. Before
     * Init creates sHandler, requests are logged and dropped, not queued.
     */
    private synchronized void sendMsgToHandler(int msgId) {
        if (sHandler != null) {
            Message obtainMessage = sHandler.obtainMessage();
            obtainMessage.what = msgId;
            obtainMessage.sendToTarget();
        } else {
            ShowLog("Msg sHandler 为空,等待广告初始化 成功后调用");
        }
    }

    /**
     * Same check as GDT_Action.getPermissions but with its own flag, so the two classes request
     * independently. Within this class only Init calls it, so a pending or denied request is not
     * rechecked here.
     */
    public void getPermissions() {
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
     * Show and hide for the interstitial and cube ads go through sHandler messages, while banner,
     * rewarded video and express feed use runOnUiThread; both paths run the work on the UI thread.
     */
    public static void showInterteristalAd() {
        getInstance().sendMsgToHandler(SHOW_INTERTERISTAL_AD);
    }

    public static void hideBannerAd() {
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDT_AD.getInstance().internalHideBannerAd();
            }
        });
    }

    public static void showBannerAd() {
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDT_AD.getInstance().internalShowBannerAd();
            }
        });
    }

    public static void showCubeAd() {
        getInstance().sendMsgToHandler(SHOW_CUBE_AD);
    }

    public static void hideCubeAd() {
        getInstance().sendMsgToHandler(HIDE_CUBE_AD);
    }

    /**
     * The ready queries read state directly on the caller's thread without posting to the UI
     * thread.
     */
    public static boolean IsBannerLoadReady() {
        return getInstance().isBannerReady();
    }

    public static boolean IsInterstitialLoadReady() {
        return getInstance().isInterstitialReady();
    }

    /**
     * Returns the raw flag, which stays true after a show, so it does not tell whether the ad is
     * visible.
     */
    public static boolean IsCubeAdLoadReady() {
        return getInstance().isCubeLoadReady;
    }

    public static void ShowRewardVideoAD() {
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDT_AD.getInstance().showRewardVideoAD();
            }
        });
    }

    public static boolean IsRewardVideoADReady() {
        return getInstance().isRewardVideoADReady();
    }

    /**
     * Returns false when the express-feed helper was never created, for example when
     * ExpressBannerId is empty.
     */
    public static boolean isExpressFeedReady() {
        if (getInstance().expreesFeedBanner != null) {
            return getInstance().expreesFeedBanner.isBannerReady();
        }
        return false;
    }

    public static void showExpressFeedAd() {
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GDT_AD.getInstance().expreesFeedBanner != null) {
                    GDT_AD.getInstance().expreesFeedBanner.ShowBannerAd();
                }
            }
        });
    }

    public static void hideExpressFeedAd() {
        GDT_AD.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GDT_AD.getInstance().expreesFeedBanner != null) {
                    GDT_AD.getInstance().expreesFeedBanner.HideBannerAd();
                }
            }
        });
    }
}
