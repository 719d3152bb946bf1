package feat2.template;

/**
 * タグを表現します。
 *
 */
public interface HTMLElement extends HTMLNode,CompositeNode {

    /**
     * このタグのIDを取得します。
     * IDが設定されていない場合、
     * nullが返されます。
     */
    public String getId();

    /**
     * このタグのIDを設定します。
     * 既に設定されている場合、
     * 置き換えます。
     */
    public void setId(String id);

    /**
     * このタグのCLASSを取得します。
     * CLASSが設定されていない場合、
     * nullが返されます。
     */
    public String[] getClassList();

    /**
     * 指定されたCLASSが設定されているかを判定します。
     */
    public boolean containsClassValue(String value);

    /**
     * このタグのCLASSを設定します。
     * 既に設定されている場合、
     * 置き換えます。
     */
    public void setClassValue(String value);

    /**
     * このタグの属性を取得します。
     * 該当の属性が見つからない場合、nullが返されます。
     */
    public String getAttribute(String name);

    /**
     * このタグに属性を設定します。
     * 既に存在する場合、値は置き換えられます。
     */
    public void setAttribute(String name,String value);

    /**
     * このタグに何か属性を持っているかを取得します。
     */
    public boolean hasAttribute();

    /**
     * このタグに属性を持っているかを取得します。
     */
    public boolean hasAttribute(String name);

    /**
     * 指定した名前の属性を削除します。
     */
    public void removeAttribute(String name);

    /**
     * このタグの名前を取得します。
     */
    public String getTagName();

    /**
     * このタグの名前を変更します。
     */
    public void setTagName(String tagName);

    /**
     * このタグが終了タグを持っているかを示します。
     */
    public boolean hasEndTag();

    /**
     * このタグが終了タグを持っているかを設定します。
     */
    public void setEndTag(boolean end);
}
