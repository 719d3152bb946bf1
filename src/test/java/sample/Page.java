/*
 * Fills a template document: the view's name goes into the title element, the message attribute
 * into the message element when present, and each recorded error becomes a new li item under the
 * errors element.
 */
package sample;

import feat2.CommandContext;
import feat2.FeatError;
import feat2.View;
import feat2.config.ViewConfig;
import feat2.template.HTMLDocument;
import feat2.template.HTMLElement;
import feat2.template.NodeFactory;

/**
 * テンプレートにview名、メッセージ、エラーを書き込むView。
 */
public class Page implements View {
	public HTMLDocument format(HTMLDocument doc, ViewConfig c, CommandContext ctx) throws Exception {
		doc.findElement("title").setText(c.getName().getValue());
		// Without a message attribute, the message element keeps its template text.
		if (ctx.getAttribute("message") != null) {
			doc.findElement("message").setText((String)ctx.getAttribute("message"));
		}
		HTMLElement list = doc.findElement("errors");
		FeatError[] errors = ctx.getFeatErrors().getErrors();
		for (int i = 0; i < errors.length; i++) {
			HTMLElement item = NodeFactory.createHTMLElement("li", true);
			item.setText(errors[i].getMessage());
			list.addChild(item);
		}
		return doc;
	}
}
