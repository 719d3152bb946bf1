/*
 * Implements Response by forwarding the current request to the path from its ForwardConfig, using
 * the servlet context's RequestDispatcher.
 */
package feat2.impl;

import feat2.CommandContext;
import feat2.Response;
import feat2.config.ForwardConfig;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;

public class ForwardResponse implements Response{
    private ForwardConfig config;

    public ForwardResponse(ForwardConfig config) {
        this.config = config;
    }

    public String output(CommandContext ctx) throws IOException,ServletException {
        RequestDispatcher rd = ctx.getServletContext().getRequestDispatcher(config.getPath());
        rd.forward(ctx.getRequest(), ctx.getResponse());
        // Returns null once the forward has been done, because the target resource has produced
        // the output.
        return null;
    }

}
