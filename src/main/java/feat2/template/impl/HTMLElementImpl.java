/*
 * Models one HTML element, or the document root when built as a document node. It holds a tag
 * name, start- and end-tag flags, and a linked attribute list in which valued attributes sit
 * between whitespace nodes that are written back verbatim. The id and the split class tokens are
 * cached in fields, which addAttribute, setAttribute and removeAttribute keep in step. Each
 * instance owns a DOM wrapper that find and select hand to JXPath, and results are mapped back
 * through HTMLConvertibleNode. toHTML writes the start tag with its attributes, then the children,
 * then the end tag.
 */
package feat2.template.impl;

import feat2.StringUtil;
import feat2.template.HTMLAttribute;
import feat2.template.HTMLDocument;
import feat2.template.HTMLElement;
import feat2.template.HTMLNode;
import feat2.template.HTMLNodeList;
import feat2.template.NodeIterator;
import feat2.template.NodeListIterator;
import feat2.template.NodeNotFoundException;

import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** HTML要素 */
public class HTMLElementImpl extends HTMLCompositeNodeImpl implements HTMLElement, HTMLDocument {
	private HTMLAttribute firstAttribute;
	private String tagName;
	private String id;
	private String[] classList;
	private String encoding;
	private boolean startTag;
	private boolean endTag;

	/**
	 * The document root has no tag name and both tag flags set. With tagName null, toHTML prints
	 * only its children.
	 */
	HTMLElementImpl(boolean isDocumentNode) {
		this(null, true, true, isDocumentNode);
	}

	HTMLElementImpl(String tagName, boolean startTag, boolean endTag, boolean isDocumentNode) { 
		this.tagName = tagName;
		this.startTag = startTag;
		this.endTag = endTag;
		// The type of wrapper chosen here is what isDocumentNode tests later, so it fixes the node
		// kind reported by getNodeType and kept by copy.
		if (isDocumentNode) {
			this.setDomNode(new DOMDocumentImpl(this));
		} else {
			this.setDomNode(new DOMElementImpl(this));
		}
	}

