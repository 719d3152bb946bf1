/*
 * Wraps any throwable cause, including errors, in a framework exception.
 */
package feat2;

/**
 * 
 * コマンドのインスタンス生成に失敗したことを表す例外
 *
 */
public class CommandInstantiationException extends FeatException{

	public CommandInstantiationException(Throwable cause){
		super(cause);
	}
}
