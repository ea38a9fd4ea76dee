/*
 * Builds and dispatches the tracing SDK's HTTP requests, and holds the text helpers they use. The
 * three public overloads tag a request as entity, geofence or track and all funnel into the
 * private sender. The sender appends device fields to the parameter string and hands everything to
 * a new worker thread of type e. That thread reads the reply through b and, for entity and track
 * replies, unescapes it with the String overload of a. The static cuid cache and the mode field c
 * are shared by every request.
 */
package com.baidu.trace.c;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.trace.OnEntityListener;
import com.baidu.trace.OnGeoFenceListener;
import com.baidu.trace.OnTrackListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public final class a
{
    /**
     * Matches exactly four hex digits; a applies it to the four-character slice that follows a
     * backslash-u.
     */
    private final static Pattern HEX_DIGITS = Pattern.compile("[0-9A-Fa-f]{4}");

    // cached device id sent as "cuid"
    private static String cuid = "";
    
    // connection modes: 0 is plain http, 1 is https
    public static int a = 0;

    public static int b = 1;

    // mode used for requests
    public static int c = 1;

    // Turns unicode escape sequences of four hex digits back into characters.
    static String a(String unicode)
    {
        if (TextUtils.isEmpty(unicode))
        {
            return "";
        }

        StringBuilder sb = new StringBuilder("");

        char aChar, nextChar;
        int length = unicode.length();

        for (int i = 0; i < length; i++)
        {
            aChar = unicode.charAt(i);

            // A backslash only starts an escape when another character follows it; a trailing
            // backslash is copied as it is.
            if ((aChar == '\\') && (i < (length - 1)))
            {
                nextChar = unicode.charAt(++i);

                if ((nextChar == 'u') && (i <= length - 5))
                {
                    String tmp = unicode.substring(i + 1, i + 5);

                    if (HEX_DIGITS.matcher(tmp).find())
                    {
                        sb.append((char) Integer.parseInt(tmp, 16));

                        // Skips the four digits just consumed; the loop's own i++ then moves past
                        // the last of them.
                        i += 4;
                    }
                    else
                    {
                        sb.append(aChar).append(nextChar);
                    }
                }
                else
                {
                    sb.append(aChar).append(nextChar);
                }
            }
            else
            {
                sb.append(aChar);
            }
        }

        return sb.toString();
    }

    public static void a(Context context, String url, String method,
            int tag, String params, OnEntityListener entityListener)
    {
        a(context, "entity", url, method, tag, params,
                entityListener);
    }

    public static void a(Context context, String url,
            String method, int tag, String params,
            OnGeoFenceListener geoFenceListener)
    {
        // The geofence and track overloads pass null, so only entity requests carry a listener to
        // the worker thread.
        a(context, "geofence", url, method, tag, params,
                null);
    }

    public static void a(Context context, String url, String method,
            int tag, String params, OnTrackListener trackListener)
    {
        a(context, "track", url, method, tag, params, null);
    }

    // Appends the device parameters and sends the request on its own thread.
    private static void a(Context context, String category,
            String url, String method, int tag, String params, Object listener)
    {
        // params must be non-null, because StringBuffer's constructor throws on null; each device
        // field starts with an ampersand, so it joins onto the pairs already in params.
        StringBuffer builder = new StringBuffer(params);

        builder.append("&os").append("=").append(g.b());
        builder.append("&sdk_version").append("=")
                .append(g.c());
  
        // The device id is looked up once and kept in the static cuid for all later requests.
        if (TextUtils.isEmpty(cuid))
        {
            cuid = g.c(context);
        }

        builder.append("&cuid").append("=").append(cuid);
        builder.append("&pcn").append("=").append(g.d(context));

        String body = builder.toString();

        e requestThread = new e();
        
        requestThread.category = category;
        requestThread.b = tag;
        requestThread.c = url;
        requestThread.method = method;
        requestThread.params = body;
        requestThread.f = listener;

        // start returns at once; the result arrives later, on the worker thread, through the
        // callback for the request's category.
        requestThread.start();
    }

    // Reads the whole stream into one string, dropping line breaks; null when there is no
    // stream (the server did not answer OK) or reading it fails.
    static String b(InputStream is)
    {
        if (is == null)
        {
            return null;
        }

        // An empty stream yields the empty string, not null.
        String line = "", _line = "";
        // The reader decodes with the default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try
        {
            while ((_line = reader.readLine()) != null)
            {
                line += _line;
            }
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return line;
    }
}
