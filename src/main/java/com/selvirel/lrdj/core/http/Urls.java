/*
 * Builds a lookup table from request codes to full endpoint URLs for the app's HTTP calls.
 * getUrlByCode first runs changeUrlAdress, which picks the API base and the web base according to
 * flag. It then appends fixed paths to those bases and returns the map. YSTZ codes point at pages
 * under the web base, while DJ, DA and DJGY codes point at paths under the API base. The bases are
 * static state shared by both methods, and address is public, so other code can read the API base
 * after getUrlByCode has run.
 */
package com.selvirel.lrdj.core.http;

import java.util.HashMap;

public class Urls {

    /**
     * Filled in as a side effect of getUrlByCode, so reading it before that call gives null unless
     * other code has assigned it.
     */
    public static String address;
    /**
     * Chooses the pair of bases in changeUrlAdress and, in getUrlByCode, whether the weixin or
     * weixin2 paths are used; it starts at 2 and nothing in this class reassigns it, so branch 2
     * is the one taken.
     */
    private static int flag = 2;
    /**
     * Base for every YSTZ page entry; only branches 1 to 3 set it, so under flag 0 it keeps its
     * earlier value, which is null on a first call.
     */
    private static String webAdddress;

    /**
     * Runs on every getUrlByCode call and overwrites the bases each time; a flag outside 0 to 3
     * matches no branch and leaves both bases as they were.
     */
    private static void changeUrlAdress() {


        if (flag == 0) {
            address = "http://192.168.2.189:80/appserver";
        } else if (flag == 1) {
            address = "http://192.168.2.3:8080/appserver";
            webAdddress = "http://192.168.2.3/djiao";
        } else if (flag == 2) {
            // 系统属性 lrdj.api / lrdj.web 可把服务地址指向本机（测试和 RunApp 用）
            address = System.getProperty("lrdj.api", "http://api.campus.example/appserver");
            // System.getProperty falls back to the default only when the property is unset, and
            // the properties are read again on each call, so a property set between two
            // getUrlByCode calls changes the second map.
            webAdddress = System.getProperty("lrdj.web", "http://web.campus.example");
        } else if (flag == 3) {
            address = "http://203.0.113.25/appserver";
            webAdddress = "http://203.0.113.143";
        }
    }

