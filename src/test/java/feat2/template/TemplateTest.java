/*
 * Parses parts.html through the running example app and checks the template engine on it. The
 * document written back must equal the file, and lookups by id, class, tag, index and XPath must
 * find the expected nodes. Edits and new nodes must appear in the output, and both node iterators
 * must keep going after removing a subtree. Each test parses afresh, so edits do not leak between
 * tests.
 */
package feat2.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import feat2.ExampleServer;
import feat2.config.ServletFileLocator;
import feat2.template.impl.HTMLParser15TemplateParser;
import feat2.template.impl.TemplateUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * src/test/webapp/WEB-INF/templates/parts.html でのテンプレートエンジン:解析と書き戻し、検索、編集。
 */
public class TemplateTest {

	private static HTMLDocument parse() throws Exception {
		// The locator reads the file through the servlet context, so the shared example server is
		// started first.
		ServletFileLocator loc = new ServletFileLocator("/WEB-INF/templates/parts.html", ExampleServer.context().getServletContext());
		HTMLTemplate template = new HTMLParser15TemplateParser().parseTemplate(loc, null);
		// エンコード指定が無いので、パーサがmetaタグから判定する
		assertEquals("UTF-8", template.getEncoding());
		return template.getDocument();
	}

	/** 書き戻したテンプレート:省略された閉じタグ</p>は補われる */
	private static String written() throws Exception {
		String file = new String(Files.readAllBytes(Paths.get("src/test/webapp/WEB-INF/templates/parts.html")), "UTF-8");
		// The parser adds the omitted </p> after the paragraph ending in 改行, so the expected text
		// inserts it at that point.
		return file.replace("改行\n<p", "改行\n</p><p");
	}

	@Test
	public void parsedDocumentWritesTheFileBack() throws Exception {
		assertEquals(written(), parse().toHTML());
	}

	@Test
	public void findsElementsTextsAndXPaths() throws Exception {
		HTMLDocument doc = parse();
		assertEquals("div", doc.findElement("x").getTagName());
		assertEquals("body", doc.findElementByClass("main").getTagName());
		// Tag names match regardless of case, so "TABLE" finds the table.
		HTMLElement table = doc.getTag("TABLE");
		assertEquals("A", table.getText().getText());
		// getTag's index counts from 0, so 1 is the second cell, B, and the 2 used below is past
		// the last cell.
		assertEquals("B", table.getTag("td", 1).getText().getText());
		assertEquals("B", table.getLastTag("td").getText().getText());
		assertEquals("B", table.getLastText().getText());
		assertEquals(6, table.count());
		assertEquals("部品 & テスト", doc.getTag("title").getString());

		// XPath positions count from 1, so p[2] is the second paragraph.
		assertEquals("note", ((HTMLElement)doc.find("/html/body/div/p[2]")).getAttribute("class"));
		assertEquals("3", ((HTMLElement)doc.find("//div[@id='x']")).getAttribute("data-n"));
		// text() selects the text nodes themselves, one per cell.
		HTMLNodeList texts = doc.select("//td/text()");
		assertEquals(2, texts.size());
		assertEquals("B", ((HTMLText)texts.get(1)).getText());
		// テキストを比較するXPath
		assertEquals(table.getLastTag("td"), doc.find("//td[.='B']"));
		assertEquals("一つ目", ((HTMLText)doc.find("//div/p[1]/text()")).getText());
		// DOMのgetElementsByTagNameは要素自身を含まない
		Element div = (Element)TemplateUtil.toDomNode(doc.findElement("x"));
		assertEquals(0, div.getElementsByTagName("div").getLength());
		assertEquals(2, div.getElementsByTagName("p").getLength());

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
		HTMLDocument doc = parse();
		// 複製を編集しても元の文書は変わらない
		((HTMLDocument)doc.copy(true)).findElement("x").setText("copy");
		assertEquals(written(), doc.toHTML());

		HTMLElement div = doc.findElement("x");
		// 閉じタグが省略されたタグの編集
		div.getTag("p").setText("一");
		assertTrue(doc.toHTML().contains("<p>一</p><p class=\"note\">"));
		// setText escapes markup characters, as the &lt; &amp; &quot; in the output show; text
		// given to createHTMLText or setRawText is written as given.
		div.setText("a < b & \"c\"");
		div.setAttribute("title", "t");
		div.removeAttribute("data-n");
		div.setClassValue("wide");
		div.setId("y");
		assertFalse(div.containsClassValue("box"));

		HTMLElement em = NodeFactory.createHTMLElement("em", true);
		em.addText("x");
		div.addChild(em);
		// Inserted before the text set above, which makes that text the second text child, read
		// back with getText(1).
		div.getFirstChild().insertBefore(NodeFactory.createHTMLText("<b>raw</b>"));
		em.insertAfter(NodeFactory.createHTMLRemark(" note "));
		HTMLText text = (HTMLText)doc.getTag("title").getFirstChild();
		text.setRawText("&copy;");
		// idもclassも無かった要素に設定する
		HTMLElement table = doc.getTag("table");
		// The table had neither id nor class; once they are set, the lookups by id and by class
		// find it.
		table.setId("t");
		table.setClassValue("fresh");
		assertEquals(table, doc.findElement("t"));
		assertEquals(table, doc.findElementByClass("fresh"));
		// 後ろの兄弟は子孫ではない
		try {
			div.findElement("t");
			fail();
		} catch (NodeNotFoundException expected) {
		}
		// Detached so the expected output from the div to </body> holds only the div and blank
		// lines.
		table.detach();

		String html = doc.toHTML();
		assertEquals("<div id=\"y\" class='wide'  title=\"t\"><b>raw</b>a &lt; b &amp; &quot;c&quot;<em>x</em><!-- note --></div>\n\n</body>",
				html.substring(html.indexOf("<div"), html.indexOf("</body>") + 7));
		assertEquals("<title>&copy;</title>", html.substring(html.indexOf("<title>"), html.indexOf("</title>") + 8));
		assertEquals("a < b & \"c\"", div.getText(1).getText());
		try {
			// A remark cannot contain "--", so creating one throws.
			NodeFactory.createHTMLRemark("a--b");
			fail();
		} catch (RemarkTextException expected) {
		}
	}

	@Test
	public void iteratorsGoOnPastARemovedSubtree() throws Exception {
		// 子を持つノードを外しても、その後ろのノードへ進む
		HTMLDocument doc = parse();
		NodeIterator it = new NodeTreeIterator(doc);
		// skip leaves div x as current, so remove detaches it together with its children.
		it.skip(doc.findElement("x"));
		it.remove();
		assertEquals("table", NodeSelector.getTag(it, "table").getTagName());
		doc = parse();
		// The list iterator starts at the document's first child and walks its siblings with their
		// descendants, so it reaches the table too.
		it = new NodeListIterator(doc.getFirstChild());
		it.skip(doc.findElement("x"));
		it.remove();
		assertEquals("table", NodeSelector.getTag(it, "table").getTagName());
	}
}
