/*
 * Input element referring to an object, or to a property of one, through an ObjectRef in an
 * optional scope.
 */
package feat2.config;

import feat2.FeatErrors;
import feat2.config.type.ObjectRef;
import feat2.config.type.Scope;

/**
 * スコープ上のオブジェクトやそのプロパティを入力するエレメント。
 */
public class InputObjectConfig extends InputConfigBase
{
	/** オブジェクトの参照 */
	private ObjectRef ref;

	/** オブジェクトのスコープ(省略時null) */
	private Scope scope;

	public ObjectRef getRef() {
		return ref;
	}

	public void setRef(ObjectRef ref) {
		this.ref = ref;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public String getElementName() {
		return "input-object";
	}

	public boolean validate(FeatErrors errs) {
		// Uses & so the property check and the ref check both always run.
		return super.validate(errs) & ConfigUtil.validateRequired(ref, "ref", this, errs);
	}
}
