/*
 * A servlet filter that uses a request attribute to ask Jetty to decode the query string as
 * ISO-8859-1, then passes the request down the chain.
 */
package sample;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Jettyにクエリ文字列をISO-8859-1で読ませるフィルタ。
 * featはGETのパラメータをそこから設定のエンコードで読み直す。
 */
public class QueryEncodingFilter implements Filter {
	public void init(FilterConfig config) {}
	public void destroy() {}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// ISO-8859-1 maps each byte to exactly one character, so the raw query bytes can be
		// recovered; the attribute is set before chain.doFilter so it is already in place further
		// down the chain.
		request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "ISO-8859-1");
		chain.doFilter(request, response);
	}
}
