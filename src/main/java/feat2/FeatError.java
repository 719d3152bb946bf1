package feat2;

import feat2.config.Config;

/**
 * フィーチャー内で発生したエラーの情報。
 */
public interface FeatError{
	public final static int ERROR = 10;
	public final static int WARN  = 11;
	
	public abstract String getMessageId();
	public abstract void setResourceManager(ResourceManager resourceManager);
	public abstract String getMessage() throws IllegalStateException;
	public abstract String getFeatureName();
	public abstract Config getComponentConfig();
	public abstract int getErrorLevel();
}
