/*
 * Component configuration that holds validation configs retrievable by name, maps property names
 * to ids, and gives an error response identifier.
 */
package feat2.config;

import feat2.config.type.Identifier;

public interface ValidatableComponentConfig {
	public void addValidation(ValidationConfig val);
	public ValidationConfig[] getValidations();
	public ValidationConfig getValidationConfig(String name);
	public String getPropertyNameId(String propertyName);
  public Identifier getErrorResponse();
}
