/*
 * Counts its own executions in an instance field and reports the running total as the message.
 */
package sample;

import feat2.Action;
import feat2.CommandContext;

/**
 * 実行された回数を数えるAction。スコープの確認に使う。
 */
public class Counter implements Action {
	private int count;

	public Object execute(CommandContext ctx) {
		ctx.setAttribute("message", String.valueOf(++count));
		return null;
	}
}
