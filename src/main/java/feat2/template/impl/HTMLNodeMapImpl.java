/*
 * Maps names to HTML nodes in insertion order and exposes them as a read-only DOM NamedNodeMap,
 * turning each node into its DOM view on lookup. Putting an existing name replaces its node but
 * keeps its original position, because the map is a LinkedHashMap.
 */
package feat2.template.impl;

import feat2.template.HTMLNode;
import feat2.template.HTMLNodeMap;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 名前でノードを引くマップ。DOMとして読む場合はDOMノードを返し、DOMとしての変更はできない。
 */
public class HTMLNodeMapImpl implements HTMLNodeMap, NamedNodeMap {
	private LinkedHashMap map = new LinkedHashMap();

	public void put(String name, HTMLNode node) { map.put(name, node); }

	public int size() { return map.size(); }
	public HTMLNode get(String name) { return (HTMLNode)map.get(name); }
	/**
	 * Names come back in insertion order.
	 */
	public String[] getNames() { return (String[])map.keySet().toArray(new String[map.size()]); }
	public Iterator iterator() { return map.values().iterator(); }

	// NamedNodeMap
	public Node getNamedItem(String name) { return TemplateUtil.toDomNode(get(name)); }
	/**
	 * Each index lookup copies all values into a new array, so walking the map by index is
	 * quadratic in its size. For example, after putting a then b, item(1) returns b's DOM view.
	 */
	public Node item(int index) { return index < 0 || index >= map.size() ? null : TemplateUtil.toDomNode((HTMLNode)map.values().toArray()[index]); }
	public int getLength() { return map.size(); }
	/**
	 * Namespaced lookup succeeds only for the null namespace and then falls back to the plain
	 * name.
	 */
	public Node getNamedItemNS(String namespaceURI, String localName) { return namespaceURI == null ? getNamedItem(localName) : null; }
	/**
	 * All DOM changes throw; contents change only through put.
	 */
	public Node setNamedItem(Node arg) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node removeNamedItem(String name) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node setNamedItemNS(Node arg) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
	public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException { throw new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, ""); }
}
