/*
 * Ordered list of input elements for configs that accept inputs, with lookup by property name.
 */
package feat2.config;

import java.util.ArrayList;

/**
 * DIComponentConfigの入力エレメントを保持します。
 */
public class InputSupport
{
	private Config owner;

	private ArrayList inputs = new ArrayList();

	public InputSupport(Config owner) {
		this.owner = owner;
	}

	public void addInput(InputConfigBase input) {
		// Reparents the input to the owner so its path and its enclosing feature resolve through
		// the owner.
		input.setParent(owner);
		inputs.add(input);
	}

	public InputConfigBase[] getInputs() {
		return (InputConfigBase[])inputs.toArray(new InputConfigBase[inputs.size()]);
	}

	public InputConfigBase getInputConfig(String propertyName) {
		for (int i = 0; i < inputs.size(); i++) {
			InputConfigBase input = (InputConfigBase)inputs.get(i);
			// The first match wins; inputs without a property are skipped, and null means none
			// matches.
			if (input.getPropertyName() != null && input.getPropertyName().getValue().equals(propertyName)) {
				return input;
			}
		}
		return null;
	}
}
