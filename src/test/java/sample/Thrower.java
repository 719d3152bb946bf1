/*
 * Throws a new instance of the exception class named by its configured string.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;

/**
 * 指定されたクラスの例外を投げるAction。
 */
public class Thrower implements Action {
	private String exception;

	public void setException(String exception) { this.exception = exception; }

	public Object execute(CommandContext ctx) throws Exception {
		// The class needs an accessible no-argument constructor; an unknown name or a class that
		// is not an Exception surfaces as ClassNotFoundException or ClassCastException instead.
		throw (Exception)Class.forName(exception).newInstance();
	}
}
