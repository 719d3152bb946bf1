/*
 * Keeps the whitespace found between attributes in a tag, so toHTML reproduces the original
 * spacing. It counts as an attribute node, but its constructor attaches no DOM view.
 */
package feat2.template.impl;

import feat2.template.HTMLAttribute;
import feat2.template.HTMLNode;
import feat2.template.NodeNotFoundException;

/**
 * 属性の間の空白。
 */
public class HTMLWhitespaceAttribute extends HTMLNodeImpl implements HTMLAttribute {
	private String text;

	public HTMLWhitespaceAttribute(String text) {
		this.text = text;
	}

	/**
	 * Lets consecutive runs of whitespace merge into one node.
	 */
	public void addText(String text) { this.text += text; }

	public void setFirstChild(HTMLNode child) {}
	public HTMLNode getFirstChild() throws NodeNotFoundException { throw new NodeNotFoundException(); }
	public String getValue() { return text; }
	public HTMLNode copy(boolean deep) { return new HTMLWhitespaceAttribute(text); }
	public int getNodeType() { return NODETYPE_ATTRIBUTE; }
	public StringBuffer toHTML(StringBuffer buf) { return buf.append(text); }
}
