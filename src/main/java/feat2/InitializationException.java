/*
 * Each constructor forwards its message, its cause or both to FeatException, together with the
 * fixed value 3.
 */
package feat2;

public class InitializationException extends FeatException{

	public InitializationException(String message) {
		super(message, 3);
	}
	public InitializationException(Throwable cause) {
		super(cause, 3);
	}
	public InitializationException(String message, Throwable cause) {
		super(message, cause, 3);
	}
}
