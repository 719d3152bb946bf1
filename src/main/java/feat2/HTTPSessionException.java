/*
 * Unchecked exception for session problems; because it extends FeatRuntimeException, callers need
 * not declare it.
 */
package feat2;

public class HTTPSessionException extends FeatRuntimeException{

	/**
	 * The serial id is derived from a fixed string's hash.
	 */
	private final static long serialVersionUID = "$Id: HTTPSessionException.java,v 1.2 2006/04/17 10:53:29 devuser Exp $".hashCode();

	public HTTPSessionException(String message) {
		super(message);
	}

	public HTTPSessionException(String message, Throwable cause) {
		super(message, cause);
	}

	public HTTPSessionException(Throwable cause) {
		super(cause);
	}

}
