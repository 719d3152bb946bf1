/*
 * Contract for turning a caught exception into a string result.
 */
package feat2;

/**
 * 捕捉した例外を処理するハンドラ。
 *
 */
public interface ExceptionHandler{
	
	public String handleException(Exception caught);
}
