/*
 * Builds the configuration tree from an XML file. It parses the file with DOM, requires a feat
 * root, creates one Config per known element, sets the element's attributes as bean properties,
 * attaches the Config to its parent and then validates the whole tree. Unknown elements and
 * validation failures are gathered into one FeatErrors and reported together in one
 * InitializationException. resource elements become strings stored on the enclosing feat or
 * feature.
 */
package feat2.config;

import feat2.FeatError;
import feat2.FeatErrors;
import feat2.InitializationException;
import feat2.ObjectUtil;
import feat2.Util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 設定ファイルを読み込み、Configのツリーを作ります。
 * エレメントごとに一つのConfigを作り、属性をプロパティに設定し、子を親に加えた後、
 * ツリー全体を検証します。
 */
public class ConfigLoader
{
	/** エレメント名とConfigのクラス */
	private static final HashMap ELEMENTS = new HashMap();

	/** キャメルケースにならない属性名とプロパティ名 */
	private static final HashMap ATTRIBUTES = new HashMap();

	static {
		// Maps tag names to Config classes, which addChildren instantiates through their
		// no-argument constructors.
		ELEMENTS.put("feat", FeatConfig.class);
		ELEMENTS.put("feature", FeatureConfig.class);
		ELEMENTS.put("command", CommandConfig.class);
		ELEMENTS.put("bean", BeanConfig.class);
		ELEMENTS.put("validation", ValidationConfig.class);
		ELEMENTS.put("input-param", InputParamConfig.class);
		ELEMENTS.put("input-object", InputObjectConfig.class);
		ELEMENTS.put("input-literal", InputLiteralConfig.class);
		ELEMENTS.put("input-resource", InputResourceConfig.class);
		ELEMENTS.put("exception", ExceptionConfig.class);
		ELEMENTS.put("forward", ForwardConfig.class);
		ELEMENTS.put("view", ViewConfig.class);
		// Overrides for attributes whose camel-case form would not name the property, for example
		// class becomes className.
		ATTRIBUTES.put("class", "className");
		ATTRIBUTES.put("properties", "propertyList");
		ATTRIBUTES.put("depends", "dependList");
		ATTRIBUTES.put("use-body-encoding-for-uri", "useBodyEncodingForURI");
	}

	/**
	 * 設定ファイルを読み込みます。
	 * @throws InitializationException 読み込めない場合、設定に誤りがある場合
	 */
	public static FeatConfig load(FileLocator loc) throws InitializationException {
		FeatConfig root = new FeatConfig();
		root.setFileLocator(loc);
		// No resource manager is needed, because only the message text of each error is used
		// below.
		FeatErrors errs = new FeatErrors(null);
		try {
			InputStream in = loc.openInputStream();
			if (in == null) {
				throw new InitializationException("設定ファイルがありません: " + loc);
			}
			Element elem;
			try {
				// The finally block closes the stream even when parsing fails.
				elem = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			}
			finally {
				in.close();
			}
			if (!elem.getTagName().equals(root.getElementName())) {
				throw new InitializationException("ルートエレメントがfeatではありません: " + loc);
			}
			// Root attributes such as http-port are applied first, and then children are built
			// recursively.
			populate(root, elem);
			addChildren(root, elem, errs);
		}
		catch (InitializationException ex) {
			// Rethrown as it is so its specific message is not replaced by the generic wrapper
			// below.
			throw ex;
		}
		catch (Exception ex) {
			throw new InitializationException("設定ファイルを読み込めません: " + loc, ex);
		}
		// Runs after the tree is complete and adds to the same errs, which may already hold
		// unknown-element errors.
		root.validate(errs);
		FeatError[] errors = errs.getErrors();
		if (errors.length > 0) {
			StringBuffer buf = new StringBuffer("設定ファイルに誤りがあります: ").append(loc);
			for (int i = 0; i < errors.length; i++) {
				buf.append("\n").append(errors[i].getMessage());
			}
			throw new InitializationException(buf.toString());
		}
		return root;
	}

	private static void addChildren(Config parent, Element elem, FeatErrors errs) throws Exception {
		// Walks direct children in document order; text, comment and other non-element nodes are
		// skipped.
		for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element)n;
			String name = child.getTagName();
			if (name.equals("resource")) {
				String locale = child.getAttribute("locale");
				// DOM returns the empty string for a missing attribute, which selects
				// Util.NULL_LOCALE.
				Locale loc = locale.length() == 0 ? Util.NULL_LOCALE : Util.parseLocale(locale);
				if (parent instanceof FeatConfig) {
					((FeatConfig)parent).addStringResource(child.getAttribute("name"), loc, child.getAttribute("value"));
				} else {
					((FeatureConfig)parent).addStringResource(child.getAttribute("name"), loc, child.getAttribute("value"));
				}
				continue;
			}
			Class type = (Class)ELEMENTS.get(name);
			if (type == null) {
				// Reported against the parent, so the message shows the parent's path; the element
				// and its whole subtree are skipped.
				errs.add(new ConfigError(name, "element", "config.element.unknown", FeatError.ERROR, parent));
				continue;
			}
			Config config = (Config)type.newInstance();
			// The parent is set before populate and the recursion so error paths of this element
			// and its children include their ancestors.
			config.setParent(parent);
			populate(config, child);
			addChildren(config, child, errs);
			// Added to the parent last, after populate has set its name, because features,
			// commands and responses are keyed by name when added.
			add(parent, config);
		}
	}

	/** 子のConfigを親に加えます。 */
	private static void add(Config parent, Config child) {
		// The order of tests matters: an exception goes to a command when its parent is one and to
		// a feature otherwise, and the final branch assumes a feature under feat. A child under an
		// unexpected parent fails its cast, which load wraps as a read failure.
		if (child instanceof InputConfigBase) {
			((DIComponentConfig)parent).addInput((InputConfigBase)child);
		} else if (child instanceof ValidationConfig) {
			((ValidatableComponentConfig)parent).addValidation((ValidationConfig)child);
		} else if (child instanceof ActionConfigBase) {
			((CommandConfig)parent).addAction((ActionConfigBase)child);
		} else if (child instanceof ExceptionConfig && parent instanceof CommandConfig) {
			((CommandConfig)parent).addException((ExceptionConfig)child);
		} else if (child instanceof ExceptionConfig) {
			((FeatureConfig)parent).addException((ExceptionConfig)child);
		} else if (child instanceof CommandConfig) {
			((FeatureConfig)parent).addCommandConfig((CommandConfig)child);
		} else if (child instanceof ResponseConfigBase) {
			((FeatureConfig)parent).addResponseConfig((ResponseConfigBase)child);
		} else {
			((FeatConfig)parent).addFeatureConfig((FeatureConfig)child);
		}
	}

	/** 属性をキャメルケースのプロパティ名で設定します。 */
	private static void populate(Config config, Element elem) throws Exception {
		NamedNodeMap attrs = elem.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr)attrs.item(i);
			// Example: http-port becomes httpPort, while use-body-encoding-for-uri comes from the
			// table as useBodyEncodingForURI.
			String property = (String)ATTRIBUTES.get(attr.getName());
			if (property == null) {
				String[] words = attr.getName().split("-");
				StringBuffer buf = new StringBuffer(words[0]);
				for (int j = 1; j < words.length; j++) {
					buf.append(Character.toUpperCase(words[j].charAt(0))).append(words[j].substring(1));
				}
				property = buf.toString();
			}
			Map values = new HashMap();
			values.put(property, attr.getValue());
			ObjectUtil.populate(config, values);
		}
	}
}
