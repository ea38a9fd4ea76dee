/*
 * Runs one SDK request on a background thread and delivers its outcome. The sender fills the
 * package-private fields before calling start. run then builds the URL, opens an HTTPS or HTTP
 * connection according to the mode in class a, configures it, sends the request and reads the
 * reply. Finally it reports success or failure through the static callback for the request's
 * category. A failure at any stage leaves the response null, and that is reported as a failure
 * with tag 0.
 */
package com.baidu.trace.c;

import com.baidu.trace.OnEntityListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import javax.net.ssl.HttpsURLConnection;

final class e extends Thread
{
    // request category: "entity", "geofence" or "track"
    String category;
    // tag handed back with the response
    int b;
    // request url
    String c;
    // http method
    String method;
    // request parameters
    String params;
    // listener of the request
    Object f;

    // Builds the url; GET carries the parameters in the query.
    private URL a()
    {
        URL _url = null;

        try
        {
            if ("GET".equals(method))
            {
                _url = new URL(c + "?" + params);
            }
            else if ("POST".equals(method))
            {
                _url = new URL(c);
            }
        }
        catch (MalformedURLException e)
        {
            com.baidu.trace.d.a("creates a new URL instance failed");
        }

        // Null for any method other than GET or POST, or for a malformed URL; run then skips the
        // request and reports failure.
        return _url;
    }
    
    // Sets method and timeouts on the connection.
    private boolean a(HttpURLConnection httpConn)
    {
        try
        {
            // setRequestMethod throws a ProtocolException, which is an IOException, for an unknown
            // method; that turns into false here.
            httpConn.setRequestMethod(method);
            // Waits up to 10 s to connect and up to 15 s for each read.
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(15000);
            return true;
        }
        catch (IOException e)
        {
            com.baidu.trace.d.a("init HttpURLConnection  failed");
        }
        return false;
    }

    // Sends the request and reads the response text, null on failure.
    private String b(final HttpURLConnection httpConn)
    {
        String response = null;
        
        InputStream is = null;
        
        try
        {
            if (httpConn instanceof HttpURLConnection)
            {
                if ("GET".equals(method))
                {
                    // Only a 200 reply is read; any other status leaves is null, which a.b turns
                    // into a null response.
                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        is = httpConn.getInputStream();
                    }
                }
                else if ("POST".equals(method))
                {
                    // Output must be enabled before getOutputStream, or the connection refuses to
                    // write a body.
                    httpConn.setDoOutput(true);
                    
                    OutputStream os = httpConn.getOutputStream();
                    
                    // The body is encoded with the default charset, and closing the stream
                    // finishes the upload before the reply is requested.
                    os.write(params.getBytes());
                    os.flush();
                    os.close();
                    
                    is = httpConn.getInputStream();
                }
            }
            else if (httpConn instanceof HttpsURLConnection)
            {
                if ("POST".equals(method))
                {
                    // Content-Length is taken from the same bytes that are written, so the header
                    // and the body agree.
                    byte[] postData = params.getBytes();

                    httpConn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded;charset=UTF-8");

                    httpConn.setRequestProperty("Content-Length",
                            String.valueOf(postData.length));

                    httpConn.setRequestMethod(method);

                    httpConn.setDoOutput(true);
                    httpConn.setDoInput(true);

                    OutputStream os = httpConn.getOutputStream();
                    
                    os.write(postData);
                    os.flush();
                    os.close();

                    is = httpConn.getInputStream();
                }
                else if ("GET".equals(method))
                {
                    httpConn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded;charset=UTF-8");

                    httpConn.setRequestMethod(method);

                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        is = httpConn.getInputStream();
                    }
                }
            }

            // A POST with an error status fails inside getInputStream, and the catch below then
            // leaves response null.
            response = a.b(is);
        }
        catch (Exception e)
        {
            com.baidu.trace.d.a("parse https or http response failed");
        }
        finally
        {
            // The stream is closed here whether or not reading succeeded.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        
        return response;
    }

    @Override
    public final void run()
    {
        String response = null;

        try
        {
            // With the shipped values a.b = 1 and a.c = 1, this branch runs and HTTPS is used; a.c
            // = 0 selects plain HTTP, and any other value sends nothing, which leaves response
            // null.
            if (a.b == a.c)
            {
                URL _url = a();

                if (_url != null)
                {
                    // The cast needs an https URL; a plain http URL yields an HttpURLConnection,
                    // and the ClassCastException is caught below, so the request reports failure.
                    HttpsURLConnection httpsConn = (HttpsURLConnection) _url
                            .openConnection();
                    
                    if (a(httpsConn))
                    {
                        response = b(httpsConn);
                    }
                }
            }
            else if (a.c == 0)
            {
                URL _url = a();

                if (_url != null)
                {
                    HttpURLConnection httpConn = (HttpURLConnection) _url
                            .openConnection();
                    
                    if (a(httpConn))
                    {
                        response = b(httpConn);
                    }
                }
            }
        }
        catch (Exception e)
        {
            com.baidu.trace.d.a("open https or http connection failed");
        }

        // Failure and parse-failure reports carry tag 0 instead of the request tag b.
        if (response == null)
        {
            if ("geofence".equals(category))
            {
                com.baidu.trace.d.a(0, "请求失败");
            }
            else if ("entity".equals(category))
            {
                com.baidu.trace.q.a(0, "请求失败", (OnEntityListener) f);
            }
            else if ("track".equals(category))
            {
                com.baidu.trace.e.a(0, "请求失败");
            }
        }
        else
        {
            if ("geofence".equals(category))
            {
                try
                {
                    // Geofence replies are URL-decoded as UTF-8, which also turns + into a space;
                    // a malformed percent sequence throws and is reported as a parse failure.
                    com.baidu.trace.d.a(
                            b, URLDecoder.decode(response, "UTF-8"));
                }
                catch (Exception e)
                {
                    com.baidu.trace.d.a(0, "请求响应解析失败");
                }
            }
            else if ("entity".equals(category))
            {
                try
                {
                    // Entity and track replies instead have their backslash-u escapes turned back
                    // into characters; f is cast to OnEntityListener, which the entity overload in
                    // a supplies.
                    com.baidu.trace.q.a(b,
                            a.a(response),
                            (OnEntityListener) f);
                }
                catch (Exception e)
                {
                    com.baidu.trace.q.a(0, "请求响应解析失败",
                            (OnEntityListener) f);
                }
            }
            else if ("track".equals(category))
            {
                try
                {
                    com.baidu.trace.e.a(b, a
                            .a(response));
                }
                catch (Exception e)
                {
                    com.baidu.trace.e.a(0, "请求响应解析失败");
                }
            }
        }
    }
}
