/*
 * A plain bean holding a single name property bound from input.
 */
package sample;

/**
 * 入力を受けるだけのBean。
 */
public class User {
	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
