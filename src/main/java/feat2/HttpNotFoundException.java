/*
 * Checked exception with only a message; it extends Exception directly, not the framework
 * exception types.
 */
package feat2;

/**
 * HTTPでいうところの404、NOT FOUNDを表すエラー
 *
 */
public class HttpNotFoundException extends Exception{
	private static final long serialVersionUID = "$Id: HttpNotFoundException.java,v 1.2 2006/04/27 02:04:22 devuser Exp $".hashCode();

	public HttpNotFoundException(String message){
		super(message);
	}

}
