/*
 * Walks the subtree under a start node in pre-order. Each nextNode call returns the pending node
 * and works out the following one: first its first child, then its sibling, then the sibling of
 * the nearest ancestor below start. mark and reset save and restore the current and next pair.
 * skip advances to a given node and restores the position if the node is not found.
 */
package feat2.template;

import feat2.template.impl.HTMLCompositeNodeImpl;
import feat2.template.impl.HTMLNodeImpl;

import java.util.NoSuchElementException;

/**
 * HTMLNodeImplの
 * ツリーイテレータです。
 *
 */
public class NodeTreeIterator implements NodeIterator{

    private HTMLNodeImpl start;
    private HTMLNodeImpl current;
    private HTMLNodeImpl next;

    /**
     * These hold the snapshot taken by mark. Before any mark, reset returns to the state right
     * after construction.
     */
    private HTMLNodeImpl currentBak;
    private HTMLNodeImpl nextBak;

    /**
     * 指定ノードを起点とするイテレータを作ります。
     * 起点の外側へ出ることはありません。
     */
    public NodeTreeIterator(HTMLNode node) {
	HTMLNodeImpl impl = (HTMLNodeImpl)node;
	next = impl;
	nextBak = impl;
	start = impl;
    }

    public void remove() {
	if(current == null){
	    throw new IllegalStateException();
	}
	// 子へ進むところであれば、外す部分木の後ろのノードから続ける
	if(next != null && next.parent == current){
	    HTMLNodeImpl node = current;
	    next = null;
	    // The loop climbs from the removed node until an ancestor below start has a sibling. If
	    // none has one, iteration ends.
	    while(next == null && node != start && node != null){
		next = node.next;
		node = node.parent;
	    }
	}
	// The node is detached only after next is computed, because that walk reads its parent and
	// sibling links. Clearing current makes a second remove throw.
	current.detach();
    	current = null;
    }

    public boolean hasNext() {
	return next != null;
    }

    /**
     * nextNodeと同じ動作です。
     * コードを書くときはnextNodeを使ってほしい。
     */
    public Object next() {
	return nextNode();
    }

    public HTMLNode nextNode() {
	if(next == null){
	    throw new NoSuchElementException();
	}
    	
	current=next;
    	next = null;
    	// The walk descends first, so a composite's children are visited before its siblings.
    	if (current instanceof HTMLCompositeNodeImpl){
    	    next = ((HTMLCompositeNodeImpl)current).firstChild;
    	}
    	if (next == null){
    	    if(current == start){
    		// 自身がスタートの際はそのまま
    	    	return current;
    	    }else{
    	    	next = current.next;
    	    }
    	}
    	if (next == null){
    	    // 兄弟が無ければ親を辿って次のノードを探す
    	    HTMLNodeImpl node = current;
    	    for(;;){
    		node = node.parent;
    	    	if(node == start || node == null){
    		    break;
    	    	}
        	if (null != node.next){
        	    next = node.next;
        	    break;
        	}
    	    }
    	}
    	return current;
    }

    public void mark() {
	currentBak = current;
	nextBak = next;
    }

    public void reset() {
	current = currentBak;
	next = nextBak;
    }

    /**
     * 現在地からnextで指定したノードまで進みます。
     * 見つからなかった場合は位置を元に戻し、偽を返します。
     */
    public boolean skip(Object o) {
	HTMLNodeImpl c = current;
	HTMLNodeImpl n = next;
	while(hasNext()){
	    // The match is by identity, and each call moves current and next.
	    if(next() == o){
	    	return true;
	    }
	}
	current = c;
	next = n;
	return false;
    }

}
