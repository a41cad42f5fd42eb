/*
 * Wraps the TapTap SDK behind one lazily created instance that handles startup, login, compliance
 * checks and leaderboards for the game. initSDK initializes the core SDK once, then
 * initTapCompliance registers a compliance callback and starts a check if an account is already
 * cached. startLogin logs in and starts the compliance check. Only a compliance success sends the
 * user data to the script side through window.onLoginCallback, registers the leaderboard callback
 * and starts the TakuSdkManager setup. The isInitialized flag gates login and logout.
 * currentContext and currentActivity are read by the callback when it fires, so initSDK must run
 * first.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.lib.GlobalObject;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardShareCallback;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TapSDK 管理类（原生TapTap登录+防沉迷）
 * 单例模式，全局仅保留一个实例，提供SDK初始化、登录、排行榜等功能
 * 依赖：TapSDK核心+登录+合规+排行榜库
 */
public class TapSdkManager {
    // -------------------------- 核心常量 --------------------------
    private static final String TAG = "TapSdkManager";
    // TapTap应用凭证
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_TOKEN = "YOUR_CLIENT_TOKEN";
    // 登录权限范围
    private static final String[] LOGIN_SCOPES = {"public_profile"};
    /**
     * SubmitScores uses this ID when leadId is 0, and both open methods always show this board.
     */
    private static final String LEADERBOARD_ID = "k52mwsrvspb3sgf2he"; // 排行榜ID
    private static final String LEADERBOARD_ID_1 = "8s1ubua6e687dvs0gu"; // 排行榜ID（leadId 非0时使用）


    // -------------------------- 单例设计（线程安全，双重校验锁） --------------------------
    private static volatile TapSdkManager INSTANCE; // 保证多线程可见性
    /**
     * Null means no leaderboard callback is registered. RegisterLeaderboard fills it, and logout
     * clears it so a later compliance success registers a new one.
     */
    private TapTapLeaderboardCallback tapTapLeaderboardCallback;
    private TapTapComplianceCallback complianceCallback; // 防沉迷回调实例
    /**
     * Becomes true only after TapTapSdk.init returns and initTapCompliance does not throw.
     * startLogin and logout check it, and once true it makes initSDK skip its work.
     */
    private boolean isInitialized = false;
    // The latest initSDK's context and activity, which the compliance callback acts on
    private Context currentContext;
    /**
     * Read when a compliance result arrives, not when the callback is created, so a later initSDK
     * call changes the activity the callback acts on.
     */
    private AppActivity currentActivity;
    /**
     * 私有构造：防止外部直接创建实例（外界只能通过getInstance()获取）
     */
    private TapSdkManager() {
    }

    /**
     * The null check makes repeated compliance successes register a single callback. The share
     * callback is only set when that registration happens.
     */
    private void RegisterLeaderboard() {
        //排行榜回调初始化
        if (tapTapLeaderboardCallback != null) return;
        tapTapLeaderboardCallback = new TapTapLeaderboardCallback() {
            @Override
            public void onLeaderboardResult(int code, String message) {
                // This code returns without logging, and every other code is written to the log.
                if (code == 500102) {
                    return;
                }
                Log.d("Leaderboard", "code: " + code + ", message: " + message);
            }
        };
        TapTapLeaderboard.registerLeaderboardCallback(tapTapLeaderboardCallback);
        TapTapLeaderboard.setShareCallback(
                new TapTapLeaderboardShareCallback() {
                    @Override
                    public void onShareSuccess(String s) {

                    }

                    @Override
                    public void onShareFailed(Throwable throwable) {
                        Log.e("Leaderboard", "分享失败",throwable);
                    }
                }
        );
    }

