/*
 * Renders a view: it resolves the configured template through the file locator, parses it, and
 * lets an optional View class rewrite the document. It then writes the HTML to the servlet
 * response and returns null.
 */
package feat2.impl;

import feat2.ApplicationException;
import feat2.CommandContext;
import feat2.Response;
import feat2.TemplateParsingException;
import feat2.View;
import feat2.config.FileLocator;
import feat2.config.ViewConfig;
import feat2.template.HTMLDocument;
import feat2.template.HTMLTemplate;
import feat2.template.impl.HTMLParser15TemplateParser;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * HTMLテンプレートを読み込み、Viewで編集して出力します。
 */
public class ViewResponse implements Response {
    private ViewConfig config;

    public ViewResponse(ViewConfig config) {
        this.config = config;
    }

    public String output(CommandContext ctx) throws IOException, TemplateParsingException, ApplicationException {
        // The view's own encoding takes precedence over the context's for parsing. The charset
        // sent to the client is whatever the parsed template reports.
        String encoding = config.getEncoding() != null ? config.getEncoding() : ctx.getEncoding();
        FileLocator loc = config.getFeatConfig().getFileLocator().newLocation(config.getTemplate());
        HTMLTemplate template = new HTMLParser15TemplateParser().parseTemplate(loc, encoding);
        HTMLDocument doc = template.getDocument();
        if (config.getViewClass() != null) {
            try {
                // A fresh View instance is made for each output. Failures in instantiation and in
                // formatting are both wrapped in ApplicationException.
                doc = ((View) config.getViewClass().newInstance()).format(doc, config, ctx);
            } catch (Exception ex) {
                throw new ApplicationException(ex);
            }
        }
        HttpServletResponse res = ctx.getResponse();
        res.setContentType("text/html; charset=" + template.getEncoding());
        res.getWriter().print(doc.toHTML());
        return null;
    }
}
