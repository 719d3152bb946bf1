/*
 * Holds the state of one request while a command runs. The constructor takes the feature and
 * command names from the servlet path and checks that FeatConfig has a matching command. Later
 * lookups of encoding, session and resources read the command settings first and fall back to the
 * feature settings. Attributes are read and written by Scope: a local map, the request, the
 * session or the servlet context. GET parameters can be decoded again with the configured
 * encoding, and a multipart body is parsed once and then kept. String resources are found through
 * a list of locales, searching feature resources before application-wide ones.
 */
package feat2;

import feat2.config.CommandConfig;
import feat2.config.ConfigurationException;
import feat2.config.FeatConfig;
import feat2.config.FeatureConfig;
import feat2.config.type.Scope;
import feat2.impl.Cache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * フィーチャー間での情報のやり取りの始点、集積点、終点となる。
 * <br/>
 * - コマンドの仕様、パラメータ
 * <br/>
 * - 入力された値
 * <br/>
 * - フィーチャー間でやり取りする情報／フィーチャー定義に内在するコマンドの実行情報／処理結果
 * <br/>
 */
public class CommandContext implements ResourceManager{
	
	/**
	 * Static, so every CommandContext shares this one cache; each entry keeps the time-to-live
	 * passed to putCacheObject.
	 */
	private static Cache localCache = new Cache();
	
	private FeatConfig config;
	private ServletContext servletContext;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private FeatErrors featureErrors;
	/**
	 * Local-scope attributes, which live only as long as this context object.
	 */
	private HashMap attributes;

	private String featureName;

	private String commandName;
	
	private String outputName;
	
	private Throwable exception;
	
	/**
	 * Parsed multipart fields keyed by field name; this stays null until getMultipartRequestBody
	 * succeeds, and later calls return the same map.
	 */
	private HashMap multipartItems;
	