    /**
     * 对外获取单例实例（唯一访问入口）
     * 线程安全：双重校验锁确保多线程下只创建一个实例
     */
    public static TapSdkManager getInstance() {
        if (INSTANCE == null) { // 第一次校验（无锁，提升效率）
            synchronized (TapSdkManager.class) { // 加锁（仅在实例未创建时执行）
                if (INSTANCE == null) { // 第二次校验（防止重复创建）
                    INSTANCE = new TapSdkManager();
                }
            }
        }
        return INSTANCE;
    }

    // -------------------------- 私有工具方法（内部逻辑复用） --------------------------

    /**
     * 处理防沉迷时长超限逻辑：登出并重启游戏界面
     */
    private void handleDurationLimit(Context context, AppActivity activity) {
        // The restart runs after 2000 ms on the main looper and is then handed to
        // GlobalObject.runOnUiThread. Logout comes before the restart so the new activity starts
        // without a logged-in account.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(() -> GlobalObject.runOnUiThread(() -> {
            TapTapLogin.logout();
            activity.finish();
            Intent intent = new Intent(activity, AppActivity.class);
            // CLEAR_TASK together with NEW_TASK clears the existing task before AppActivity
            // starts. NEW_TASK also lets a context that is not an activity start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }), 2000L); // 延迟2秒
    }

