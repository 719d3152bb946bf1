/*
 * Exposes an HTMLElementImpl to W3C DOM consumers, such as the JXPath queries in HTMLElementImpl,
 * as a read-only Element. Each read is delegated to the element returned by convertHTML. Every
 * mutating Element method throws NOT_SUPPORTED_ERR, and setNodeValue does nothing. Namespace-aware
 * lookups are honoured only for a null namespace, which falls through to the plain-name method;
 * any other namespace gives false, null or an empty list.
 */
package feat2.template.impl;

import feat2.template.NodeSelector;
import feat2.template.NodeListIterator;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class DOMElementImpl extends DOMNodeImpl implements Element {

	public DOMElementImpl(HTMLElementImpl htmlNode) {
		super(htmlNode);
	}
	private HTMLElementImpl getHTMLElement() {
		return (HTMLElementImpl)convertHTML();
	}

	// Node
	public NamedNodeMap getAttributes() {
		// A new map is built on each call from the element's named valued attributes, keyed by
		// lower-cased name; whitespace and nameless attributes are left out.
		return getHTMLElement().getAttributes();
	}
	public String getLocalName() {
		return getHTMLElement().getTagName();
	}
	public String getNodeValue() throws DOMException {
		// Elements carry no node value, so reads give null and setNodeValue below ignores its
		// argument.
		return null;
	}
	public boolean hasAttributes() {
		return getHTMLElement().hasAttribute();
	}
	public void setNodeValue(String nodeValue) throws DOMException {
	}

	public short getNodeType() {
		return Node.ELEMENT_NODE;
	}
	public String getNodeName() {
		return getTagName();
	}

	// Element
	public String getTagName() {
		return getHTMLElement().getTagName();
	}
	public void removeAttribute(String name) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public boolean hasAttribute(String name) {
		return getHTMLElement().hasAttribute(name);
	}
	/**
	 * A missing attribute yields an empty string here, as the DOM contract expects, whereas
	 * HTMLElementImpl.getAttribute returns null. Because this goes through getAttributeNode, xmlns
	 * also reads as empty.
	 */
	public String getAttribute(String name) {
		Attr attr = getAttributeNode(name);
		return attr != null ? attr.getValue() : "";
	}
	public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public void setAttribute(String name, String value) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public boolean hasAttributeNS(String namespaceURI, String localName) {
		if (namespaceURI == null) {
			return hasAttribute(localName);
		}
		return false;
	}
	public Attr getAttributeNode(String name) {
		// Any casing of xmlns is reported as absent, so it is hidden from getAttribute and the NS
		// variants too.
		if (name.equalsIgnoreCase("xmlns")) {
			return null;
		}
		// Matches the first valued attribute whose name equals this one ignoring case, then hands
		// back its DOM counterpart via TemplateUtil.
		return (Attr)TemplateUtil.toDomNode(getHTMLElement().getValuedAttribute(name));
	}
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public NodeList getElementsByTagName(String name) {
		// The iterator starts at the first child, so the element itself is never among the
		// matches.
		return TemplateUtil.toDomNodeList(NodeSelector.selectTags(new NodeListIterator(getHTMLElement().firstChild), name));
	}
	public String getAttributeNS(String namespaceURI, String localName) {
		if (namespaceURI == null) {
			return getAttribute(localName);
		}
		return null;
	}
	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public Attr getAttributeNodeNS(String namespaceURI, String localName) {
		if (namespaceURI == null) {
			return getAttributeNode (localName);
		}
		return null;
	}
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		if (namespaceURI == null) {
			return getElementsByTagName(localName);
		}
		// A non-null namespace gets an empty list rather than null.
		return new HTMLNodeListImpl();
	}
	public TypeInfo getSchemaTypeInfo() {
		return null;
	}
	public void setIdAttribute(String name, boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
	}
}
