/*
 * Feat exception raised by template operations, with or without a message.
 */
package feat2;

/**
 * テンプレートの操作で生じた例外。
 */
public class TemplateException extends FeatException{

	private static final long serialVersionUID = "$Id: TemplateException.java$".hashCode();

	public TemplateException(){
		super();
	}
	public TemplateException(String message){
		super(message);
	}
}
