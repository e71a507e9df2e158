// Stand-in for the app's backend server (NOT the real one): business code -> path table, copied from
// src/main/java/com/selvirel/lrdj/core/http/Urls.java (flag 2). API paths go under apiBase, web pages under webBase.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Codes {
    private Codes() {}

    /** code -> API path (relative to apiBase). */
    static final Map<String, String> API = pairs("""
            DJ100010010 /commsrv/start  DJ100010020 /commsrv/versioncheck  DJ100010030 /commsrv/problemPublish
            DJ100010040 /commsrv/clickLikeOrCancle  DJ100010050 /commsrv/replyAdd  DJ100010060 /commsrv/replyList
            DJ100020010 /usersrv/login  DJ100020020 /usersrv/getsecuritycode  DJ100020030 /usersrv/changePwd
            DJ100020040 /usersrv/childList  DJ100020140 /usersrv/newsList  DJ100060020 /albumsrv/photoList
            DJ100020050 /usersrv/userList  DJ100030010 /studysrv/combined  DJ100020141 /usersrv/newsAdd
            DJ100080060 /childsrv/attendanceList  DJ100080050 /childsrv/attendanceCome  DJ100020090 /usersrv/userAdd
            DJ100040010 /gamesrv/themeList  DJ100040020 /gamesrv/themeDetail  DJ100040030 /gamesrv/checkpointList
            DJGY100020140 /usersrv/getvideocomment  DJ100080070 /childsrv/childLeaveDeatail  DJ100040040 /gamesrv/testList
            DJ100050030 /treesrv/chlidBox  DJ100040050 /gamesrv/testShare  DJ100070100 /classsrv/classListforapp
            DJ100020110 /usersrv/userLock  DJ100010080 /commsrv/getWarmthRemind  DJ100020150 /usersrv/userHeadPic
            DJ100040060 /gamesrv/testShareList  DJ100990010 /statssrv/leaveList  DJ100020160 /usersrv/getAttachedUser
            DJ100040080 /gamesrv/getScore  DJ100040070 /gamesrv/shareReply  DJ100040090 /gamesrv/themeForMaster
            DJ100060040 /albumsrv/photoDel  DJ100060050 /albumsrv/photoAdd  DJ100100055 /foodsrv/foodDateDetail
            DJ100100040 /foodsrv/foodDateUpdate  DJ100010091 /commsrv/uploadFileMultiToFTP  DJ100130001 /schsrv/schApply
            DJ100130002 /schsrv/schApplyStatus  DJ100080010 /childsrv/childList  DJ100110060 /performancesrv/pfmAdd
            DJ100110020 /performancesrv/optionList  DJ100110050 /performancesrv/commentList  DJ100110070 /performancesrv/pfmList
            DJ100120070 /plansrv/planList  DJ100120080 /plansrv/planDetail  DJ100120090 /plansrv/planUpdate
            DJ100120100 /plansrv/planSubmit  DJ100120110 /plansrv/planReject  DJ100010100 /commsrv/pushUserBind
            DJ100020170 /usersrv/appRegUser  DJ100020171 /usersrv/queryKidByName  DJ100020172 /usersrv/bindMasterSubsidiary
            DJ100020173 /usersrv/initNewUserRole  DJ100010130 /cfgsrv/funcConfigure  DJ100010120 /cfgsrv/setPushSwitchStatus
            DJ100010140 /schsrv/badword  DJ100010150 /schsrv/getbadword  DJ100010131 /cfgsrv/getFuncConfigure
            DJ100160011 /childbookSrv/getVoicePicturebooks  DJ100160010 /childbookSrv/picbookDetail  DJ100130010 /schsrv/newsAdd
            DJ100020175 /usersrv/logout  DJ100180002 /studysrv/jiaoanList  DJ100190002 /albumsrv/monthAlbumCollects
            DJ100190003 /albumsrv/photoInMonth  DJ100190004 /albumsrv/collectPhotoUpload  DJ100190001 /usersrv/collectIt
            DJ100020176 /usersrv/getMasterInvite  DJ100020178 /usersrv/inviteUserReg  DJ100020177 /usersrv/getInvitedRecords
            DJ100020179 /usersrv/noticeMasterOpen  DJ2A111020051 /app2/usersrv/schoolTeachers  DJ2A111070030 /app2/schoolsrv/initClass
            DJ2A111020091 /app2/usersrv/addTeacher  DJ2A111070090 /app2/classsrv/getClassHome  DJ100130123 /albumsrv/getDefaultSchoolBgImageList
            DJ100130122 /app2/schoolsrv/updateSchoolBgImg  DJ130020143 /usersrv/newsDel  DA260ACTLISTQ /actsrv/actList
            DJ260ACTLISTQ /actsrv/myActList  DJ260ACTUGC1Q /actsrv/fetchActUgcData  DJ260ACTUGC2U /actsrv/submitActUgcData
            DJ260130043 /actsrv/actDetail  DJ260ACTOBJ1U /actsrv/saveActSchoolDress  DJ260ACTNTC1S /actsrv/noticeActUploadData
            DJ260ACT000Q /actsrv/getActSchoolDress  DJ261CACT1U /customactsrv/actInfoSubmit  DJ261CACTINFO1Q /customactsrv/actInfoDetail
            DJ261CACT3U /customactsrv/submitUgcDataToShAct  DJ261CACTUGC3Q /customactsrv/getUgcDataOneRow  DJ261ATDA1S /childAttend/attendInfoStatNumAp
            DJ261ATDA2S /childAttend/attendInfoMonthStat  DJ261ATDA1Q /childAttend/childList  DJ261ATDA1U /childAttend/attendInfoSubmit
            DJ261ATDA3S /childAttend/attendInfoMonthStatView  DJ261ATDA0S /childAttend/attendInfoStatMaster  DJ261ATDA4S /childAttend/attendInfoExceptionDataMaster

            """);

    /** code -> web page path (relative to webBase); WEB_TITLES gives each page's title. */
    static final Map<String, String> WEB = pairs("""
            YSTZ1001001 /apphtmlurl/schoolDesc  YSTZ1001002 /apphtmlurl/index  YSTZ1001003 /apphtmlurl/activityList
            YSTZ1001004 /apphtmlurl/noticeList  YSTZ1001005 /blueplan/index  YSTZ1001006 /apphtmlurl/noticeInfo
            YSTZ1001007 /public/pdf/web/viewer.html  YSTZ1001008 /apphtmlurl/weiweb  YSTZ1001009 /apphtmlurl/relief
            YSTZ1001010 /weiwebmanager/school  YSTZ1001011 /apphtmlurl/letter  YSTZ1001012 /apphtmlurl/activityNotice
            YSTZ1001013 /weixin/wx/schoolActivity  YSTZ1001014 /apphtmlurl/dyNotice  YSTZ1001015 /weixin/wx/dyHomePage
            """);
    static final Map<String, String> WEB_TITLES = pairs("""
            YSTZ1001001 园所介绍  YSTZ1001002 首页  YSTZ1001003 活动列表  YSTZ1001004 园所通知  YSTZ1001005 成长计划
            YSTZ1001006 通知详情  YSTZ1001007 文档预览  YSTZ1001008 微家园介绍  YSTZ1001009 用户协议  YSTZ1001010 微家园
            YSTZ1001011 班级邀请函  YSTZ1001012 活动通知  YSTZ1001013 园所活动  YSTZ1001014 动态通知  YSTZ1001015 活动主页
            """);

    /** path -> code, for dispatch. */
    static final Map<String, String> API_BY_PATH = invert(API);

    private static Map<String, String> pairs(String text) {
        String[] t = text.trim().split("\\s+");
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < t.length; i += 2) m.put(t[i], t[i + 1]);
        return m;
    }

    private static Map<String, String> invert(Map<String, String> m) {
        Map<String, String> r = new LinkedHashMap<>();
        m.forEach((k, v) -> r.put(v, k));
        return r;
    }
}
