/*
 * Helpers for the doubly linked sibling chains that make up the HTML tree, where each HTMLNodeImpl
 * has parent, prev and next links. The class also converts HTML nodes and lists to their DOM
 * views.
 */
package feat2.template.impl;

import feat2.template.HTMLNode;
import feat2.template.HTMLNodeList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ノードのリスト(兄弟の並び)を扱うユーティリティ。
 */
public class TemplateUtil {

	/**
	 * firstからlastまで(lastがnullの場合は末尾まで)の親を設定する。
	 */
	public static void setParentAll(HTMLNodeImpl first, HTMLNodeImpl last, HTMLNodeImpl parent) {
		for (HTMLNodeImpl n = first; n != null; n = n.next) {
			n.setParent(parent);
			// The check comes after the parent is set, so last itself is included. If last is not
			// in the chain, every following sibling is updated.
			if (n == last) { break; }
		}
	}

	/**
	 * firstとそれに続く兄弟のHTMLをbufに追加する。
	 */
	public static StringBuffer nodeListToHTML(HTMLNode first, StringBuffer buf) {
		for (HTMLNodeImpl n = (HTMLNodeImpl)first; n != null; n = n.next) {
			n.toHTML(buf);
		}
		return buf;
	}

	/**
	 * firstとそれに続く兄弟を深くコピーし、parentを親とするリストにする。
	 * @return コピーしたリストの先頭
	 */
	public static HTMLNodeImpl copyNodeList(HTMLNodeImpl first, HTMLNodeImpl parent) {
		HTMLNodeImpl ret = null;
		HTMLNodeImpl last = null;
		for (HTMLNodeImpl n = first; n != null; n = n.next) {
			// Each node is deep-copied and relinked, so the new chain shares no links with the old
			// one. An empty input returns null.
			HTMLNodeImpl c = (HTMLNodeImpl)n.copy(true);
			c.setParent(parent);
			c.setPrev(last);
			if (last == null) {
				ret = c;
			} else {
				last.setNext(c);
			}
			last = c;
		}
		return ret;
	}

	/**
	 * firstとそれに続く兄弟を、newParentの子の末尾に移す。
	 */
	public static void moveAll(HTMLNode first, HTMLCompositeNodeImpl newParent) {
		HTMLNodeImpl node = (HTMLNodeImpl)first;
		// Cuts the chain just before first: the previous sibling loses its next link or, when
		// first heads the list, the old parent loses all its children.
		if (node.prev != null) {
			node.prev.setNext(null);
		} else if (node.parent instanceof HTMLCompositeNodeImpl) {
			node.parent.setFirstChild(null);
		}
		node.setPrev(null);
		// first keeps its next links, so the nodes after it are handed over with it.
		newParent.addChild(node);
	}

	/**
	 * HTMLノードに対応するDOMノードを返す。
	 */
	public static Node toDomNode(HTMLNode node) {
		return node == null ? null : ((HTMLNodeImpl)node).getDomNode();
	}

	/**
	 * HTMLノードのリストをDOMのNodeListとして返す。
	 */
	public static NodeList toDomNodeList(HTMLNodeList list) {
		// Only a cast: the list must be an HTMLNodeListImpl, which already implements NodeList.
		return (HTMLNodeListImpl)list;
	}
}
