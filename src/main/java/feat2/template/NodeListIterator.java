/*
 * Walks a node, its following siblings and all their descendants in document order without
 * recursion. It keeps three fields: current (last returned), next (to return) and depth (how many
 * levels next sits below the first node). The depth stops the climb back up at the first node's
 * level, so the walk never leaves the starting sibling list. mark and reset save and restore these
 * fields, skip builds on them, and remove detaches the last returned node while keeping next
 * valid.
 */
package feat2.template;

import feat2.template.impl.HTMLCompositeNodeImpl;
import feat2.template.impl.HTMLNodeImpl;

import java.util.NoSuchElementException;

/**
 * HTMLNodeImplの兄弟リストのイテレータです。
 * 先頭のノードとそれに続く兄弟を、それぞれの子孫を含めて
 * 深さ優先で辿ります。
 */
public class NodeListIterator implements NodeIterator {

    /**
     * Last node returned by nextNode; it is null before the first call and after remove, and
     * remove is refused while it is null.
     */
    private HTMLNodeImpl current;
    private HTMLNodeImpl next;
    /** nextの、先頭のノードからの深さ */
    private int depth;

    /**
     * Saved by mark and restored by reset; the constructor saves the start, so a reset before any
     * mark rewinds to the first node.
     */
    private HTMLNodeImpl currentBak;
    private HTMLNodeImpl nextBak;
    private int depthBak;

    /**
     * 指定ノードから始まる兄弟リストのイテレータを作ります。
     * nullの場合は空のイテレータになります。
     */
    public NodeListIterator(HTMLNode first) {
        next = (HTMLNodeImpl) first;
        nextBak = next;
    }

    public void remove() {
        if (current == null) {
            throw new IllegalStateException();
        }
        // 子へ進むところであれば、外す部分木の後ろのノードから続ける
        if (next != null && next.parent == current) {
            depth--;
            HTMLNodeImpl node = current;
            while (node.next == null && depth > 0) {
                node = node.parent;
                depth--;
            }
            next = node.next;
        }
        // Clearing current makes a second remove without a nextNode in between throw.
        current.detach();
        current = null;
    }

    public boolean hasNext() {
        return next != null;
    }

    /**
     * nextNodeと同じ動作です。
     */
    public Object next() {
        return nextNode();
    }

    public HTMLNode nextNode() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        current = next;
        next = null;
        // A node with children moves down to its first child, one level deeper.
        if (current instanceof HTMLCompositeNodeImpl && ((HTMLCompositeNodeImpl) current).firstChild != null) {
            next = ((HTMLCompositeNodeImpl) current).firstChild;
            depth++;
            return current;
        }
        // 兄弟が無ければ、先頭の階層まで親を辿って次のノードを探す
        HTMLNodeImpl node = current;
        // Trace with first node A (child B, sibling C): returning B leaves depth 1 and B has no
        // sibling, so the climb reaches A at depth 0 and next becomes C. At depth 0 the climb
        // stops, so after the last sibling next is null.
        while (node.next == null && depth > 0) {
            node = node.parent;
            depth--;
        }
        next = node.next;
        return current;
    }

    public void mark() {
        currentBak = current;
        nextBak = next;
        depthBak = depth;
    }

    public void reset() {
        current = currentBak;
        next = nextBak;
        depth = depthBak;
    }

    /**
     * 現在地からnextで指定したノードまで進みます。
     * 見つからなかった場合は位置を元に戻し、偽を返します。
     */
    public boolean skip(Object o) {
        // On success the iterator is left with o as current, so a following remove detaches o.
        mark();
        while (hasNext()) {
            if (next() == o) {
                return true;
            }
        }
        reset();
        return false;
    }
}
