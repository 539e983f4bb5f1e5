/*
 * Hosts the Unity player inside an Android activity and bridges it to native services. Static
 * methods called from Unity reach the single live instance through sPlayerActivity, which onCreate
 * sets and onDestroy clears, so those calls only work while the activity exists. Lifecycle, input
 * and focus events are forwarded to the UnityPlayer. Billing runs from BillingManager readiness to
 * SKU and purchase queries, with SKU details cached in mSkuPrices and purchase totals kept in
 * player prefs. Home content and config are loaded on demand behind loading flags, and a splash
 * with two chained progress animations covers startup until onHideSplash or a 20-second fallback
 * removes it.
 */
package com.dravorio.addictive.match.solitaire;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.match.solitaire.adbridge.LevelBridge;
import com.dravorio.addictive.match.solitaire.analytics.AnalyticsHelper;
import com.dravorio.addictive.match.solitaire.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.match.solitaire.billing.BillingHelper;
import com.dravorio.addictive.match.solitaire.billing.manager.BillingCallbacks;
import com.dravorio.addictive.match.solitaire.billing.manager.BillingManager;
import com.dravorio.addictive.match.solitaire.config.RemoteConfigHelper;
import com.dravorio.addictive.match.solitaire.proto.StringMessage;
import com.dravorio.addictive.match.solitaire.notification.UserNotificationManager;
import com.dravorio.addictive.match.solitaire.service.ConfigRequest;
import com.dravorio.addictive.match.solitaire.task.ValueLoadTask;
import com.dravorio.addictive.match.solitaire.util.FacebookEventHelper;
import com.dravorio.addictive.match.solitaire.util.PrefsHelper;
import com.dravorio.addictive.match.solitaire.util.RatingUtil;
import com.dravorio.addictive.match.solitaire.util.Utility;
import com.unity3d.player.UnityPlayer;

import core.base.common.util.DeviceInfo;
import core.base.util.codec.Base64Util;
import core.base.util.codec.StringShifter;
import core.base.event.model.ReferKeywordEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BillingCallbacks so the BillingManager created in onCreate can report readiness and
 * purchase success back here; the static helpers that dereference sPlayerActivity without a check
 * must only be called between onCreate and onDestroy.
 */
public class UnityPlayerActivity extends BaseGameActivity implements BillingCallbacks {
  /**
   * mBillingManagerIsReady is set only by notifyBillingManagerReady and gates purchase(): before
   * that, purchases are reported as failures.
   */
  private boolean mHasSubscription, mBillingManagerIsReady;
  /**
   * mIsFromNtf mirrors the last intent's notification extra and is cleared in onDestroy;
   * mIsRunning is true between onResume and onPause.
   */
  public static boolean mIsFromNtf, mIsRunning;
  /**
   * Set by buyCredits: true only when the verify flag is exactly "1".
   */
  public static boolean sVerifyEnabled;
  /**
   * The live instance used by every static bridge method; null before onCreate and after
   * onDestroy.
   */
  public static UnityPlayerActivity sPlayerActivity;
  /**
   * Keyed by SKU id and created on the first non-empty result, so it stays null if no SKU details
   * ever arrive; a later entry for the same SKU replaces the earlier one.
   */
  private HashMap<String, SkuDetails> mSkuPrices;
  public static final String EXTRA_FROM_NTF = "from_notification";
  public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
  public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";
  protected UnityPlayer mUnityPlayer;
  private MediaPlayer mPlayer;
  private BillingManager mBillingManager;
  private RelativeLayout mLayout;
  private PurchaseManager mBillingUpdater;
  private boolean mIsRemoveAdsUnlocked;
  public AppEventsLogger mEventLogger;
  /**
   * Category of the notification that last opened the activity; 0 when the extra is missing, and
   * left unchanged by a later intent that is not from a notification.
   */
  public static int mNtfId;
  /**
   * firstPoint and secondPoint are the splash progress values where the first animation ends and
   * the second one ends.
   */
  int firstPoint;
  private int secondPoint;
  View hiddenView;
  LoginButton loginButton;
  /**
   * Seeded at class load from the device clock in whole seconds, e.g. 12,345,678 ms gives 12,345.
   */
  public static long serverTimestampInSec;
  static {
    serverTimestampInSec = System.currentTimeMillis() / 1000L;
  }


