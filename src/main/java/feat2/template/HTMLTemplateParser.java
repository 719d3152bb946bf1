package feat2.template;

import feat2.TemplateParsingException;
import feat2.config.FileLocator;

import java.io.IOException;

/**
 * HTMLファイルの読み込み/構文分析を行います。
 *
 */
public interface HTMLTemplateParser {

    /**
     * 指定したロケーション、指定したエンコードで
     * テンプレートを読み込みます。
     */
    public HTMLTemplate parseTemplate(FileLocator loc,String enc) throws TemplateParsingException,IOException;

}
