/*
 * Read access to a sequence of HTMLNode values, by index or through an iterator.
 */
package feat2.template;

import java.util.Iterator;

/**
 * 複数のノードをこの型で表現します。
 *
 */
public interface HTMLNodeList {

    /**
     * ノードの数を取得します。
     */
    public int size();

    public HTMLNode get(int idx);

    public Iterator iterator();
}
