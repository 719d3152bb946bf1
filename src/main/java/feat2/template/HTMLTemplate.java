package feat2.template;

import feat2.config.FileLocator;

/**
 * HTMLを内部構造に置き換えた物です。
 */
public interface HTMLTemplate {

    /**
     * HTMLを内部構造に置き換えた物を返します。
     */
    public HTMLDocument getDocument();

    /**
     * テンプレートのエンコードを取得します。
     */
    public String getEncoding();

    /**
     * これはテンプレートの材料となったファイルの場所を
     * 提供します。
     */
    public FileLocator getLocation();

}
