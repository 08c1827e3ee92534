/*
 * Runs blocking HTTP GET and POST requests with the Apache client and reports the outcome through
 * the HttpResponse callback. Each call builds a new client with 3-second connect and read timeouts
 * and reads the whole body into memory while reporting progress. In a finally block it then passes
 * headers, bytes, status and reason to responseContent and shuts the client's connection manager
 * down. postParams and postString only build a form entity or a UTF-8 text entity and hand it to
 * post. The nested socket factory makes TLS sockets from its own context and checks the host name
 * on sockets it layers over an existing one.
 */
package com.NorreFen.Android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Description: 扩展ApacheHTTP<br>
 */
public final class ApacheHttpHelper {
	/**日志标记*/
	private static final String TAG = ApacheHttpHelper.class.getSimpleName();
	/**获取HTTP客户端*/
	private static HttpClient getHttpClient(BasicHttpParams params) {
		// Registers https on 443 with SSLSocketFactoryImpl and http on 80 under a thread-safe
		// connection manager, with HTTP/1.1 and UTF-8. If any step throws, a plain
		// DefaultHttpClient is built from the same params, so the timeouts still apply.
		DefaultHttpClient customHttpClient;
		try {//支持HTTPS
			SchemeRegistry schreg = new SchemeRegistry();
			KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A KeyStore must be loaded before use; a null stream creates it empty.
			truststore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryImpl(truststore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schreg.register(new Scheme("https", sf, 443));
			schreg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);	 
			//ClientConnectionManager
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schreg);
			customHttpClient = new DefaultHttpClient(ccm, params);  
		} catch (Throwable e) {//不支持HTTPS
			customHttpClient = new DefaultHttpClient(params);  
		}
		return customHttpClient;
	}
	/**添加HTTP头信息*/
	private static void addHeaders(AbstractHttpMessage httpMessage, List<Header> headers) {
		// setHeader replaces any header already set with that name, so of two entries with the
		// same name the later one wins. A null list throws inside the caller's try and is reported
		// through error.
		for (Header header : headers) {
			httpMessage.setHeader(header);
		}
	}
	/**使用GET方法请求数据
	 * @param urlspec URL定位符(支持HTTPS)
	 * @param headers HTTP头信息
	 * @param parameters HTTP请求参数
	 * @param response 回调类*/
	public static void get(String urlspec, List<Header> headers, List<NameValuePair> parameters, 
			final HttpResponse response) {
		org.apache.http.HttpResponse httpValue = null;
		ByteArrayOutputStream content = null;
		//设置请求参数
		BasicHttpParams params = new BasicHttpParams();
		// Both limits are 3000 ms; a slow server ends in a timeout exception that goes to error.
		HttpConnectionParams.setConnectionTimeout(params, 3*1000);//设置请求超时时间  
		HttpConnectionParams.setSoTimeout(params, 3*1000);//设置等待数据超时时间
		//创建HTTP客户端
		HttpClient httpClient = getHttpClient(params);
		try {
			StringBuffer uriBuff = new StringBuffer(urlspec);
			if (!parameters.isEmpty()) {
				uriBuff.append(urlspec.indexOf('?') < 0 ? '?' : '&').append(URLEncodedUtils.format(parameters, HTTP.UTF_8));
			}
			HttpGet httpGet = new HttpGet(uriBuff.toString());
			addHeaders(httpGet, headers);	
			//发送请求
			httpValue = httpClient.execute(httpGet);
			HttpEntity httpEntity = null;
			//获取所有响应的实体信息
			content = new ByteArrayOutputStream();
			InputStream in = null;
			try {
				httpEntity = httpValue.getEntity();
				if (null != httpEntity) {
					//长度
					long length = httpEntity.getContentLength();		 
					in = httpEntity.getContent();
					int count = 0, bufferCount;
					byte[] buffer = new byte[1024];
					while(true) {
						bufferCount = in.read(buffer);
						count += bufferCount;
						// Progress is count / length * 101, truncated: after 1024 of 2048 bytes it
						// sends 50. An unknown length (-1) or zero length sends no progress.
						if (length > 0) response.executing((int) ((float) count / length * 101.0F));
						if (-1 == bufferCount) {
							break;
						} 
						content.write(buffer, 0, bufferCount);
					}
				}
			} finally {
				if (null != in) {
					try { in.close(); } catch (Throwable ex) {}
				}
				if (null != content) {
					// Closing a ByteArrayOutputStream has no effect, so its bytes can still be
					// read in the outer finally.
					try { content.close(); } catch (Throwable ex) {}
				}
			}
		} catch (Throwable error) {
			// The error callback comes first, and responseContent still follows from the finally
			// block, so callers get both on failure.
			response.error(error);//异常处理
		} finally {
			// data is null only when the failure came before the buffer was made, for example when
			// execute timed out.
			byte[] data = (null == content)?null:content.toByteArray();
			int status = -1;
			String reason = null;
			if (null != httpValue) {
				StatusLine line = httpValue.getStatusLine();
				if (null != line) {
					status = line.getStatusCode();
					reason = line.getReasonPhrase();
				}
				response.responseContent(Arrays.asList(httpValue.getAllHeaders()), data, status, reason);
			} else {//出现异常处理的情况
				// With no response, responseContent gets null headers, status -1 and a null
				// reason.
				response.responseContent(null, data, status, reason);
			}
			// Each call owns its client, so shutting down its connection manager affects no other
			// request.
			try { httpClient.getConnectionManager().shutdown(); } 
			catch (Throwable ex) { }
		}
	}
	/**使用POST方法请求数据
	 * @param urlspec URL定位符(支持HTTPS)
	 * @param headers HTTP头信息
	 * @param reqEntty 实体类
	 * @param response 回调类*/
	public static void post(String urlspec, List<Header> headers, 
			HttpEntity reqEntty, final HttpResponse response) {
		org.apache.http.HttpResponse httpValue = null;
		ByteArrayOutputStream content = null;
		//设置请求参数
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 3*1000);//设置请求超时时间  
		HttpConnectionParams.setSoTimeout(params, 3*1000);//设置等待数据超时时间
		//创建HTTP客户端
		HttpClient httpClient = getHttpClient(params);
		try {
			// Same flow as get, except the entity goes in the request body and no query string is
			// built.
			HttpPost httpPost = new HttpPost(urlspec);
			addHeaders(httpPost, headers);
			httpPost.setEntity(reqEntty);
			httpValue = httpClient.execute(httpPost);
			HttpEntity httpEntity = null;
			//获取所有响应的实体信息
			content = new ByteArrayOutputStream();
			InputStream in = null;
			try {
				httpEntity = httpValue.getEntity();
				if (null != httpEntity) {
					//长度
					long length = httpEntity.getContentLength();		 
					in = httpEntity.getContent();
					int count = 0, bufferCount;
					byte[] buffer = new byte[1024];
					while (true) {
						bufferCount = in.read(buffer);
						count += bufferCount;
						if (length > 0) response.executing((int) ((float) count / length * 101.0F));
						if (-1 == bufferCount) {
							break;
						}
						content.write(buffer, 0, bufferCount);
					}
				}
			} finally {
				if (null != in) {
					try { in.close(); } catch (Throwable ex) {}
				}
				if (null != content) {
					try { content.close(); } catch (Throwable ex) {}
				}
			}
		} catch (Throwable error) {
			response.error(error);//异常处理
		} finally {
			byte[] data = (null == content)?null:content.toByteArray();
			int status = -1;
			String reason = null;
			if (null != httpValue) {
				StatusLine line = httpValue.getStatusLine();
				if (null != line) {
					status = line.getStatusCode();
					reason = line.getReasonPhrase();
				}
				response.responseContent(Arrays.asList(httpValue.getAllHeaders()), data, status, reason);
			} else {//出现异常处理的情况
				response.responseContent(null, data, status, reason);
			}
			try { httpClient.getConnectionManager().shutdown(); } 
			catch (Throwable ex) { }
		}
	}
	/**使用POST方法请求数据
	 * @param urlspec URL定位符(支持HTTPS)
	 * @param headers HTTP头信息
	 * @param parameters HTTP请求参数
	 * @param response 回调类*/
	public static void postParams(String urlspec, List<Header> headers, 
			List<NameValuePair> parameters, 
			final HttpResponse response) {
		try {
			// Form-encodes the pairs as UTF-8, for example a=1 and b="x y" give "a=1&b=x+y". If
			// the encoding throws, nothing is sent and no callback runs.
			post(urlspec, headers, new UrlEncodedFormEntity(parameters, HTTP.UTF_8), response);
		} catch (UnsupportedEncodingException ex) {
			;
		}
	}
	/**使用POST方法请求数据
	 * @param urlspec URL定位符(支持HTTPS)
	 * @param headers HTTP头信息
	 * @param content HTTP内容
	 * @param response 回调类*/
	public static void postString(String urlspec, List<Header> headers, 
			String content, final HttpResponse response) {
		try {
			// Sends the text as a UTF-8 body; an encoding failure is swallowed and no callback
			// runs.
			StringEntity stringEntity = new StringEntity(content, HTTP.UTF_8);
			post(urlspec, headers, stringEntity, response);
		} catch (UnsupportedEncodingException ex) {
			;
		}
	}
	/**支持HTTPS*/
    private static class SSLSocketFactoryImpl extends SSLSocketFactory {
        /**
         * Field initialisers run after super(truststore) returns, so sslContext exists before init
         * is called. init with null key and trust managers uses the platform defaults.
         */
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        public SSLSocketFactoryImpl(KeyStore truststore) throws NoSuchAlgorithmException, 
        		KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            sslContext.init(null, null, new SecureRandom());
        }
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            // Wraps an already connected socket in TLS. It then checks the host against the
            // verifier set in getHttpClient, and on failure closes the TLS socket and rethrows.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            try {
                getHostnameVerifier().verify(host, sslSocket);
            } catch (IOException ex) {
                try { sslSocket.close(); } catch (Throwable e) {}
                throw ex;
            }
            return sslSocket;
        }
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket from the same context, which the connection
            // manager connects later.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
