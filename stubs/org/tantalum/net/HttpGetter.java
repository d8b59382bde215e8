/*
 * Stand-in for the third-party Tantalum library (org.tantalum), which no package registry serves.
 * The request is done with the JDK's HttpURLConnection (HTTP and HTTPS).
 */
package org.tantalum.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.tantalum.util.LOR;

/**
 * Sends one GET (or POST when a body is given) and passes an HttpObject down the chain. A time-out
 * cancels with code 0, a failure to connect or any other I/O error with code 1.
 */
public class HttpGetter extends HttpTask {
    private final String url;
    private final int timeout;
    private final byte[] postData;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    HttpGetter(String url, int timeout, byte[] postData) {
        this.url = url;
        this.timeout = timeout;
        this.postData = postData;
    }

    /** Sets a request header. */
    public void setRequestProperty(String key, String value) {
        headers.put(key, value);
    }

    protected Object exec(Object in) throws Exception {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (postData != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(postData.length);
                OutputStream os = c.getOutputStream();
                os.write(postData);
                os.close();
            }
            HttpObject result = new HttpObject();
            result.httpResultCode = c.getResponseCode();
            InputStream is = result.httpResultCode < 400 ? c.getInputStream() : c.getErrorStream();
            if (is != null) {
                if ("gzip".equalsIgnoreCase(c.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }
                result.out = new LOR(readAll(is));
            }
            return result;
        } catch (SocketTimeoutException e) {
            throw new TaskCanceled("timeout " + url, 0);
        } catch (ConnectException e) {
            throw new TaskCanceled("connect " + url + ": " + e, 1);
        } catch (UnknownHostException e) {
            throw new TaskCanceled("connect " + url + ": " + e, 1);
        } catch (IOException e) {
            throw new TaskCanceled("io " + url + ": " + e, 1);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        is.close();
        return bos.toByteArray();
    }
}
