/*
 * Holds one "validation" element: its name, a property list, a type or class name, a list of other
 * validations it depends on, a message ID and child inputs. The setters fill it while parsing.
 * validate() then checks the required attributes, splits the property list into JavaIdentifiers,
 * picks the validator class from the type, resolves dependencies by name through the parent and
 * validates the child inputs. Callers must run validate before getProperties, getDepends or
 * getValidatorInstance, since those return what validate builds.
 */
package feat2.config;

import feat2.FeatError;
import feat2.FeatErrors;
import feat2.FeatRuntimeException;
import feat2.StringUtil;
import feat2.config.type.Identifier;
import feat2.config.type.JavaIdentifier;
import feat2.validation.FileTypeValidator;
import feat2.validation.Validator;

/**
 * バリデーション設定クラス
 */
public class ValidationConfig extends Config implements DIComponentConfig
{
	/** 名前 */
	private Identifier name;
	
	/** プロパティリスト */
	private String propertyList; 
	
	/** このバリデーションが依存する他のバリデーションの集合 */
	private String dependList;

  /** バリデーションで使用するメッセージID */
  private String messageId;
		
	/** バリデーションタイプ */
	private String type;
	
	/** バリデーションクラス */
	private JavaIdentifier className;

  /**
   * Holds the child input elements, and addInput, getInputs and getInputConfig forward to it.
   */
  private InputSupport inputs = new InputSupport(this);
	
	/*
	 * 以下validate()にて生成される内部プロパティ
	 */
	
	/** バリデーションタイプから自動的にセットされるバリデーションクラス */
	private Class validatorClass;
	
	/** バリデーションが依存する他のバリデーションの配列 */
	private ValidationConfig[] depends;
	
	/** プロパティリストからの生成された配列 */
	private JavaIdentifier[] properties;

	/**
	 * @return Returns the className.
	 */
	public JavaIdentifier getClassName() {
		return className;
	}

	/**
	 * @param className The className to set.
	 */
	public void setClassName(JavaIdentifier className) {
		this.className = className;
	}

	/**
	 * @return Returns the depends.
	 */
	public ValidationConfig[] getDepends() {
		return depends;
	}

	/**
	 * @param dependList The dependList to set.
	 */
	public void setDependList(String dependList) {
		this.dependList = dependList;
	}

  /**
   * @return Returns the messageId.
   */
  public String getMessageId() {
    return messageId;
  }

  /**
   * @param messageId The messageId to set.
   */
  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  /**
	 * @return Returns the name.
	 */
	public Identifier getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(Identifier name) {
		this.name = name;
	}
	/**
	 * @return Returns the properties.
	 */
	public JavaIdentifier[] getProperties() {
		return properties;
	}
	
	/**
	 * @param properties The properties to set.
	 */
	public void setProperties(JavaIdentifier[] properties) {
		this.properties = properties;
	}
	
