/*
 * Keeps a lazily created singleton around one shared DefaultHttpClient, configured for pooled,
 * thread-safe connections. createHttpClient sets short connect and pool timeouts, a fixed user
 * agent, UTF-8, HTTP/1.1 and no automatic redirects, plus an HTTPS scheme whose sockets come from
 * a default TLS context. sendRequestForResponse runs on that shared client; on a 407 reply it
 * installs proxy credentials and a default proxy that apply to later requests. downloadFile
 * instead uses its own separate client, streams the body to disk through FileUtil and reports the
 * outcome as a small JSON object holding a code.
 */
package com.example.art_android.base.util;

import android.net.Proxy;
import android.util.Log;

import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.ErrorCodeConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

	private static final String TAG = HttpManager.class.getSimpleName();
	private static HttpManager instance = null;

	String sessionId = "";
	/**
	 * The initializer calls getHttpClient while the field is still null, so the shared client is
	 * built when the singleton is constructed.
	 */
	private DefaultHttpClient httpClient = getHttpClient();

	private HttpManager() {
	}

	/**
	 * infact,httpclient is a type of conncetion-poll. return one httpclient
	 * instance with default configuration
	 */
	public DefaultHttpClient getHttpClient() {
		// Later calls return the same instance, so configuration changes made on it, such as proxy
		// settings, stay for every later request.
		if (httpClient == null) {
			httpClient = createHttpClient();
			Log.d(TAG, "getHttpClient->create a new HttpClient instance");
		}
		return httpClient;
	}

	/** create http client,with kinds of param seted */
	private DefaultHttpClient createHttpClient() {
		SSLSocketFactory sf = null;

		try {
			// Any exception while building the custom factory sends the code to the catch, which
			// uses the stock SSLSocketFactory instead.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			sf = new SSLSocketFactoryEx(trustStore);
			// The browser-compatible verifier lets a wildcard certificate match subdomains at any
			// depth.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			Log.w(TAG, "createHttpClient->" + "exception throwed, will use default SSLSocketFactory");
			sf = SSLSocketFactory.getSocketFactory();
		}
		HttpParams params = new BasicHttpParams();
		// 不自动处理重定向
		params.setParameter("http.protocol.handle-redirects", false);
		// Set the user agent.
		HttpProtocolParams.setUserAgent(params,
				"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build/FRG83) AppleWebKit/533.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		// Waits at most 500 ms for a pooled connection and 500 ms to connect, and at most 15 s
		// between reads.
		ConnManagerParams.setTimeout(params, 500);

		HttpConnectionParams.setConnectionTimeout(params, 500);
		HttpConnectionParams.setSoTimeout(params, 15000);

		// Set the maximum number of connections per host
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(Constant.DEFAULT_HOST_CONNECTIONS));

		// Set the total number of connections
		ConnManagerParams.setMaxTotalConnections(params, Constant.DEFAULT_MAX_CONNECTIONS);

		// Disable Expect: 100-continue and stale checking
		HttpProtocolParams.setUseExpectContinue(params, false);
		// Turning off the stale check saves a read before each request, but a connection the
		// server has closed may then fail on its first use.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		// set for http 1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		// set for default charset
		HttpProtocolParams.setContentCharset(params, "UTF-8");

		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, Constant.DEFAULT_SOCKET_BUFFER_SIZE);
		SchemeRegistry registry = new SchemeRegistry();
		// Plain HTTP uses port 80 and HTTPS uses port 443, through the factory chosen above.
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sf, 443));
		// The thread-safe manager lets several threads share the one client, limited by the
		// per-route and total connection counts set above.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(ccm, params);

	}

	/**
	 * SSL socket factory backed by a TLS context with the platform's default trust managers
	 */
	public class SSLSocketFactoryEx extends SSLSocketFactory {

		/**
		 * The overridden createSocket methods take their sockets from this context instead of from
		 * the superclass's own.
		 */
		SSLContext sslContext;

		public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			sslContext = SSLContext.getInstance("TLS");

			// null trust managers select the system defaults, which verify the server certificate chain
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// verify throws an IOException when the host does not match the certificate, so the
			// layered socket is never returned in that case.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			// Returns an unconnected socket from the same TLS context.
			return sslContext.getSocketFactory().createSocket();
		}
	}

	public static HttpManager getInstance() {
		// Created on first call and reused after that.
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/** 处理下载,指定文件保存位置及下载的网络位置 */
	public JSONObject downloadFile(String url, List<NameValuePair> headerList, String filePath) {

		HttpGet get = new HttpGet(url);

		JSONObject result;

		// A fresh default client is used, so the timeouts, pooling and proxy settings of the
		// shared client don't apply; it is shut down in finally.
		HttpClient httpClient = new DefaultHttpClient();
		try {

			/** 获取http的response对象 */
			HttpResponse response = httpClient.execute(get);
			/** 获取网络请求返回的状态码 */
			int statuscode = response.getStatusLine().getStatusCode();
			// Only an exact 200 counts as a success; any other status, including a redirect, gives
			// UCC_HTTP_RESPONSE_ERROR.
			if (statuscode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				/** 处理返回的结果 */
				if (is != null) {
					// 保存文件
					long saveRet = FileUtil.saveFile(is, filePath);
					// saveRet is -1 on failure and 0 for an empty body; both give the
					// server-response error, while for example 2048 gives RESULT_OK with
					// downloadFileSize 2048.
					if (saveRet > 0) {
						// 成功下载文件
						result = getSimpleRespJson(ErrorCodeConstants.RESULT_OK);
						// A JSONException from put falls to the catch below and turns into
						// UCC_JSON_PARSE_ERRORCODE.
						result.put("downloadFileSize", saveRet);
					} else {
						result = getSimpleRespJson(ErrorCodeConstants.UCC_SERVER_RESPONSE_ERRORCODE);
					}
				} else {
					result = getSimpleRespJson(ErrorCodeConstants.UCC_SERVER_RESPONSE_ERRORCODE);
				}
			} else {
				result = getSimpleRespJson(ErrorCodeConstants.UCC_HTTP_RESPONSE_ERROR);
			}

		} catch (JSONException e) {
			Log.e(TAG, "sendCommonRequest->exception", e);
			result = getSimpleRespJson(ErrorCodeConstants.UCC_JSON_PARSE_ERRORCODE);
		} catch (ConnectTimeoutException e) {
			// This catch must come before the IOException catch, because ConnectTimeoutException
			// extends IOException and would otherwise be reported as a connect error.
			Log.e(TAG, "sendCommonRequest->exception", e);
			result = getSimpleRespJson(ErrorCodeConstants.UCC_RESPONSE_TIMEOUT_ERRORCODE);
		} catch (IOException e) {
			Log.e(TAG, "sendCommonRequest->exception", e);
			result = getSimpleRespJson(ErrorCodeConstants.UCC_NETWORK_CONNECT_ERRORCODE);
		} finally {
			// Closes the connection and the response stream with the client.
			httpClient.getConnectionManager().shutdown();
		}
		return result;

	}

	/** 一些简单的json返回数据 */
	private JSONObject getSimpleRespJson(int code) {
		JSONObject result = null;
		try {
			// Produces a single-key object, for example {"code": RESULT_OK}.
			result = new JSONObject().put("code", code);
		} catch (JSONException e) {
			Log.e(TAG, "getSimpleRespJson->unthinkable exception!!!!");
		}
		return result;
	}

	/**
	 * sendRequestForResponse 发送请求，需要代理认证时设置代理
	 * 
	 * @param httpReq
	 * @return
	 * @throws SocketException
	 * @throws IOException
	 */
	public HttpResponse sendRequestForResponse(HttpUriRequest httpReq) throws SocketException, IOException {

		// The 407 response itself is returned unchanged; the proxy settings below only take effect
		// for the requests that follow.
		HttpResponse httpResp = getHttpClient().execute(httpReq);

		// A null response leaves status at 0, which falls to the default branch.
		int status = 0;
		if (httpResp != null) {
			status = httpResp.getStatusLine().getStatusCode();
		}

		switch (status) {
		case HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED:

			CredentialsProvider credsProvider = new BasicCredentialsProvider();

			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			String userName = "username";
			String psw = "password";
			// 设置认证信息
			credsProvider.setCredentials(new AuthScope(proxyHost, proxyPort), new UsernamePasswordCredentials(userName,
					psw));

			// Set on the shared client, so these credentials cover every later request made
			// through getHttpClient().
			getHttpClient().setCredentialsProvider(credsProvider);

			// 设置代理的host
			HttpHost httpproxy = new HttpHost(proxyHost, proxyPort, "http");

			// 为指定的ConnRouteParams.DEFAULT_PROXY参数设置对应的代理值，这样所有请求都将通过此代理转发
			getHttpClient().getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpproxy);
			// No retry is made here; the caller decides whether to send the request again.
			break;
		default:
			break;
		}
		return httpResp;
	}


}
