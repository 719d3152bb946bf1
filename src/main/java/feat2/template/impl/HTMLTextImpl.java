/*
 * A text node that stores its content already HTML-escaped, so toHTML writes it as is. The set and
 * add methods escape &, <, > and double quotes; the raw variants store markup untouched; getText
 * reverses the four escapes.
 */
package feat2.template.impl;

import feat2.impl.StringReplacer;
import feat2.template.HTMLNode;
import feat2.template.HTMLText;
import feat2.template.NodeNotFoundException;

/**
 * テキストノード。HTMLとして出力する文字列を保持する。
 */
public class HTMLTextImpl extends HTMLNodeImpl implements HTMLText {
	private static final StringReplacer ESCAPE = new StringReplacer(
		new String[] { "&", "<", ">", "\"" }, new String[] { "&amp;", "&lt;", "&gt;", "&quot;" });
	private static final StringReplacer UNESCAPE = new StringReplacer(
		new String[] { "&amp;", "&lt;", "&gt;", "&quot;" }, new String[] { "&", "<", ">", "\"" });

	/** HTMLとしての文字列 */
	private String html;

	public HTMLTextImpl() {
		this("");
	}

	public HTMLTextImpl(String html) {
		this.html = html;
		setDomNode(new DOMTextImpl(this));
	}

	public void setText(String text) { this.html = ESCAPE.replace(text); }
	/**
	 * Raw text is stored and output verbatim, so it can carry markup. getText still unescapes any
	 * of the four entities found in it.
	 */
	public void setRawText(String text) { this.html = text; }
	public void addText(String text) { this.html += ESCAPE.replace(text); }
	public void addRawText(String text) { this.html += text; }
	public String getText() { return UNESCAPE.replace(html); }

	public void setFirstChild(HTMLNode child) {}
	public HTMLNode getFirstChild() throws NodeNotFoundException { throw new NodeNotFoundException(); }
	public String getValue() { return getText(); }
	/**
	 * The copy takes the same stored HTML string and builds its own DOM view.
	 */
	public HTMLNode copy(boolean deep) { return new HTMLTextImpl(html); }
	public int getNodeType() { return NODETYPE_TEXT; }
	public StringBuffer toHTML(StringBuffer buf) { return buf.append(html); }
}
