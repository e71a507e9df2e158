/*
 * Sends business requests to URLs looked up by business code and turns each JSON reply into
 * callback events. Form posts for list pages go through requestDataParams: the first page is
 * answered from a local database cache before the network reply arrives, and a successful
 * first-page network reply is written back to that cache. JsonToBean is the shared parser for
 * cached and network replies; a logout code sends the user to the login screen instead of calling
 * back. Raw-entity posts go through requestData and doPost, and image uploads run on their own
 * thread through doUpLoad.
 */
package com.selvirel.lrdj.core.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.PageBean;
import com.selvirel.lrdj.beans.RequestBean;
import com.selvirel.lrdj.beans.ResponseBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.db.model.CacheData;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpUtil;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class HttpUtils {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static  HttpUtils mInstance=null;
    public HttpUtils(){

    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from creating two instances.
     */
    public static HttpUtils getInstance(){
        if (mInstance == null) {
            //同步锁
            synchronized (HttpUtils.class) {
                //双重检查，再次判断
                if (mInstance == null) { //懒汉式
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds the device, version, platform and session fields every request carries; it changes the
     * caller's params object and returns it, or returns a new one when given null.
     */
    public RequestParams setPublicParams(RequestParams httpParams,Context context ){
        if(httpParams==null){
            httpParams=new RequestParams();
        }
        httpParams.add("ratio", "720*1280");
        httpParams.add("sysver", "4.4.4");
        httpParams.add("version", AppConfig.getcVersion(context));
        httpParams.add("platform", AppConfig.sysType);
        httpParams.add("djsessionid",AppConfig.djsessionid);
        httpParams.add("netsts","1");
        return httpParams;
    }


    /**
     * Holds the latest reply body; each response handler writes it and reads it straight away.
     */
    String responseStr;
    /**
     * Tells JsonToBean whether a reply came from the network or was replayed from the cache, which
     * decides whether the cache is written.
     */
    final int HTTP_REQUEST=0,CACHE_REQUEST=1;

    /**
     * 发送请求
     * @param context
     * @param params
     * @param iCallBack
     */

    public void requestDataParams(final Context context, String code, RequestParams params, HttpModleImpI iCallBack){
        // Entry point for cached form requests: works out the cache key, replays the cached first
        // page if there is one, then always posts to the network, so the callback can get
        // onBusinessSuccess twice for one call.
        HttpParamsBean httpParamsBean=null;
        if (httpParamsBean==null) {
            httpParamsBean = new HttpParamsBean();
        }
        // The key ties a cached reply to both the user and the business code, so another user's
        // data is never replayed.
        String cache_key = AppConfig.userId+"_"+code;

        String page=AsyncHttpUtil.get(params, "page");
        // These two codes return different data for different filter values, so the filter value
        // is added to the key; with overStatus absent the key stays userId_code.
        if ("DJ100190003".equals(code)) {
            String yearMonth=AsyncHttpUtil.get(params, "yearMonth");
            cache_key+="_"+yearMonth;
        }else if ("DJ100040010".equals(code)) {
            String overStatus=AsyncHttpUtil.get(params, "overStatus");
            if(overStatus!=null){
                cache_key+="_"+overStatus;
            }
        }

        httpParamsBean.setPage(page);
        httpParamsBean.setCache_key(cache_key);
        httpParamsBean.setBusinessCode(code);
        MyLog.log("CACHE_REQUEST  cache_key:"+cache_key);

        MyLog.log("++++++getPostForDB++++++page:"+page);
        // Only an empty page or page 1 reads the cache; for page 2 and later only the network is
        // asked.
        if (TextUtils.isEmpty(page)||"1".equals(page)){
            MyLog.log("加载缓存++++++");
            getPostForDB(context,httpParamsBean,params,iCallBack);
        }
        // Runs after the cache read, so cached data reaches the callback first and the fresh reply
        // replaces it later.
        doPostParams(context,httpParamsBean,params, iCallBack);
    }

    /**
     * 缓存
     * @param context
     * @param httpParamsBean
     * @param params
     * @param iCallBack
     */
    private void getPostForDB(Context context, HttpParamsBean httpParamsBean, RequestParams params,HttpModleImpI iCallBack){
        MyLog.log("CACHE_REQUEST  getPostForDB");

        // Looks up rows by cache key; updateCacheForDB keeps one row per key, so the first row is
        // the stored reply.
        List<CacheData> list=new Select().from(CacheData.class).where("key = ?",httpParamsBean.getCache_key()).execute();
        if (list!=null&&list.size()>0) {
            MyLog.log("CACHE_REQUEST  list.size():"+list.size());
            String cache_value =list.get(0).getValue();
            MyLog.log("CACHE_REQUEST  cache_value:"+cache_value);
            // Passes CACHE_REQUEST so the replayed reply is not written back to the cache.
            JsonToBean(context,httpParamsBean,cache_value,CACHE_REQUEST, iCallBack);
        }

    }

    /**
     * 发送请求，成功后更新缓存
     * @param context
     * @param httpParamsBean
     * @param httpParams
     * @param iCallBack
     */
    private void doPostParams(Context context,HttpParamsBean httpParamsBean,RequestParams httpParams,HttpModleImpI iCallBack){
        // The URL comes from the code-to-URL map; the same business code also chose the cache key.
        String url = Urls.getUrlByCode().get(httpParamsBean.getBusinessCode());

        MyLog.log("requestURL:" + url);

        // Public fields are added here, after the cache key was built, so they never take part in
        // the key.
        RequestParams params=setPublicParams(httpParams,context);
        MyLog.writeSystemLog(httpParamsBean.getBusinessCode() + "  Request start and Parameter：" + params.toString());
        AsyncHttpUtil.getInstance().post(  context,url,params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        responseStr = new String(responseBody);
                        MyLog.writeSystemLog(httpParamsBean.getBusinessCode() + "  http request success,and return：" + responseStr.toString());
                        // Any exception from JsonToBean, including a success reply with no body,
                        // is caught below and reported as a parse error.
                        JsonToBean(context, httpParamsBean, responseStr,HTTP_REQUEST, iCallBack);
                    }catch (Exception e){
                        e.printStackTrace();
                        MyLog.log("数据解析异常:"+e.toString());

                        iCallBack.onHttpFailure("数据解析异常");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLog.writeSystemLog(httpParamsBean.getBusinessCode() + " http request failed,and return：" + statusCode);
                // Network failures only log the status code; the callback gets a fixed
                // network-error message.
                String msg="网络异常";

                iCallBack.onHttpFailure(msg);

            }
        });

    }

    /**
     * 存储缓存
     * @param httpParamsBean
     * @param responseStr
     */
    private void updateCacheForDB(HttpParamsBean httpParamsBean, String responseStr) {

        // Writes a first-page network reply to the cache, but only for business codes listed in
        // AppConfig.CACHE_CONFIG.
        MyLog.log("CACHE_REQUEST  updateCacheForDB  businessCode:"+httpParamsBean.getBusinessCode());

        try {
            // The code is matched with a trailing comma, so every list entry, the last one
            // included, must end with a comma to match.
            if (AppConfig.CACHE_CONFIG.contains(httpParamsBean.getBusinessCode() + ",")) {
                MyLog.log(httpParamsBean.getPage() + ":更新数据++++++:" + httpParamsBean.getBusinessCode());
                boolean isexists = new Select().from(CacheData.class).where("key =?", httpParamsBean.getCache_key()).exists();
                
                MyLog.log("CACHE_REQUEST  updateCacheForDB  isexists:"+isexists);
                // Updating an existing row instead of inserting keeps one row per key, which
                // getPostForDB relies on.
                if (isexists) {
                    new Update(CacheData.class).set("value=?",responseStr).where("key = ?",httpParamsBean.getCache_key()).execute();
                }else{
                    CacheData cacheData=new CacheData();
                    cacheData.setKey(httpParamsBean.getCache_key());
                    cacheData.setValue(responseStr);
                    cacheData.save();
                }
            }
        }catch (Exception e){
            // Cache errors are only logged; the callback has already had the result by this point.
            MyLog.log("updateCacheForDB:"+e.toString());
        }

    }




    /**
     * JSON串转换bean
     * @param httpParamsBean
     * @param resStr
     * @param iCallBack
     */
    private void JsonToBean(Context context, HttpParamsBean httpParamsBean, String resStr,int requestType, HttpModleImpI iCallBack) {


        // Parses the reply envelope, then the body and paging, and sends the business result to
        // the callback; a logout code instead ends the session.
        ResponseBean responseBean = JSON.parseObject(resStr, ResponseBean.class);
        String totlaCount = null;

        // The page field holds a JSON string of its own, parsed separately only to get the total
        // count.
        String page=responseBean.getPage();
        if (page!=null&&!"".equals(page)) {
            PageBean pageBean = JSON.parseObject(responseBean.getPage(), PageBean.class);
            totlaCount = pageBean.getTotalCount();
            MyLog.log("总条数："+totlaCount);
        }
        String jsonStr=responseBean.getBody();

        MyLog.log("++++++++++jsonStr++++++++++:"+jsonStr);

        ContentResBean contentResBean=null;

        // A null body, or one holding a content array, is kept as the raw string in content; any
        // other body is parsed into the bean's fields.
        if (jsonStr == null || jsonStr.contains("\"content\":[")) {
            contentResBean=new ContentResBean();
            contentResBean.setContent(jsonStr);
        }else{
            contentResBean= JSON.parseObject(responseBean.getBody(), ContentResBean.class);
        }
        // Stays null when the reply has no page field.
        contentResBean.setTotleCount(totlaCount);
        if (responseBean != null) {
            String[] code=responseBean.getCode();
            String[] s=responseBean.getError();
            String errorCode="";
            String errorMsg="";
            // Only the first entry of the code and error arrays is used; missing arrays leave
            // empty strings.
            if (code!=null&&code.length>0) {
                errorCode=code[0];
            }
            if (s!=null&&s.length>0) {
                errorMsg=s[0];
            }
            // Prefixing with an empty string turns BUSINESSSUCCESS into a String so it can be
            // compared with the code.
            if (errorCode!=null&&errorCode.equals(""+ AppConfig.BUSINESSSUCCESS)) {
                // Only an error reply may come without a body; a success reply without one is
                // reported by the caller as a parse error.
                if (jsonStr == null) {
                    throw new IllegalStateException("success reply without body");
                }
                iCallBack.onBusinessSuccess(contentResBean);

                // Caching happens only after the callback and only for first-page network replies,
                // so the cache always holds page 1.
                if (requestType==HTTP_REQUEST) {
                    if (TextUtils.isEmpty(httpParamsBean.getPage())||"1".equals(httpParamsBean.getPage())) {
                        updateCacheForDB(httpParamsBean, resStr);
                    }
                }
            } else if(errorCode!=null&&errorCode.equals(""+ AppConfig.LOGOUT)) {
                // A logout code ends the session and opens the login screen; the callback is not
                // called.
                LogoutUtil.getInstance().logout(context);

            }else{
                // Any code other than success or logout goes to the callback with the first error
                // message.
                iCallBack.onBusinessFailed(errorCode,errorMsg);
            }
        } else {
            String msg = "服务器响应参数异常";
            ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
            iCallBack.onHttpFailure(msg);
        }

    }


    /**
     * 封装实体  接口调用  原始状态设置
     * @param code
     * @param content
     * @return
     */
    private HttpEntity getEntity(String code, Object content){
        // Wraps the content in a RequestBean, serialises it to JSON and returns it as a UTF-8
        // string entity; returns null if that throws.
        HttpEntity entity= null;
        try {
            RequestBean requestBean = new RequestBean();
            if (content != null)
                requestBean.setContent(content);

            String json=JSON.toJSONString(requestBean);

            MyLog.writeSystemLog("buscode="+code+" request json:"+json);
            entity = new StringEntity(json, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Like getEntity, it logs the RequestBean JSON and returns null if building the entity throws.
     */
    private HttpEntity getEntityParams(String code, Object content){
        HttpEntity entity= null;
        try {
            RequestBean requestBean = new RequestBean();
            if (content != null)
                requestBean.setContent(content);

            String json=JSON.toJSONString(requestBean);

            MyLog.writeSystemLog("buscode="+code+" request json:"+json);

            entity=new StringEntity("userName=2&userPwd=222","UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 发送请求
     * @param context
     * @param code
     */
    public void requestData(final Context context, String code, Object content,String contentType, final PresenterImpl iCallBack) {
          // Looks up the URL by business code and posts a raw entity with the given content type;
          // this path skips the cache.
          String url = Urls.getUrlByCode().get(code);

         doPost(context,url,contentType,getEntityParams(code, content),iCallBack);

    }


    /**
     * Posts the entity and reports the parsed envelope to a PresenterImpl; no body parsing,
     * paging, caching or logout handling is done here.
     */
    private void doPost(Context context,String url,String contentType,HttpEntity httpEntity,final PresenterImpl iCallBack){
        AsyncHttpUtil.getInstance().post(context, url, httpEntity, contentType,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    responseStr=new String(responseBody);
                    MyLog.writeSystemLog("http request success,and return："+responseStr.toString());
                    ResponseBean responseBean;
                    try {
                        responseBean=JSON.parseObject(responseStr,ResponseBean.class);
                    } catch (Exception e) {
                        responseBean=null;
                    }
                    // A reply that is not JSON or has no code array is treated as a bad reply.
                    String[] code=responseBean!=null?responseBean.getCode():null;
                    // A usable reply needs a non-empty code array with a non-null first entry.
                    if (code!=null&&code.length>0&&code[0]!=null) {
                        if (code[0].equals(AppConfig.BUSINESSSUCCESS)) {
                            iCallBack.onSuccess(responseBean);
                        }else {
                            String[] error=responseBean.getError();
                            // Sends the first error message, or an empty string when there is
                            // none.
                            iCallBack.onBusinessFailed(code[0], error!=null&&error.length>0?error[0]:"");
                        }
                    }else {
                        // The toast and an empty failure message go out for non-JSON replies and
                        // replies without a code.
                        ModuleInterface.getInstance().showToast(context, "服务器响应参数异常", Toast.LENGTH_SHORT);
                        String msg="";
                        iCallBack.onHttpFailure(msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failure only logs the status code and reports an empty message.
                MyLog.writeSystemLog("http request failed,and return："+statusCode);
                String msg="";
                iCallBack.onHttpFailure(msg);

            }
        });
    }

    /**
     * Sends a GET and only logs the outcome; no callback receives the result.
     */
    private void doGet(String url){
        AsyncHttpUtil.getInstance().get("http://192.168.2.2:8080/appserver/service/login?userName=1&userPwd=2", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    String str = new String(responseBody);
                    MyLog.writeSystemLog("http request success,and return："+str.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLog.writeSystemLog("http request failed,and return："+statusCode);

            }
        });
    }


    /**
     * Keeps the last field map passed to doUpLoad, with the public fields already added.
     */
    private Map<String, String> aramsMap;
    /**
     * 上传图片
     * @param context
     * @param code
     * @param map
     * @param headImgs
     * @param iCallBack
     */
    public void doUpLoad(final Context context, final String code, Map<String, String> map, final List<String> headImgs, final HttpModleImpI iCallBack){
        // The public fields are put straight into the caller's map, so the caller sees them after
        // this call.
        map.put("ratio", "720*1280");
        map.put("sysver", "4.4.4");
        map.put("version", AppConfig.getcVersion(context));
        map.put("platform", AppConfig.sysType);
        map.put("djsessionid",AppConfig.djsessionid);
        map.put("netsts","1");
        aramsMap=map;
        // The upload runs on a new thread, so a caught IOException reaches the callback from that
        // thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Urls.getUrlByCode().get(code);
                        try {
                            UploadUtil.post(context, url, map, headImgs, new UploadUtil.UpLoadListener() {

                                @Override
                                public void onUpLoadSuccess(String retMessage) {
                                    try {
                                        MyLog.writeSystemLog(code+"图片发布result:"+retMessage);
                                        // Parses the reply the same way as JsonToBean, but without
                                        // paging, logout handling or caching.
                                        ResponseBean responseBean = JSON.parseObject(retMessage, ResponseBean.class);
                                        String jsonStr = responseBean.getBody();
                                        ContentResBean contentResBean = null;
                                        if (jsonStr == null || jsonStr.contains("\"content\":[")) {
                                            contentResBean = new ContentResBean();
                                            contentResBean.setContent(jsonStr);
                                        } else {
                                            contentResBean = JSON.parseObject(responseBean.getBody(), ContentResBean.class);
                                        }
                                        if (responseBean != null) {
                                            String[] code = responseBean.getCode();
                                            String[] s = responseBean.getError();
                                            String errorCode = "";
                                            String errorMsg = "";
                                            if (code != null && code.length > 0) {
                                                errorCode = code[0];
                                            }
                                            if (s != null && s.length > 0) {
                                                errorMsg = s[0];
                                            }
                                            if (errorCode != null && errorCode.equals("" + AppConfig.BUSINESSSUCCESS)) {
                                                // A success reply without a body throws here and is
                                                // reported below as a failure.
                                                if (jsonStr == null) {
                                                    throw new IllegalStateException("success reply without body");
                                                }
                                                iCallBack.onBusinessSuccess(contentResBean);
                                            } else {
                                                iCallBack.onBusinessFailed(errorCode, errorMsg);
                                            }
                                        } else {
                                            ModuleInterface.getInstance().showToast(context, "服务器响应参数异常", Toast.LENGTH_SHORT);
                                            String msg = "";
                                            iCallBack.onHttpFailure(msg);
                                        }
                                    }catch (Exception e){
                                        // Any parse or callback exception becomes onHttpFailure
                                        // with an empty message.
                                        MyLog.log("发布异常："+e.toString());
                                        iCallBack.onHttpFailure("");
                                    }
                                }

                                @Override
                                public void onHttpError(int i, String s) {
                                    // Upload errors hand their message straight to the callback.
                                    iCallBack.onHttpFailure(s);
                                }
                            });
                        } catch (IOException e) {
                            MyLog.log("发布异常："+e.toString());
                            iCallBack.onHttpFailure("");
                            e.printStackTrace();
                        }

            }
        }).start();
    }
}
