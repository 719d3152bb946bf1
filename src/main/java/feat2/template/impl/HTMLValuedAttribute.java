/*
 * An attribute node that writes name, equals sign and the quoted value, and that pairs itself with
 * a DOMAttrImpl view. The quote defaults to a double quote and can be changed or made empty.
 */
package feat2.template.impl;

import feat2.template.HTMLAttribute;
import feat2.template.HTMLNode;
import feat2.template.NodeNotFoundException;

/**
 * 名前と値を持つ属性。
 * 値がnullの場合は名前だけを、名前がnullの場合は値だけを出力する。
 */
public class HTMLValuedAttribute extends HTMLNodeImpl implements HTMLAttribute {
	private String name;
	private String value;
	/** 値を囲む引用符。nullか"\0"は引用符なし */
	private String quote = "\"";

	public HTMLValuedAttribute(String name, String value) {
		this.name = name;
		this.value = value;
		setDomNode(new DOMAttrImpl(this));
	}

	public String getName() { return name; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	/**
	 * For example, setQuote("'") with name a and value x writes a='x', while setQuote(null) writes
	 * a=x.
	 */
	public void setQuote(String quote) { this.quote = (quote == null || quote.equals("\0") ? "" : quote); }

	public void setFirstChild(HTMLNode child) {}
	public HTMLNode getFirstChild() throws NodeNotFoundException { throw new NodeNotFoundException(); }
	public HTMLNode copy(boolean deep) {
		HTMLValuedAttribute ret = new HTMLValuedAttribute(name, value);
		// The quote is copied explicitly because the constructor resets it to a double quote.
		ret.quote = quote;
		return ret;
	}
	public int getNodeType() { return NODETYPE_ATTRIBUTE; }
	public StringBuffer toHTML(StringBuffer buf) {
		if (name == null) { return buf.append(value); }
		buf.append(name);
		// The value is written as stored, without escaping.
		if (value != null) { buf.append('=').append(quote).append(value).append(quote); }
		return buf;
	}
}
