/*
 * Runs the example web app on an embedded Jetty server, started once per test run, and gives tests
 * helpers to reach it. context starts the server lazily, and open builds a connection with extra
 * headers that does not follow redirects. body reads a response whether it succeeded or failed,
 * and get and postMultipart combine these. The static base URL is set by start and read by open,
 * which is why open calls context first.
 */
package feat2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import sample.QueryEncodingFilter;

/**
 * exampleのWebアプリ(src/test/webapp)を、web.xmlと同じ設定で、組み込みのJettyの空いているポートで動かす。
 */
public class ExampleServer {
	private static ServletContextHandler context;
	private static String base;

	/** 指定の設定ファイルでサーバを起動し、そのコンテキストを返す */
	static ServletContextHandler start(String config) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the connector after
		// start.
		Server server = new Server(0);
		ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ctx.setResourceBase("src/test/webapp");
		// The query-encoding filter runs only on the original request for *.do, not on forwards.
		ctx.addFilter(QueryEncodingFilter.class, "*.do", EnumSet.of(DispatcherType.REQUEST));
		ServletHolder feat = ctx.addServlet(FeatServlet.class, "*.do");
		feat.setInitParameter("config", config);
		// A positive init order loads FeatServlet while the server starts, so a broken
		// configuration makes start throw, as FeatServletTest expects.
		feat.setInitOrder(1);
		// Every path not ending in .do is served as a static file from src/test/webapp.
		ctx.addServlet(DefaultServlet.class, "/");
		server.setHandler(ctx);
		server.start();
		base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
		return ctx;
	}

	/**
	 * synchronized so that concurrent callers share one server instead of starting two.
	 */
	public static synchronized ServletContextHandler context() throws Exception {
		if (context == null) {
			context = start("/WEB-INF/feat.xml");
		}
		return context;
	}

	/** exampleへの接続を開く。headersは名前と値の組 */
	static HttpURLConnection open(String path, String... headers) throws Exception {
		context();
		HttpURLConnection con = (HttpURLConnection)new URL(base + path).openConnection();
		// Redirects are left unfollowed so tests can assert the 302 status and the Location
		// header.
		con.setInstanceFollowRedirects(false);
		// headers holds name, value pairs and must have an even length: "Accept-Language", "ja"
		// sets one header.
		for (int i = 0; i < headers.length; i += 2) {
			con.setRequestProperty(headers[i], headers[i + 1]);
		}
		return con;
	}

	/** レスポンスの本文を指定の文字コードで読む */
	static String body(HttpURLConnection con, String charset) throws IOException {
		// For a status of 400 and above getInputStream throws, so the body comes from the error
		// stream; this is how tests read 404 and 500 pages.
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 at end of stream; decoding only once at the end keeps
		// multibyte characters that are split across buffers whole.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString(charset);
	}

	/** マルチパートのフォームを送る。fieldsは名前と値の組、fileNameがあればファイルを"file"として送る */
	public static String postMultipart(String path, String fileName, byte[] file, String... fields) throws Exception {
		// The boundary is a fixed word, so field values and file bytes must not contain it.
		HttpURLConnection con = open(path, "Content-Type", "multipart/form-data; boundary=BOUNDARY");
		con.setDoOutput(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			// Each field becomes a part of its own, encoded as UTF-8, so values such as Japanese
			// titles arrive intact.
			out.write(("--BOUNDARY\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		if (fileName != null) {
			out.write(("--BOUNDARY\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			out.write(file);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing delimiter with trailing "--" ends the body; the request goes out when body
		// reads the response.
		out.write("--BOUNDARY--\r\n".getBytes("UTF-8"));
		con.getOutputStream().write(out.toByteArray());
		return body(con, "UTF-8");
	}

	public static String get(String path, String... headers) throws Exception {
		return body(open(path, headers), "UTF-8");
	}
}