	public boolean isDocumentNode() {
		return (getDomNode() instanceof Document);
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	void addAttribute(HTMLAttribute attr, boolean withWhitespace) {
		if (attr == null) { return; }

		HTMLAttribute last = (this.firstAttribute != null ? (HTMLAttribute)this.firstAttribute.getLast() : null);
		if (attr instanceof HTMLValuedAttribute) {
			// A single-space node is put before the first valued attribute so the tag name and
			// that attribute are separated in the start tag. Later attributes get a space only
			// when withWhitespace is set and the previous node is not already whitespace.
			if (last == null) {
				HTMLWhitespaceAttribute firstSpace = new HTMLWhitespaceAttribute(" ");
				this.firstAttribute = firstSpace;
				firstSpace.setParent(this);
				last = firstSpace;
			} else if (withWhitespace && !(last instanceof HTMLWhitespaceAttribute)) {
				HTMLWhitespaceAttribute spaceNode = new HTMLWhitespaceAttribute(" ");
				last.insertAfter(spaceNode);
				last = spaceNode;
			}
			last.insertAfter(attr);
			HTMLValuedAttribute vattr = (HTMLValuedAttribute)attr;
			String name = vattr.getName();
			// The name is compared in lower case, and the id and class values are cached. A
			// repeated id attribute overwrites the cached id with the later value.
			if (name != null) {
				name = name.toLowerCase();
				if (name.equals("id")) {
					id = vattr.getValue();
				} else if (name.equals("class")) {
					setClassList(vattr.getValue());
				}
			}
		} else if (attr instanceof HTMLWhitespaceAttribute) {
			// Consecutive whitespace is merged into the previous whitespace node rather than
			// forming a second node.
			if (last == null) {
				this.firstAttribute = attr;
				((HTMLNodeImpl)attr).setParent(this);
			} else if (last instanceof HTMLWhitespaceAttribute) {
				((HTMLWhitespaceAttribute)last).addText(attr.getValue());
			} else {
				last.insertAfter(attr);
			}
		} else {
			last.insertAfter(attr);
		}
	}

	public boolean hasStartTag() { return this.startTag; }

	// 属性リストを名前のない1つの属性にまとめる
	void assemble() {
		if (firstAttribute == null) { return; }
		HTMLAttribute attrList = (HTMLAttribute)this.detachAll(this.firstAttribute);
		firstAttribute = null;
		if (attrList instanceof HTMLWhitespaceAttribute) {
			HTMLNode wsNode = attrList;
			attrList = (HTMLAttribute)((HTMLNodeImpl)attrList).next;
			wsNode.detach();
			// Any leading whitespace is dropped; if only whitespace was present, the element is
			// left with no attributes.
			if (attrList == null) { return; }
		}

		StringBuffer buf = TemplateUtil.nodeListToHTML(attrList, new StringBuffer());

		HTMLValuedAttribute a = new HTMLValuedAttribute(null, buf.toString());
		a.setQuote(null);
		this.addAttribute(a, false);
	}

	HTMLNodeMapImpl getAttributes() {
		HTMLNodeMapImpl ret = new HTMLNodeMapImpl();
		NodeIterator it = new NodeListIterator(firstAttribute);
		while (it.hasNext()) {
			HTMLNode node = it.nextNode();
			if (node instanceof HTMLValuedAttribute) {
				HTMLValuedAttribute attr = (HTMLValuedAttribute)node;
				if (attr.getName() != null) {
					ret.put(attr.getName().toLowerCase(), attr);
				}
			}
		}
		return ret;
	}

	public String toString() { return startTagToString(new StringBuffer()).toString(); }
	public String getEncoding() { return this.encoding; }

	/**
	 * In lenient mode, JXPath gives null for a path that matches nothing. That result, or a result
	 * that is not an HTMLConvertibleNode, is reported as NodeNotFoundException.
	 */
	public HTMLNode find(String xpath) throws NodeNotFoundException {
		Node domNode = getDomNode();
		JXPathContext context = JXPathContext.newContext(domNode);
		context.setLenient(true);
		Node found = (Node)context.selectSingleNode(xpath);
		HTMLNode ret = null;
		if (found instanceof HTMLConvertibleNode) {
			ret = ((HTMLConvertibleNode)found).convertHTML();
		}
		if (ret == null) {
			throw new NodeNotFoundException("xpath:" + xpath);
		}
		return ret;
	}

	/**
	 * Returns null only when there is no DOM wrapper. Each match is cast to HTMLConvertibleNode,
	 * and no match gives an empty list.
	 */
	public HTMLNodeList select(String xpath) {
		Node domNode = getDomNode();
		if (domNode == null) { return null; }
		JXPathContext context = JXPathContext.newContext(domNode);
		context.setLenient(true);
		List list = context.selectNodes(xpath);

		HTMLNodeListImpl ret = new HTMLNodeListImpl();
		for (int i = 0 ; i < list.size() ; i++) {
			ret.add(((HTMLConvertibleNode)list.get(i)).convertHTML());
		}
		return ret;
	}

	public String toHTML() {
		StringBuffer buf = new StringBuffer();
		this.toHTML(buf);
		return buf.toString();
	}

	// implement Element

	public String getAttribute(String name) {
		// id comes from the cached field, not the attribute list. A missing attribute gives null
		// here, unlike the empty string from DOMElementImpl.
		String nameL = name.toLowerCase();
		if (nameL.equals("id")) {
			// id は個別に保持している値を返す
			return id;
		}
		HTMLValuedAttribute attr = getValuedAttribute(name);
		if (attr == null) { return null; }
		return attr.getValue();
	}
	public boolean containsClassValue(String classValue) {
		if (classList == null) {
			return false;
		}
		for (int i = 0 ; i < classList.length ; i++) {
			if (classList[i].equals(classValue)) {
				return true;
			}
		}
		return false;
	}

	HTMLValuedAttribute getValuedAttribute(String name) {
		NodeIterator it = new NodeListIterator(firstAttribute);
		while (it.hasNext()) {
			Object a = it.next();
			if (a instanceof HTMLValuedAttribute) {
				HTMLValuedAttribute attr = (HTMLValuedAttribute)a;
				if (attr.getName() != null && attr.getName().equalsIgnoreCase(name)) {
					return attr;
				}
			}
		}
		return null;
	}

	/**
	 * The caches are updated first. Then an existing attribute of that name, matched in any case,
	 * gets the new value; otherwise a new attribute spelled as the caller wrote it is appended
	 * after a separating space.
	 */
	public void setAttribute(String name, String value) {
		String nameL = name.toLowerCase();
		if (nameL.equals("id")) {
			id = value;
		} else if (nameL.equals("class")) {
			setClassList(value);
		}
		HTMLValuedAttribute attr = getValuedAttribute(name);
		if (attr == null) {
			attr = new HTMLValuedAttribute(name, value);
			this.addAttribute(attr, true);
		}
		attr.setValue(value);
	}

	private void setClassList(String classValue) {
		classList = StringUtil.split(classValue);
	}

	public String getId() { return id; }
	public void setId(String id) { setAttribute("id", id); }
	public String[] getClassList() { return classList; }
	public void setClassValue(String classValue) { setAttribute("class", classValue); }

	public boolean hasAttribute() {
		NodeIterator it = new NodeListIterator(firstAttribute);
		while (it.hasNext()) {
			Object a = it.next();
			if (a instanceof HTMLValuedAttribute) {
				return true;
			}
		}
		return false;
	}
	public boolean hasAttribute(String name) {
		HTMLValuedAttribute attr = getValuedAttribute(name);
		return attr != null;
	}
	/**
	 * Clears the matching cache and unlinks only the first attribute with that name. If that
	 * attribute was the head, the head moves to its next sibling.
	 */
	public void removeAttribute(String name) {
		String nameL = name.toLowerCase();
		if (nameL.equals("id")) {
			id = null;
		} else if (nameL.equals("class")) {
			classList = null;
		}
		HTMLValuedAttribute attr = getValuedAttribute(name);
		if (attr != null) {
			attr.setParent(null);
			if (attr == firstAttribute) {
				firstAttribute = (HTMLAttribute)attr.next;
			}
			attr.detach();
		}
	}

	// implement HTMLElement
	public String getTagName() { return tagName; }
	public void setTagName(String name) { this.tagName = name; }
	public boolean hasEndTag() { return this.endTag; }
	public void setEndTag(boolean v) { this.endTag = v; }

	// override HTMLNodeImpl
	public String getValue() { return null; }
	/**
	 * The copy gets a fresh DOM wrapper of the same kind, its own clone of the class tokens, and
	 * an attribute list copied with the copy as owner. Children are copied only when deep is set,
	 * so a shallow copy has none.
	 */
	public HTMLNode copy(boolean deep) {
		HTMLElementImpl ret = new HTMLElementImpl(isDocumentNode());
		ret.tagName = this.tagName;
		ret.id = this.id;
		if (this.classList != null) {
			ret.classList = classList.clone();
		}
		ret.startTag = this.startTag;
		ret.endTag = this.endTag;
		ret.encoding = this.encoding;
		if (this.firstAttribute != null) {
			ret.firstAttribute = (HTMLAttribute)TemplateUtil.copyNodeList((HTMLNodeImpl)this.firstAttribute, ret);
		}
		if (deep) {
			ret.setFirstChild(TemplateUtil.copyNodeList(this.firstChild, ret));
		}
		return ret;
	}

	public StringBuffer toHTML(StringBuffer buf) {
		startTagToString(buf);
		TemplateUtil.nodeListToHTML(this.firstChild, buf);
		endTagToString(buf);
		return buf;
	}
	/**
	 * Nothing is printed when tagName is null, as on the document root, or when the start tag is
	 * flagged absent.
	 */
	private StringBuffer startTagToString(StringBuffer buf) {
		if (tagName != null && startTag) {
			buf.append("<").append(tagName);
			TemplateUtil.nodeListToHTML(firstAttribute, buf);
			buf.append(">");
		}
		return buf;
	}
	private StringBuffer endTagToString(StringBuffer buf) {
		// The end tag is written when it is flagged or whenever children exist. For example, a p
		// element with endTag false and one child still prints </p>.
		if ((this.endTag || firstChild != null) && tagName != null) {
			buf.append("</").append(tagName).append(">");
		}
		return buf;
	}
	public int getNodeType() { return isDocumentNode() ? Node.DOCUMENT_NODE : Node.ELEMENT_NODE; }
}
