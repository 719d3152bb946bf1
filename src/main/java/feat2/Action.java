/*
 * A single method runs one input step against the command context and returns whatever it
 * produces.
 */
package feat2;

/**
 * 入力処理の契機となるメソッドを持つインタフェース。
 * Fetcher,Effectorに共通する役割。
 *
 */
public interface Action{
	Object execute(CommandContext ctx) throws Exception;
	
}
