/*
 * Exposes an HTMLValuedAttribute as a read-only DOM Attr. Name and value are read from the wrapped
 * node, and setValue is refused. Like DOM attributes, it reports no parent or siblings and links
 * back to its element through the HTML node's parent.
 */
package feat2.template.impl;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

/**
 * 属性の読み取り専用のDOM。
 */
public class DOMAttrImpl extends DOMNodeImpl implements Attr {
	public DOMAttrImpl(HTMLValuedAttribute htmlNode) {
		super(htmlNode);
	}
	private HTMLValuedAttribute getHTMLAttribute() {
		return (HTMLValuedAttribute)convertHTML();
	}

	// Node
	public String getNodeName() { return getName(); }
	public String getLocalName() { return getName(); }
	public String getNodeValue() throws DOMException { return getValue(); }
	public Node getParentNode() { return null; }
	public Node getPreviousSibling() { return null; }
	public Node getNextSibling() { return null; }

	// Attr
	public String getName() { return getHTMLAttribute().getName(); }
	public boolean getSpecified() { return true; }
	/**
	 * A value-less attribute such as a bare checked reads as an empty string instead of null.
	 */
	public String getValue() { return getHTMLAttribute().getValue() == null ? "" : getHTMLAttribute().getValue(); }
	public void setValue(String value) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Element getOwnerElement() { return (Element)TemplateUtil.toDomNode(getHTMLAttribute().parent); }
	public TypeInfo getSchemaTypeInfo() { return null; }
	/**
	 * Only an attribute named id, in any letter case, counts as an ID.
	 */
	public boolean isId() { return "id".equalsIgnoreCase(getName()); }
}
