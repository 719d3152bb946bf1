/*
 * Groups a feature's commands and responses by name in declaration order, its exception mappings
 * in list order, and its own locale-keyed string resources. validate checks the name and then
 * every command, response and exception, collecting all errors rather than stopping at the first.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.Identifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * featureエレメント。
 * command、response、exception、resourceをまとめます。
 */
public class FeatureConfig extends Config
{
	private Identifier name;

	private String encoding;

	private Boolean createSession;

	private LinkedHashMap commands = new LinkedHashMap();

	private LinkedHashMap responses = new LinkedHashMap();

	private ArrayList exceptions = new ArrayList();

	/** ロケールとリソース名をキーとする文字列リソース */
	private HashMap resources = new HashMap();

	public Identifier getName() {
		return name;
	}

	public void setName(Identifier name) {
		this.name = name;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public Boolean getCreateSession() {
		return createSession;
	}

	public void setCreateSession(Boolean createSession) {
		this.createSession = createSession;
	}

	public void addCommandConfig(CommandConfig command) {
		// Keyed by String.valueOf of the name, so an unnamed command is stored under "null"; a
		// duplicate name replaces the earlier entry but keeps that entry's position in iteration.
		commands.put(String.valueOf(command.getName()), command);
	}

	public CommandConfig getCommandConfig(String name) {
		return (CommandConfig)commands.get(name);
	}

	public void addResponseConfig(ResponseConfigBase response) {
		responses.put(String.valueOf(response.getName()), response);
	}

	public ResponseConfigBase getResponseConfig(String name) {
		return (ResponseConfigBase)responses.get(name);
	}

	public void addException(ExceptionConfig exception) {
		exceptions.add(exception);
	}

	public ExceptionConfig getException(Class exceptionClass) {
		// Returns the first entry in declaration order whose class is the thrown class or a
		// superclass of it, or null when none matches.
		return ExceptionConfig.getException(exceptions, exceptionClass);
	}

	public void addStringResource(String name, Locale locale, String value) {
		// Uses the same key format as the root's resources: the locale text, a slash, then the
		// name.
		resources.put(locale + "/" + name, value);
	}

	public String getStringResource(String name, Locale locale) {
		return (String)resources.get(locale + "/" + name);
	}

	public String getElementName() {
		return "feature";
	}

	public boolean validate(FeatErrors errs) {
		boolean ret = ConfigUtil.validateRequired(name, "name", this, errs);
		// Each validate call comes before && ret so it runs even after an earlier failure.
		ret = ConfigUtil.validate((Config[])commands.values().toArray(new Config[0]), errs) && ret;
		ret = ConfigUtil.validate((Config[])responses.values().toArray(new Config[0]), errs) && ret;
		return ConfigUtil.validate((Config[])exceptions.toArray(new Config[0]), errs) && ret;
	}
}
