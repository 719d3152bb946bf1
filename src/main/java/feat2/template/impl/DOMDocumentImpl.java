/*
 * Wraps the root HTMLElementImpl as a read-only DOM Document. Navigation comes from DOMNodeImpl,
 * and lookups by tag name or id delegate to NodeSelector and the root's findElement. Factory and
 * structure-changing methods throw NOT_SUPPORTED_ERR, while the strict-checking and document URI
 * setters silently do nothing.
 */
package feat2.template.impl;

import feat2.template.NodeNotFoundException;
import feat2.template.NodeSelector;
import feat2.template.NodeTreeIterator;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * ドキュメントの読み取り専用のDOM。
 */
public class DOMDocumentImpl extends DOMNodeImpl implements Document {
	public DOMDocumentImpl(HTMLElementImpl htmlNode) {
		super(htmlNode);
	}
	private HTMLElementImpl getHTMLDocument() {
		return (HTMLElementImpl)convertHTML();
	}

	// Node
	public String getNodeName() { return "#document"; }
	public String getLocalName() { return null; }
	public short getNodeType() { return Node.DOCUMENT_NODE; }
	/**
	 * A document has no owner document, as in standard DOM.
	 */
	public Document getOwnerDocument() { return null; }

	// Document
	public DocumentType getDoctype() { return null; }
	public DOMImplementation getImplementation() { return null; }
	/** DOCTYPEなど「!」で始まるもの以外の最初の要素 */
	public Element getDocumentElement() {
		// Text and comment children fail the Element test and are passed over. Null comes back
		// when no qualifying top-level element exists.
		for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && !n.getNodeName().startsWith("!")) {
				return (Element)n;
			}
		}
		return null;
	}
	public Element createElement(String tagName) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public DocumentFragment createDocumentFragment() { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Text createTextNode(String data) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Comment createComment(String data) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public CDATASection createCDATASection(String data) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Attr createAttribute(String name) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public EntityReference createEntityReference(String name) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public NodeList getElementsByTagName(String tagname) {
		// Searches the whole subtree under the root through NodeTreeIterator, matching names
		// without regard to case. The returned NodeList is the same list object, only cast.
		return TemplateUtil.toDomNodeList(NodeSelector.selectTags(new NodeTreeIterator(getHTMLDocument()), tagname));
	}
	public Node importNode(Node importedNode, boolean deep) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		// Only the null namespace is served, matching getNamespaceURI returning null for every
		// node. Any other URI gets an empty list.
		if (namespaceURI == null) {
			return getElementsByTagName(localName);
		}
		return new HTMLNodeListImpl();
	}
	public Element getElementById(String elementId) {
		try {
			// findElement signals absence by exception, which is turned into the null return the
			// DOM contract expects.
			return (Element)TemplateUtil.toDomNode(getHTMLDocument().findElement(elementId));
		} catch (NodeNotFoundException ex) {
			return null;
		}
	}
	/**
	 * Reports the encoding held by the root element.
	 */
	public String getInputEncoding() { return getHTMLDocument().getEncoding(); }
	public String getXmlEncoding() { return null; }
	public boolean getXmlStandalone() { return false; }
	public void setXmlStandalone(boolean xmlStandalone) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public String getXmlVersion() { return null; }
	public void setXmlVersion(String xmlVersion) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public boolean getStrictErrorChecking() { return false; }
	/**
	 * These two setters accept their argument but store nothing, so the getters keep returning
	 * false and null.
	 */
	public void setStrictErrorChecking(boolean strictErrorChecking) {}
	public String getDocumentURI() { return null; }
	public void setDocumentURI(String documentURI) {}
	public Node adoptNode(Node source) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
	public DOMConfiguration getDomConfig() { return null; }
	public void normalizeDocument() {}
	public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
}
