/*
 * Declares a single lookup that returns a string resource by its name.
 */
package feat2;

public interface ResourceManager
{
	public String getStringResource(String name);
}
