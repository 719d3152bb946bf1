/*
 * Static creation methods for document, element, text and remark nodes. Each one passes its
 * arguments unchanged to the same-named method of HTMLNodeFactoryImpl, so callers refer only to
 * this class.
 */
package feat2.template;

import feat2.template.impl.HTMLNodeFactoryImpl;

/**
 * HTMLDocument/HTMLText/HTMLElement/HTMLRemarkのそれぞれの
 * インスタンスを生成します。
 *
 */
public class NodeFactory {

    public static HTMLDocument createHTMLDocument(){
        return HTMLNodeFactoryImpl.createHTMLDocument();
    }

    public static HTMLElement createHTMLElement(String name,boolean isolate){
        return HTMLNodeFactoryImpl.createHTMLElement(name,isolate);
    }

    public static HTMLText createHTMLText(String s){
        return HTMLNodeFactoryImpl.createHTMLText(s);
    }

    /**
     * Declares RemarkTextException, which callers must handle when remark text is passed through.
     */
    public static HTMLRemark createHTMLRemark(String s) throws RemarkTextException{
        return HTMLNodeFactoryImpl.createHTMLRemark(s);
    }

}
