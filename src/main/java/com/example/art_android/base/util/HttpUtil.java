package com.example.art_android.base.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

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

    public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
    {
        client.get(urlString, res);
    }

    public static void get(String urlString, RequestParams params,
                           AsyncHttpResponseHandler res) // url里面带参数
    {
        client.get(urlString, params, res);
    }

    public static void post(String urlString, AsyncHttpResponseHandler res) // 不带参数的post请求
    {
        client.post(urlString, res);
    }

    public static void get(String urlString, JsonHttpResponseHandler res) // 不带参数，获取json对象或者数组
    {
        client.get(urlString, res);
    }

    public static void get(String urlString, RequestParams params,
                           JsonHttpResponseHandler res) // 带参数，获取json对象或者数组
    {
        client.get(urlString, params, res);
    }

    public static void post(Context context,final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }

    public static void post(Context context,final String url, HttpEntity params,
            final String multipart_form_data, final JsonHttpResponseHandler responseHandler){
        // The string is sent as the request content type, and the context lets requests be
        // cancelled per context.
        client.post(context,url,params,multipart_form_data,responseHandler);
    }

    public static void get(String uString, BinaryHttpResponseHandler bHandler) // 下载数据使用，会返回byte数据
    {
        client.get(uString, bHandler);

    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
