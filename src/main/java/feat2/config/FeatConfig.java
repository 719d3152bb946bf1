/*
 * Root of the configuration tree, holding the HTTP and HTTPS ports, the URI encoding flag, the
 * features by name in declaration order, the global string resources and the locator of the loaded
 * file. Only the features are validated.
 */
package feat2.config;

import feat2.FeatErrors;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 設定ファイルのルート、featエレメント。
 */
public class FeatConfig extends Config
{
	/**
	 * Defaults apply when the root element omits http-port or https-port.
	 */
	private int httpPort = 80;

	private int httpsPort = 443;

	/** GETのパラメータをボディのエンコードで読み直すか */
	private boolean useBodyEncodingForURI = false;

	private LinkedHashMap features = new LinkedHashMap();

	/** ロケールとリソース名をキーとする文字列リソース */
	private HashMap resources = new HashMap();

	/** 読み込んだ設定ファイル */
	private FileLocator fileLocator;

	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public void setHttpsPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}

	public boolean isUseBodyEncodingForURI() {
		return useBodyEncodingForURI;
	}

	public void setUseBodyEncodingForURI(boolean useBodyEncodingForURI) {
		this.useBodyEncodingForURI = useBodyEncodingForURI;
	}

	public void addFeatureConfig(FeatureConfig feature) {
		// Keyed by the name text, or by "null" when the feature is unnamed; a later feature with
		// the same name replaces the earlier one.
		features.put(String.valueOf(feature.getName()), feature);
	}

	public FeatureConfig getFeatureConfig(String name) {
		return (FeatureConfig)features.get(name);
	}

	public void addStringResource(String name, Locale locale, String value) {
		// The key joins the locale's toString and the name, so a Locale.JAPAN resource named title
		// is stored under ja_JP/title.
		resources.put(locale + "/" + name, value);
	}

	public String getStringResource(String name, Locale locale) {
		return (String)resources.get(locale + "/" + name);
	}

	public FileLocator getFileLocator() {
		return fileLocator;
	}

	public void setFileLocator(FileLocator fileLocator) {
		this.fileLocator = fileLocator;
	}

	public String getElementName() {
		return "feat";
	}

	public boolean validate(FeatErrors errs) {
		return ConfigUtil.validate((Config[])features.values().toArray(new Config[0]), errs);
	}
}
