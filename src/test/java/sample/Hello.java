/*
 * Builds a greeting message from three configured strings and returns the optional next value as
 * the outcome of the action.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;

/**
 * 挨拶を作るAction。nextが与えられた場合はそれをresponse名として返す。
 */
public class Hello implements Action {
	private String name;
	private String greeting;
	private String punctuation;
	private String next;

	public void setName(String name) { this.name = name; }
	public void setGreeting(String greeting) { this.greeting = greeting; }
	public void setPunctuation(String punctuation) { this.punctuation = punctuation; }
	public void setNext(String next) { this.next = next; }

	public Object execute(CommandContext ctx) {
		// Unset fields appear as the text null: with only name set to World, this yields null,
		// Worldnull.
		ctx.setAttribute("message", greeting + ", " + name + punctuation);
		return next;
	}
}
