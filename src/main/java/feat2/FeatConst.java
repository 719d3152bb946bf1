/*
 * Holds the string keys under which the framework stores its config, the config update time, the
 * locale and the command context.
 */
package feat2;

/**
 * フィーチャーフレームワーク内で使用する固有の定数。
 *
 */
public interface FeatConst{
	
	/**
	 * Each key is a distinct literal, so the stored values cannot collide.
	 */
	public final static String CONFIG_KEY = "feat.config.KEY"; 
	public final static String CONFIG_LASTUPDATE_KEY = "feat.config.lastupdate.KEY"; 
	
	public final static String FEATURE_CONTEXT_LOCALE_KEY = "feat.feature_context.locale.KEY";

	public final static String COMMAND_CONTEXT_KEY = "feat.command_context.KEY";
}
