package com.example.art_android.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    /**
     * One client is shared by every request in the app, and getClient() hands out the same
     * instance, so any setting changed on it applies to all calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The value is in milliseconds, so requests give up after 11 seconds.
        client.setTimeout(11000); // 设置链接超时
    }

    /**
     * async-http holds a handler only weakly while its answers wait for the main thread, so a
     * garbage collection could drop them. The handler of each request is kept here; once the
     * request has finished, it is let go through the main looper, after the answers it queued there.
     */
    private static final Map<RequestHandle, AsyncHttpResponseHandler> running = new HashMap<RequestHandle, AsyncHttpResponseHandler>();

    private static void keep(RequestHandle request, AsyncHttpResponseHandler res) {
        for (final RequestHandle handle : new ArrayList<RequestHandle>(running.keySet())) {
            if (handle.isFinished()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        running.remove(handle);
                    }
                });
            }
        }
        running.put(request, res);
    }

    public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
    {
        keep(client.get(urlString, res), res);
    }

    public static void get(String urlString, RequestParams params,
                           AsyncHttpResponseHandler res) // url里面带参数
    {
        keep(client.get(urlString, params, res), res);
    }

    public static void post(String urlString, AsyncHttpResponseHandler res) // 不带参数的post请求
    {
        keep(client.post(urlString, res), res);
    }

    /**
     * A POST whose form body is the query of the url (as UrlConstant builds it), so what the query
     * carries, such as a password or a code, stays out of the address.
     */
    public static void postQuery(String urlString, AsyncHttpResponseHandler res) {
        int query = urlString.indexOf('?');
        keep(client.post(null, urlString.substring(0, query), new ByteArrayEntity(urlString.substring(query + 1).getBytes()),
                "application/x-www-form-urlencoded", res), res);
    }

    public static void get(String urlString, JsonHttpResponseHandler res) // 不带参数，获取json对象或者数组
    {
        keep(client.get(urlString, res), res);
    }

    public static void get(String urlString, RequestParams params,
                           JsonHttpResponseHandler res) // 带参数，获取json对象或者数组
    {
        keep(client.get(urlString, params, res), res);
    }

    public static void post(Context context,final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
        keep(client.post(url, params, responseHandler), responseHandler);
    }

    public static void post(Context context,final String url, HttpEntity params,
            final String multipart_form_data, final JsonHttpResponseHandler responseHandler){
        // The string is sent as the request content type, and the context lets requests be
        // cancelled per context.
        keep(client.post(context,url,params,multipart_form_data,responseHandler), responseHandler);
    }

    public static void get(String uString, BinaryHttpResponseHandler bHandler) // 下载数据使用，会返回byte数据
    {
        keep(client.get(uString, bHandler), bHandler);

    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
