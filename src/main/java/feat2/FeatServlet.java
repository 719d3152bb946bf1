/*
 * Servlet that loads the configuration tree once at init and passes it to Util.setFeatConfig with
 * the servlet context. For each request it reads the tree back, builds a command context, exposes
 * the context as a request attribute and runs it through the processor. Not-found errors become
 * HTTP 404, and response errors are rethrown as servlet errors.
 */
package feat2;

import feat2.config.ConfigLoader;
import feat2.config.ServletFileLocator;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * featのサーブレット。
 * 起動時に設定ファイル(init-param config、既定は/WEB-INF/feat.xml)を読み込み、
 * リクエストごとにコマンドを実行します。
 */
public class FeatServlet extends HttpServlet{

	private static final long serialVersionUID = "$Id: FeatServlet.java$".hashCode();

	public void init() throws ServletException{
		// The init-param config names the file, and the path below is used when it is absent; any
		// loading failure is wrapped in ServletException so init fails.
		String path = getInitParameter("config");
		if(path == null)
			path = "/WEB-INF/feat.xml";
		try{
			Util.setFeatConfig(getServletContext(), ConfigLoader.load(new ServletFileLocator(path, getServletContext())));
		}catch(Exception ex){
			throw new ServletException(ex.getMessage(), ex);
		}
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		try{
			CommandContext ctx = new CommandContext(Util.getFeatConfig(getServletContext()), getServletContext(), request, response);
			// Stored before processing so the context can be reached from the request while
			// processing runs.
			request.setAttribute(FeatConst.COMMAND_CONTEXT_KEY, ctx);
			new Processor().process(ctx);
		}catch(HttpNotFoundException ex){
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
		}catch(ResponseException ex){
			throw new ServletException(ex.getMessage(), ex);
		}
	}
}
