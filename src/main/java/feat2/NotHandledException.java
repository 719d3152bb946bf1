/*
 * Both constructors forward the cause, plus an optional message, to FeatException with the fixed
 * value 2.
 */
package feat2;

/**
 * 処理されなかった例外を表す。
 *
 */
public class NotHandledException extends FeatException{


	public NotHandledException(Throwable cause) {
		super(cause, 2);
	}
	public NotHandledException(String message, Throwable cause) {
		super(message, cause, 2);
	}

}
