/*
 * Checked upload exception built from a message id, a cause, or both.
 */
package feat2;

public class FileUploadException extends FeatException{
	/**
	 * The serial id is the hash of a short fixed string.
	 */
	private static final long serialVersionUID = "$Id".hashCode();

	public FileUploadException(String messageId, Throwable cause){
		super(messageId, cause);
	}

	public FileUploadException(String messageId){
		super(messageId);
	}
	
	public FileUploadException(Throwable cause){
		super(cause);
	}
}
