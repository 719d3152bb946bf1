/*
 * Configuration for a command element: name, encoding, session creation flag, scheme, default
 * response name, and ordered lists of actions and exception mappings. validate checks the name and
 * then every action and exception, collecting all errors.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.Identifier;

import java.util.ArrayList;

/**
 * commandエレメント。
 */
public class CommandConfig extends Config
{
	private Identifier name;

	private String encoding;

	/**
	 * Null when the attribute is absent, since the loader sets only the attributes that are given.
	 */
	private Boolean createSession;

	/** http、httpsまたはnull */
	private String scheme;

	/** 既定のresponse名 */
	private Identifier response;

	private ArrayList actions = new ArrayList();

	private ArrayList exceptions = new ArrayList();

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

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public Identifier getResponse() {
		return response;
	}

	public void setResponse(Identifier response) {
		this.response = response;
	}

	public void addAction(ActionConfigBase action) {
		actions.add(action);
	}

	public ActionConfigBase[] getActions() {
		return (ActionConfigBase[])actions.toArray(new ActionConfigBase[actions.size()]);
	}

	public void addException(ExceptionConfig exception) {
		exceptions.add(exception);
	}

	public ExceptionConfig getException(Class exceptionClass) {
		// Matches in declaration order: the first mapping whose class is the thrown class or one
		// of its superclasses wins.
		return ExceptionConfig.getException(exceptions, exceptionClass);
	}

	public String getElementName() {
		return "command";
	}

	public boolean validate(FeatErrors errs) {
		boolean ret = ConfigUtil.validateRequired(name, "name", this, errs);
		// Child validation runs before && ret, so errors in actions and exceptions are reported
		// even when the name is missing.
		ret = ConfigUtil.validate(getActions(), errs) && ret;
		return ConfigUtil.validate((Config[])exceptions.toArray(new Config[0]), errs) && ret;
	}
}
