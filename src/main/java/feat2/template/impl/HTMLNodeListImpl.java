/*
 * Holds HTML nodes in an ArrayList and serves them both as an HTMLNodeList and as a DOM NodeList.
 * item converts each entry to its DOM view.
 */
package feat2.template.impl;

import feat2.template.HTMLNode;
import feat2.template.HTMLNodeList;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ノードのリスト。DOMとして読む場合はDOMノードを返す。
 */
public class HTMLNodeListImpl implements HTMLNodeList, NodeList {
	private ArrayList list = new ArrayList();

	public void add(HTMLNode node) { list.add(node); }

	public int size() { return list.size(); }
	public HTMLNode get(int idx) { return (HTMLNode)list.get(idx); }
	public Iterator iterator() { return list.iterator(); }

	// NodeList
	public Node item(int index) { return index < 0 || index >= list.size() ? null : TemplateUtil.toDomNode(get(index)); }
	public int getLength() { return list.size(); }
}
