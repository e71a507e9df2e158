/*
 * Holds shared string keys, file-path fragments and date pattern strings as static fields. Most
 * are final keys, but several paths, patterns and keys are plain static fields. Any code can
 * reassign those, and every reader in the process then sees the new value. DataUtils reads
 * PHONE_DISPLAY as a preferences file name, and SCREEN_W and SCREEN_H as int entries in that file.
 */
package com.selvirel.lrdj.lib.tools;

public class Constant {

    public final static String BIZTYPE = "biztype";

    public final static String BUSINESSTYPE = "businesstype";

    public final static String CHILD_BIRTHDAY = "childBirthDay";

    public final static String PAGENAME = "pagename";

    public final static String DJSESSIONID = "djsessionid";

    public final static String DENSITY = "screen_density";

    public final static String USER_ID = "userId";

    public final static String USER_STATE = "userState";

    public final static String REAL_NAME = "realName";

    public final static String USER_NAME = "userName";

    public final static String SCHOOL_ID = "schoolId";

    public final static String CLASS_ID = "classId";

    public final static String GRADE_ID = "gradeId";

    public final static String SCHOOLNAME = "schoolName";

    public final static String CLASS_NAME = "className";

    public final static String PARENT_TYPE = "parentType";

    public final static String CPID = "cpId";

    public final static String LATITUDES = "latitudes";

    public final static String LONGITUDES = "longitudes";

    public final static String USER_NICK = "userNick";

    public final static String USER_PHOTO = "userPhoto";

    public final static String USER_TYPE = "userType";

    public final static String USER_SEX = "userSex";

    public final static String CHILDREN_SEX = "childSex";

    public final static String DENSITYDPI = "screen_densityDpi";

    /**
     * Ends in a slash, so a name can be appended by plain concatenation; because it is not final,
     * it can be reassigned at run time.
     */
    public static String privatePath = "/data/data/" ;

    public final static String BEAN_OBJ = "bean_obj";

    /**
     * Holds the same string as PARENT_TYPE, so both names address one entry wherever they are used
     * as keys.
     */
    public final static String PARENTTYPE = "parentType";

    public final static String RESPONSEDATA = "ResponseData";

    public final static String OLD_VERSIONCODE = "old_versioncode";

    public final static String IS_LOGIN = "isLogin";

    /**
     * Begins and ends with a slash, so it reads as a middle segment of a joined path.
     */
    public static String imgCachePath = "/cache/img/";

    /**
     * These patterns use date-pattern letters, where capital M is month and small m is minute, so
     * swapping their case changes the field; the Chinese characters are literal text.
     */
    public static  String FORMAT_DATA_ONE = "yyyy年MM月dd日 HH时mm分ss秒";

    public static  String FORMAT_DATA_TWO = "yyyy年MM月dd日 HH时mm分";

    public static  String FORMAT_DATA_THREE = "yyyy年MM月dd日";

    public static  String FORMAT_DATA_FOUR = "yyyy-MM-dd HH:mm:ss";

    public static  String FORMAT_DATA_FIVE = "yyyy-MM-dd HH:mm";

    public static  String FORMAT_DATA_SIX = "yyyy-MM-dd";

    public static  String FORMAT_DATA_SEVEN = "MM月dd日HH:mm";

    public static  String FORMAT_DATA_EIGHT = "dd";

    public static  String FORMAT_DATA_NINE = "yyyy-MM-dd HH:mm:ssss";

    public static  String FORMAT_DATA_TEN = "yyyy-MM-dd HH:mm:ss.ssss";

    public static  String FORMAT_DATA_ELEVEN = "yyyy-MM-dd HH:mm:ss.sss";


    /**
     * Full absolute path that repeats PACKAGE_PATH's prefix instead of being built from it, so
     * reassigning one at run time leaves the other as it was.
     */
    public static  String IMAGE_CACHE_PATH = "/data/data/com.selvirel.lrdj08.kindergarten/CACHE/IMAGES/";

    public static String PACKAGE_PATH = "/data/data/com.selvirel.lrdj08.kindergarten/";

    /**
     * Relative, with no leading slash, so it forms a full path only when appended to a base ending
     * in a slash, such as PACKAGE_PATH.
     */
    public static String DOWNLOAD_PATH = "download/";

    /**
     * Name of the preferences file in which DataUtils looks up SCREEN_W and SCREEN_H.
     */
    public final static String PHONE_DISPLAY = "phone_display";

    public final static String SCREEN_W = "screen_width";

    public final static String SCREEN_H = "screen_height";

    public final static String SETTING_CACHE = "SETTING_CACHE";

    public static String PUSH_IDS = "push_ids";

    public static String ISPUSH_SENDSUCCESS = "ispush_sendsuccess";

    public static String ISPUSH_SENDSUCCESS_FORUID = "ispush_sendsuccess_foruid";

    public static String pushFlag = "";

    public final static String DYTITLEID = "titleId";

    public final static String THEMEID = "themeId";

    public final static String ACTIVITY_URL = "activity_url";

    /**
     * The stored key is the literal string, so changing its spelling would stop reads from finding
     * entries written under it.
     */
    public static String HOME_STATE = "houme_state";

    public static final String VIDEOBG="videobg";

    public static String NOWIFI_PLAY_STATE = "nowifi_play_state";

    public static final String VIDEOURL = "videourl";

    public final static String USER_INFORMATION = "USER_INFORMATION";

    /**
     * Unlike the keys around it, this is an int value rather than a string.
     */
    public static final int INIT = -1;

    public static String ITEMWIDTH = "itemwith";

    public static String SELECT_IMG_ARR = "select_img_arr";

    public final static String CHILDID = "childId";

    public static final String STATEBAR_HEIGHT = "statusBarHeight";

    /**
     * 游戏当前位置
     */
    public static String GAME_LEVEL_POSITION = "game_level_position";

    /**游戏当前关卡数*/
    public static String GAME_LEVEL_NUM = "game_level_num" ;

    /**游戏关卡数*/
    public static String GAME_LEVEL = "game_level";

    public static  String ACTIVITY_HAPPY_NEW_YEAR =  "activity_happy_new_year" ;

    /**
     * 是否是专业版本
     */
    public final static String ISMAJOR = "isMajor";

    public final static String SCHOOLBGIMAGEURL = "schoolBgImageUrl";

    /**
     * 是否有活动
     */
    public final static String HAS_ACTIVITY = "has_activity";

}
