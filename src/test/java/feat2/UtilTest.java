/*
 * Unit tests for Util.parseList and for ObjectUtil's class loading and constructor calls, with the
 * nested Named class as a constructor target.
 */
package feat2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import feat2.config.type.Identifier;

import org.junit.Test;

/**
 * UtilとObjectUtil:リストの分割、クラスの読み込み、コンストラクタの引数の変換。
 */
public class UtilTest {

	/** featの型を引数に取るコンストラクタを持つクラス */
	public static class Named {
		private Identifier name;

		public Named(Identifier name) {
			this.name = name;
		}
	}

	@Test
	public void parseListKeepsNestedParenthesesInOneElement() {
		// Commas inside parentheses do not split, and the spaces after separators are dropped.
		assertArrayEquals(new String[] { "a", "f(g(1,2),3)", "b" }, Util.parseList("a, f(g(1,2),3), b"));
	}

	@Test
	public void unknownClassWithoutPackageIsNotFound() throws Exception {
		try {
			// An unknown name throws ClassNotFoundException rather than returning null;
			// ConfigUtil.validateClass catches it and reports config.class.notfound.
			ObjectUtil.loadClass("shop.NoSuchBean", null);
			fail("loaded an unknown class");
		} catch (ClassNotFoundException ex) {
		}
	}

	@Test
	public void constructorArgumentsUseFeatConverters() throws Exception {
		// The String "order-1" is converted to the Identifier that Named's constructor takes; the
		// private field is readable because Named is nested in this class.
		Named named = (Named)ObjectUtil.newInstance(Named.class, new String[] { "order-1" });
		assertEquals("order-1", named.name.getValue());
	}
}
