/*
 * Manages one rewarded-video ad for a Cocos game through the AnyThink (Taku) SDK and reports each
 * outcome to the game's script layer. init initialises the SDK, keeps a weak reference to the
 * activity, builds the ad object with its listener and schedules a startup preload. showRewardAd
 * shows a ready ad, or loads one first and shows it once a temporary listener sees the load
 * finish. Loads are throttled by a 30-second gap and a three-failure cap, and listener callbacks
 * update the failure count and the per-ad reward flag and schedule further preloads. Results reach
 * JavaScript as reward and close callbacks plus a reset of window.isAdShowing.
 */
package com.cocos.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A lazily created process-wide singleton. The public entry points repost themselves to the main
 * looper, so the load and show logic and the delayed tasks all run on the main thread.
 */
public class TakuSdkManager {
    // ========== 核心配置常量 ==========
    private static final String TAG = "TakuAd";
    /**
     * The same placement id both builds the ad object and is passed to entryAdScenario, so the two
     * stay in step.
     */
    private static final String REWARD_TAKU_PLACEMENT_ID = "YOUR_REWARD_PLACEMENT_ID";
    private static final String appID = "YOUR_TAKU_APP_ID";
    private static final String appKey = "YOUR_TAKU_APP_KEY";
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * The minimum gap in milliseconds between two real load() calls, measured from lastLoadTime.
     * It is also the delay before a retry after a load or play failure.
     */
    private static final long LOAD_INTERVAL = 30 * 1000;
    /**
     * The delay before the startup preload and before the preload that follows a show exception.
     */
    private static final long PRELOAD_DELAY = 5 * 1000;
    /**
     * The scenario id, passed both to entryAdScenario and to show.
     */
    private static final String SCENARIO_ID = "1";

    // ========== 单例核心 ==========
    private static volatile TakuSdkManager sInstance;
    /**
     * A weak reference, so the singleton does not keep a finished activity alive. Read it only
     * through getValidActivity.
     */
    private WeakReference<AppActivity> mActivityRef;
    private ATRewardVideoAd mRewardVideoAd;

    // ========== 状态管理变量 ==========
    private boolean isAdLoaded = false;
    /**
     * Set at the start of loadAdInternal and cleared by every early return there and by each load
     * or play result. preloadRewardAd and the retry task skip their work while it is true.
     */
    private boolean isPreloading = false;
    /**
     * Stays 0 until the first load, so the first interval check always passes.
     */
    private long lastLoadTime = 0;
    /**
     * Raised by load failures, play failures and show exceptions. It is set back to 0 by a load
     * that reaches the original listener, by the cap check in loadAdInternal, and by release.
     */
    private int loadFailCount = 0;
    // 主线程Handler（兜底+状态复位）
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    // 成员变量保存回调
    private ATRewardVideoListener mOriginalAdListener;
    /**
     * The per-ad guard that lets the reward callback fire at most once, whether it comes from
     * onReward or from the play-end fallback. The close callback reports its value.
     */
    private volatile boolean mRewardedInThisAd = false; // 本次广告是否已发放奖励

    private TakuSdkManager() {
    }

    /**
     * Double-checked locking. The volatile field makes the second thread see a fully built
     * instance, and the lock stops two instances from being created.
     */
    public static TakuSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (TakuSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new TakuSdkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 安全获取有效Activity
     */
    private AppActivity getValidActivity() {
        if (mActivityRef == null) return null;
        AppActivity activity = mActivityRef.get();
        // An activity that is finishing or destroyed counts as absent, so toasts and show calls
        // never target a closing screen.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /**
     * 初始化Taku广告SDK
     */
    private void initTakuAdSdk(AppActivity activity) {
        // 启用网络日志调试
        ATSDK.setNetworkLogDebug(true);
        // 集成检查
        ATSDK.integrationChecking(activity);
        // 设置个性化广告状态
        ATSDK.setPersonalizedAdStatus(1);
        // 核心初始化
        ATSDK.init(activity, appID, appKey);
        Log.d(TAG, "ATSDK 初始化成功");
    }

    /**
     * 初始化广告管理器
     */
    public void init(AppActivity activity) {
        // 1. 参数校验：空Activity直接返回
        if (activity == null) {
            Log.e(TAG, "初始化失败：Activity为空");
            return;
        }

        // 初始化SDK
        initTakuAdSdk(activity);

        // The reference is replaced on every call, even when the ad object already exists. Later
        // toasts and show calls then use the newest activity, while the ad object keeps the
        // activity it was built with.
        mActivityRef = new WeakReference<>(activity);

        // 单例式初始化：仅当实例不存在时才创建
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, REWARD_TAKU_PLACEMENT_ID);
            addAdListener();
            Log.d(TAG, "广告管理器初始化成功");

            // 游戏启动时自动预加载广告
            autoPreloadAd();
        }
    }

