/*
 * Holds process-wide state: a static reference to the running instance, the signed-in user (cached
 * in memory and saved as JSON in shared preferences), and a static list of open activities.
 * onCreate stores the instance, configures the image loader, registers the crash reporter, builds
 * the preferences helper and starts the IM SDK helper. getCurUser restores the saved user lazily,
 * so the login survives a restart, and setCurUser writes to both places. The activity list is
 * created only inside getmInstance, so that method must run before addActivity, removeActivity or
 * clearActivity.
 */
package com.example.youzhuapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.log.LogHelper;
import com.example.youzhuapp.model.UserModel;
import com.example.youzhuapp.util.JsonHelp;
import com.example.youzhuapp.util.ShareUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pgyersdk.crash.PgyCrashManager;
import com.taobao.openimui.sample.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化上下文
 */
public class MyApplication extends Application {
	private static MyApplication mInstance;

	private UserModel curUser;
	private ShareUtil shareUtil;
	private static final String SAVEUSERKEY="SAVEUSERKEY";
	private static List<Activity> list = null;
	private String DEVICE_ID;
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first so that the static accessors return this instance to everything that runs
		// later.
		mInstance = this;

		// 程序创建的时候执行
		initImageLoader(this);
		// pgyer 主要是加入这行代码
		PgyCrashManager.register(this, "YOUR_PGYER_APP_ID");
		
		// Must exist before getCurUser or setCurUser is called, because both read or write through
		// it.
		shareUtil=new ShareUtil(getApplicationContext());
		LoginSampleHelper.getInstance().initSDK_Sample(this);
		LogHelper.setDebugMode(IMChannel.DEBUG);
		
		
	}

	/**
	 * Memory cache is capped at 2 MB with frequency-based eviction, and the disk cache at 50 MB
	 * with MD5-named files. LIFO order loads the most recently requested image first.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context,5000,30000)) // connectTimeout
																// (5
																// s),
																// readTimeout
																// (30 s)超时时间
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * True when a user is in memory or can be restored from the saved JSON, so calling this may
	 * load the stored user as a side effect.
	 */
	public static boolean getIsLogin() {
		if (mInstance.getCurUser()!=null) {
			return true;
		} else {
			return false;
		}
	}

	public String getDEVICE_ID() {
		return DEVICE_ID;
	}

	public void setDEVICE_ID(String dEVICE_ID) {
		DEVICE_ID = dEVICE_ID;
	}

	/**
	 * Also creates the activity list whenever it is null, including after clearActivity has reset
	 * it.
	 */
	public static MyApplication getmInstance() {

		if (list == null) {

			list = new ArrayList<Activity>();
		}
		return mInstance;
	}

	public static void setmInstance(MyApplication mInstance) {
		MyApplication.mInstance = mInstance;
	}



	/**
	 * Parses the JSON saved under SAVEUSERKEY while the field is still null. If parsing yields
	 * null, the read is simply tried again on the next call.
	 */
	public UserModel getCurUser() {
		if (curUser==null) {
			curUser=JsonHelp.json2Bean(shareUtil.getStringValues(SAVEUSERKEY),UserModel.class);
		}
		return curUser;
	}

	/**
	 * Updates memory and preferences together, so a restart restores this same user through
	 * getCurUser.
	 */
	public void setCurUser(UserModel curUser) {
		this.curUser = curUser;
		shareUtil.updateSp(SAVEUSERKEY, JsonHelp.toJson(curUser));
	}

	public void addActivity(Activity mactivity) {
		list.add(mactivity);
	}

	public void removeActivity(Activity mactivity) {
		list.remove(mactivity);
	}

	/**
	 * 退出程序，确定要退出
	 * 
	 */
	public void clearActivity() {
		// Finishes each tracked activity and then drops the list, so getmInstance must run again
		// before addActivity can be used.
		for (Activity activity : list) {
			activity.finish();
		}
		
		list.clear();
		list=null;
	}
}
