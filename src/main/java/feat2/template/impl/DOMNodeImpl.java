package feat2.template.impl;

import feat2.template.HTMLNode;
import feat2.template.NodeNotFoundException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * HTMLノードを読み取り専用のDOMノードとして見せる。
 * JXPathがHTMLNodeを辿るために使う。
 */
public abstract class DOMNodeImpl implements Node, HTMLConvertibleNode {
	/**
	 * The wrapped node is the only state; children and values are always read live from it.
	 */
	private HTMLNodeImpl htmlNode;

	public DOMNodeImpl(HTMLNodeImpl htmlNode) {
		this.htmlNode = htmlNode;
	}

	public HTMLNode convertHTML() {
		return htmlNode;
	}

	private HTMLNodeImpl getFirstHTMLChild() {
		// Only composite nodes have children. Leaves such as text, remarks and attributes yield
		// null, so the child methods report none.
		return htmlNode instanceof HTMLCompositeNodeImpl ? ((HTMLCompositeNodeImpl)htmlNode).firstChild : null;
	}

	// Node
	public String getNodeValue() throws DOMException { return null; }
	public void setNodeValue(String nodeValue) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public short getNodeType() { return (short)htmlNode.getNodeType(); }
	public Node getParentNode() { return TemplateUtil.toDomNode(htmlNode.parent); }
	/**
	 * Builds a new list on each call by walking the sibling chain, so the result is a snapshot and
	 * not a live NodeList.
	 */
	public NodeList getChildNodes() {
		HTMLNodeListImpl ret = new HTMLNodeListImpl();
		for (HTMLNodeImpl n = getFirstHTMLChild(); n != null; n = n.next) {
			ret.add(n);
		}
		return ret;
	}
	public Node getFirstChild() { return TemplateUtil.toDomNode(getFirstHTMLChild()); }
	/**
	 * The last child is reached from the first through getLast. The null check avoids that call on
	 * an empty composite.
	 */
	public Node getLastChild() { return getFirstHTMLChild() == null ? null : TemplateUtil.toDomNode(getFirstHTMLChild().getLast()); }
	public Node getPreviousSibling() { return TemplateUtil.toDomNode(htmlNode.prev); }
	public Node getNextSibling() { return TemplateUtil.toDomNode(htmlNode.next); }
	public NamedNodeMap getAttributes() { return null; }
	public Document getOwnerDocument() {
		try {
			return (Document)TemplateUtil.toDomNode(htmlNode.getDocument());
		} catch (NodeNotFoundException ex) {
			return null;
		}
	}
	public Node insertBefore(Node newChild, Node refChild) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node replaceChild(Node newChild, Node oldChild) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node removeChild(Node oldChild) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node appendChild(Node newChild) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public boolean hasChildNodes() { return getFirstHTMLChild() != null; }
	/**
	 * Copies the HTML node, deeply or not, and returns the DOM view belonging to the copy.
	 */
	public Node cloneNode(boolean deep) { return TemplateUtil.toDomNode(htmlNode.copy(deep)); }
	public void normalize() {}
	public boolean isSupported(String feature, String version) { return false; }
	public String getNamespaceURI() { return null; }
	public String getPrefix() { return null; }
	public void setPrefix(String prefix) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public boolean hasAttributes() { return false; }
	public String getBaseURI() { return null; }
	public short compareDocumentPosition(Node other) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getTextContent() throws DOMException {
		// Composite nodes answer with their getString result, and leaves fall back to the node
		// value.
		return htmlNode instanceof HTMLCompositeNodeImpl ? ((HTMLCompositeNodeImpl)htmlNode).getString() : getNodeValue();
	}
	public void setTextContent(String textContent) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	/**
	 * Identity comparison only, here and in isEqualNode: two separately built nodes with equal
	 * content never compare equal.
	 */
	public boolean isSameNode(Node other) { return this == other; }
	public String lookupPrefix(String namespaceURI) { return null; }
	public boolean isDefaultNamespace(String namespaceURI) { return namespaceURI == null; }
	public String lookupNamespaceURI(String prefix) { return null; }
	public boolean isEqualNode(Node arg) { return this == arg; }
	public Object getFeature(String feature, String version) { return null; }
	/**
	 * User data is discarded; nothing is ever stored, so getUserData always returns null.
	 */
	public Object setUserData(String key, Object data, UserDataHandler handler) { return null; }
	public Object getUserData(String key) { return null; }
}
