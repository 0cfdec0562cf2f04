/*
 * Runs ad loading and showing across two platform wrappers, SABuadCommon and SAGdtCommon, using
 * the IDs, flags and order held in SAAdConfig. initAd stores the context, listener and flags,
 * creates mAdHandler, then fetches the online config with OkHttp. A failed or unparsable fetch
 * schedules another fetch 100 ms later, and a good one is handed to SAAdConfig.saveAdJson.
 * Platform init, the optional splash and preloading of every ad type run only when a message with
 * what 0 reaches mAdHandler, which none of the methods here posts. Show calls stop at the first ad
 * that reports itself available, and platform callbacks forward events to the SAAdListener and
 * preload every type again.
 */
package com.lorvevel.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lorvevel.adbuad.SABuadCommon;
import com.lorvevel.adbuad.SABuadListener;
import com.lorvevel.adgdt.SAGdtCommon;
import com.lorvevel.adgdt.SAGdtListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Used as a singleton through instance(). Most state is static and shared, but mContext and both
 * listener fields belong to the instance, so only the instance passed through initAd holds them.
 */
public class SAAdCommon {
    /**
     * Set by initAd. initSplash reads its configuration, so it must be set before that runs. The
     * showAllTypeAd overloads without an Activity argument cast it to Activity, which throws
     * ClassCastException if it holds any other Context.
     */
    public Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static SAAdCommon m_instance = null;
	public static String mChannel;
	/**
	 * Created in initAd with the no-argument Handler constructor, so it is bound to the Looper of
	 * the thread that called initAd. That thread must have a Looper, otherwise the constructor
	 * throws.
	 */
	public static Handler mAdHandler = null;
	/**
	 * Read each time getOnlineJson builds its URL, so every retry uses the current value.
	 */
	private static String mGameID;
	/**
	 * Read when the what-0 message is handled, not when initAd runs, so a change made in between
	 * decides whether the splash is loaded.
	 */
	public static boolean mShowSplash;



	/**
	 * Created lazily on the first call and returned unchanged on every later call.
	 */
	public static SAAdCommon instance() {
		if (m_instance == null) {
			m_instance = new SAAdCommon();
		}
		return m_instance;
	}

