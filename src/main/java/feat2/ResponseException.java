/*
 * A FeatException subtype for response failures; each of its four constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package feat2;

public class ResponseException extends FeatException
{
	/**
	 * The ID is the hash of a fixed string, so it stays constant until that string is edited.
	 */
	private static final long serialVersionUID = "$Id: ResponseException.java,v 1.2 2006/04/12 10:47:20 developer Exp $".hashCode();
	
	public ResponseException()
	{
		super();
	}
	
	public ResponseException (String messageId, Throwable cause)
	{
		super(messageId, cause);
	}
	
	public ResponseException(String messageId)
	{
		super(messageId);
	}
	
	public ResponseException(Throwable cause)
	{
		super(cause);
	}
}
