/*
 * Error found while loading the configuration, recording the offending value, the attribute name,
 * the message ID, the level and the element it belongs to.
 */
package feat2.config;

import feat2.FeatError;
import feat2.ResourceManager;

/**
 * 設定ファイルの誤り。
 */
public class ConfigError implements FeatError
{
	private String value;
	private String attr;
	private String messageId;
	private int level;
	private Config config;

	public ConfigError(String value, String attr, String messageId, int level, Config config) {
		this.value = value;
		this.attr = attr;
		this.messageId = messageId;
		this.level = level;
		this.config = config;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setResourceManager(ResourceManager resourceManager) {
	}

	/**
	 * メッセージID、エレメントのパス、属性名と値を返します。
	 */
	public String getMessage() {
		// Example: config.element.unknown: feat/feature[sample] element="foo", where the path
		// comes from Config.toString.
		return messageId + ": " + config + " " + attr + "=\"" + value + "\"";
	}

	public String getFeatureName() {
		FeatureConfig feature = config.getFeatureConfig();
		// Null when the element has no enclosing feature or that feature has no name.
		return feature == null || feature.getName() == null ? null : feature.getName().getValue();
	}

	public Config getComponentConfig() {
		return config;
	}

	public int getErrorLevel() {
		return level;
	}
}
