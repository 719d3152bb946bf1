/*
 * Base of named response elements; subclasses build the Response object, and FeatureConfig stores
 * them keyed by name.
 */
package feat2.config;

import feat2.Response;
import feat2.config.type.Identifier;

/**
 * 名前で呼ばれるresponseエレメントの基底クラス。
 */
public abstract class ResponseConfigBase extends Config
{
	private Identifier name;

	public Identifier getName() {
		return name;
	}

	public void setName(Identifier name) {
		this.name = name;
	}

	/**
	 * この設定のResponseを返します。
	 */
	public abstract Response getResponseInstance();
}
