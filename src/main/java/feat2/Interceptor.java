/*
 * Hooks that receive the command and its context, one before the command runs and one after.
 */
package feat2;

import feat2.impl.Command;

/**
 * コマンド実行前後で共通的な処理を行いたい場合のinterfece。
 *
 */
public interface Interceptor{
	public void before(Command command, CommandContext ctx);
	public void after(Command command, CommandContext ctx);
}
