/*
 * A data slot writes itself out through the given command context.
 */
package feat2;

/**
 * コマンドで扱うオペレーションの対象となりうるデータスロット。
 */
public interface Data{
	
	public void output(CommandContext ctx) throws Exception;

}
