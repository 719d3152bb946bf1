/*
 * Configuration for a bean element, holding its name, class, scope, error response, input elements
 * and validation elements, and checking them. validate resolves the class into beanClass, so
 * getBeanClass returns null before validate runs or when the class cannot be resolved. Inputs are
 * kept in an InputSupport that reparents each added input to this bean.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.Identifier;
import feat2.config.type.JavaIdentifier;
import feat2.config.type.Scope;

import java.util.ArrayList;

/**
 * beanエレメント。
 * 入力を受け、検証され、Actionであれば実行されるBeanを表します。
 */
public class BeanConfig extends ActionConfigBase implements DIComponentConfig, ValidatableComponentConfig
{
	private Identifier name;

	private JavaIdentifier className;

	/** スコープ(省略時local) */
	private Scope scope = new Scope("local");

	/** 検証に失敗した場合のresponse名 */
	private Identifier errorResponse;

	/**
	 * The owner is passed so that added inputs get this bean as parent and their paths read
	 * .../bean[name]/input-param.
	 */
	private InputSupport inputs = new InputSupport(this);

	private ArrayList validations = new ArrayList();

	/** validate()で解決されるBeanのクラス */
	private Class beanClass;

	public Identifier getName() {
		return name;
	}

	public void setName(Identifier name) {
		this.name = name;
	}

	public JavaIdentifier getClassName() {
		return className;
	}

	public void setClassName(JavaIdentifier className) {
		this.className = className;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public Identifier getErrorResponse() {
		return errorResponse;
	}

	public void setErrorResponse(Identifier errorResponse) {
		this.errorResponse = errorResponse;
	}

	public Class getBeanClass() {
		return beanClass;
	}

	public void addInput(InputConfigBase input) {
		inputs.addInput(input);
	}

	public InputConfigBase[] getInputs() {
		return inputs.getInputs();
	}

	public InputConfigBase getInputConfig(String propertyName) {
		return inputs.getInputConfig(propertyName);
	}

	public void addValidation(ValidationConfig val) {
		validations.add(val);
	}

	public ValidationConfig[] getValidations() {
		return (ValidationConfig[])validations.toArray(new ValidationConfig[validations.size()]);
	}

	public ValidationConfig getValidationConfig(String name) {
		// Linear search returning the first validation whose name matches; unnamed validations are
		// skipped, and null means no match.
		for (int i = 0; i < validations.size(); i++) {
			ValidationConfig val = (ValidationConfig)validations.get(i);
			if (val.getName() != null && val.getName().getValue().equals(name)) {
				return val;
			}
		}
		return null;
	}

	/**
	 * プロパティに値を与える入力の表示名のリソースIDを返します。
	 */
	public String getPropertyNameId(String propertyName) {
		InputConfigBase input = getInputConfig(propertyName);
		// Null both when no input sets the property and when that input has no name ID.
		return input == null ? null : input.getNameId();
	}

	public String getElementName() {
		return "bean";
	}

	public boolean validate(FeatErrors errs) {
		boolean ret = ConfigUtil.validateRequired(name, "name", this, errs);
		// Called even when the name is missing, so a bad class is reported in the same pass.
		beanClass = ConfigUtil.validateClass(className, "class", this, errs);
		ret = ret && beanClass != null;
		// Each child validate call comes before && ret so it always runs and every error is
		// collected, not just the first.
		ret = ConfigUtil.validate(getInputs(), errs) && ret;
		return ConfigUtil.validate(getValidations(), errs) && ret;
	}
}