  /**
   * The what code the verify handler receives when a verification has run past its time limit.
   */
  static final int MSG_VERIFY_IAP_TIMEOUT = 1;
  /**
   * Timeout in milliseconds, used as the delay for the timeout message.
   */
  private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
  
  /**
   * Callback of the most recent verifyIap call; a new call overwrites it.
   */
  PurchaseManager.PurchaseCallback mVerifyListener;
  /**
   * The Handler binds to the looper of the thread that constructs the activity, so timeout
   * messages are handled there.
   */
  Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));
  FbInfoCallback gotFbInfoCallback = new EmptyActivityCallbacks(this);

  /**
   * Arms two things at once: the asynchronous verification task and a 5-second timeout message
   * carrying the purchase token, so a stalled verification still gets a reply through
   * VerifyMessageHandler.
   */
  public void verifyIap(int verifyType, String productId, String purchaseToken, PurchaseManager.PurchaseCallback callback) {

    // The task starts before mVerifyListener is stored.
    new PurchaseVerifyTask(this, verifyType, productId, purchaseToken, callback).execute();
    this.mVerifyListener = callback;
    // Schedules the verification timeout message.
    Message msg = new Message();
    msg.what = MSG_VERIFY_IAP_TIMEOUT;
    // The purchase token rides on the message so the timeout handler knows which purchase it refers
    // to.
    msg.obj = purchaseToken;
    this.mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
  }

  @Override // com.dravorio.addictive.match.solitaire.billing.manager.BillingCallbacks
  public void notifyBillingManagerReady() {
    
    this.mBillingManagerIsReady = true;
    querySkuDetails();
    queryPurchases();
  }

  /**
   * Asks for "inapp" details of every SKU in BillingHelper's list; results arrive asynchronously
   * through SkuDetailsListener. Does nothing while the manager is null, e.g. after onDestroy.
   */
  private void querySkuDetails() {
    
    if (this.mBillingManager != null) {
      this.mBillingManager.querySkuDetailsAsync(
              "inapp",
              BillingHelper.getSkuList(),
              new SkuDetailsListener(this));
    }
  }

  /**
   * A null or empty list leaves the cache untouched, so earlier prices survive an empty reply.
   */
  final void addSkuDetails(List<SkuDetails> list) {
    
    if (list != null && list.size() > 0) {
      if (this.mSkuPrices == null) {
        this.mSkuPrices = new HashMap<>();
      }
      for (SkuDetails detail : list) {
        this.mSkuPrices.put(detail.getSku(), detail);
      }
    }
  }

  /**
   * Returns null when the cache is missing or the SKU is unknown, otherwise the formatted price
   * string from its SkuDetails.
   */
  public static String getSkuPrice(String sku) {
    String price = null;
    if (!(sPlayerActivity.mSkuPrices == null || sPlayerActivity
        .mSkuPrices.get(sku) == null)) {
      price = sPlayerActivity.mSkuPrices.get(sku).getPrice();
    }
    return price;
  }

  /**
   * Same lookup as getSkuPrice, returning the whole SkuDetails or null.
   */
  public static SkuDetails getSkuDetails(String sku) {
    SkuDetails detail = null;
    if (!(sPlayerActivity.mSkuPrices == null || sPlayerActivity
        .mSkuPrices.get(sku) == null)) {
      detail = sPlayerActivity.mSkuPrices.get(sku);
    }
    
    return detail;
  }

  public static String getVersionName() {
    return Utility.getAppVersionName(sPlayerActivity);
  }

  public static void logEvent(String event) {
    FacebookEventHelper.logEvent(sPlayerActivity.mEventLogger, event);
  }

  public static void logEvent(String event, String param, String value) {
    FacebookEventHelper.logEventWithValue(sPlayerActivity.mEventLogger, event, param, value);
  }

  private void queryPurchases() {
    if (this.mBillingManager != null) {
      this.mBillingManager.queryPurchases();
    }
  }

  /**
   * True once any pack purchase is recorded in prefs (checked in onCreate) or after a no-ads SKU
   * succeeds in this session.
   */
  public static boolean getRemoveAdsUnlocked() {
    return sPlayerActivity.mIsRemoveAdsUnlocked;
  }

  public static boolean isNoAdsPriceSku(String sku) {
    return BillingHelper.isNoAdsSku(sku);
  }

  @Override // com.dravorio.addictive.match.solitaire.billing.manager.BillingCallbacks
  public void onPurchaseSuccess(String sku) {
    
    SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
    int count = prefs.getInt("iap_pack_count", 0) + BillingHelper.getPackCount(sku);
    prefs.edit().putInt("iap_pack_count", count).apply();
    if (BillingHelper.getNoAdsSkus().contains(sku)) {
      this.mIsRemoveAdsUnlocked = true;
      PrefsHelper.putBoolean(getApplicationContext(),
              "removed_ad", true);
    }
  }

  public static void purchaseSuccess(String sku, String price) {
    FacebookEventHelper.logPurchase(
            sPlayerActivity.mEventLogger,
            sku, price);
  }

  /**
   * True for notification categories 6, 7 and 8: 8 returns directly, 6 or 7 pass the second test,
   * and 9 or 0 give false.
   */
  public static boolean isFromMissionNotify() {

    if (mNtfId != 8) {
      return mNtfId == 6 || mNtfId == 7;
    }
    return true;
  }

  public static boolean isFromDailyChallengeNotify() {
    
    return mNtfId == 9;
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context such as a
   * notification.
   */
  public static Intent createIntentFromNtf(Context context, int ntfCate, int gameMode) {
    Intent intent = new Intent(context, UnityPlayerActivity.class);
    intent.putExtra(EXTRA_FROM_NTF, true);
    intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, ntfCate);
    intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  @Override // android.app.Activity
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent, true);
  }

  /**
   * Reads the notification extras and, for notification launches, records the category, informs
   * UserNotificationManager and sends a click event with the category as text.
   */
  private void handleIntent(Intent intent, boolean isNewIntent) {
    
    mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
    if (mIsFromNtf) {
      // A missing category extra becomes 0.
      int category = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
      mNtfId = category;
      UserNotificationManager.launchFromNotification(category);
      AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(category), "click");
    }
  }

  public static boolean isUserBehaviorLogEnable() {
    return RemoteConfigHelper.isUserBehaviorLogEnable();
  }

  @Override // com.dravorio.addictive.match.solitaire.billing.manager.BillingCallbacks
  public BillingManager getBillingManager() {
    
    return this.mBillingManager;
  }

  @Override // android.app.Activity
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.callbackManager != null) {
      this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override // android.app.Activity
  public void onConfigurationChanged(Configuration newConfig) {
    

    super.onConfigurationChanged(newConfig);
    this.mUnityPlayer.configurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.RGBX_8888);
    FirebaseAnalyticsHelper.getInstance(this);
    // The check avoids registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    
    sPlayerActivity = this;
    handleIntent(getIntent(), false);
    mUnityPlayer = new UnityPlayer(this);
    setContentView(R.layout.unity_activity);
    FrameLayout playerSurfaceLayout = findViewById(R.id.unity_player_layout);
    playerSurfaceLayout.addView(mUnityPlayer);
    mUnityPlayer.requestFocus();
    // Runs after setContentView so the splash and progress views can be found.
    onShowSplash();
    hiddenView = findViewById(R.id.hidden_text);
    // Any recorded pack purchase, not only no-ads SKUs, unlocks ad removal at startup.
    if (MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count",
            0) > 0) {
      this.mIsRemoveAdsUnlocked = true;
    }
    
    // PurchaseManager is handed to BillingManager as its purchase-update receiver; purchase()
    // later drives it directly too.
    this.mBillingUpdater = new PurchaseManager(this);
    this.mBillingManager = new BillingManager(this,
            this.mBillingUpdater);
    this.mEventLogger = AppEventsLogger.newLogger(this);
    
    checkLevelData();
    // The stored pack total goes into the "login" event as a string, e.g. 0 becomes "0".
    int count = MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    Bundle bundle = new Bundle();
    bundle.putString("totalCount", String.valueOf(count));
    FirebaseAnalyticsHelper.getInstance(this);
    FirebaseAnalyticsHelper.sendEvent("login", bundle);

    // Config is initialised before the fetch is started.
    RemoteConfigHelper.init();
    RemoteConfigHelper.fetchConfig();
  }

  public static void queryUserTag(boolean z) {
   
  }

  /**
   * Requests level config only for a usable device id: an empty id or the literal "null" in any
   * case skips the request.
   */
  private void checkLevelData() {

    String deviceID = DeviceInfo.getDeviceId(MyApplication.instance.getApplicationContext());
    if (!TextUtils.isEmpty(deviceID)) {
      if (!"null".equalsIgnoreCase(deviceID)) {
        queryUserTag(true);
        LevelBridge.reqLevelCf();
      }
    }
  }
  
  public static void recordFirstWin() {
    
  }

  @Override // android.app.Activity
  protected void onDestroy() {
    mIsFromNtf = false;
    sPlayerActivity = null;
    try {
      this.mUnityPlayer.quit();
    } catch (SecurityException e) {
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (this.mBillingManager != null) {
      this.mBillingManager.destroy();
      this.mBillingManager = null;
    }
    // Removes the pending 20-second splash fallback so it can't run on a destroyed activity.
    if (this.delayHandler != null) {
      this.delayHandler.removeCallbacks(this.delayRunnable);
      this.delayHandler = null;
      this.delayRunnable = null;
    }
    super.onDestroy();
    onHideSplash();
  }

  /**
   * EventBus delivers this on the main thread. Each non-empty keyword overwrites the stored one,
   * then goes to both analytics helpers and to Unity.
   */
  public void onEventMainThread(ReferKeywordEvent event) {
    if (event == null) {
      return;
    }
    String keyword = event.keyword;
    if (!TextUtils.isEmpty(keyword)) {
      MyApplication.instance.getPlayerPrefs().edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
      Bundle bundle = new Bundle();
      bundle.putString("keyword", keyword);
      FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
      FirebaseAnalyticsHelper.sendEvent("UserKeyword", bundle, "keyword", keyword);
      AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
      // The GameObject path and method name must match the objects in the Unity scene, or the
      // message is dropped.
      UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword", keyword);
    }
  }

  @Override // android.app.Activity
  protected void onPause() {
    super.onPause();

    this.mUnityPlayer.pause();
    mIsRunning = false;
    getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE).edit()
            .putLong("last_play_time", System.currentTimeMillis())
            .apply();
  }

  @Override // android.app.Activity
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
      return this.mUnityPlayer.injectEvent(event);
    }
    return super.dispatchKeyEvent(event);
  }

  @Override // android.app.Activity
  protected void onResume() {
    super.onResume();
    try {
      if (this.mBillingManager != null) {
        // Purchases are refreshed on resume only when the connection is up.
        if (this.mBillingManager.getBillingClientResponseCode() == BillingResponse.OK) {
          try {
            this.mBillingManager.queryPurchases();
          } catch (NullPointerException e) {
            e.printStackTrace();
          }
        }
      }
      this.mUnityPlayer.resume();
      mIsRunning = true;
      queryUserTag(false);
    } catch (IllegalArgumentException e2) {
    }
  }

  @Override // android.app.Activity
  protected void onStart() {
    super.onStart();

    this.mUnityPlayer.start();
  }

  @Override // android.app.Activity
  protected void onStop() {
    super.onStop();

    this.mUnityPlayer.stop();
  }

  @Override // android.app.Activity, android.content.ComponentCallbacks
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    if (level == TRIM_MEMORY_RUNNING_CRITICAL) {    
    this.mUnityPlayer.lowMemory();
    }
  }

  @Override // android.app.Activity, android.content.ComponentCallbacks
  public void onLowMemory() {
    

    super.onLowMemory();
    this.mUnityPlayer.lowMemory();
  }

