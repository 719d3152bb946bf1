package feat2.template;

/**
 * コレクションのように要素をぶら下げることができる
 * HTMLレベルのNodeです。
 *
 */
public interface CompositeNode {

    /**
     * 子になるノードを指定します。(末尾に追加)
     */
    public void addChild(HTMLNode node);

    /**
     * 子ノードをクリアします。
     */
    public void clear();

    /**
     * 子ノードのHTMLを文字列で返します。
     */
    public String getString();

    /**
     * テキストを1つだけセットします。
     * ここで言うテキストは文字通り子ノードです。
     * 既にテキストが設定されていた場合、置換されます。
     */
    public void setText(String value);

    /**
     * テキストを追加します。
     */
    public void addText(String value);

    /**
     * テキストを取得します。
     * @return この要素配下で最初に見つけたテキスト
     */
    public HTMLText getText() throws NodeNotFoundException;

    /**
     * テキストを取得します。
     * @return 指定位置に一致する直下のテキスト
     * @throws NodeNotFoundException 設定が見つからない場合
     */
    public HTMLText getText(int index) throws NodeNotFoundException;

    /**
     * テキストを取得します。
     * @return この要素配下で最後に見つけたテキスト
     */
    public HTMLText getLastText() throws NodeNotFoundException;

    /**
     * タグを取得します。
     * 指定された名前のタグを
     * この要素配下から検索します。
     * @return この要素配下で最初に見つけたタグ
     */
    public HTMLElement getTag(String tagName) throws NodeNotFoundException;

    /**
     * タグを検索します。
     * 指定された名前のタグを
     * 上から順に検索します。
     * @param tagName 調べるタグ
     * @throws NodeNotFoundException 設定が見つからない場合
     */
    public HTMLElement getTag(String tagName, int index) throws NodeNotFoundException;
    
    /**
     * タグを取得します。
     * 指定された名前のタグを
     * この要素配下から逆順検索します。
     * @return この要素配下で最後に見つけたタグ
     */
    public HTMLElement getLastTag(String tagName) throws NodeNotFoundException;

    /**
     * 指定したIDに一致する要素を取得します。
     * @param id　要素のID属性値
     * @throws NodeNotFoundException 設定が見つからない場合
     */
    public HTMLElement findElement(String id) throws NodeNotFoundException;
    
    /**
     * 指定したクラスに一致する要素を取得します。
     * class属性に指定した値があるかで判定されます。
     * 他のクラスがあったとしても完全に一致する必要はありません。
     * @param className　要素のclass属性値
     * @throws NodeNotFoundException 設定が見つからない場合
     */
    public HTMLElement findElementByClass(String className) throws NodeNotFoundException;

    /**
     * 子の数を取得します。
     */
    public int count();

}