	/**
	 * The first path segment gives the feature name and the second, cut before its first '.',
	 * gives the command name. A missing name, or no command config for the pair, raises
	 * HttpNotFoundException.
	 */
	public CommandContext(FeatConfig config, ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws HttpNotFoundException{
		this.config = config;
		this.servletContext = servletContext;
		this.request = request;
		this.response = response;
		this.featureErrors = new FeatErrors(this);
		this.attributes = new HashMap();
		// fetch featureName & commandName from request path
		String servletPath = request.getServletPath();
		if(servletPath != null){
			String[] pathInfo = StringUtil.split(servletPath, "/");
			if(pathInfo.length > 0)
				this.featureName = pathInfo[0];
			if(pathInfo.length > 1)
				this.commandName = StringUtil.substringBefore(pathInfo[1], ".");
		}
		if(this.featureName == null)
			throw new HttpNotFoundException("フィーチャー名が指定されていません");
		if(this.commandName == null)
			throw new HttpNotFoundException("コマンド名が指定されていません");
		// getCurrentCommandConfig turns any lookup failure into null, so an unknown feature and an
		// unknown command both end here; every later getEncoding or getSession call depends on
		// this check.
		if(getCurrentCommandConfig() == null)
			throw new HttpNotFoundException("フィーチャーまたはコマンドがありません");

		// A character encoding only affects parameter decoding if it is set before the body is
		// first read, so it is set here; an unsupported name becomes a ConfigurationException.
		String encoding = getEncoding();
		if(encoding != null){
			try{
				request.setCharacterEncoding(encoding);
			}catch(UnsupportedEncodingException ex){
				throw new ConfigurationException(ex);
			}
		}
	}
	
	public HttpServletRequest getRequest(){
		return this.request;
	}
	
	/**
	 * GETもPOSTも同じように取り出せる,POSTのmultipartはCommonsFileuploadに従う。
	 * ※パラメータ取り出しメソッドが煩雑になっている.
	 * @throws FileUploadException
	 */
	public Map getMultipartRequestBody() throws FileUploadException{
		// Returns the stored map from an earlier successful parse, so the request body is read
		// only once.
		if(multipartItems != null){
			return multipartItems;
		}else if(isMultipartRequest() == false){
			return null;
		}else{
			// If parsing fails, the field is set back to null first, so isMultipartRequest does
			// not report a parse that never finished and a later call parses again.
			multipartItems = new HashMap();

			FileItemFactory factory = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(factory);
			List items;
			try{
				items = upload.parseRequest(this.request);
			}catch(org.apache.commons.fileupload.FileUploadException ex){
				multipartItems = null;
				throw new FileUploadException(ex);
			}
			for(Iterator iter = items.iterator(); iter.hasNext(); ){
				FileItem item = (FileItem)iter.next();
				MultipartFormItem formItem = new MultipartFormItem(item);
				// When a field name repeats, the later item replaces the earlier one, so only one
				// item per name is kept.
				multipartItems.put(formItem.getFieldName(), formItem);
			}
			return multipartItems;
		}
	}
	
	public boolean isMultipartRequest(){
		// Once the body has been parsed this stays true; before that it needs a POST whose content
		// type contains "multipart/form-data".
		return (this.multipartItems != null || (request.getMethod().equalsIgnoreCase("POST") && request.getContentType() != null && request.getContentType().indexOf("multipart/form-data") > -1));
	}
	
	/**
	 * Read-only view of one uploaded FileItem; its private constructor lets only CommandContext
	 * create instances.
	 */
	public class MultipartFormItem{
		private FileItem	item;
		
		private MultipartFormItem(FileItem item){
			this.item = item;
		}
		public String getContentType(){
			return item.getContentType();
		}	
		public String getFieldName(){
			return item.getFieldName();
		}
		public String getFileName(){			
			return item.getName();
		}
		public long   getSize(){
			return item.getSize();
		}
		public String getString(){
			// Decodes with the command or feature encoding, falling back to the JVM's
			// file.encoding; an unsupported name becomes a FeatRuntimeException with an empty
			// message.
			String encoding = CommandContext.this.getEncoding();
			if(encoding == null)
				encoding = System.getProperty("file.encoding");
			try{
				return item.getString(encoding);
			}catch(UnsupportedEncodingException ex){
				throw new FeatRuntimeException("");
			}
		}
		public boolean isFormField(){
			return item.isFormField();
		}
		public boolean isInMemory(){
			return item.isInMemory();
		}
		public byte[]  get(){
			return item.get();
		}
		public File	   getFile() throws IOException{
			// Each call writes a new temp file with prefix "feat_" and the default ".tmp" suffix,
			// and nothing here deletes it on success; if the write fails, the file is deleted and
			// the error is rethrown as FeatRuntimeException.
			File ret = File.createTempFile("feat_", null);
			try{
				item.write(ret);
				return ret;
			}catch(Exception ex){
				ret.delete();
				throw new FeatRuntimeException(ex);
			}
		}
	}
	
	
	public HttpServletResponse getResponse(){
		return this.response;
	}
	public ServletContext getServletContext(){
		return this.servletContext;
	}
	public Object getAttribute(String name){
		return this.attributes.get(name);
	}
	public void setAttribute(String name, Object o){
		this.attributes.put(name, o);
	}
	
	public Object getCacheObject(String name){
		return localCache.get(name);
	}
	public void putCacheObject(String name, Object obj, long ttl){
		localCache.put(name, obj, ttl);
	}
	
	/**
	 * A scope value outside the four cases returns null. For SESSION, getSession can return null
	 * when no session exists and creation is off; the catch turns that into a null result.
	 */
	public Object getAttribute(String name, Scope scope){
		Object ret = null;
		switch(scope.getScope()){
		case Scope.LOCAL:
			ret = getAttribute(name);
			break;
		case Scope.REQUEST:
			ret = this.request.getAttribute(name);
			break;
		case Scope.SESSION:

				try{
					ret = getSession().getAttribute(name);
				}catch(NullPointerException ex){
					
				}
			break;
		case Scope.APPLICATION:
			ret = this.servletContext.getAttribute(name);
			break;
		}
		return ret;
	}
	/**
	 * Unlike the getter, SESSION with no session throws HTTPSessionException; a scope value
	 * outside the four cases is ignored.
	 */
	public void setAttribute(String name, Object value, Scope scope)throws HTTPSessionException{
		switch(scope.getScope()){
		case Scope.LOCAL:
			setAttribute(name, value);
			break;
		case Scope.REQUEST:
			this.request.setAttribute(name, value);
			break;
		case Scope.SESSION:
			HttpSession session = getSession();
			if(session !=  null)
				session.setAttribute(name, value);
			else
				throw new HTTPSessionException("Beanをセットしようとしましたがセッションが得られませんでした " + getCurrentCommandConfig());
			break;
		case Scope.APPLICATION:
			this.servletContext.setAttribute(name, value);
			break;
		}
	}
	
	
	/**
	 * Only for GET, with useBodyEncodingForURI on and an encoding configured, is the value
	 * converted to that encoding and then passed through correctJapaneseChars; POST values rely on
	 * the encoding set in the constructor.
	 */
	public String getRequestParameter(String name){
		String ret = this.request.getParameter(name);
		String encoding = getEncoding();
		if(ret != null && this.request.getMethod().equalsIgnoreCase("get") && this.config.isUseBodyEncodingForURI() && encoding != null){
			// recoding and japanese self chars correction.
			try{
				ret = StringUtil.convertEncoding(ret, encoding);
				ret = StringUtil.correctJapaneseChars(ret, encoding);
			}catch(UnsupportedEncodingException ex){
				throw new ConfigurationException(ex);
			}
		}
		return ret;
	}
	
	/**
	 * Same rule as getRequestParameter, with the character correction applied to each element
	 * after the whole array is converted.
	 */
	public String[] getRequestParameterValues(String name){
		String ret[] = this.request.getParameterValues(name);
		String encoding = getEncoding();
		if(ret != null && this.request.getMethod().equalsIgnoreCase("get") && this.config.isUseBodyEncodingForURI() && encoding != null){
			try{
				ret = StringUtil.convertEncoding(ret, encoding);
				for(int i = 0; i < ret.length; i++){
					ret[i] = StringUtil.correctJapaneseChars(ret[i], encoding);
				}
			}catch(UnsupportedEncodingException ex){
				throw new ConfigurationException(ex);
			}
		}
		return ret;
	}

	/**
	 * Always returns a new HashMap; outside the GET conversion case, putAll copies the container's
	 * entries, so the value arrays are the container's own.
	 */
	public Map getRequestParameterMap(){
		Map params = this.request.getParameterMap();
		HashMap ret = new HashMap(params.size());
		String encoding = getEncoding();
		if(this.request.getMethod().equalsIgnoreCase("get") && this.config.isUseBodyEncodingForURI() && encoding != null){
			try{
				String key;
				String value[];
				for(Iterator it = params.keySet().iterator(); it.hasNext(); ){
					key = (String)it.next();
					value = (String[])params.get(key);
					value = StringUtil.convertEncoding(value, encoding);
					for(int i=0; i < value.length; i++){
						value[i] = StringUtil.correctJapaneseChars(value[i], encoding);
					}
					ret.put(key, value);
				}
			}catch(UnsupportedEncodingException ex){
				throw new ConfigurationException(ex);
			}
		}else{
			ret.putAll(params);
		}
		return ret;
	}
	public FeatConfig getFeatConfig(){
		return this.config;
	}
	/**
	 * A createSession setting on the command overrides the feature's; if both are unset the flag
	 * is false, so an existing session is returned or null, and none is created.
	 */
	public HttpSession getSession(){
		Boolean createSession = getCurrentCommandConfig().getCreateSession();
		if(createSession == null){
			createSession = getCurrentFeatureConfig().getCreateSession();
		}
		return this.request.getSession(createSession != null && createSession.booleanValue());
	}
	/**
	 * A NullPointerException, for example when no FeatConfig is set, is turned into null.
	 */
	public FeatureConfig getCurrentFeatureConfig(){
		try{
			return getFeatConfig().getFeatureConfig(this.featureName);
		}catch(NullPointerException ex){
			return null;
		}
	}
	/**
	 * Any RuntimeException, including the NullPointerException when the feature config is null,
	 * gives null.
	 */
	public CommandConfig getCurrentCommandConfig(){
		try{
			return getCurrentFeatureConfig().getCommandConfig(this.commandName);
		}catch(RuntimeException ex){
			return null;
		}
	}	
	public FeatErrors getFeatErrors(){
		return this.featureErrors;
	}
	/**
	 * A command encoding wins over the feature encoding; null from both means no encoding is
	 * configured and callers skip the conversion.
	 */
	public String getEncoding(){
		String ret = getCurrentCommandConfig().getEncoding();
		if(ret == null){
			// hierachy of formEncoding
			ret = getCurrentFeatureConfig().getEncoding();
		}
		return ret;
	}
	public String getOutputName(){
		return this.outputName;
	}
	public void setOutputName(String outputName){
		this.outputName = outputName;
	}
	public Throwable getException(){
		return this.exception;
	}
	public void setException(Throwable exception){
		this.exception = exception;
	}

	public String getStringResource(String name){
		return getStringResource(getCurrentFeatureConfig(), name);
	}
	public String getStringResource(FeatureConfig featureConf, String name){
		return getStringResource(featureConf, name, getLocale());
	}
	/**
	 * Locales are tried in order and the first non-null value wins; if none matches, only the
	 * locale-less entries are searched through NULL_LOCALE.
	 */
	public String getStringResource(FeatureConfig featureConf, String name, Locale[] locale){
		for(int i = 0; i < locale.length; i++){
			String ret =  getStringResource(featureConf, name, locale[i]);
			if(ret != null)
				return ret;
		}
		return getStringResource(featureConf, name, Util.NULL_LOCALE);
	}
	private String getStringResource(FeatureConfig featureConf, String resourceName, Locale locale){
		String ret = null;
		
		List sequence = null;
		// NULL_LOCALE is a sentinel compared by identity; any other locale is expanded into the
		// sequence of locales to try.
		if(locale != Util.NULL_LOCALE){
			sequence = Util.expandLocale(locale);	
		}else{
			sequence = new ArrayList();
			sequence.add(Util.NULL_LOCALE);
		}
		
		// feature resources
		for(int i = 0; i < sequence.size(); i++){
			ret = featureConf.getStringResource(resourceName, (Locale)sequence.get(i));
			if(ret != null)	return ret;
		}
		
		// application-wide resources
		for(int i = 0; i < sequence.size(); i++){
			ret = featureConf.getFeatConfig().getStringResource(resourceName, (Locale)sequence.get(i));
			if(ret != null)	return ret;
		}
		
		return null;
	}
	/**
	 * When there is no session, getSession returns null and the catch ignores the call.
	 */
	public void setSessionLocale(Locale locale){
		try{
			getSession().setAttribute(FeatConst.FEATURE_CONTEXT_LOCALE_KEY, locale);
		}catch(NullPointerException ex){
			
		}
	}
	/**
	 * The order is the session locale, then the Accept-Language ranges sorted by priority, then
	 * the JVM default, so the returned array is never empty.
	 */
	public Locale[] getLocale(){
		Locale[] ret = null;

		try{
			Locale sessionLocale = (Locale)getSession().getAttribute(FeatConst.FEATURE_CONTEXT_LOCALE_KEY);
			if(sessionLocale != null){
				ret = new Locale[]{sessionLocale};
			}
		}catch(NullPointerException ex){
			
		}
		if(ret == null && this.request != null){
			// by Accept-Language.
			String acceptLanguage = request.getHeader("Accept-Language");
			if(acceptLanguage != null && acceptLanguage.length() > 0){
				LanguageRange[] languageRange = parseLanguageRange(acceptLanguage);
				if(languageRange.length > 0){
					ret = new Locale[languageRange.length];
					for(int i = 0; i < languageRange.length; i++){
						ret[i] = languageRange[i].lang;
					}
				}
			}
		}
		if(ret == null){
			ret = new Locale[]{ Locale.getDefault() };
		}
		return ret;
	}
	/**
	 * Example: "en;q=0.5, ja, fr;q=0.5" sorts to ja (1.0), en (0.5, index 0), fr (0.5, index 2).
	 */
	private LanguageRange[] parseLanguageRange(String str){
		String[] list = StringUtil.stripAll(StringUtil.split(str, ","));
		LanguageRange[] ret = new LanguageRange[list.length];
		for(int i = 0; i < list.length; i++){
			ret[i] = new LanguageRange(list[i], i);
		}
		Arrays.sort(ret);
		return ret;
	}
	private class LanguageRange implements Comparable{
		Locale	lang;
		double	quality;
		int		index;

		/**
		 * Without a q parameter the quality is 1.0; if the parameter has no '=' value, quality
		 * keeps its default of 0.0. For example, "en-us;q=0.8" gives Locale("en","US") with
		 * quality 0.8.
		 */
		LanguageRange(String str, int index){
			this.index = index;
			if(str == null || str.length() == 0){
				lang = null;
				quality = 0.0;
				return;
			}
			String part[] = StringUtil.stripAll(StringUtil.split(str, ";"));
			if(part.length == 0)
				return;
	
			lang = parseLang(part[0]);

			if(part.length > 1){
				String token[] = StringUtil.stripAll(StringUtil.split(part[1], "="));
				if(token.length > 1)
					quality = parseQuality(token[1]);
			}else{
				quality = 1.0;
			}
		}

		/**
		 * Only the first two subtags are used: "zh-hant-tw" gives Locale("zh","HANT").
		 */
		private Locale parseLang(String str){
			Locale ret = null;
			if(str == null)
				return ret;
			if(str.length() <= 0)
				return ret;
			String[] l = StringUtil.split(str, "-");
			if(l.length == 1){
				ret = new Locale(l[0].toLowerCase());
			}else if(l.length >= 2){
				ret = new Locale(l[0].toLowerCase(), l[1].toUpperCase());
			}

			return ret;
		}

		private double parseQuality(String token){
			try{
				return Double.parseDouble(token);
			}catch(NumberFormatException ex){
				// A malformed q value counts as 0.0, which sorts that language last.
				return 0.0;
			}
		}

		
		/**
		 * The sign is flipped so that Arrays.sort's ascending order puts the highest priority
		 * first.
		 */
		public int compareTo(Object o){
			return - comparePriority(o);
		}
		// higher quality first; for equal quality, earlier entries first
		private int comparePriority(Object o){
			LanguageRange other = (LanguageRange)o;
			if(this.quality < other.quality){
				return -1;
			}else if(this.quality > other.quality){
				return 1;
			}else if(this.index < other.index){
				return 1;
			}else if(this.index > other.index){
				return -1;
			}else{
				return 0;
			}
		}
	}
}
