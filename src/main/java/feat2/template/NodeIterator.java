package feat2.template;

import java.util.Iterator;

/**
 * ノードのイテレータで
 * 通常の使用方法に加え
 * マークとリセットを提供します。
 *
 */
public interface NodeIterator extends Iterator {

    /**
     * ここに到達したことを記録します。
     */
    public void mark();

    /**
     * 到達した場所に戻ります。
     */
    public void reset();

    /**
     * 現在の地点から指定場所に飛びます。
     * 見つかった場合、真を返します。
     */
    public boolean skip(Object o);

    /**
     * 次のノードをHTMLNode型で取得します。
     * 次のノードが存在しない場合、
     * 例外が発生します。
     */
    public HTMLNode nextNode();
}
