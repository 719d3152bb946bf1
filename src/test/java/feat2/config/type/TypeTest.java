package feat2.config.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TypeTest {

	private static void refused(String identifier, String javaIdentifier) {
		try {
			new Identifier(identifier);
			fail(identifier);
		} catch (IllegalArgumentException expected) {
		}
		try {
			new JavaIdentifier(javaIdentifier);
			fail(javaIdentifier);
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void identifiersTakeTheirCharactersOnly() {
		assertEquals("error-page_2.x", new Identifier("error-page_2.x").getValue());
		assertEquals("java.util.HashMap", new JavaIdentifier("java.util.HashMap").getValue());
		refused("a b", "2nd");
		refused("", "a-b");
		refused("a/b", "a..b");
	}

	@Test
	public void objectRefSplitsBeanFromNestedProperty() {
		ObjectRef ref = new ObjectRef("user.address.city");
		assertEquals("user", ref.getName());
		assertEquals("address.city", ref.getNestedPropertyName());
		assertNull(new ObjectRef("user").getNestedPropertyName());
	}
}
