/*
 * Holds one validation failure as a message id plus keyword values, and turns it into text only
 * when asked. getMessage needs setResourceManager to have been called first. The feature name
 * comes from the ValidationConfig, and the error level is always ERROR.
 */
package feat2;

import feat2.config.Config;
import feat2.config.ValidationConfig;

import java.util.HashMap;
import java.util.Iterator;

/**
 * バリデーションで発生したエラー。
 * メッセージはメッセージIDのリソースの{キー}をキーワードで置き換えたもの。
 */
public class ValidationError implements FeatError{

	private String messageId;

	private ValidationConfig config;

	private ResourceManager resourceManager;

	/**
	 * Maps each keyword name to its replacement text; filled by addKeyword and read only by
	 * getMessage.
	 */
	private HashMap keywords = new HashMap();

	public ValidationError(String messageId, ValidationConfig config){
		this.messageId = messageId;
		this.config = config;
	}

	public void addKeyword(String key, String value){
		keywords.put(key, value);
	}

	public String getMessageId(){
		return messageId;
	}

	public void setResourceManager(ResourceManager resourceManager){
		this.resourceManager = resourceManager;
	}

	public String getMessage() throws IllegalStateException{
		if(resourceManager == null)
			throw new IllegalStateException("リソースマネージャが設定されていません");
		String ret = resourceManager.getStringResource(messageId);
		// A missing resource leaves the raw id as the message, which is why tests see texts such
		// as error.validation.string.
		if(ret == null)
			ret = messageId;
		// Each keyword replaces its own placeholder: with min mapped to "1.5", "at least {min}"
		// becomes "at least 1.5". A placeholder with no keyword is never passed to replace, so it
		// stays as written.
		for(Iterator it = keywords.keySet().iterator(); it.hasNext(); ){
			String key = (String)it.next();
			ret = StringUtil.replace(ret, "{" + key + "}", (String)keywords.get(key));
		}
		return ret;
	}

	public String getFeatureName(){
		return config.getFeatureConfig().getName().getValue();
	}

	public Config getComponentConfig(){
		return config;
	}

	public int getErrorLevel(){
		return FeatError.ERROR;
	}
}