	/**
	 * Fields are assigned before getOnlineJson runs, because the request URL uses mGameID.
	 * mSAAdListener is assigned here, before any platform callback can reach it. Calling initAd
	 * again replaces the handler and starts another fetch.
	 */
	@SuppressLint("HandlerLeak")
	public void initAd(Context context, String gameID, String channel, boolean showSplash, SAAdNative.SAAdListener cb) {
		logSA("onInit");
        mContext = context;
		mSAAdListener = cb;
		mGameID = gameID;
		mChannel = channel;
		mShowSplash = showSplash;
		mAdHandler = new Handler() {
			@Override
			public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);
				// Platforms are initialized before the splash and the other ad types are loaded
				// into them. Messages with any other what value are ignored.
				if (msg.what == 0) {
					initAdChannel();
					if (mShowSplash) {
						initSplash("");
					}
					initAllAd();
				}
			}
		};

		// The fetch is asynchronous, so initAd returns before any config is saved.
		getOnlineJson();
	}


	/** 
	* @Description: 延时100毫秒后重新获取在线广告配置
	*/ 
	public void updateOnlineJson(){
		// Both failure paths of getOnlineJson call this, so a fetch that keeps failing is repeated
		// with a 100 ms pause each time and no count of attempts.
		logSA("updateOnlineJson");
			// Each call creates its own Timer and thread, so overlapping retries run
			// independently; the timer is cancelled once its task has run, which ends its thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					logSA("updateOnlineJson Begin");
					timer.cancel();
					// getOnlineJson only enqueues the request, so the timer thread is not held
					// while it runs.
					getOnlineJson();
				}
			}, 100);
	}

    /**
     * One static client serves the first fetch and every retry, so they share its connection pool
     * and dispatcher.
     */
    private static OkHttpClient client = new OkHttpClient();

	/**
	 * Base address of the config server; a run or a test points it at another server.
	 */
	public static String mConfigBaseUrl = "https://ad-config.example";

	/**
	 * @Description: 拉取在线广告配置并保存，失败时重试
	 */
	private void getOnlineJson() {
		// Example: with mGameID "42" the URL is mConfigBaseUrl + "/capi/config?gameid=42&type=a".
		// The game ID is added without encoding, and a null ID turns into the text "null".
		String url = mConfigBaseUrl + "/capi/config?gameid=" + mGameID + "&type=a";
		Request request = new Request.Builder()
				.url(url)
				.build();
		// OkHttp runs these callbacks on its own worker threads, so saveAdJson is called off the
		// caller's thread.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				logSA("getOnlineJson onFailure");
				updateOnlineJson();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// An HTTP error status still lands here rather than in onFailure. Its body is
				// parsed like any other, and a non-JSON body goes to the catch below and triggers
				// a retry.
				String responseStr = response.body().string();
				logSA("response:" + responseStr);
				try {
					JSONObject baseObj = new JSONObject(responseStr);
					// A missing or non-numeric errno throws and leads to a retry. Any errno other
					// than 100 ends the fetch with nothing saved and no retry.
					int errno = baseObj.getInt("errno");
					if (errno == 100) {
						// info holds JSON text, not a nested object, so it is parsed a second
						// time. Its "ad" field is read as a string as well.
						String strinfo = baseObj.getString("info");
						logSA("strinfo:" + strinfo);
						JSONObject infoObj = new JSONObject(strinfo);
						// Newlines are removed and &quot; entities are turned back into quotes
						// before saving, e.g. {&quot;a&quot;:1} is saved as {"a":1}.
						String strJsonAd = infoObj.getString("ad").replace("\n", "").replace("&quot;", "\"");
						logSA("strJsonAd3:" + strJsonAd);
						SAAdConfig.saveAdJson(strJsonAd);
					}
				} catch (Exception e) {
					e.printStackTrace();
					updateOnlineJson();
				}
			}
		});

	}

	/**
	 * @Description: 初始化广告平台
	 */
	public void initAdChannel(){
		// Each platform whose getShowOrder flag is set is initialized with its own entry in
		// mAppid, the log flag and the matching listener field. Both platforms may be initialized,
		// or neither if both flags are off.
		logSA("initAdChannel");

		if(SAAdConfig.getShowOrder(SAAdConfig.VEC_BUAD)){
			SABuadCommon.instance().init(mContext, SAAdConfig.mAppid[SAAdConfig.VEC_BUAD], SAAdConfig.getShowLog(), mSABuadListener);
		}
		if(SAAdConfig.getShowOrder(SAAdConfig.VEC_GDT)){
			SAGdtCommon.instance().init(mContext, SAAdConfig.mAppid[SAAdConfig.VEC_GDT], SAAdConfig.getShowLog(), mSAGdtListener);
		}
	}


	/**
	 * @Description: 初始化所有广告类型
	 */
	private void initAllAd(){
		// Empty keys load every configured ID of each type on each enabled platform. Splash is not
		// included. This runs after setup and again after each close, complete or skip callback,
		// so a used ad is loaded again.
		initBanner("");
		initInterstitial("");
		initVideo("");
		initFullVideo("");
	}

	/**
	 * @return
	 * @Description: 广告平台是否初始化成功
	 */
	public boolean isInitAdCompleted(){
		// Returns true as soon as any enabled platform reports mInitCompleted; it does not wait
		// for both. BUAD is checked first, which only changes the log line written.
		logSA("isInitAdCompleted");
		if(SAAdConfig.getShowOrder(SAAdConfig.VEC_BUAD) && SABuadCommon.instance().mInitCompleted){
			logSA("Buad isInitAdCompleted yes");
			return true;
		}
		if(SAAdConfig.getShowOrder(SAAdConfig.VEC_GDT) && SAGdtCommon.instance().mInitCompleted) {
			logSA("Gdt isInitAdCompleted yes");
			return true;
		}
		logSA("isInitAdCompleted no");
		return false;
	}


