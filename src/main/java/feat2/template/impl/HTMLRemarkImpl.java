/*
 * Represents an HTML comment: it holds the body text, writes it between comment delimiters, and
 * pairs itself with a DOMCommentImpl view at construction. setText is the one gate that rejects
 * text containing "--". The constructor, addText and copy all pass through it.
 */
package feat2.template.impl;

import feat2.template.HTMLNode;
import feat2.template.HTMLRemark;
import feat2.template.NodeNotFoundException;
import feat2.template.RemarkTextException;

/**
 * コメントノード。
 */
public class HTMLRemarkImpl extends HTMLNodeImpl implements HTMLRemark {
	private String text;

	public HTMLRemarkImpl(String text) throws RemarkTextException {
		setText(text);
		setDomNode(new DOMCommentImpl(this));
	}

	/** コメントに「--」は含められない */
	public void setText(String text) throws RemarkTextException {
		if (text.indexOf("--") > -1) { throw new RemarkTextException(); }
		this.text = text;
	}
	/**
	 * The combined text is checked, so appending "-" to text ending in "-" fails even though
	 * neither part contains "--".
	 */
	public void addText(String text) throws RemarkTextException { setText(this.text + text); }
	public String getText() { return text; }

	public void setFirstChild(HTMLNode child) {}
	/**
	 * Comments have no children, so asking for one always throws.
	 */
	public HTMLNode getFirstChild() throws NodeNotFoundException { throw new NodeNotFoundException(); }
	public String getValue() { return text; }
	public HTMLNode copy(boolean deep) {
		try {
			return new HTMLRemarkImpl(text);
		} catch (RemarkTextException ex) {
			// The copied text already passed the check when first set.
			throw new IllegalStateException(ex.toString());
		}
	}
	public int getNodeType() { return NODETYPE_REMARK; }
	public StringBuffer toHTML(StringBuffer buf) { return buf.append("<!--").append(text).append("-->"); }
}
