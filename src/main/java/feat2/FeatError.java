/*
 * Describes an error raised in a feature: message id, feature name, component config and level
 * (ERROR or WARN), with the message text looked up through a ResourceManager.
 */
package feat2;

import feat2.config.Config;

/**
 * フィーチャー内で発生したエラーの情報。
 */
public interface FeatError{
	public final static int ERROR = 10;
	public final static int WARN  = 11;
	
	public String getMessageId();
	public void setResourceManager(ResourceManager resourceManager);
	public String getMessage() throws IllegalStateException;
	public String getFeatureName();
	public Config getComponentConfig();
	public int getErrorLevel();
}
