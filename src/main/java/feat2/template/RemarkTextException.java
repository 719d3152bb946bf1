package feat2.template;

import feat2.TemplateException;

/**
 * remarkノードのテキストが不正な場合に発生します。
 *
 */
public class RemarkTextException extends TemplateException {

}