    /**
     * 游戏启动后自动预加载广告
     */
    private void autoPreloadAd() {
        // 延迟预加载
        mMainHandler.postDelayed(() -> {
            // Conditions are checked when the task runs, because the activity or the ad may have
            // gone during the 5-second wait.
            if (getValidActivity() != null && mRewardVideoAd != null && !mRewardVideoAd.isAdReady()) {
                Log.d(TAG, "游戏初始化完成，自动预加载广告");
                preloadRewardAd();
            }
        }, PRELOAD_DELAY);
    }

    /**
     * 预加载广告（仅执行加载，不展示）
     */
    public void preloadRewardAd() {
        // 若不在主线程，切回主线程执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposting itself lets callers use any thread. The preload then runs later on the
            // main thread, not before this method returns.
            mMainHandler.post(this::preloadRewardAd);
            return;
        }
        AppActivity activity = getValidActivity();
        if (activity == null) {
            Log.e(TAG, "预加载广告失败：Activity已销毁/无效");
            return;
        }
        // 单例检查：广告实例不存在则初始化（兜底逻辑）
        if (mRewardVideoAd == null) {
            // A fallback for calls made after release, or before init created the ad object.
            mRewardVideoAd = new ATRewardVideoAd(activity, REWARD_TAKU_PLACEMENT_ID);
            addAdListener();
        }
        // 已加载/正在加载，直接返回
        if (mRewardVideoAd.isAdReady() || isPreloading) {
            // isAdReady comes from the SDK, while isPreloading is tracked here. Either one is
            // enough to skip the load.
            Log.d(TAG, "广告已加载或正在预加载，无需重复预加载");
            return;
        }
        Log.d(TAG, "开始主动预加载广告");
        // With a null callback, a refused load is only logged. The player sees no toast and the JS
        // state is left alone.
        loadAdInternal(null); // 内部加载逻辑，无自动展示回调
    }

    /**
     * 展示广告（带完整状态校验+日志）
     */
    public void showRewardAd() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(this::showRewardAd);
            return;
        }
        AppActivity activity = getValidActivity();
        if (activity == null) {
            Log.e(TAG, "展示广告失败：Activity已销毁/无效");
            showToast("广告加载失败，请稍后重试");
            resetJsAdState();
            return;
        }

        // 广告实例未初始化时先初始化
        if (mRewardVideoAd == null) {
            // The ad object is built with whichever valid activity is current, then wired to a
            // fresh original listener.
            mRewardVideoAd = new ATRewardVideoAd(activity, REWARD_TAKU_PLACEMENT_ID);
            addAdListener();
            Log.d(TAG, "广告实例未初始化，已自动初始化");
        }

        // 广告已加载完成，直接展示
        if (mRewardVideoAd.isAdReady()) {
            Log.d(TAG, "广告已加载完成，直接展示");
            // 重置本次广告发奖状态
            mRewardedInThisAd = false;
            showAdInternal();
        } else {
            // 未加载完成，先执行加载逻辑，加载成功后展示
            Log.d(TAG, "广告未加载完成，先执行加载逻辑");
            // The callback runs only from the temporary listener's onRewardedVideoAdLoaded. If the
            // interval or the cap refuses the load, it never runs, and the player gets a toast and
            // a JS state reset instead.
            loadAdInternal(() -> {
                // Readiness is checked again because the load event alone does not guarantee a
                // showable ad.
                if (mRewardVideoAd.isAdReady()) {
                    // 重置本次广告发奖状态
                    mRewardedInThisAd = false;
                    showAdInternal();
                } else {
                    Log.e(TAG, "广告加载后仍未就绪");
                    showToast("广告加载失败，请稍后重试");
                    resetJsAdState();
                    // The close callback with false tells the script that the ad flow ended
                    // without a reward.
                    rewardCloseCallBack(false);
                }
            });
        }
    }

    /**
     * 内部广告加载逻辑（校验+设置参数+调用加载接口）
     */
    private void loadAdInternal(Runnable callback) {
        // Set before the checks so that no second load can start in between. Each early return
        // below clears it again.
        isPreloading = true;
        long currentTime = System.currentTimeMillis();
        // 校验加载间隔
        if (currentTime - lastLoadTime < LOAD_INTERVAL) {
            Log.e(TAG, "广告加载过于频繁，请30秒后再试");
            isPreloading = false;
            if (callback != null) {
                showToast("广告加载过于频繁，请30秒后再试");
                resetJsAdState();
            }
            return;
        }
        // 校验重试次数
        if (loadFailCount >= MAX_RETRY_COUNT) {
            Log.e(TAG, "广告加载重试次数已达上限（3次）");
            isPreloading = false;
            if (callback != null) {
                showToast("广告暂时无法加载，请稍后重试");
                resetJsAdState();
            }
            // 重置计数，允许后续再次尝试
            loadFailCount = 0;
            return;
        }

        // 更新加载时间
        lastLoadTime = currentTime;
        // 先重置广告状态，防止残留旧广告
        isAdLoaded = false;

        // 设置自定义数据
        Map<String, Object> customData = new HashMap<>();
        String tapUnionId = getCurrentTapUnionId();
        // user_id holds the TapTap union id, or an empty string when no account or id is found.
        customData.put("user_id", tapUnionId);
        customData.put("user_custom_data", getCurrentTapCustomData());
        // The extras are set before load() so that this request carries them.
        mRewardVideoAd.setLocalExtra(customData);

        Log.d(TAG, "开始加载广告（第" + (loadFailCount + 1) + "次）| 用户ID：" + tapUnionId);
        mRewardVideoAd.load();

        // 如果有回调（加载完成后执行），临时替换监听
        if (callback != null) {
            // 保存原始监听
            final ATRewardVideoListener backup = mOriginalAdListener;
            // While this listener is installed, playback events are forwarded to the original
            // listener. A successful load is handled here instead; a failed one tells the waiting
            // script here, then goes on to the original handler (counter, close callback, retry).
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    if (backup != null) backup.onReward(atAdInfo);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    if (backup != null) backup.onRewardedVideoAdPlayStart(atAdInfo);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    if (backup != null) backup.onRewardedVideoAdPlayEnd(atAdInfo);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    if (backup != null) backup.onRewardedVideoAdPlayFailed(adError, atAdInfo);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    if (backup != null) backup.onRewardedVideoAdClosed(atAdInfo);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    if (backup != null) backup.onRewardedVideoAdPlayClicked(atAdInfo);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    isPreloading = false;
                    // 加载完成执行回调，随后恢复原始监听
                    callback.run();
                    mRewardVideoAd.setAdListener(backup);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    isPreloading = false;
                    // 加载失败恢复原始监听
                    mRewardVideoAd.setAdListener(backup);
                    Log.e(TAG, "临时加载监听失败：" + adError.getFullErrorInfo());
                    showToast("广告加载失败，请稍后重试");
                    resetJsAdState();
                    // Forwarding lets the original handler raise the count, send the close
                    // callback and schedule its retry. The script has already received the reset
                    // above.
                    if (backup != null) backup.onRewardedVideoAdFailed(adError);
                }
            });
        }
    }

    /**
     * 内部广告展示逻辑（含完整场景Id标记+容错+状态复位）
     */
    private void showAdInternal() {
        AppActivity activity = getValidActivity();
        if (activity == null) {
            // The JS state is reset so the game does not stay in its showing state when there is
            // nothing to show.
            Log.e(TAG, "展示广告失败：Activity无效");
            resetJsAdState();
            return;
        }
        try {
            // The scenario is entered first, then the ad is shown with the same scenario id.
            ATRewardVideoAd.entryAdScenario(REWARD_TAKU_PLACEMENT_ID, SCENARIO_ID);
            mRewardVideoAd.show(activity, SCENARIO_ID);
            // 播放后重置加载状态
            isAdLoaded = false;
            Log.d(TAG, "广告展示指令已执行");
        } catch (Exception e) {
            Log.e(TAG, "广告展示异常", e);
            showToast("广告展示失败，请重试");
            // 展示异常：重置状态，延迟触发预加载
            loadFailCount++;
            isPreloading = false;
            resetJsAdState();
            // The retry runs after 5 seconds. loadAdInternal may still refuse it if the last load
            // was less than 30 seconds ago.
            mMainHandler.postDelayed(this::preloadRewardAd, PRELOAD_DELAY);
        }
    }

    /**
     * 广告事件监听（加载/展示/关闭/奖励）
     */
    private void addAdListener() {
        // 断言：广告实例不存在直接返回
        if (mRewardVideoAd == null) {
            return;
        }
        // 保存原始监听器
        mOriginalAdListener = new ATRewardVideoListener() {

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "广告奖励触发，下发奖励 | 广告信息："
                        + atAdInfo.getAdSourceCustomExt());
                // 标记本次广告已发奖
                if (!mRewardedInThisAd) {
                    mRewardedInThisAd = true;
                    // 切回主线程执行回调
                    mMainHandler.post(() -> {
                        rewardCallBack();
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                isAdLoaded = false;
                // 重置奖励标记（新广告开始播放）
                mRewardedInThisAd = false;
                Log.d(TAG, "广告开始播放，预加载下一条广告");
                // The load throttle still applies. If the ad now playing was loaded less than 30
                // seconds ago, this preload is refused and only logged.
                mMainHandler.postDelayed(() -> {
                    if (getValidActivity() != null) {
                        preloadRewardAd();
                    }
                }, 1000);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                // ========== 兜底逻辑：视频播放完成但未触发onReward ==========
                if (!mRewardedInThisAd) {
                    Log.w(TAG, "onReward 未触发，使用 onRewardedVideoAdPlayEnd 兜底发奖回调");
                    mRewardedInThisAd = true;
                    // 切回主线程兜底发奖
                    mMainHandler.post(() -> {
                        rewardCallBack();
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                isAdLoaded = false;
                isPreloading = false;
                loadFailCount++;
                Log.e(TAG, "广告播放失败：" + adError.getFullErrorInfo());
                showToast("广告播放失败，请重试");
                resetJsAdState();
                // 播放失败也发未发奖的关闭回调
                rewardCloseCallBack(false);

                // A retry after LOAD_INTERVAL clears the load interval.
                mMainHandler.postDelayed(() -> {
                    preloadRewardAd();
                }, LOAD_INTERVAL);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // The JS flag is reset first, then the reward status is reported, and only then is
                // the flag cleared. Clearing it earlier would always report false.
                resetJsAdState();
                rewardCloseCallBack(mRewardedInThisAd);
                // 重置奖励标记
                mRewardedInThisAd = false;

                Log.d(TAG, "广告已关闭，自动预加载下一条广告");
                // The preload waits 2 seconds after the ad closes and is still subject to the
                // 30-second throttle.
                mMainHandler.postDelayed(() -> {
                    preloadRewardAd();
                }, 2000);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                isAdLoaded = true;
                isPreloading = false;
                // A load that reaches the original listener clears the failure count, so the retry
                // cap only counts failures in a row.
                loadFailCount = 0;
                Log.d(TAG, "广告加载完成（isAdReady=true）");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                isAdLoaded = false;
                isPreloading = false;
                loadFailCount++;
                Log.e(TAG, "广告加载失败（次数：" + loadFailCount + "）："
                        + adError.getFullErrorInfo());
                // A failed preload also sends a close callback with false, even when no show is
                // waiting for it.
                rewardCloseCallBack(false);
                // Example: the first and second failures each schedule a retry 30 seconds later.
                // The third does not, and the next explicit call meets the cap check, which resets
                // the count.
                if (loadFailCount < MAX_RETRY_COUNT) {
                    mMainHandler.postDelayed(() -> {
                        // Both conditions are read again when the task runs, since a show or
                        // another preload may have loaded an ad in the meantime.
                        if (!mRewardVideoAd.isAdReady() && !isPreloading) {
                            Log.d(TAG, "预加载失败，延迟重试预加载（第" + (loadFailCount + 1) + "次）");
                            preloadRewardAd();
                        }
                    }, LOAD_INTERVAL);
                }
            }
        };
        // 设置监听器
        mRewardVideoAd.setAdListener(mOriginalAdListener);
    }

    /**
     * 通用Toast
     */
    private void showToast(String msg) {
        AppActivity activity = getValidActivity();
        if (activity == null) return;
        // runOnUiThread lets this be called from any thread. Nothing is shown when there is no
        // valid activity.
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 奖励发放回调到JS
     */
    private void rewardCallBack() {
        try {
            JSONObject callJs = new JSONObject();
            callJs.put("result", true);
            callJs.put("msg", "奖励发放成功");
            String jsonStr = callJs.toString();
            // The JSON text is placed inside a single-quoted JavaScript string literal and passed
            // to the window function of that name.
            String jsCode = "window['MayiRewardAdCallback']('" + jsonStr + "')";
            GameHelper.callTsFunction(jsCode);
            Log.d(TAG, "奖励已回调到JS：" + jsonStr);
        } catch (Exception e) {
            Log.e(TAG, "奖励回调JS异常", e);
            // Here the JS state is reset only when building or sending the callback throws.
            resetJsAdState();
        }
    }

    /**
     * 广告关闭回调（带奖励状态）
     * @param isRewarded 是否已发奖
     */
    private void rewardCloseCallBack(boolean isRewarded) {
        try {
            JSONObject callJs = new JSONObject();
            // result 字段标记是否发奖
            callJs.put("result", isRewarded);
            // The result field carries the reward status, so the script can tell a rewarded close
            // from a failure or an early close.
            callJs.put("msg", isRewarded ? "广告关闭（已发奖）" : "广告关闭/失败（未发奖）");
            String jsonStr = callJs.toString();
            String jsCode = "window['MayiRewardAdCloseCallback']('" + jsonStr + "')";
            GameHelper.callTsFunction(jsCode);
            Log.d(TAG, "广告关闭已回调到JS：" + jsonStr);
        } catch (Exception e) {
            Log.e(TAG, "广告关闭回调JS异常", e);
        }
    }

    /**
     * 重置JS广告状态
     */
    private void resetJsAdState() {
        try {
            // Sets the script-side window.isAdShowing flag to false so the game can start another
            // ad request.
            GameHelper.callTsFunction("window.isAdShowing = false");
            Log.d(TAG, "JS广告状态已重置");
        } catch (Exception e) {
            Log.e(TAG, "重置JS广告状态失败", e);
        }
    }

    /**
     * 获取Tap自定义数据
     */
    private String getCurrentTapCustomData() {
        try {
            // 获取当前Tap账号信息
            TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
            // 未登录返回固定字符串
            if (currentAccount == null) {
                // A fixed marker is returned when no account is found, so the custom data field is
                // never null.
                return "tap_user_not_login";
            }
            // 提取OpenID，为空则返回unknown
            String openId = currentAccount.getOpenId() == null ? "unknown" : currentAccount.getOpenId();
            // 拼接自定义数据
            return ";tap_openid=" + openId;
        } catch (Exception e) {
            Log.e(TAG, "获取Tap自定义数据异常", e);
            return "tap_user_data_error";//异常情况返回固定字符串
        }
    }

    /**
     * 获取Tap接入登录标识id
     */
    private String getCurrentTapUnionId() {
        try {
            // 获取当前Tap账号信息
            TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
            // 未登录/无账号时返回空字符串
            if (currentAccount == null) {
                Log.d(TAG, "当前无Tap登录账号，返回空UnionId");
                return "";
            }
            // 获取UnionId
            String unionId = currentAccount.getUnionId();
            // 空值兜底
            return TextUtils.isEmpty(unionId) ? "" : unionId;
        } catch (Exception e) {
            Log.e(TAG, "获取Tap UnionId异常", e);
            // Any exception gives the same empty string as the not-logged-in case.
            return "";
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The SDK object is only dropped here. A later init, preload or show creates a new one
        // with a new listener. Pending delayed work is dropped and the old ad answers no listener.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mRewardVideoAd != null) {
            // The listener is detached before the reference is dropped.
            mRewardVideoAd.setAdListener(null);
            // 清空广告实例
            mRewardVideoAd = null;
            Log.d(TAG, "广告实例已销毁");
        }
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        // 重置所有状态
        isAdLoaded = false;
        isPreloading = false;
        // Zeroing lastLoadTime means the first load after release skips the interval check.
        lastLoadTime = 0;
        loadFailCount = 0;
        mOriginalAdListener = null;
        Log.d(TAG, "广告管理器资源已完全释放");
    }
}
