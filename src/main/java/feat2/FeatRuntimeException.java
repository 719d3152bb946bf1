/*
 * Unchecked framework exception whose four constructors pass their message and cause straight to
 * RuntimeException.
 */
package feat2;

public class FeatRuntimeException extends RuntimeException{
	/**
	 * The serial id is the int hash of a fixed string, widened to long, so it changes only if that
	 * string changes.
	 */
	private static final long serialVersionUID = "$Id: FeatRuntimeException.java,v 1.2 2006/04/18 16:12:53 devuser Exp $".hashCode();

	public FeatRuntimeException() {
		super();
	}
	
	public FeatRuntimeException(String message){
		super(message);
	}
	public FeatRuntimeException(String message, Throwable cause){
		super(message, cause);
	}

	public FeatRuntimeException(Throwable cause){
		super(cause);
	}


}
