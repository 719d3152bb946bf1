/*
 * Sends the browser on to another URL while carrying a map of parameter names to String arrays,
 * either as a GET query string or as a self-submitting POST form. Both paths emit one pair per
 * array element, in the map's iteration order. Both use the context's encoding, defaulting to
 * UTF-8.
 */
package feat2.impl;

import feat2.CommandContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * パラメータを引き継いで別のURLへリダイレクトします。
 */
public class RedirectResponse {

    /**
     * パラメータをURLエンコードして付けたURLへ302でリダイレクトします。
     * @param params パラメータ名とString[]のMap
     */
    public static void redirectGet(String url, Map params, CommandContext ctx) throws IOException {
        String encoding = getEncoding(ctx);
        StringBuffer buf = new StringBuffer(url);
        // Starts with '?' unless the URL already holds a query, and switches to '&' after the
        // first pair. For example, "/a?x=1" with p=[b,c] gives "/a?x=1&p=b&p=c".
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String[] values = (String[]) entry.getValue();
            for (int i = 0; i < values.length; i++) {
                buf.append(sep).append(URLEncoder.encode((String) entry.getKey(), encoding))
                        .append('=').append(URLEncoder.encode(values[i], encoding));
                sep = '&';
            }
        }
        // With an empty map, or only empty arrays, the URL is sent unchanged.
        ctx.getResponse().sendRedirect(buf.toString());
    }

    /**
     * パラメータを隠しフィールドとしてURLへPOSTし、自身を送信するページを出力します。
     * @param params パラメータ名とString[]のMap
     */
    public static void redirectPost(String url, Map params, CommandContext ctx) throws IOException {
        HttpServletResponse res = ctx.getResponse();
        // The content type is set before getWriter, so the writer uses the declared charset.
        res.setContentType("text/html; charset=" + getEncoding(ctx));
        PrintWriter out = res.getWriter();
        // The form submits itself on load, and the noscript button lets a browser without scripts
        // send it by hand.
        out.print("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"");
        out.print(StringEscapeUtils.escapeHtml(url));
        out.print("\">");
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String[] values = (String[]) entry.getValue();
            for (int i = 0; i < values.length; i++) {
                // Names and values are HTML-escaped, so a double quote inside a value does not end
                // the attribute.
                out.print("<input type=\"hidden\" name=\"" + StringEscapeUtils.escapeHtml((String) entry.getKey())
                        + "\" value=\"" + StringEscapeUtils.escapeHtml(values[i]) + "\">");
            }
        }
        out.print("<noscript><input type=\"submit\"></noscript></form></body></html>");
    }

    private static String getEncoding(CommandContext ctx) {
        return ctx.getEncoding() == null ? "UTF-8" : ctx.getEncoding();
    }
}
