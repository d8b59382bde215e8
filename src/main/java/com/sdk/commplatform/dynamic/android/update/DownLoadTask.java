/*
 * Holds one download job: the source URL with XML entities unescaped, the target file, the
 * listener and the invoker that is handed back in error callbacks, optional headers, and a cancel
 * flag. DownLoadThread reads these fields directly and updates the byte counters while it
 * downloads. A totalSize of 0 or less means unknown; the thread then fills it in from the response
 * length.
 */
package com.sdk.commplatform.dynamic.android.update;

import java.util.Hashtable;

public class DownLoadTask {
	
	public DownLoadThread thread;
	
	/**
	 * 该任务的数据接收处理监听对象
	 */
	protected DownLoadListener listener;
	
	protected String url;
	
	protected String data;
	
	protected String filePath;
	
	protected Object invoker;
	
	protected Hashtable httpHeader;
	
	protected boolean cancel;
	
	/**
	 * Advanced by DownLoadThread per buffer written. A value above zero, together with a known
	 * totalSize, makes the thread send a Range request.
	 */
	protected long currentSize = 0;//当前已接收文件大小

	protected int totalSize = 0;//文件总大小
	
	/**
	 * 构造函数
	 * @param url 任务路径
	 * @param listener 数据处理监听对象
	 * @param data 发送数据，非要求参数
	 * @param filePath 文件存储路径
	 * @param totalSize 文件总大小
	 * @param invoker 调用者，用于回传调用者
	 */
	public DownLoadTask(String url, DownLoadListener listener, String data,
						String filePath, int totalSize,  Object invoker) {
		this.listener 		= listener;
		// url must not be null, since replaceAll is called on it. For example, "a?x=1&amp;y=2"
		// becomes "a?x=1&y=2".
		this.url 			= this.unescapeXml(url);
		this.data			= data;
		this.filePath		= filePath;
		this.invoker 		= invoker;
		this.totalSize = totalSize;
	}
	
	private static String unescapeXml(String str) {
	    return str.replaceAll("&amp;", "&")
          .replaceAll("&lt;", "<")
          .replaceAll("&gt;", ">")
          .replaceAll("&quot;", "\"")
          .replaceAll("&apos;", "'");
	}
	
	/**
	 * 添加一个HTTP包头
	 * @param key
	 * @param value
	 */
	public void addHttpHeader(String key, String value) {
		// The table is created on first use. Adding the same key again replaces its value, and
		// Hashtable throws NullPointerException on a null key or value.
		if (httpHeader == null) {
			httpHeader = new Hashtable();
		}
		httpHeader.put(key, value);
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getfilePath() {
		return filePath;
	}
}