    /**
     * 初始化防沉迷SDK：注册回调，已有登录账号时启动认证
     */
    private void initTapCompliance(AppActivity activity) {
        // Each call replaces the stored callback. Since initSDK returns early once initialized,
        // this normally runs once; the callback acts on the activity of the latest initSDK.
        complianceCallback = new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, @Nullable Map<String, ?> data) {
                switch (code) {
                    case 500: // 登录+实名认证成功
                        try {
                            JSONObject userData = new JSONObject();
                            // The account is read when the result arrives, which can be after
                            // startLogin or after a check on a cached account.
                            TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
                            userData.put("result", 0);
                            userData.put("openId", currentAccount.getOpenId());
                            userData.put("name", currentAccount.getName());
                            userData.put("avatar", currentAccount.getAvatar());
                            userData.put("accessToken", currentAccount.getAccessToken());
                            userData.put("unionId", currentAccount.getUnionId());
                            // 转义后放入JS单引号字符串，避免用户名中的引号破坏脚本
                            String json = userData.toString().replace("\\", "\\\\").replace("'", "\\'");
                            GameHelper.callTsFunction("window.onLoginCallback('" + json + "')");
                            Log.d(TAG, "登录成功，用户信息：" + currentAccount.getOpenId());
                            //排行榜初始化
                            RegisterLeaderboard();
                            //Taku 广告SDK 初始化
                            onTakuSdkinit(currentActivity);
                        } catch (Exception e) {
                            // Any failure while building or sending the data is only logged, so
                            // the script side gets no login callback for this result.
                            Log.e(TAG, "用户数据封装异常", e);
                        }
                        break;
                    case 1000: // 网络/应用信息错误
                        Log.e(TAG, "网络错误/应用信息错误，请检查配置");
                        break;
                    case 1001: // token无效（换账号）
                        Log.e(TAG, "用户切换账号，需重新登录");
                        break;
                    case 1030: // 实名认证窗口关闭
                        Log.e(TAG, "实名认证窗口已关闭，无法进入游戏");
                        break;
                    case 1050: // 游戏时长受限
                        // Uses the context and activity of the latest initSDK call.
                        handleDurationLimit(currentContext, currentActivity);
                        break;
                    case 1200: // 防沉迷凭证无效
                        Log.e(TAG, "防沉迷凭证无效，请重新登录");
                        break;
                    default:
                        Log.e(TAG, "未知合规错误，状态码：" + code);
                        break;
                }
            }
        };
        // 注册防沉迷回调
        TapTapCompliance.registerComplianceCallback(complianceCallback);

        // 启动防沉迷认证（需TapTap当前账号的unionId）
        TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
        // With no cached account nothing starts here, and the check waits for startLogin's success
        // path.
        if (currentAccount != null) {
            String unionId = currentAccount.getUnionId();
            // 校验unionId有效性
            if (unionId == null || unionId.trim().isEmpty()) {
                Log.e(TAG, "unionId 为空，清空本地登录态");
                TapTapLogin.logout();
                return;
            }
            TapTapCompliance.startup(activity, unionId);
        }
    }

    /**
     * Exceptions from the ad setup are caught so they cannot escape into the compliance callback
     * that calls this method.
     */
    private void onTakuSdkinit(AppActivity activity) {
        try {
            // 初始化Taku广告SDK
            TakuSdkManager.getInstance().init(activity);
            Log.d(TAG, "Taku广告SDK 初始化调度完成");
        } catch (Exception e) {
            Log.e(TAG, "广告SDK 初始化异常", e);
        }
    }

    /**
     * 打开好友排行榜
     */
    public void OpenFriendLeaderboard(Activity activity) {
        // Same board as OpenLeaderboard, opened with the "friends" scope instead of "public".
        TapTapLeaderboard.openLeaderboard(
                activity,
                LEADERBOARD_ID,
                "friends"
        );
    }

    public void OpenLeaderboard(Activity activity) {
        TapTapLeaderboard.openLeaderboard(
                activity,
                LEADERBOARD_ID,
                "public"
        );
    }

    //打开用户信息界面
    public void OpenUserInfo(Activity activity) {
        // Shows the profile for the current account's openId with an empty third argument.
        TapTapLeaderboard.showTapUserProfile(activity, TapTapLogin.getCurrentTapAccount().getOpenId(), "");
    }

    //提交成绩
    public void SubmitScores(int leadId, long score) {
        // leadId 0 picks LEADERBOARD_ID, and any other value, such as 1 or -3, picks
        // LEADERBOARD_ID_1.
        final String leaderboardId = (leadId == 0) ? LEADERBOARD_ID : LEADERBOARD_ID_1;
        // Sends a one-item list. Success and failure are only logged, and nothing is reported to
        // the script side.
        TapTapLeaderboard.submitScores(
                Arrays.asList(
                        new SubmitScoresRequest.ScoreItem(
                                leaderboardId, // 排行榜 ID
                                score
                        )
                ),
                new TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                    @Override
                    public void onSuccess(SubmitScoresResponse response) {
                        Log.d("Leaderboard", "提交成功: " + response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Log.e("Leaderboard", "提交失败: code=" + code + ", message=" + message);
                    }
                }
        );
    }

    /**
     * 获取Tap用户自定义数据（登录成功后调用）
     *
     * @return 自定义数据字符串（格式：";tap_openid=xxx"）
     */
    public String getCurrentTapCustomData() {
        // Returns one of three forms: "tap_user_not_login" when no account is cached,
        // ";tap_openid=" plus the openId (for example ";tap_openid=abc", or "unknown" when the
        // openId is null), and "tap_user_data_error" on any exception.
        try {
            TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
            if (currentAccount == null) {
                return "tap_user_not_login";
            }
            String openId = currentAccount.getOpenId() == null ? "unknown" : currentAccount.getOpenId();
            return ";tap_openid=" + openId;
        } catch (Exception e) {
            Log.e(TAG, "获取Tap自定义数据异常", e);
            return "tap_user_data_error";
        }
    }

    public String getCurrentTapUnionId() {
        try {
            TapTapAccount cachedUser = TapTapLogin.getCurrentTapAccount();
            if (cachedUser == null) {
                Log.d(TAG, "当前无Tap登录账号，返回空UnionId");
                return "";
            }
            String unionId = cachedUser.getUnionId();
            // No account, a null or empty unionId and an exception all return an empty string, so
            // callers cannot tell these cases apart.
            return TextUtils.isEmpty(unionId) ? "" : unionId;
        } catch (Exception e) {
            Log.e(TAG, "获取Tap UnionId异常", e);
            return "";
        }
    }

    public void initSDK(Context context, AppActivity activity) {
        // The context and activity are stored before the early return, so a skipped repeat call
        // still updates what the compliance callback uses.
        currentContext = context;
        currentActivity = activity;
        // 避免重复初始化
        if (isInitialized) {
            Log.i(TAG, "TapSDK 已初始化，跳过重复调用");
            return;
        }

        try {
            // Tap配置
            TapTapSdkOptions tapSdkOptions = new TapTapSdkOptions(
                    CLIENT_ID, CLIENT_TOKEN, 0);

            // 防沉迷配置（未传入SDK）
            new TapTapComplianceOptions(true, true);

            // 初始化核心SDK
            TapTapSdk.init(context, tapSdkOptions);
            // Set before initTapCompliance, so an exception thrown there lands in the catch, which
            // resets the flag. The next initSDK call then runs TapTapSdk.init again.
            isInitialized = true;

            // 初始化防沉迷SDK（内部会注册回调，无需单独处理）
            initTapCompliance(activity);
            Log.i(TAG, "TapSDK 初始化成功");
        } catch (Exception e) {
            Log.e(TAG, "TapSDK 初始化失败", e);
            isInitialized = false; // 标记初始化失败，避免后续依赖未初始化的SDK
        }
    }

    public boolean isInitSuccess() {
        return isInitialized;
    }

    public void logout() {
        // Before a successful initSDK this does nothing, not even a login clear.
        if (!isInitialized) return;
        // Unregistering and nulling the field lets RegisterLeaderboard's guard register again
        // after the next login.
        TapTapLeaderboard.unregisterLeaderboardCallback(tapTapLeaderboardCallback);
        tapTapLeaderboardCallback = null;
        TapTapLogin.logout();
        Log.i(TAG, "账号登出成功");
    }

    public void startLogin(Activity activity) {
        if (!isInitialized) {
            Log.e(TAG, "登录失败：SDK 未完成初始化");
            return;
        }
        // The result field sent to the script is 0 on compliance success, 1 on failure and 2 on
        // cancel. A successful login sends nothing itself and waits for the compliance result.
        TapTapLogin.loginWithScopes(activity, LOGIN_SCOPES, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount user) {
                // 登录成功后启动防沉迷（需确保unionId有效）
                try {
                    Log.d("TapTapLogin", "登录成功：" + user.getOpenId());
                    String unionId = user.getUnionId();

                    // 校验unionId有效性（空值会导致防沉迷初始化失败）
                    if (unionId == null || unionId.trim().isEmpty()) {
                        Log.e("TapTapLogin", "unionId 为空，无法启动防沉迷认证");
                        // Returns without notifying the script side, so the game gets no login
                        // callback in this case.
                        return;
                    }
                    // 启动防沉迷认证
                    TapTapCompliance.startup(activity, unionId);
                } catch (Exception e) {
                    Log.e(TAG, "用户数据封装异常", e);
                }
            }

            @Override
            public void onCancel() {
                try {
                    JSONObject userData = new JSONObject();
                    userData.put("result", 2);
                    GameHelper.callTsFunction("window.onLoginCallback('" + userData.toString() + "')");

                } catch (JSONException e) {
                    // A JSON error is rethrown unchecked rather than being logged like the other
                    // failures.
                    throw new RuntimeException(e);
                }
                Log.d(TAG, "用户主动取消登录");
            }

            @Override
            public void onFail(@NonNull TapTapException exception) {
                // A null message is replaced only for the log line. The script side always
                // receives just the result code.
                String errMsg = exception.getMessage() != null ? exception.getMessage() : "未知错误";
                try {
                    JSONObject userData = new JSONObject();
                    userData.put("result", 1);
                    GameHelper.callTsFunction("window.onLoginCallback('" + userData.toString() + "')");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Log.e(TAG, "登录失败 | 信息：" + errMsg);
            }
        });
    }
}