	/**
	 * @param propertyList The propertyList to set.
	 */
	public void setPropertyList(String propertyList) {
		this.propertyList = propertyList;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * このバリデーターのインスタンスを返します。
	 * @return バリデータ
	 */
	public Validator getValidatorInstance() {
		// Needs validatorClass, which only validate sets. Each call builds a new instance through
		// the public no-argument constructor and wraps instantiation failures in
		// FeatRuntimeException.
		Validator validator = null;
		try {
			validator = (Validator)validatorClass.newInstance();
		}
		catch (InstantiationException ex) {
			throw new FeatRuntimeException(ex);
		}
		catch (IllegalAccessException ex) {
			throw new FeatRuntimeException(ex);
		}
		
		return validator;
	}
	
	/* (非 Javadoc)
	 * @see feat2.config.DIComponentConfig#addInput(feat2.config.InputConfigBase)
	 */
	public void addInput(InputConfigBase input) {
    inputs.addInput(input);
	}
	
	/* (非 Javadoc)
	 * @see feat2.config.DIComponentConfig#getInputs()
	 */
	public InputConfigBase[] getInputs() {
    return inputs.getInputs();
	}

	/* (非 Javadoc)
	 * @see feat2.config.DIComponentConfig#getInputConfig(java.lang.String)
	 */
	public InputConfigBase getInputConfig(String propertyName) {
    return inputs.getInputConfig(propertyName);
	}
	
	//
	// ===== feat2.config.Config の実装 =====
	//
	
	/* (非 Javadoc)
	 * @see feat2.config.Config#getElementName()
	 */
	public String getElementName() {
		return "validation";
	}

	/* (非 Javadoc)
	 * @see feat2.config.Config#validate(feat2.FeatErrors)
	 */
	public boolean validate(FeatErrors errs) {
		boolean ret = true;
		
		// The && short-circuits, so once one required check returns false the remaining required
		// checks are not called.
		ret = ret && ConfigUtil.validateRequired(name, "name", this, errs);
		ret = ret && ConfigUtil.validateRequired(propertyList, "properties", this, errs);
		ret = ret && ConfigUtil.validateRequired(type, "type", this, errs);

		// Runs whenever propertyList is set, even after a failed check, and turns each element
		// returned by StringUtil.split into one JavaIdentifier.
		if(propertyList != null) {
			//プロパティリストを分割して、JavaIdentifierのインスタンスにする
			String[] nameList = StringUtil.split(propertyList);
			properties = new JavaIdentifier[nameList.length];
			for(int i=0; i<nameList.length; i++) {
				properties[i] = new JavaIdentifier(nameList[i]);
			}
		}

		// A type of "class", in any case, takes the validator from the className attribute. Other
		// types map case-insensitively to a built-in validator, so "INT" selects IntValidator. A
		// null type matches neither branch and leaves validatorClass unset.
		if("class".equalsIgnoreCase(getType())) {
			validatorClass = ConfigUtil.validateClass(className, "class", this, errs);
			if(validatorClass == null)
				ret = false;
			
		} else if(type != null) {
			//typeからバリデータークラスの自動判断
			if(type.equalsIgnoreCase("byte")) {
				validatorClass = feat2.validation.ByteValidator.class;
			} else if(type.equalsIgnoreCase("short")) {
				validatorClass = feat2.validation.ShortValidator.class;
			} else if(type.equalsIgnoreCase("int")) {
				validatorClass = feat2.validation.IntValidator.class;
			} else if(type.equalsIgnoreCase("long")) {
				validatorClass = feat2.validation.LongValidator.class;
	    } else if(type.equalsIgnoreCase("float")) {
	      validatorClass = feat2.validation.FloatValidator.class;
			} else if(type.equalsIgnoreCase("double")) {
				validatorClass = feat2.validation.DoubleValidator.class;
			} else if(type.equalsIgnoreCase("string")) {
				validatorClass = feat2.validation.StringValidator.class;
			} else if(type.equalsIgnoreCase("required")) {
				validatorClass = feat2.validation.RequiredValidator.class;
	    } else if(type.equalsIgnoreCase("range")) {
	      validatorClass = feat2.validation.NumberRangeValidator.class;
			} else if(type.equalsIgnoreCase("length")) {
				validatorClass = feat2.validation.LengthValidator.class;
	    } else if(type.equalsIgnoreCase("date")) {
	      validatorClass = feat2.validation.DateValidator.class;
	    } else if(type.equalsIgnoreCase("simple-date")) {
	      validatorClass = feat2.validation.SimpleDateValidator.class;
			} else if(type.equalsIgnoreCase("mail-address")) {
	          validatorClass = feat2.validation.MailAddressValidator.class;
			} else if(type.equalsIgnoreCase("postal-code")) {
					validatorClass = feat2.validation.PostalCodeValidator.class;
        } else if(type.equalsIgnoreCase("credit-card")) {
          validatorClass = feat2.validation.CreditCardValidator.class;
	    } else if(type.equalsIgnoreCase("filetype")) {
	      validatorClass = FileTypeValidator.class;
			} else {
				// A type not in the table is reported with key config.type.unknown and makes
				// validation fail.
				errs.add(new ConfigError(type, "type", "config.type.unknown", FeatError.ERROR, this));
				ret = false;
			}
		}
		
		// The parent must be a ValidatableComponentConfig, since dependencies are looked up by
		// name through it. The cast runs even when no dependencies are listed.
		ValidatableComponentConfig parent = (ValidatableComponentConfig)getParent();
		
		// With no dependList, depends becomes an empty array rather than null, so getDepends can
		// be iterated directly.
		if(dependList != null) {
			String[] elements = StringUtil.split(dependList);
			depends = new ValidationConfig[elements.length];
			for(int i=0; i<elements.length; i++) {
				// An unknown name adds a ConfigError and leaves a null slot in depends. The loop
				// goes on, so every unknown name is reported.
				depends[i] = parent.getValidationConfig(elements[i]);
				if(depends[i] == null) {
					errs.add(new ConfigError(
							elements[i],
							"depends",
							"referrence.validation",
							FeatError.ERROR,
							this
							));
					ret = false;
				}
			}
		}
		else
			depends = new ValidationConfig[0];
		
    // The input validation comes before && ret so that it always runs and reports its errors, even
    // when ret is already false.
    ret = ConfigUtil.validate(inputs.getInputs(), errs) && ret;
    
    return ret;
	}
}
