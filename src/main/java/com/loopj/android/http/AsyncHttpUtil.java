/*
 * Wraps one shared AsyncHttpClient behind a lazily created singleton so callers issue GET and POST
 * requests without holding a client themselves. Every get and post overload first calls the
 * private addHeaders() to set the Content-Encoding header, then forwards to the same method on the
 * shared client. Headers, user agent and cancellation calls reach that same client object. A
 * static helper reads a single value back out of a RequestParams.
 */
package com.loopj.android.http;

import android.content.Context;

import org.apache.http.HttpEntity;

import java.util.Collection;

/**
 * 网络连接单例封装
 * 
 */
public class AsyncHttpUtil {
	/**
	 * These are instance fields, not static ones, so they are read through getInstance().
	 */
	public final String HEADER_CONTENT_TYPE = "Content-Type";
	public final String HEADER_CONTENT_RANGE = "Content-Range";
	public final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	public final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	public final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public final String ENCODING_GZIP = "gzip";
	public final String CONTENT_TYPE="application/json";
	public final String CONTENT_ENCODING="UTF-8";
	public final String HEADER_SET_COOKIE = "Cookie";
	private Context context;
	private static AsyncHttpUtil instance = null;

	/**
	 * Created on first use by getClient(); every request, header and cancel call made through this
	 * class goes to this one object.
	 */
	private AsyncHttpClient httpClient = null;

	// 私有构造函数、外部包不能访问
	private AsyncHttpUtil() {

	}

	// 单例模式
	public static AsyncHttpUtil getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each building an instance.
		if (null == instance) {

			synchronized (AsyncHttpUtil.class) {
				if (null == instance) {
					instance = new AsyncHttpUtil();
				}
			}
		}
		return instance;
	}

	// 私有方法、获取网络请求实例
	private AsyncHttpClient getClient() {
		if (null == httpClient) {
			// Locks on AsyncHttpClient.class, a different monitor from the one getInstance() uses.
			synchronized (AsyncHttpClient.class) {
				if (null == httpClient) {
					httpClient = new AsyncHttpClient();
				}
			}
		}
		return httpClient;
	}

	/***
	 * 添加请求头
	 * 
	 * @param name
	 * @param value
	 */
	public void addHeaders(String[] name, String[] value) {
		// Names pair with values by index; a null or empty name array does nothing, but value must
		// be non-null and at least as long as name, or value[i] throws.
		if (name != null && name.length > 0) {
			for (int i = 0; i < name.length; i++) {
				getClient().addHeader(name[i], value[i]);
			}
		}
	}

	public void setUserAgent(String userAgent) {
		getClient().setUserAgent(userAgent);
	}
	
	/***
	 * 取消网络请求
	 * @param context
	 * @param mayInterruptIfRunning
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning){
		
		// Among this class's methods, only the post overload taking an HttpEntity passes a Context
		// on to the client.
		getClient().cancelRequests(context, mayInterruptIfRunning);
	}
	
	public void cancelAllRequests(boolean mayInterruptIfRunning){
		getClient().cancelAllRequests(mayInterruptIfRunning);

	}
	
	/**
	 * Called at the start of every get and post overload, so each request re-applies
	 * Content-Encoding: UTF-8 to the shared client.
	 */
	private void addHeaders(){
		getClient().addHeader(HEADER_CONTENT_ENCODING, CONTENT_ENCODING);
	}


	public void get(String urlString, AsyncHttpResponseHandler res) { // 用一个完整url获取一个string对象
		addHeaders() ;
		getClient().get(urlString, res);
	}

	public void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) { // url里面带参数
		addHeaders() ;
		getClient().get(urlString, params, res);
	}

	public void get(String urlString, JsonHttpResponseHandler res) { // 不带参数，获取json对象或者数组
		addHeaders() ;
		getClient().get(urlString, res);
	}

	public void get(String urlString, RequestParams params,
			JsonHttpResponseHandler res) // 带参数，获取json对象或者数组
	{
		addHeaders() ;
		getClient().get(urlString, params, res);
	}

	public void get(String uString, BinaryHttpResponseHandler bHandler) { // 下载数据使用，会返回byte数据
		addHeaders() ;
		getClient().get(uString, bHandler);

	}
	
	public void post(String urlString, AsyncHttpResponseHandler res){
		addHeaders() ;
		getClient().post(urlString, res);
	}
	
	public void post(Context context,String urlString, HttpEntity entity, String contentType,AsyncHttpResponseHandler res){
		// A null or empty type falls back to "application/Json"; for example "" becomes
		// "application/Json", while "text/plain" passes through unchanged.
		contentType = (null ==contentType || contentType.equals("")) ? "application/Json":contentType;
		this.context = context;
		addHeaders() ;
		getClient().post(context,urlString, entity,contentType, res);		
	}
	
	/***
	 * 上传json数据
	 * @param urlString
	 * @param res
	 */
	public void post(String urlString, JsonHttpResponseHandler res){
		addHeaders() ;
		getClient().post(urlString, res);
	}
	
	/***
	 * 上传json数据、里面可以继续嵌套json
	 * @param mContext  context 实例
	 * @param urlString
	 * @param params
	 * @param res
	 */
	public void post(Context mContext,String urlString, RequestParams params, AsyncHttpResponseHandler res){
		addHeaders() ;
		getClient().post(urlString, params,res);
	}
	

	

	public void post(String uString, BinaryHttpResponseHandler bHandler) { // 下载数据使用，会返回byte数据
		addHeaders() ;
		getClient().post(uString, bHandler);
	}
	
	

	/**
	 * 读取请求参数：put 或 add 设置的值（add 的多个值取第一个），没有时为 null
	 */
	public static String get(RequestParams params, String key) {
		// urlParams wins whenever it holds the key, even if the value mapped there is null;
		// urlParamsWithObjects is read only when it doesn't.
		Object value = params.urlParams.containsKey(key) ? params.urlParams.get(key) : params.urlParamsWithObjects.get(key);
		if (value instanceof Collection) {
			Collection<?> values = (Collection<?>) value;
			// A list ["a", "b"] yields "a", an empty list yields null, and a non-collection such
			// as 5 yields "5" through toString().
			value = values.isEmpty() ? null : values.iterator().next();
		}
		return value == null ? null : value.toString();
	}

}
