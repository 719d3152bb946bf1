package feat2.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import feat2.ExampleServer;
import feat2.config.ServletFileLocator;
import feat2.template.impl.HTMLParser15TemplateParser;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The template engine on src/test/webapp/WEB-INF/templates/parts.html: parse and write back, find, edit.
 */
public class TemplateTest {

	private static HTMLDocument parse(String encoding) throws Exception {
		ServletFileLocator loc = new ServletFileLocator("/WEB-INF/templates/parts.html", ExampleServer.context().getServletContext());
		HTMLTemplate template = new HTMLParser15TemplateParser().parseTemplate(loc, encoding);
		assertEquals("UTF-8", template.getEncoding());
		return template.getDocument();
	}

	@Test
	public void parsedDocumentWritesTheFileBack() throws Exception {
		String file = new String(Files.readAllBytes(Paths.get("src/test/webapp/WEB-INF/templates/parts.html")), "UTF-8");
		assertEquals(file, parse("UTF-8").toHTML());
		// the parser guesses the encoding from the meta tag
		assertEquals(file, parse(null).toHTML());
	}

	@Test
	public void findsElementsTextsAndXPaths() throws Exception {
		HTMLDocument doc = parse("UTF-8");
		assertEquals("div", doc.findElement("x").getTagName());
		assertEquals("body", doc.findElementByClass("main").getTagName());
		HTMLElement table = doc.getTag("TABLE");
		assertEquals("A", table.getText().getText());
		assertEquals("B", table.getTag("td", 1).getText().getText());
		assertEquals("B", table.getLastTag("td").getText().getText());
		assertEquals("B", table.getLastText().getText());
		assertEquals(6, table.count());
		assertEquals("部品 & テスト", doc.getTag("title").getString());

		assertEquals("note", ((HTMLElement)doc.find("/html/body/div/p[2]")).getAttribute("class"));
		assertEquals("3", ((HTMLElement)doc.find("//div[@id='x']")).getAttribute("data-n"));
		HTMLNodeList texts = doc.select("//td/text()");
		assertEquals(2, texts.size());
		assertEquals("B", ((HTMLText)texts.get(1)).getText());

		try {
			doc.findElement("nothing");
			fail();
		} catch (NodeNotFoundException expected) {
		}
		try {
			doc.find("//nothing");
			fail();
		} catch (NodeNotFoundException expected) {
		}
		try {
			table.getTag("td", 2);
			fail();
		} catch (NodeNotFoundException expected) {
		}
	}

	@Test
	public void editsShowInTheWrittenDocument() throws Exception {
		HTMLDocument doc = parse("UTF-8");
		HTMLDocument copy = (HTMLDocument)doc.copy(true);
		HTMLElement div = doc.findElement("x");
		div.setText("a < b & \"c\"");
		div.setAttribute("title", "t");
		div.removeAttribute("data-n");
		div.setClassValue("wide");
		div.setId("y");
		assertFalse(div.containsClassValue("box"));

		HTMLElement em = NodeFactory.createHTMLElement("em", true);
		em.addText("x");
		div.addChild(em);
		div.getFirstChild().insertBefore(NodeFactory.createHTMLText("<b>raw</b>"));
		em.insertAfter(NodeFactory.createHTMLRemark(" note "));
		HTMLText text = (HTMLText)doc.getTag("title").getFirstChild();
		text.setRawText("&copy;");
		doc.getTag("table").detach();

		String html = doc.toHTML();
		assertEquals("<div id=\"y\" class='wide'  title=\"t\"><b>raw</b>a &lt; b &amp; &quot;c&quot;<em>x</em><!-- note --></div>\n\n</body>",
				html.substring(html.indexOf("<div"), html.indexOf("</body>") + 7));
		assertEquals("<title>&copy;</title>", html.substring(html.indexOf("<title>"), html.indexOf("</title>") + 8));
		assertEquals("a < b & \"c\"", div.getText(1).getText());

		// the copy keeps the original
		assertNotSame(doc, copy);
		String file = new String(Files.readAllBytes(Paths.get("src/test/webapp/WEB-INF/templates/parts.html")), "UTF-8");
		assertEquals(file, copy.toHTML());
		try {
			NodeFactory.createHTMLRemark("a--b");
			fail();
		} catch (RemarkTextException expected) {
		}
	}
}
