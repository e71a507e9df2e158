/*
 * Holds the signed-in user's profile, session and client values in public static fields shared
 * across the app, and persists part of them in the SharedPreferences store from
 * MySharedPreferences. setUserInfo writes a login response into the store but leaves the static
 * fields untouched, so getUserInfo must run afterwards to load them; setUserPhoto does both steps
 * in one call. logOut clears the session token in memory and in the store. Other methods map the
 * package name to a client type, build the image cache path, detect Wi-Fi, and store a
 * previous-version value and a push-success marker.
 */
package com.selvirel.lrdj.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.login.UserTypeItem;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;

import java.util.List;

public class AppConfig {
	public static String userType;
	public static String userId;
	public static String userName;
	public static String realName;
	public static String userPhoto;
	public static String userNick;
	public static String schoolId;
	public static String userSex;
	public static String classId;
	public static String gradeId;
	/**
	 * Hard-coded; getcVersion returns this value and does not read it from the package info.
	 */
	public static String cVersion = "2.8.0";// 标示客户端当前版本号

	/** schoolName:学校名称isMajor:isMajor 是否主要负责人 */
	public static String schoolName = "", isMajor, parentType, className = "";

	/***空值**/
	public static String Empty = "";
	/**
	 * Result codes are strings, so compare them with equals rather than ==.
	 */
	public static String BUSINESSSUCCESS = "0";// 业务返回成功
	public static String LOGOUT = "99999";// 账户异常异地登陆或其他原因
	public static boolean isDeBug = false;
	/**
	 * These four start at zero; nothing in this class assigns them.
	 */
	public static int phoneWidth = 0;
	public static int phoneHeight = 0;
	public static int densityDpi = 0;
	public static float density = 0.0f;
	/**
	 * Session token: getUserInfo loads it and logOut blanks it both here and in the store.
	 */
	public static String djsessionid;
	/**
	 * appType stays empty until getUserType recognises the package name.
	 */
	public static String childId, sysType = "0", appType = "";
	/**
	 * Loaded from the keys has_activity and activity_url, whose names differ from these fields.
	 */
	public static String hasAct,actImgUrl;//活动

	public static String schoolBgImageUrl;

	/** 是否登录 true:是，false:否 **/
	public static boolean isLogin;
	/**登录状态**/
	public static String loginStatus;

	public static String CACHE_CONFIG = "DJ100020140,DJ100160011,DJ100040010,DJ100040090,DJ100180002,DJ100190002," +
			"DJ100190003,DJ100030010,DJ100130123,DJ100020040,"; // 图片缓存：加载小图模式的接口
	/**家长注册班级类型**/
	public static String[] items = { "托班", "小班", "中班", "大班", "学前班" };
	/**班级类型对应值**/
	public static String[] itemsVaule = { "0", "1", "2", "3", "4" };

	/**
	 * Loaded from the Constant.HOME_STATE key, defaulting to "0"; setUserInfo stores the login
	 * response's siteStatus there.
	 */
	public static String houme_state;// 幼儿园审核状态 0 已审核或未认证 1.审核中 2.审核不通过
	public static String pushAppType;// 推送

