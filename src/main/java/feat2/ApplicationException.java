/*
 * Wraps any exception in a framework exception without adding a message of its own.
 */
package feat2;

/**
 * アプリケーション・レベルの任意の例外を表すException.
 *
 */
public class ApplicationException extends FeatException{

	/**
	 * The serial id is the int hash of a fixed string, widened to long.
	 */
	private final static long serialVersionUID = "$Id: ApplicationException.java,v 1.2 2006/04/12 10:47:20 devuser Exp $".hashCode();

	public ApplicationException(Exception cause){
		super(cause);
	}
}