/**
 * Key, touch and generic motion events all go straight to Unity, and its result decides whether
 * the event counts as handled.
 */
public boolean onKeyUp(int keyCode, KeyEvent event) {
    return this.mUnityPlayer.injectEvent(event);
}

public boolean onKeyDown(int keyCode, KeyEvent event) {
    return this.mUnityPlayer.injectEvent(event);
}

public boolean onTouchEvent(MotionEvent event) {

    return this.mUnityPlayer.injectEvent(event);
}

public boolean onGenericMotionEvent(MotionEvent event) {
    return this.mUnityPlayer.injectEvent(event);
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    this.mUnityPlayer.windowFocusChanged(hasFocus);
}

  /**
   * Reuses one RelativeLayout: a reused layout is first removed from its FrameLayout parent, since
   * a view that still has a parent can't be added again.
   */
  private void prepLayout() {
    if (this.mLayout == null) {
      this.mLayout = new RelativeLayout(this);
    } else {
      FrameLayout parent = (FrameLayout) this.mLayout.getParent();
      if (parent != null) {
        parent.removeView(this.mLayout);
      }
    }
    this.mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
  }

  /**
   * Set before a home-content load starts so repeated Unity calls don't start duplicate loads.
   */
  boolean mLoadingHomeConfig = false;
  String mHomeConfig = null;

  final void getHomeContent() {
    this.mLoadingHomeConfig = true;
    new HomeConfigTask(this).execute();
  }

  public static String getUserKeyword() {
    return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
  }

  /**
   * Returns the cached content when present. Otherwise the first call posts a load to the UI
   * thread and returns null, and calls made while loading also return null without starting
   * another load.
   */
  public static String getHomeConfig() {
    if (UnityPlayerActivity.sPlayerActivity.mHomeConfig != null) {
      return UnityPlayerActivity.sPlayerActivity.mHomeConfig;
    }
    if (!UnityPlayerActivity.sPlayerActivity.mLoadingHomeConfig) {
      UnityPlayerActivity.sPlayerActivity.mLoadingHomeConfig = true;
      UnityPlayerActivity.runSafelyOnUiThread(new HomeContentRunnable());
    }
    return null;
  }

  /**
   * Sets the loading flag and passes the ten strings unchanged to ConfigTask.
   */
  final void getGips(String upg, String lvl,
                     String dad, String adf, String adi, String acp,
                     String ack, String pmt, String pct, String lpl) {
    this.mLoadingConfig = true;
    new ConfigTask(this, upg, lvl, dad, adf, adi, acp,
            ack, pmt, pct, lpl).execute();
  }

  /**
   * mLoadingConfig blocks duplicate loads; mConfigString caches the last config JSON text.
   */
  boolean mLoadingConfig = false;
  public String mConfigString = null;

  /**
   * Returns null with no activity. Any route except "false", compared without case, starts a
   * background load if none is running and returns the cache, which may be null. For "false" a
   * load starts only when nothing is cached, and an empty cache is then filled at once by a
   * ConfigRequest on the calling thread.
   */
  public static String getConfigString(String route, String[] params) {
    if (UnityPlayerActivity.sPlayerActivity == null) {
      return null;
    }
    if (!"false".equalsIgnoreCase(route.toLowerCase())) {
      if (!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
        UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
        UnityPlayerActivity.runSafelyOnUiThread(new ConfigArgsRunnable(
                params));
      }
    } else {
      if (UnityPlayerActivity.sPlayerActivity.mConfigString == null) {
        if (!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
          UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
          UnityPlayerActivity.runSafelyOnUiThread(new ConfigArgsRunnable(
                  params));
        }
      }
      if (TextUtils.isEmpty(UnityPlayerActivity.sPlayerActivity.mConfigString)) {
        // The request is sent with an empty payload.
        String data = "";

        StringMessage stringMessage = new ConfigRequest(UnityPlayerActivity.sPlayerActivity).send(data);
        if (stringMessage != null) {
          try {
            // Only the "config" object is kept: a reply of {"config":{"a":1}} stores {"a":1},
            // while a reply without it leaves the cache unchanged.
            JSONObject obj = new JSONObject(stringMessage.getValue()).optJSONObject("config");
            if (obj != null) {
              UnityPlayerActivity.sPlayerActivity.mConfigString = obj.toString();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return UnityPlayerActivity.sPlayerActivity.mConfigString;
  }

  /**
   * Does nothing when no activity exists.
   */
  public static void showToast(String message) {
    if (sPlayerActivity != null) {
      Toast.makeText(sPlayerActivity, message, Toast.LENGTH_SHORT).show();
    }
  }

  public static void buyCredits(String aid) {
    // Verification is on by default.
    buyCredits(aid, "1");
  }

  /**
   * Only the exact string "1" enables verification; "0", "true" or null disable it.
   */
  public static void buyCredits(String aid, String verifyFlag) {
    
    sVerifyEnabled = "1".equals(verifyFlag);
    UnityPlayerActivity.runSafelyOnUiThread(new PurchaseRunnable(aid));
  }

  final void purchase(String sku, String skuType) {
    // When billing is ready, the updater is marked pending before the purchase flow starts;
    // otherwise the failure is reported at once through the updater.
    if (this.mBillingManagerIsReady) {
      this.mBillingUpdater.setFailPending();
      this.mBillingManager.initiatePurchaseFlow(sku, skuType);
    } else {
      this.mBillingUpdater.sendFailure();
    }
  }

  public static void sendFeedback() {
    // The subject is the formatted string resource with the country code, followed by "(BRAND
    // MODEL_RELEASE_VERSION_LANGUAGE)".
    Utility.sendEmailToOfficial(sPlayerActivity,
            sPlayerActivity.getString(
                    R.string.feedback_email_subject,
                    DeviceInfo.getCountryCode(sPlayerActivity)) + "("
            + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE
            + "_" + Utility.getAppVersionName(sPlayerActivity) + "_"
            + DeviceInfo.getLanguageCode(sPlayerActivity)
            + ")");
  }

  public static void rateUs() {
    RatingUtil.rateApp(sPlayerActivity);
  }

  public static void shareApp() {
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    // The share text is filled with the app name and the package name.
    shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            sPlayerActivity.getResources().getString(
                    R.string.share_app_text,
                    sPlayerActivity.getString(R.string.app_name),
                    sPlayerActivity.getPackageName()));
    shareIntent.setType("text/plain");
    sPlayerActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
  }

  public static String getDataFilesDir() {
    return sPlayerActivity.getFilesDir().getAbsolutePath();
  }

  private void playSound() {
  }

  final void stopSound() {
    // Stops playback and drops the reference so a later call does nothing.
    if (this.mPlayer != null) {
      this.mPlayer.stop();
      this.mPlayer = null;
    }
  }



  public static void syncTimestamp() {
    // Runs ValueLoadTask with TimestampSyncListener, which handles the result.
    new ValueLoadTask(sPlayerActivity, new TimestampSyncListener())
            .execute();
  }

  /**
   * Encodes the text, then shifts it by 15. EUD applies the reverse steps: unshift, then decode.
   */
  public static String EUDD(String data) {
    // getBytes and EUD's new String both use the platform default charset, so a round trip relies
    // on the two matching.
    return StringShifter.shift(Base64Util.encode(data.getBytes()), 15);
  }

  /**
   * Any exception from the unshift or the Base64 decode is logged and gives "", so a failure looks
   * the same as an empty result.
   */
  public static String EUD(String data) {
    try {
      String content = StringShifter.shift(data, -15);
      byte[] raw = Base64.decode(content, Base64.DEFAULT);
      return new String(raw);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Returns the display's scale factor, e.g. 2.0, when the activity exists, otherwise
   * DisplayMetrics.DENSITY_DEFAULT.
   */
  private static float getScreenDensity() {
    DisplayMetrics outMetrics = new DisplayMetrics();
    if (sPlayerActivity != null) {
      sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
      return outMetrics.density;
    }
    return DisplayMetrics.DENSITY_DEFAULT;
  }

  /**
   * Wraps the runnable in SafeRunnable and posts it to the UI thread; it is dropped without notice
   * when no activity exists.
   */
  protected static void runSafelyOnUiThread(Runnable runnable) {
    if (sPlayerActivity != null) {
      sPlayerActivity.runOnUiThread(new SafeRunnable(runnable));
    }
  }

  RelativeLayout spView = null;

  @SuppressLint("NewApi")
  public void onShowSplash() {
    if (this.spView != null) {
    } else {
      this.spView = findViewById(R.id.splash);
      this.progressbar = findViewById(R.id.progress_loading);

      Random localRandom = new Random();
      this.firstPoint = (40 + localRandom.nextInt(20));

      ValueAnimator localValueAnimator1 = ValueAnimator.ofInt(0,
              this.firstPoint).setDuration(2400L);
      localValueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

      localValueAnimator1.addUpdateListener(new ProgressAnimListener(this));
      localValueAnimator1.start();

      this.secondPoint = (this.firstPoint + 20 + localRandom.nextInt(10));
      this.slowAnimator = ValueAnimator.ofInt(this.firstPoint,
              this.secondPoint).setDuration(8000L);
      this.slowAnimator
              .setInterpolator(new AccelerateDecelerateInterpolator());
      this.slowAnimator.addUpdateListener(new ProgressAnimListener(this));
      this.slowAnimator.setStartDelay(2400L);
      this.slowAnimator.start();

      this.delayHandler = new Handler();
      this.delayRunnable = new HideSplashRunnable(this);
      this.delayHandler.postDelayed(this.delayRunnable, 20000L);
    }
  }

  ProgressBar progressbar = null;

  public void onHideSplash() {
    // Does nothing unless the splash views were found. The fallback runnable is cancelled first so
    // the hide doesn't run twice, and any exception while posting is ignored.
    if (this.spView != null && this.progressbar != null) {
      try {
        if (this.delayHandler != null && this.delayRunnable != null) {
          this.delayHandler.removeCallbacks(this.delayRunnable);
          this.delayHandler = null;
          this.delayRunnable = null;
        }
        UnityPlayer.currentActivity.runOnUiThread(new SplashRunnable(this));
        return;
      } catch (Exception e) {
        return;
      }
    }
  }

  private Handler delayHandler = null;
  private Runnable delayRunnable = null;
  private ValueAnimator slowAnimator = null;

  /**
   * Posts six HapticFeedbackRunnables 30 ms apart: c runs 1 to 6, giving delays of 30 to 180 ms,
   * and the loop stops when c reaches 6. new Handler() needs a Looper on the calling thread. Does
   * nothing without an activity or the hidden view.
   */
  public static void performHapticFeedback() {
    if (sPlayerActivity != null) {
      View localView = sPlayerActivity.hiddenView;
      if (localView != null) {
        int c = 0;
        do {
          c++;
          new Handler().postDelayed(new HapticFeedbackRunnable(), c * 30);
        } while (c <= 5);
      }
    }
  }


  private CallbackManager callbackManager;

  void initFbLoginBtn(View view) {
    // A new CallbackManager is made on each call, and performClick starts the login at once; the
    // result comes back through onActivityResult.
    callbackManager = CallbackManager.Factory.create();
    loginButton = findViewById(R.id.login_button);
    loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));

    loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
    loginButton.performClick();
  }

  /**
   * Unity-facing start of the Facebook login; the button setup runs on the UI thread.
   */
  public static void loginFacebook() {
    runSafelyOnUiThread(new FbLoginRunnable());
  }

  /**
   * An empty or null id becomes the literal "null", the same string checkLevelData treats as
   * missing.
   */
  public static String getAndroidUuid() {
    String id = DeviceInfo.getAndroidId(sPlayerActivity);
    if (TextUtils.isEmpty(id)) {
      id = "null";
    }
    return id;
  }

  /**
   * Runs GiftCodeTask on the live instance for the given code.
   */
  public static void verifyGiftCode(String code) {
    UnityPlayerActivity.sPlayerActivity.verifyCode(code);
  }

  private void verifyCode(String code) {
      GiftCodeTask task = new GiftCodeTask(this, code);
      task.execute();
  }





  /**
   * Callback for fetching user info after login; gotFbInfoCallback holds the default
   * EmptyActivityCallbacks implementation.
   */
  public interface FbInfoCallback {
     void onSuccess();

     void onFailure();
  }
}