	public static String childSex;// 性别
	public static String childBirthDay;// 孩子生日
	public static String level_Id;
	/**
	 * 获取用户信息
	 * @param context
	 */
	public static void getUserInfo(Context context) {
		// With a null context every field keeps its previous value.
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences
					.getInformationInstance(context);
			// Missing keys give false for isLogin and "" for the strings, except gradeId,
			// houme_state, childSex and childBirthDay, which default to "0".
			isLogin = sharedPref.getBoolean("isLogin", false);
			userType = sharedPref.getString("userType", "");
			userId = sharedPref.getString("userId", "");
			userName = sharedPref.getString("userName", "");
			realName = sharedPref.getString("realName", "");
			userPhoto = sharedPref.getString("userPhoto", "");
			userNick = sharedPref.getString("userNick", "");
			schoolId = sharedPref.getString("schoolId", "");
			userSex = sharedPref.getString("userSex", "");
			classId = sharedPref.getString("classId", "");
			gradeId = sharedPref.getString("gradeId", "0");
			djsessionid = sharedPref.getString("djsessionid", "");
			childId = sharedPref.getString("childId", "");
			isMajor = sharedPref.getString("isMajor", "");
			parentType = sharedPref.getString("parentType", "");
			schoolName = sharedPref.getString("schoolName", "");
			// Read from the key userState, the name under which setUserInfo stores the login
			// status.
			loginStatus = sharedPref.getString("userState", "");
			className= sharedPref.getString("className", "");
			houme_state = sharedPref.getString(Constant.HOME_STATE, "0");
			childSex = sharedPref.getString("childSex", "0");
			childBirthDay = sharedPref.getString("childBirthDay", "0");
			schoolBgImageUrl = sharedPref.getString("schoolBgImageUrl", "");
			hasAct = sharedPref.getString("has_activity", "");
			actImgUrl = sharedPref.getString("activity_url","");
		}
	}

	/**
	 * 写入用户信息
	 * @param context
	 * @param data
     */
	public static void setUserInfo(Context context, LoginResBean data) {
		// A null context writes nothing; data must be non-null, because its getters are called
		// without a check.
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences
					.getInformationInstance(context);
			// Commits the account-level values in one synchronous write and marks isLogin true.
			sharedPref.edit().putBoolean("isLogin", true)
					 // 账号信息中获取
					.putString("userId", data.getUserId())
					.putString("userName", data.getUserName())
					.putString("realName", data.getRealName())
					.putString("userPhoto", data.getUserPhoto())
					.putString("userNick", data.getUserNick())
					.putString("schoolId", data.getSchoolId())
					.putString("userSex", data.getUserSex())
				    .putString("schoolName", data.getSchoolName())
				    .putString("djsessionid", data.getDjsessionid())
			        .putString("userState", data.getLoginStatus())// 状态
					.putString("schoolBgImageUrl", data.getSchoolBgImageUrl())
					.putString(Constant.HOME_STATE, data.getSiteStatus())
					.putString("has_activity", data.getActId())
					.putString("activity_url",data.getActImgUrl())//活动
					.commit();

			// The role values go in a second commit and come only from the first list entry, so a
			// user with two roles stores the first one's classId and childId. When the list is
			// null or empty, the role keys keep whatever an earlier login wrote.
			List<UserTypeItem> userTypeList = data.getUserDetail();

			// 角色信息取第一个
			if (userTypeList != null && userTypeList.size() > 0) {
				sharedPref.edit()
						.putString("classId", userTypeList.get(0).getClassId())
						.putString("userType", userTypeList.get(0).getUserType())
						.putString("isMajor", userTypeList.get(0).getIsMajor())
						.putString("parentType",
								userTypeList.get(0).getParentType())
						.putString("childId", userTypeList.get(0).getChildId())
						.putString("gradeId", userTypeList.get(0).getGradeId())
						.putString("className", userTypeList.get(0).getClassName())
						.putString("childSex", userTypeList.get(0).getChildSex())
						.putString("childBirthDay",
								userTypeList.get(0).getChildBirthDay())
						.commit();
			}
		}
	}

	/**
	 * 用户头像信息写入
	 * @param context
	 * @param userPhoto
     */
	public static void setUserPhoto(Context context, String userPhoto) {
		// The context is used without a null check here, unlike the other methods.
		SharedPreferences sharedPref = MySharedPreferences
				.getInformationInstance(context);
		sharedPref.edit().putString("userPhoto", userPhoto).commit();
		// Reloads every static field from the store, not just userPhoto.
		getUserInfo(context);
	}

	/**
	 * 注销
	 * @param context
     */
	public static void logOut(Context context) {
		// Cleared even when context is null, so the in-memory session ends regardless.
		djsessionid = "";
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences
					.getInformationInstance(context);
			// Only the session token and the push-success marker are blanked; isLogin and the
			// profile keys stay in the store.
			sharedPref.edit().putString("djsessionid", "")
					.putString(Constant.ISPUSH_SENDSUCCESS_FORUID, "")
					.commit();
		}
	}

	/**
	 * 获取版本号
	 * @param context
	 * @return
     */
	public static String getcVersion(Context context) {
		// The context argument is not used.
		return cVersion;

	}

	/**
	 * 获取用户类型：家长/老师/客户端
	 * @param context
     */
	public static void getUserType(Context context) {
		String str = "";
		try {
			context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			str = AppConfig.getAppPackage(context);
			if (str != null) {
				// For example, the teacher package sets appType "010" and pushAppType "11".
				if (str.equals("com.selvirel.lrdj08.kindergarten")) {
					AppConfig.appType = "100";
					pushAppType = "10";
				} else if (str.equals("com.selvirel.lrdj08.teacher")) {
					AppConfig.appType = "010";
					pushAppType = "11";
				} else if (str.equals("com.selvirel.lrdj08.parents")) {
					AppConfig.appType = "001";
					pushAppType = "12";
				} else {
					// For an unknown package, appType and pushAppType keep their earlier values
					// and only a toast is shown.
					ModuleInterface.getInstance().showToast(context,
							"未获取到用户身份",
							Toast.LENGTH_SHORT);
				}
			} else {
				ModuleInterface.getInstance().showToast(context,
						"未获取到用户身份",
						Toast.LENGTH_SHORT);
			}

		} catch (PackageManager.NameNotFoundException e) {

			ModuleInterface.getInstance().showToast(context, "未获取到用户身份",
					Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Returns "" when the lookup fails, never null.
	 */
	public static String getAppPackage(Context context) {
		String mPackageName = "";
		try {

			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			mPackageName = packageInfo.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mPackageName;
	}

	public static String getImageLoaderCachePath(Context context) {
		// Joins Constant.privatePath, the package name and Constant.imgCachePath with no separator
		// added between them.
		String str = Constant.privatePath + getAppPackage(context)+Constant.imgCachePath;
		return str;
	}
	private static Object netWorkType; //网络

	/**
	 * Returns "WIFI" only when the active network is Wi-Fi; mobile data, no connection or any
	 * exception all give null.
	 */
	public static String getNetWorkType(Context context) {
		String mNetWorkType = null;
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					mNetWorkType = "WIFI";
				}
			}
		} catch (Exception e) {
		}
		return mNetWorkType;
	}
	/**
	 * 写入上个版本
	 * @param context
	 * @param userId
	 */
	public static void setPrevious_CVersion(Context context, String userId) {
		// Stores the given value under old_versioncode; getPrevious_CVersion reads it back.
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences.getInformationInstance(context);
			sharedPref.edit().putString("old_versioncode", userId).commit();
		}
	}

	/**
	 * 获取上个版本
	 * @param context
	 * @return
	 */
	public static String getPrevious_CVersion(Context context) {
		String userId = "";
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences.getInformationInstance(context);
			// Gives "" when the key is absent or the context is null.
			userId = sharedPref.getString("old_versioncode", "");
		}
		return userId;
	}
	
	
	/**
	 * 写入推送消息成功
	 * @param context
	 * @param userId
	 */
	public static void setSendState(Context context, String userId) {
		// logOut blanks this same key.
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences
					.getInformationInstance(context);
			sharedPref.edit()
			        .putString(Constant.ISPUSH_SENDSUCCESS_FORUID, userId).commit();
		}
	}
	/**
	 * 获取推送消息成功
	 * @param context
	 * @return
	 */
	public static String getSendState(Context context) {
		String userId = "";
		if (context != null) {
			SharedPreferences sharedPref = MySharedPreferences
					.getInformationInstance(context);
				userId = sharedPref.getString(Constant.ISPUSH_SENDSUCCESS_FORUID, "");
		}
			return userId ;
	}

}
