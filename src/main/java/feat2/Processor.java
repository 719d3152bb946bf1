/*
 * Runs one feat request and provides the helpers that feed configured values into components.
 * process first redirects when the command requires a different scheme. Otherwise it executes the
 * command and follows a chain of named responses, where each response may return the name of the
 * next one and an ApplicationException from the command or a response is turned into a response
 * name by processException. When a response returns null, the command's session-scope beans are
 * written back and processing ends. The static methods build an input map from configuration,
 * inject it into a bean through ObjectUtil.populate, and run validators that record passing names
 * so later validations can depend on them.
 */
package feat2;

import feat2.config.ActionConfigBase;
import feat2.config.BeanConfig;
import feat2.config.ConfigurationException;
import feat2.config.DIComponentConfig;
import feat2.config.ExceptionConfig;
import feat2.config.InputConfigBase;
import feat2.config.InputLiteralConfig;
import feat2.config.InputObjectConfig;
import feat2.config.InputParamConfig;
import feat2.config.InputResourceConfig;
import feat2.config.ResponseConfigBase;
import feat2.config.ValidatableComponentConfig;
import feat2.config.ValidationConfig;
import feat2.config.type.JavaIdentifier;
import feat2.config.type.ObjectRef;
import feat2.config.type.Scope;
import feat2.impl.Command;
import feat2.impl.RedirectResponse;
import feat2.validation.ArrayValueValidator;
import feat2.validation.ObjectValidator;
import feat2.validation.SingleValueValidator;
import feat2.validation.Validator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class Processor
{
	/**
	 * featの主処理。commandを実行した後、返されたresponseを順に処理する。
	 * @param ctx
	 * @throws ServletException
	 * @throws IOException
	 */
	public void process(CommandContext ctx) throws ServletException,
			IOException, ResponseException
	{
		try
		{
			// A configured scheme that differs from the request's scheme causes a redirect to the
			// same path under that scheme, and nothing else runs for this request; a null scheme
			// accepts any scheme.
			String scheme = ctx.getCurrentCommandConfig().getScheme();
			if (scheme != null && !scheme.equals(ctx.getRequest().getScheme()))
			{//SSLモードの切り替えの処理
				changeScheme(ctx);
				return;
			}
			
			String responseName = null;
			Command command = new Command(ctx.getCurrentCommandConfig());
			try
			{
				responseName = processCommand(command, ctx);
			}
			catch (ApplicationException ex)
			{
				// An ApplicationException from the command is not fatal: its mapped response name
				// starts the response chain instead.
				responseName = processException(ctx, ex);
			}
			
			// Holds every response name already used in this request; e.g. A returning B and B
			// returning A throws the recursion error on the second A. A response reached through
			// an exception mapping is checked against the same history.
			HashSet responseHistory = new HashSet();
			while (responseName != null)
			{
				// 内部フロー用のループ処理
				// responseNameが返ってきた場合は継続して同じリクエストに対する処理を行う
				// nullが返ってきた場合は、内部フローから抜けて処理を終える
				// :responseの連決を防ぐため、一度参照したresponseは使わないようにする
				
				// responseNameがnullの場合は、次に処理すべきresponseがnullの定義
				// ミスでnullが指定されたと考えられるため、エラーになる
				String next = null;
				try
				{
					if (responseHistory.contains(responseName))
					{
						ResponseException ex = new ResponseException(
								"exception.Processor.response.recursion");
						ex.addKeyword("feature", ctx.getCurrentFeatureConfig()
								.getName().getValue());
						ex.addKeyword("response", responseName);
						throw ex;
					}
					else
					{
						responseHistory.add(responseName);
						next = processResponse(responseName, ctx);
						if (next != null)
						{
							responseName = next;
							continue;
						}
					}
				}
				catch (ApplicationException ex)
				{
					responseName = processException(ctx, ex);
					continue;
				}
			
				// 現在のfeatのcommandの内容に応じたrewrite処理を行う
				// つまり、その処理が終了した時点でfeatを終了する
				processRewrite(command, ctx);
				return;
			}
			
			// Reached only when responseName became null before any response finished normally,
			// that is, when the command or an exception mapping produced a null name.
			ResponseException ex = new ResponseException(
					"exception.Processor.response.null");
			ex.addKeyword("feature", ctx.getCurrentFeatureConfig().getName()
					.getValue());
			throw ex;
		}
		catch (PropertyAccessException ex)
		{
			throw new ServletException(ex);
		}
		catch (TemplateParsingException ex)
		{
			throw new ServletException(ex);
		}
		catch (NotHandledException ex)
		{
			// The wrapper is unwrapped so the servlet container receives the application's
			// original cause.
			throw new ServletException(ex.getCause());
		}
		catch (FileUploadException ex)
		{
			throw new ServletException(ex);
		}
	}

	private String processCommand(Command com, CommandContext ctx)
			throws PropertyAccessException, ApplicationException, FileUploadException
	{
		return com.execute(ctx);
	}

	private String processResponse(String responseName, CommandContext ctx)
			throws IOException, PropertyAccessException, TemplateParsingException, ServletException, ApplicationException, FileUploadException
	{
		ResponseConfigBase responseConf = ctx.getCurrentFeatureConfig()
				.getResponseConfig(responseName);
		Response res = responseConf.getResponseInstance();
		return res.output(ctx);
	}
	
	private String processException(CommandContext ctx, ApplicationException ex)
			throws NotHandledException
	{
		// The cause is stored in the context before the lookup so the chosen response can read it;
		// it stays stored even when no mapping is found.
		ctx.setException(ex.getCause());
		Class exclass = ex.getCause().getClass();
		// Command-level mappings take precedence; the feature-level mappings are consulted only
		// when the command has none for this exception class.
		ExceptionConfig exceptionConf = ctx.getCurrentCommandConfig().getException(exclass);
		
		if (exceptionConf == null)
		{
			exceptionConf = ctx.getCurrentFeatureConfig().getException(exclass);
		}
		
		if (exceptionConf == null)
		{
			// With no mapping at either level the exception leaves the response loop and aborts
			// the whole request.
			throw new NotHandledException(ex.getCause());
		}
		
		return exceptionConf.getResponseName().getValue();
	}

	/**
	 * commandの内容に応じたrewrite処理を行う。
	 * scopeがsessionのbeanを、同じ名前でそのscopeに設定し直す。
	 * @param command
	 * @param ctx
	 */
	private void processRewrite(Command command, CommandContext ctx)
	{
		// controlBean処理のみ
		ActionConfigBase[] actions = command.getConfig().getActions();
		for (int i = 0; i < actions.length; i++)
		{
			if (actions[i] instanceof BeanConfig)
			{
				BeanConfig beanConf = (BeanConfig) actions[i];
				Scope scope = beanConf.getScope();
				if (scope.isSession())
				{
					String beanName = beanConf.getName().getValue();
					// The object is fetched by name alone and stored again under the same name
					// with the bean's session scope; other action kinds and other scopes are left
					// untouched.
					Object obj = ctx.getAttribute(beanName);
					ctx.setAttribute(beanName, obj, scope);
				}
			}
		}
	}

	private void changeScheme(CommandContext ctx) throws IOException
	{
		try
		{
			HttpServletRequest request = ctx.getRequest();
			// The servlet request URI excludes the query string, so uri.getQuery() below is
			// usually null and request parameters reach the target through the redirect helpers
			// instead.
			URI uri = new URI(request.getRequestURI());
			
			String scheme = ctx.getCurrentCommandConfig().getScheme();
			String method = request.getMethod().toLowerCase();
			
			String host = uri.getHost();
			if (!uri.isAbsolute())
			{
				// URIが絶対URIでない場合は、
				// スキームやユーザ情報やホストやポートを含んでいない。
				// よってREQUEST_URIのスキーム以外を取得することができないので、
				// コンテナが解決したサーバ名から取得する。
				host = request.getServerName();
			}
			int port = -1;
			if (scheme.equals("http"))
			{
				port = ctx.getFeatConfig().getHttpPort();
			}
			else if (scheme.equals("https"))
			{
				port = ctx.getFeatConfig().getHttpsPort();
			}
			
			// 複数引数のコンストラクタは値をエスケープするため、デコードした値を渡す
			URI newUri = new URI(scheme, uri.getUserInfo(),
					host, port, uri.getPath(),
					uri.getQuery(), null);
			// method was lower-cased above, so POST in any letter case goes to redirectPost; both
			// branches pass along the request parameter map.
			if (!method.equals("post"))
			{// POST以外はGETと同じくリダイレクトする
				RedirectResponse.redirectGet(newUri.toASCIIString(),
						ctx.getRequestParameterMap(), ctx);
			}
			else
			{
				RedirectResponse.redirectPost(newUri.toASCIIString(),
						ctx.getRequestParameterMap(), ctx);
			}
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new ConfigurationException(ex);
		}
		catch (URISyntaxException ex)
		{
			throw new ConfigurationException(
					ex);
		}
	}
	
	/**
	 * Builds a map from each input's property name to its value, in input order, so a later input
	 * with the same property name overwrites an earlier one. Every input gets an entry, null when
	 * its source has no value or its kind is none of the four handled here.
	 */
	public static Map processInputs(DIComponentConfig config, CommandContext ctx) throws PropertyAccessException, FileUploadException
	{
		InputConfigBase[] inputs = config.getInputs();
		HashMap ret = new HashMap();

		for (int i = 0; i < inputs.length; i++)
		{
			Object inputValue = null;
			if (inputs[i] instanceof InputObjectConfig)
			{
				InputObjectConfig inputObjectConf = (InputObjectConfig)inputs[i];
				ObjectRef ref = inputObjectConf.getRef();
				Object target = null;
				Scope scope = inputObjectConf.getScope();
				if (scope == null)
				{
					scope = new Scope("local");
				}
				// A missing target leaves the value null without error; with a nested property
				// name the value is read from the target through ObjectUtil.getProperty, and
				// reflection failures carry this input's config path.
				target = ctx.getAttribute(ref.getName(), scope);
				if (target != null)
				{
					if (ref.getNestedPropertyName() != null)
					{
						try
						{
							inputValue = ObjectUtil.getProperty(target, ref.getNestedPropertyName());
						}
						catch (NoSuchMethodException ex)
						{
							throw new PropertyAccessException(inputObjectConf.getConfigPath(), ex);
						}
						catch (InvocationTargetException ex)
						{
							throw new PropertyAccessException(inputObjectConf.getConfigPath(), ex);
						}
						catch (IllegalAccessException ex)
						{
							throw new PropertyAccessException(inputObjectConf.getConfigPath(), ex);
						}
					}
					else
					{
						inputValue = target;
					}
				}
			}
			else if (inputs[i] instanceof InputParamConfig)
			{
				InputParamConfig inputParamConf = (InputParamConfig)inputs[i];
				// Multipart bodies are keyed by parameter name; a plain form field yields its
				// string, while a file part yields the MultipartFormItem itself.
				if (ctx.isMultipartRequest())
				{
					Map params = ctx.getMultipartRequestBody();
					CommandContext.MultipartFormItem item = (CommandContext.MultipartFormItem)params.get(inputParamConf.getRef());
					if (item != null)
					{
						if (item.isFormField())
						{
							inputValue = item.getString();
						}
						else
						{
							inputValue = item;
						}
					}
				}
				else
				{
					String[] values = ctx.getRequestParameterValues(inputParamConf.getRef());
					if (values != null)
					{
						// A single value is unwrapped to a String and several stay a String[];
						// e.g. a=1 gives "1" while a=1&a=2 gives {"1","2"}.
						if (values.length == 1)
						{
							inputValue = values[0];
						}
						else
						{
							inputValue = values;
						}
					}
				}
			}
			else if (inputs[i] instanceof InputLiteralConfig)
			{
				InputLiteralConfig inputLiteralConf = (InputLiteralConfig)inputs[i];
				inputValue = inputLiteralConf.getValue();
			}
			else if (inputs[i] instanceof InputResourceConfig)
			{
				InputResourceConfig inputResourceConf = (InputResourceConfig)inputs[i];
				inputValue = ctx.getStringResource(inputResourceConf.getRef());
			}
			
			String propName = inputs[i].getPropertyName().getValue();
			ret.put(propName, inputValue);
		}

		return ret;
	}
	
	/**
	 * Runs the validations in configured order and returns false if any executed validation
	 * failed, adding errors to the context's FeatErrors. results holds names of validations that
	 * fully passed; a validation whose dependency has not passed earlier in this order is skipped
	 * with no error and no effect on the result, which also makes its own dependents skip.
	 */
	public static boolean processValidations(Object bean, Map inputValues, ValidatableComponentConfig config, CommandContext ctx) throws PropertyAccessException, FileUploadException
	{
		boolean ret = true;
		
		ValidationConfig[] validations = config.getValidations();
		HashMap results = new HashMap();
		FeatErrors errs = ctx.getFeatErrors();
		
		for (int i = 0; i < validations.length; i++)
		{
			ValidationConfig validationConfig = validations[i];
			Validator validator = validationConfig.getValidatorInstance();
			
			// Each validator gets its own configured inputs injected before validate is called, so
			// its parameters come from the current request context.
			Map validatorParams = Processor.processInputs(validationConfig, ctx);
			Processor.processInjection(validator, validatorParams); // ここでvalidatorのプロパティが設定される
			
			boolean valid = true;
			ValidationConfig[] depends = validationConfig.getDepends();
			
			for (int j = 0; j < depends.length; j++)
			{
				if (results.get(depends[j].getName()) == null)
				{
					valid = false;
					break;
				}
			}

			JavaIdentifier[] propertyNames = validationConfig.getProperties();
			if (valid)
			{
				String messageId = validationConfig.getMessageId();
				if (messageId == null)
				{
					messageId = validator.getDefaultMessageId(); // validatorのインスタンスからメッセージIDを取得
				}
				
				// An ArrayValueValidator sees all properties' values flattened into one array and,
				// on failure, adds one error naming every property. A validator of none of the
				// three kinds neither records a pass nor sets the result to false.
				if (validator instanceof ArrayValueValidator)
				{
					String[] values = getPropertyValues(bean, inputValues, propertyNames);
					
					if(((ArrayValueValidator)validator).validate(values))
					{
						results.put(validationConfig.getName(), "valid");
					}
					else
					{
						ValidationError err = new ValidationError(messageId,validationConfig);
						addKeywords(validator, err);
						
						err.addKeyword("property", getPropertyDisplayName(propertyNames, config, errs.getResourceManager()));
						errs.add(err);
						ret = false;
					}
				}
				else if (validator instanceof SingleValueValidator)
				{
					// Example: property a with values "x" and "" and property b with "y" give
					// valueCount 3; if only "" fails, passCount is 2, one error names a, and the
					// validation is not recorded as passed.
					int passCount = 0;
					int valueCount = 0;
					// 値はプロパティごとに検証し、エラーにはその値のプロパティ名を付ける
					for (int k = 0; k < propertyNames.length; k++)
					{
						String[] values = getPropertyValues(bean, inputValues, new JavaIdentifier[] { propertyNames[k] });
						valueCount += values.length;
						
						for (int j = 0; j < values.length; j++)
						{
							if(((SingleValueValidator)validator).validate(values[j]))
							{
								passCount++;
							}
							else
							{
								ValidationError err = new ValidationError(messageId,validationConfig);
								addKeywords(validator, err);

								err.addKeyword("property", getPropertyDisplayName(propertyNames[k], config, errs.getResourceManager()));
								errs.add(err);
							}
						}
					}
					
					if (passCount == valueCount)
					{
						results.put(validationConfig.getName(), "valid");
					}
					else
					{
						ret = false;
					}
				}
				else if (validator instanceof ObjectValidator)
				{
					// Object validators get one raw, unconverted value per property, so values[j]
					// lines up with propertyNames[j] for the error's property name.
					Object[] values = getPropertyObjects(bean, inputValues, propertyNames);
					
					int passCount = 0;
					for (int j = 0; j < values.length; j++)
					{
						if (((ObjectValidator)validator).validate(values[j]))
						{
							passCount++;
						}
						else
						{
							ValidationError err = new ValidationError(messageId, validationConfig);
							addKeywords(validator, err);

							err.addKeyword("property", getPropertyDisplayName(propertyNames[j], config, errs.getResourceManager()));
							errs.add(err);
						}
					}
					
					if (passCount == values.length)
					{
						results.put(validationConfig.getName(), "valid");
					}
					else
					{
						ret = false;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Flattens the values into strings: a String[] expands in place, null stays a null element and
	 * other objects use toString, e.g. {["a","b"], null, 5} becomes {"a","b",null,"5"}. The result
	 * can therefore be longer than propertyNames.
	 */
	private static String[] getPropertyValues(Object bean, Map inputValues, JavaIdentifier[] propertyNames) throws PropertyAccessException
	{
		Object[] objects = getPropertyObjects(bean, inputValues, propertyNames);
		ArrayList strings = new ArrayList();
		for (int i = 0; i < propertyNames.length; i++)
		{
			if (objects[i] instanceof String[])
			{
				String[] array = (String[])objects[i];
				for (int j = 0; j < array.length; j++)
				{
					strings.add(array[j]);
				}
			}
			else if (objects[i] instanceof String)
			{
				strings.add(objects[i]);
			}
			else if (objects[i] == null)
			{
				strings.add(null);
			}
			else
			{
				strings.add(objects[i].toString());
			}
		}
		return (String[]) strings.toArray(new String[0]);
	}

	/**
	 * The input map takes precedence; the bean's property is read only when the map has no entry
	 * or a null entry for that name.
	 */
	private static Object[] getPropertyObjects(Object bean, Map inputValues, JavaIdentifier[] propertyNames) throws PropertyAccessException
	{
		Object[] values = new Object[propertyNames.length];
		for (int i = 0; i < propertyNames.length; i++)
		{
			String propertyName = propertyNames[i].getValue();
			try
			{
				Object v = inputValues.get(propertyName);
				if (v == null)
				{
					v = ObjectUtil.getProperty(bean, propertyName);
				}
				values[i] = v;
			}
			catch (NoSuchMethodException ex)
			{
				throw new PropertyAccessException(ex);
			}
			catch (InvocationTargetException ex)
			{
				throw new PropertyAccessException(ex);
			}
			catch (IllegalAccessException ex)
			{
				throw new PropertyAccessException(ex);
			}
		}
		return values;
	}

	/**
	 * Prefers the resource text for the property's configured resource ID, falls back to the ID
	 * itself when that resource is absent, and uses the raw property name when no ID is
	 * configured.
	 */
	private static String getPropertyDisplayName(JavaIdentifier propertyName,
			ValidatableComponentConfig config, ResourceManager rm)
	{
		String resourceId = config.getPropertyNameId(propertyName.getValue());
		String ret = null;
		if (resourceId != null)
		{
			ret = rm.getStringResource(resourceId);
			if (ret == null)
			{
				ret = resourceId;
			}
		}
		
		if (ret == null)
		{
			ret = propertyName.getValue();
		}
		return ret;
	}
	
	/**
	 * Joins display names with a comma and space, e.g. userId and mail become "userId, mail" when
	 * no resource IDs are set.
	 */
	private static String getPropertyDisplayName(JavaIdentifier[] propertyNames,
			ValidatableComponentConfig config, ResourceManager rm)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < propertyNames.length; i++)
		{
			if (buf.length() > 0)
			{
				buf.append(", ");
			}
			buf.append(getPropertyDisplayName(propertyNames[i], config, rm));
		}
		return buf.toString();
	}

	/**
	 * Copies every keyword of the validator onto the error, casting each value to String; a null
	 * keyword map adds nothing.
	 */
	private static void addKeywords(Validator validator, ValidationError err)
	{
		Map kw = validator.getKeywords();
		if (kw != null)
		{
			for (Iterator iter = kw.keySet().iterator(); iter.hasNext();)
			{
				String key = (String)iter.next();
				err.addKeyword(key, (String) kw.get(key));
			}
		}
	}
	
	/**
	 * ObjectUtil.populate already swallows conversion errors, so only access and invocation
	 * failures surface here, wrapped as PropertyAccessException.
	 */
	public static void processInjection(Object bean, Map inputValues) throws PropertyAccessException
	{
		try
		{
			ObjectUtil.populate(bean, inputValues);
		}
		catch (IllegalAccessException ex)
		{
			throw new PropertyAccessException(ex);
		}
		catch (InvocationTargetException ex)
		{
			throw new PropertyAccessException(ex);
		}
	}
}