//------------------------------------除广告初始化外，所有广告都按顺序展示，失败显示下一个---------------------------------------------------

	/**
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化广告
	 */
	public void initAllTypeAd(int adType, String key) {
		// Mode 0 is the normal load path.
		initAllTypeAd(0, adType, key);
	}

	/**
	 * @param adMode : 广告模式（0：普通，1：一直显示）
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化所有广告
	 */
	public void initAllTypeAd(int adMode, int adType, String key){
		// Platforms are visited by index, with getShowOrder(i) as an on/off filter, so load order
		// does not follow the show order used by showAllTypeAd. A null key throws
		// NullPointerException at key.equals.
		for(int i = 0; i < SAAdConfig.VEC_MAX; i++){
			if(SAAdConfig.getShowOrder(i)){
				String[] keyAdArray;
				// Example: key "" with two IDs in mKeyAd[i][adType] loads both. Key "x" loads only
				// the single ID returned by getMapKey(i, adType, "x").
				if(key.equals("")){
					keyAdArray = SAAdConfig.mKeyAd[i][adType];
				}else{
					keyAdArray = new String[]{SAAdConfig.getMapKey(i, adType, key)};
				}
				for(int j = 0; j < keyAdArray.length; j++){
					switch(adType){
						case SAAdConfig.KEY_BANNER:
							if(i == SAAdConfig.VEC_BUAD){
								// Mode 1 has a separate call only for BUAD banners. For GDT, mode
								// 1 loads no banner at all.
								if(adMode == 0){
									SABuadCommon.instance().initBanner(keyAdArray[j]);
								}else{
									SABuadCommon.instance().initBannerAlways(keyAdArray[j]);
								}
							}else if(i == SAAdConfig.VEC_GDT){
								if(adMode == 0) {
									SAGdtCommon.instance().initBanner(keyAdArray[j]);
								}
							}
							break;
						case SAAdConfig.KEY_INTERSTITIAL:
							if(i == SAAdConfig.VEC_BUAD){
								SABuadCommon.instance().initInterstitial(keyAdArray[j]);
							}else if(i == SAAdConfig.VEC_GDT){
								SAGdtCommon.instance().initInterstitial(keyAdArray[j]);
							}
							break;
						case SAAdConfig.KEY_VIDEO:
							if(i == SAAdConfig.VEC_BUAD){
								SABuadCommon.instance().initVideo(keyAdArray[j]);
							}else if(i == SAAdConfig.VEC_GDT){
								SAGdtCommon.instance().initVideo(keyAdArray[j]);
							}
							break;
						case SAAdConfig.KEY_FULLVIDEO:
							if(i == SAAdConfig.VEC_BUAD){
								SABuadCommon.instance().initFullVideo(keyAdArray[j]);
							}
							else if(i == SAAdConfig.VEC_GDT){
								SAGdtCommon.instance().initFullVideo(keyAdArray[j]);
							}
							break;
						// KEY_SPLASH and unknown types load nothing here; splash goes through
						// initSplash.
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * @param position : 广告位置
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 显示广告
	 */
	public void showAllTypeAd (int position, int adType, String key) {
		// Both overloads without an Activity use mContext cast to Activity.
		showAllTypeAd(position, (Activity) mContext, adType, key);
	}

	public void showAllTypeAd (int adType, String key) {
		showAllTypeAd(0, (Activity) mContext, adType, key);
	}

	/**
	 * 显示所有广告 (Activity)
	 * @param activity : 上下文
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 */
	public void showAllTypeAd (Activity activity, int adType, String key) {
		showAllTypeAd(0, activity, adType, key);
	}

	/**
	 * @param position : 广告位置
	 * @param activity : 上下文
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 显示所有广告 (Activity)
	 */
	public void showAllTypeAd (int position, Activity activity, int adType, String key) {
		// i is a slot in the show order. getShowOrderKeyID turns it into a platform index, and a
		// negative value means the slot is skipped. If nothing is available anywhere, nothing is
		// shown and no callback is made.
		for( int i = 0; i < SAAdConfig.VEC_MAX; i++ ){
			int keyID = SAAdConfig.getShowOrderKeyID(i);
			// Example: if slot 0 maps to VEC_GDT and slot 1 to VEC_BUAD, every GDT ID is tried
			// before any BUAD ID.
			if(keyID >= 0) {
				String[] keyAdArray;
				if(key.equals("")){
					keyAdArray = SAAdConfig.mKeyAd[keyID][adType];
				}else{
					keyAdArray = new String[]{SAAdConfig.getMapKey(keyID, adType, key)};
				}

				// The activity is handed to each platform that is tried, even one that ends up
				// showing nothing.
				if( keyID == SAAdConfig.VEC_BUAD){
					SABuadCommon.instance().setContext(activity);
				}
				else if( keyID == SAAdConfig.VEC_GDT){
					SAGdtCommon.instance().setContext(activity);
				}

				for(int j = 0; j < keyAdArray.length; j++){
					switch(adType){
						// position is used only for banners; the other types ignore it.
						case SAAdConfig.KEY_BANNER:
							if(keyID == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isBannerAvailable(keyAdArray[j])){
									SABuadCommon.instance().showBanner(keyAdArray[j], position);
									// return ends the whole search, so one call shows at most one
									// ad. break only leaves the switch, which moves on to the next
									// ID.
									return;
								}
							}
							else if(keyID == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isBannerAvailable(keyAdArray[j])){
									SAGdtCommon.instance().showBanner(keyAdArray[j], position);
									return;
								}
							}
							break;
						case SAAdConfig.KEY_INTERSTITIAL:
							if(keyID == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isInterstitialAvailable(keyAdArray[j])){
									SABuadCommon.instance().showInterstitial(keyAdArray[j]);
									return;
								}
							}
							else if(keyID == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isInterstitialAvailable(keyAdArray[j])){
									SAGdtCommon.instance().showInterstitial(keyAdArray[j]);
									return;
								}
							}
							break;
						case SAAdConfig.KEY_VIDEO:
							if(keyID == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isVideoAvailable(keyAdArray[j])){
									SABuadCommon.instance().showVideo(keyAdArray[j]);
									return;
								}
							}
							else if(keyID == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isVideoAvailable(keyAdArray[j])){
									SAGdtCommon.instance().showVideo(keyAdArray[j]);
									return;
								}
							}
							break;
						case SAAdConfig.KEY_FULLVIDEO:
							if(keyID == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isFullVideoAvailable(keyAdArray[j])){
									SABuadCommon.instance().showFullVideo(keyAdArray[j]);
									return;
								}
							}
							else if(keyID == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isFullVideoAvailable(keyAdArray[j])){
									SAGdtCommon.instance().showFullVideo(keyAdArray[j]);
									return;
								}
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 移除广告
	 */
	public void hideAllTypeAd (int adType, String key) {
		// Only banners are handled; other types do nothing. Unlike showAllTypeAd, this does not
		// stop at the first match, so every available banner on every enabled platform is hidden.
		for( int i = 0; i < SAAdConfig.VEC_MAX; i++ ){
			if(SAAdConfig.getShowOrder(i)){
				String[] keyAdArray;
				if(key.equals("")){
					keyAdArray = SAAdConfig.mKeyAd[i][adType];
				}else{
					keyAdArray = new String[]{SAAdConfig.getMapKey(i, adType, key)};
				}
				for(int j = 0; j < keyAdArray.length; j++){
					switch(adType){
						case SAAdConfig.KEY_BANNER:
							if(i == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isBannerAvailable(keyAdArray[j])){
									SABuadCommon.instance().hideBanner(keyAdArray[j]);
								}
								else{
									// continue moves to the next ID. Nothing follows the switch
									// inside the loop, so it acts the same as break.
									continue;
								}
							}
							else if(i == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isBannerAvailable(keyAdArray[j])){
									SAGdtCommon.instance().hideBanner(keyAdArray[j]);
								}
								else{
									continue;
								}
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * @param adType : 广告类型
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 广告是否可用
	 */
	public boolean isAllTypeAdAvailable (int adType, String key) {
		// Returns true if any ID on any enabled platform is available. Platforms are checked by
		// index, which only affects the log line. KEY_SPLASH and unknown types always return
		// false.
		for( int i = 0; i < SAAdConfig.VEC_MAX; i++ ){
			if(SAAdConfig.getShowOrder(i)){
				String[] keyAdArray;
				if(key.equals("")){
					keyAdArray = SAAdConfig.mKeyAd[i][adType];
				}else{
					keyAdArray = new String[]{SAAdConfig.getMapKey(i, adType, key)};
				}
				for(int j = 0; j < keyAdArray.length; j++){
					switch(adType){
						case SAAdConfig.KEY_BANNER:
							if(i == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isBannerAvailable(keyAdArray[j])){
									logSA("Buad isBannerAvailable yes");
									return true;
								}
							}
							else if(i == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isBannerAvailable(keyAdArray[j])){
									logSA("Gdt isBannerAvailable yes");
									return true;
								}
							}
							break;
						case SAAdConfig.KEY_INTERSTITIAL:
							if(i == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isInterstitialAvailable(keyAdArray[j])){
									logSA("Buad isInterstitialAvailable yes");
									return true;
								}
							}
							else if(i == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isInterstitialAvailable(keyAdArray[j])){
									logSA("Gdt isInterstitialAvailable yes");
									return true;
								}
							}
							break;
						case SAAdConfig.KEY_VIDEO:
							if(i == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isVideoAvailable(keyAdArray[j])){
									logSA("Buad isVideoAvailable yes");
									return true;
								}
							}
							else if(i == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isVideoAvailable(keyAdArray[j])){
									logSA("Gdt isVideoAvailable yes");
									return true;
								}
							}
							break;
						case SAAdConfig.KEY_FULLVIDEO:
							if(i == SAAdConfig.VEC_BUAD){
								if(SABuadCommon.instance().isFullVideoAvailable(keyAdArray[j])){
									logSA("Buad isFullVideoAvailable yes");
									return true;
								}
							}
							else if(i == SAAdConfig.VEC_GDT){
								if(SAGdtCommon.instance().isFullVideoAvailable(keyAdArray[j])){
									logSA("Gdt isFullVideoAvailable yes");
									return true;
								}
							}
							break;
						default:
							break;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化横幅广告
	 */
	public void initBanner(String key){
		logSA("initBanner:" + key);
		initAllTypeAd(SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化一直显示广告
	 */
	public void initBannerAlways(String key){
		logSA("initBannerAlways:" + key);
		// Passes mode 1, under which only the BUAD wrapper loads a banner.
		initAllTypeAd(1, SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param activity : 上下文
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @param position : 广告位置
	 * @Description: 显示横幅广告
	 */
	public void showBanner(Activity activity, String key, int position){
		logSA("showBanner Activity:" + key);
		showAllTypeAd(position, activity, SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @param position : 广告位置
	 * @Description: 显示横幅广告
	 */
	public void showBanner(String key, int position) {
		logSA("showBanner:" + key);
		showAllTypeAd(position, SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 隐藏横幅广告
	 */
	public void hideBanner(String key){
		logSA("hideBanner:" + key);
		hideAllTypeAd(SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 横幅广告是否可用
	 */
	public boolean isBannerAvailable(String key){
		logSA("isBannerAvailable:" + key);
		return isAllTypeAdAvailable(SAAdConfig.KEY_BANNER, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化插屏广告
	 */
	public void initInterstitial(String key){
		logSA("initInterstitial:" + key);
		initAllTypeAd(SAAdConfig.KEY_INTERSTITIAL, key);
	}
	/**
	 * @param activity : 上下文
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 上下文显示插屏广告
	 */
	public void showInterstitial(Activity activity, String key){
		logSA("showInterstitial Activity:" + key);
		showAllTypeAd(activity, SAAdConfig.KEY_INTERSTITIAL, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 显示插屏广告
	 */
	public void showInterstitial(String key){
		logSA("showInterstitial:" + key);
		showAllTypeAd(SAAdConfig.KEY_INTERSTITIAL, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 插屏广告是否可用
	 */
	public boolean isInterstitialAvailable(String key){
		logSA("isInterstitialAvailable:" + key);
		return isAllTypeAdAvailable(SAAdConfig.KEY_INTERSTITIAL, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化激励视频
	 */
	public void initVideo(String key){
		logSA("initVideo:" + key);
		initAllTypeAd(SAAdConfig.KEY_VIDEO, key);
	}

	/**
	 * @param activity : 上下文
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 上下文显示激励视频
	 */
	public void showVideo (Activity activity, String key){
		logSA("showVideo Activity:" + key);
		showAllTypeAd(activity, SAAdConfig.KEY_VIDEO, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 显示激励视频
	 */
	public void showVideo (String key){
		logSA("showVideo:" + key);
		showAllTypeAd(SAAdConfig.KEY_VIDEO, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 激励视频是否可用
	 */
	public boolean isVideoAvailable (String key){
		logSA("isVideoAvailable:" + key);
		return isAllTypeAdAvailable(SAAdConfig.KEY_VIDEO, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化全屏视频
	 */
	public void initFullVideo (String key){
		logSA("initFullVideo:" + key);
		initAllTypeAd(SAAdConfig.KEY_FULLVIDEO, key);
	}


	/**
	 * @param activity : 上下文
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 上下文显示全屏视频
	 */
	public void showFullVideo(Activity activity, String key){
		logSA("showFullVideo Activity:" + key);
		showAllTypeAd(activity, SAAdConfig.KEY_FULLVIDEO, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 显示全屏视频
	 */
	public void showFullVideo (String key){
		logSA("showFullVideo:" + key);
		showAllTypeAd(SAAdConfig.KEY_FULLVIDEO, key);
	}

	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 全屏视频是否可用
	 */
	public boolean isFullVideoAvailable (String key){
		logSA("isFullVideoAvailable:" + key);
		return isAllTypeAdAvailable(SAAdConfig.KEY_FULLVIDEO, key);
	}


	/**
	 * @param key : 广告ID key 标识，空字符串从0开始。
	 * @Description: 初始化开屏广告
	 */
	public void initSplash(String key) {
		logSA("initSplash:"+key);
		// In landscape nothing is loaded. Otherwise platforms are tried in show order, the same
		// way as in showAllTypeAd.
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			return;
		}
		for(int i = 0; i < SAAdConfig.VEC_MAX; i++){
			int keyID = SAAdConfig.getShowOrderKeyID(i);
			if(keyID >= 0){
				String[] keyAdArray;
				if(key.equals("")){
					keyAdArray = SAAdConfig.mKeyAd[keyID][SAAdConfig.KEY_SPLASH];
				}else{
					keyAdArray = new String[]{SAAdConfig.getMapKey(keyID, SAAdConfig.KEY_SPLASH, key)};
				}
				// Only the first ID of the first platform in show order is loaded, and the method
				// returns right away. A platform with no ID (an empty list, or only names it lacks)
				// is skipped in favour of the next one.
				for(int j = 0; j < keyAdArray.length; j++) {
					if (keyAdArray[j].equals("")) {
						continue;
					}
					if (keyID == SAAdConfig.VEC_BUAD) {
						SABuadCommon.instance().initSplash(keyAdArray[j]);
						return;
					} else if (keyID == SAAdConfig.VEC_GDT) {
						SAGdtCommon.instance().initSplash(keyAdArray[j]);
						return;
					}
				}
			}
		}
	}


	/**
	 * SAAd 监听器
	 */
	private SAAdNative.SAAdListener mSAAdListener;

	/**
	 * 头条回调事件
	 */
	private SABuadListener mSABuadListener = new SABuadListener() {
		@Override
		public void onBuadVideoComplete(String channel,String key){
			logSA("onBuadVideoComplete:"+channel);
			// The platform key is mapped back to its name only when the reported channel matches
			// that platform's own name (mAdName); otherwise an empty key is passed on.
			key = channel.equals(SABuadCommon.instance().mAdName)?SAAdConfig.getMapName(SAAdConfig.VEC_BUAD, SAAdConfig.KEY_VIDEO, key):"";
			mSAAdListener.onVideoComplete(key);
			initAllAd();
		}
		@Override
		public void onBuadVideoSkipped(String channel,String key){
			logSA("onBuadVideoSkipped:"+channel);
			key = channel.equals(SABuadCommon.instance().mAdName)?SAAdConfig.getMapName(SAAdConfig.VEC_BUAD, SAAdConfig.KEY_VIDEO, key):"";
			mSAAdListener.onVideoSkipped(key);
			initAllAd();
		}
		@Override
		public void onBuadInterstitialClosed(String channel,String key){
			logSA("onInterstitialClosed:"+channel);
			initAllAd();
		}
		@Override
		public void onBuadFullVideoComplete(String channel,String key){
			logSA("onBuadFullVideoComplete:"+channel);
			initAllAd();
		}
		@Override
		public void onBuadFullVideoSkipped(String channel,String key){
			logSA("onBuadFullVideoSkipped:" + channel);
			initAllAd();
		}
		@Override
		public void onBuadSplashClosed(String channel,String key){
			logSA("onBuadSplashClosed:"+channel);
			initAllAd();
		}

		@Override
		public void onBuadBannerClicked(String channel,String key){
			logSA("onBuadBannerClicked:"+channel);
			// Click events always pass an empty key, whatever ad was clicked.
			mSAAdListener.onBannerClicked("");
		}

		@Override
		public void onBuadInterstitialClicked(String channel,String key){
			logSA("onBuadInterstitialClicked:"+channel);
			mSAAdListener.onInterstitialClicked("");
		}

		@Override
		public void onBuadVideoClicked(String channel,String key){
			logSA("onBuadVideoClicked:"+channel);
			mSAAdListener.onVideoClicked("");
		}

		@Override
		public void onBuadFullVideoClicked(String channel,String key){
			logSA("onBuadFullVideoClicked:"+channel);
			mSAAdListener.onFullVideoClicked("");
		}

		@Override
		public void onBuadSplashClicked(String channel,String key){
			logSA("onBuadSplashClicked:"+channel);
			mSAAdListener.onSplashClicked("");
		}
	};

	/**
	 * 广点通回调事件
	 */
	private SAGdtListener mSAGdtListener = new SAGdtListener() {
		@Override
		public void onGdtVideoComplete(String channel,String key) {
			logSA("onGdtVideoComplete:" + channel);
			// Example: when channel equals SAGdtCommon.instance().mAdName, the listener gets
			// getMapName(VEC_GDT, KEY_VIDEO, key). For any other channel it gets "".
			key = channel.equals(SAGdtCommon.instance().mAdName)?SAAdConfig.getMapName(SAAdConfig.VEC_GDT, SAAdConfig.KEY_VIDEO, key):"";
			mSAAdListener.onVideoComplete(key);
			initAllAd();
		}

		@Override
		public void onGdtVideoSkipped(String channel,String key) {
			logSA("onGdtVideoSkipped:" + channel);
			key = channel.equals(SAGdtCommon.instance().mAdName)?SAAdConfig.getMapName(SAAdConfig.VEC_GDT, SAAdConfig.KEY_VIDEO, key):"";
			mSAAdListener.onVideoSkipped(key);
			initAllAd();
		}

		@Override
		public void onGdtInterstitialClosed(String channel,String key){
			logSA("onGdtInterstitialClosed:"+channel);
			initAllAd();
		}

		@Override
		public void onGdtFullVideoComplete(String channel,String key){
			logSA("onGdtFullVideoComplete:"+channel);
			initAllAd();
		}

		@Override
		public void onGdtFullVideoSkipped(String channel,String key){
			logSA("onGdtFullVideoSkipped:" + channel);
			initAllAd();
		}

		@Override
		public void onGdtSplashClosed(String channel,String key){
			logSA("onGdtSplashClosed:"+channel);
			initAllAd();
		}

		@Override
		public void onGdtBannerClicked(String channel,String key) {
			logSA("onGdtBannerClicked:"+channel);
			mSAAdListener.onBannerClicked("");
		}

		@Override
		public void onGdtInterstitialClicked(String channel,String key) {
			logSA("onGdtInterstitialClicked:"+channel);
			mSAAdListener.onInterstitialClicked("");
		}

		@Override
		public void onGdtVideoClicked(String channel,String key) {
			logSA("onGdtVideoClicked:"+channel);
			mSAAdListener.onVideoClicked("");
		}

		@Override
		public void onGdtFullVideoClicked(String channel,String key) {
			logSA("onGdtFullVideoClicked:"+channel);
			mSAAdListener.onFullVideoClicked("");
		}

		@Override
		public void onGdtSplashClicked(String channel,String key) {
			logSA("onGdtSplashClicked:"+channel);
			mSAAdListener.onSplashClicked("");
		}
	};


	/**
	 * getShowLog is checked on every call, so a change to the flag takes effect at once. Callers
	 * still build their message strings even when logging is off.
	 */
	public void logSA(String msg) {
		if(SAAdConfig.getShowLog()){
			Log.d("SA_Ad", msg);
		}
	}

	/**
	 * Returns a fixed string; no method here reads it.
	 */
	public String getSAAdVersion(){
		return "saad-2.0";
	}
}