    /**
     * Builds a new mutable HashMap on every call, so a caller can change its map without affecting
     * other callers, at the cost of rebuilding every entry each time; a code with no entry gives
     * null from get.
     */
    public static HashMap<String, String> getUrlByCode() {
        // Must run before any put, because every value below is built from the bases it sets.
        changeUrlAdress();
        HashMap<String, String> urls = new HashMap<String, String>();
        // With lrdj.web unset, this value is the default web base followed by
        // /apphtmlurl/schoolDesc; every entry is joined by plain string concatenation with no
        // separator added.
        urls.put("YSTZ1001001", webAdddress + "/apphtmlurl/schoolDesc");
        urls.put("YSTZ1001002", webAdddress + "/apphtmlurl/index");
        urls.put("YSTZ1001003", webAdddress + "/apphtmlurl/activityList");

        urls.put("YSTZ1001004", webAdddress + "/apphtmlurl/noticeList");
        urls.put("YSTZ1001005", webAdddress + "/blueplan/index");
        urls.put("YSTZ1001006", webAdddress + "/apphtmlurl/noticeInfo");
        urls.put("YSTZ1001007", webAdddress + "/public/pdf/web/viewer.html");
        urls.put("YSTZ1001008", webAdddress + "/apphtmlurl/weiweb");

        urls.put("YSTZ1001009", webAdddress + "/apphtmlurl/relief");

        urls.put("YSTZ1001010", webAdddress + "/weiwebmanager/school");

        urls.put("YSTZ1001011", webAdddress + "/apphtmlurl/letter");

        urls.put("YSTZ1001012", webAdddress + "/apphtmlurl/activityNotice");

        // For flag 2 the schoolActivity page sits under /weixin and for any other flag under
        // /weixin2; YSTZ1001015 below makes the same choice.
        if (flag == 2) {
            urls.put("YSTZ1001013", webAdddress + "/weixin/wx/schoolActivity");
        } else {
            urls.put("YSTZ1001013", webAdddress + "/weixin2/wx/schoolActivity");
        }

        urls.put("YSTZ1001014", webAdddress + "/apphtmlurl/dyNotice");

        if (flag == 2) {
            urls.put("YSTZ1001015", webAdddress + "/weixin/wx/dyHomePage");
        } else {
            urls.put("YSTZ1001015", webAdddress + "/weixin2/wx/dyHomePage");
        }

        // From here on each value is the API base plus a service path; with lrdj.api unset,
        // DJ100020010 becomes the default API base followed by /usersrv/login.
        urls.put("DJ100010010", address + "/commsrv/start");
        urls.put("DJ100010020", address + "/commsrv/versioncheck");
        urls.put("DJ100010030", address + "/commsrv/problemPublish");
        urls.put("DJ100010040", address + "/commsrv/clickLikeOrCancle");
        urls.put("DJ100010050", address + "/commsrv/replyAdd");
        urls.put("DJ100010060", address + "/commsrv/replyList");

        // HashMap.put replaces the value of a key that is already present, so a code written
        // twice, as here and for DJ100010060, DJ100030010 and DJ100020030, keeps one entry holding
        // the path from its last put.
        urls.put("DJ100010050", address + "/commsrv/replyAdd");
        urls.put("DJ100020010", address + "/usersrv/login");
        urls.put("DJ100020020", address + "/usersrv/getsecuritycode");
        urls.put("DJ100020030", address + "/usersrv/changePwd");
        urls.put("DJ100020040", address + "/usersrv/childList");


        // This key starts with a space, so it is a separate entry from DJ100010040 and only a
        // lookup with that exact leading space finds it.
        urls.put(" DJ100010040", address + "/commsrv/clickLikeOrCancle");
        urls.put("DJ100010060", address + "/commsrv/replyList");
        urls.put("DJ100020140", address + "/usersrv/newsList");
        urls.put("DJ100060020", address + "/albumsrv/photoList");

        urls.put("DJ100020050", address + "/usersrv/userList");

        urls.put("DJ100030010", address + "/studysrv/combined");

        urls.put("DJ100020141", address + "/usersrv/newsAdd");
        urls.put("DJ100080060", address + "/childsrv/attendanceList");
        urls.put("DJ100080050", address + "/childsrv/attendanceCome");
        urls.put("DJ100030010", address + "/studysrv/combined");
        urls.put("DJ100020090", address + "/usersrv/userAdd");
        urls.put("DJ100040010", address + "/gamesrv/themeList");
        urls.put("DJ100040020", address + "/gamesrv/themeDetail");
        urls.put("DJ100040030", address + "/gamesrv/checkpointList");
        urls.put("DJGY100020140", address + "/usersrv/getvideocomment");
        urls.put("DJ100080070", address + "/childsrv/childLeaveDeatail");
        urls.put("DJ100040040", address + "/gamesrv/testList");
        urls.put("DJ100050030", address + "/treesrv/chlidBox");
        urls.put("DJ100040050", address + "/gamesrv/testShare");
        urls.put("DJ100070100", address + "/classsrv/classListforapp");
        urls.put("DJ100020110", address + "/usersrv/userLock");
        urls.put("DJ100010080", address + "/commsrv/getWarmthRemind");
        urls.put("DJ100020150", address + "/usersrv/userHeadPic");
        urls.put("DJ100040060", address + "/gamesrv/testShareList");
        urls.put("DJ100990010", address + "/statssrv/leaveList");
        urls.put("DJ100020160", address + "/usersrv/getAttachedUser");
        urls.put("DJ100040080", address + "/gamesrv/getScore");
        urls.put("DJ100040070", address + "/gamesrv/shareReply");
        urls.put("DJ100040090", address + "/gamesrv/themeForMaster");
        urls.put("DJ100060040", address + "/albumsrv/photoDel");
        urls.put("DJ100020030", address + "/usersrv/changePwd");
        urls.put("DJ100060050", address + "/albumsrv/photoAdd");
        urls.put("DJ100100055", address + "/foodsrv/foodDateDetail");
        urls.put("DJ100100040", address + "/foodsrv/foodDateUpdate");
        urls.put("DJ100010091", address + "/commsrv/uploadFileMultiToFTP");
        urls.put("DJ100130001", address + "/schsrv/schApply");
        urls.put("DJ100130002", address + "/schsrv/schApplyStatus");
        urls.put("DJ100080010", address + "/childsrv/childList");
        urls.put("DJ100110060", address + "/performancesrv/pfmAdd");
        urls.put("DJ100110020", address + "/performancesrv/optionList");
        urls.put("DJ100110050", address + "/performancesrv/commentList");
        urls.put("DJ100110070", address + "/performancesrv/pfmList");
        urls.put("DJ100120070", address + "/plansrv/planList");
        urls.put("DJ100120080", address + "/plansrv/planDetail");
        urls.put("DJ100120090", address + "/plansrv/planUpdate");
        urls.put("DJ100120100", address + "/plansrv/planSubmit");
        urls.put("DJ100120110", address + "/plansrv/planReject");
        urls.put("DJ100010100", address + "/commsrv/pushUserBind");
        urls.put("DJ100020170", address + "/usersrv/appRegUser");
        urls.put("DJ100020171", address + "/usersrv/queryKidByName");
        urls.put("DJ100020172", address + "/usersrv/bindMasterSubsidiary");
        urls.put("DJ100020173", address + "/usersrv/initNewUserRole");

        urls.put("DJ100010130", address + "/cfgsrv/funcConfigure");
        urls.put("DJ100010120", address + "/cfgsrv/setPushSwitchStatus");
        urls.put("DJ100010140", address + "/schsrv/badword");

        urls.put("DJ100010150", address + "/schsrv/getbadword");
        urls.put("DJ100010131", address + "/cfgsrv/getFuncConfigure");

        urls.put("DJ100160011", address + "/childbookSrv/getVoicePicturebooks");

        urls.put("DJ100160010", address + "/childbookSrv/picbookDetail");
        urls.put("DJ100130010", address + "/schsrv/newsAdd");
        urls.put("DJ100020175", address + "/usersrv/logout");

        urls.put("DJ100180002", address + "/studysrv/jiaoanList");
        urls.put("DJ100190002", address + "/albumsrv/monthAlbumCollects");
        urls.put("DJ100190003", address + "/albumsrv/photoInMonth");
        urls.put("DJ100190004", address + "/albumsrv/collectPhotoUpload");
        urls.put("DJ100190001", address + "/usersrv/collectIt");


        urls.put("DJ100020176", address + "/usersrv/getMasterInvite");

        urls.put("DJ100020178", address + "/usersrv/inviteUserReg");

        urls.put("DJ100020177", address + "/usersrv/getInvitedRecords");

        urls.put("DJ100020179", address + "/usersrv/noticeMasterOpen");


        // Codes with the DJ2A prefix map to paths under /app2 on the same API base, not to a
        // separate server.
        urls.put("DJ2A111020051", address + "/app2/usersrv/schoolTeachers");

        urls.put("DJ2A111070030", address + "/app2/schoolsrv/initClass");


        urls.put("DJ2A111020091", address + "/app2/usersrv/addTeacher");


        urls.put("DJ2A111070090", address + "/app2/classsrv/getClassHome");
        urls.put("DJ100130123", address + "/albumsrv/getDefaultSchoolBgImageList");
        urls.put("DJ100130122", address + "/app2/schoolsrv/updateSchoolBgImg");


        urls.put("DJ130020143", address + "/usersrv/newsDel");


        urls.put("DA260ACTLISTQ", address + "/actsrv/actList");

        urls.put("DJ260ACTLISTQ", address + "/actsrv/myActList");
        urls.put("DJ260ACTUGC1Q", address + "/actsrv/fetchActUgcData");
        urls.put("DJ260ACTUGC2U", address + "/actsrv/submitActUgcData");
        urls.put("DJ260130043", address + "/actsrv/actDetail");
        urls.put("DJ260ACTOBJ1U", address + "/actsrv/saveActSchoolDress");
        urls.put("DJ260ACTNTC1S", address + "/actsrv/noticeActUploadData");
        urls.put("DJ260ACT000Q", address + "/actsrv/getActSchoolDress");

        urls.put("DJ261CACT1U", address + "/customactsrv/actInfoSubmit");
        urls.put("DJ261CACTINFO1Q", address + "/customactsrv/actInfoDetail");
        urls.put("DJ261CACT3U", address + "/customactsrv/submitUgcDataToShAct");
        urls.put("DJ261CACTUGC3Q", address + "/customactsrv/getUgcDataOneRow");


        urls.put("DJ261ATDA1S", address + "/childAttend/attendInfoStatNumAp");
        urls.put("DJ261ATDA2S", address + "/childAttend/attendInfoMonthStat");
        urls.put("DJ261ATDA1Q", address + "/childAttend/childList");
        urls.put("DJ261ATDA1U", address + "/childAttend/attendInfoSubmit");
        urls.put("DJ261ATDA3S", address + "/childAttend/attendInfoMonthStatView");
        urls.put("DJ261ATDA0S", address + "/childAttend/attendInfoStatMaster");
        urls.put("DJ261ATDA4S", address + "/childAttend/attendInfoExceptionDataMaster");

        return urls;
    }

}
