package feat2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class ValidationErrorTest {

	@Test
	public void messageIsTheResourceWithKeywordsOrTheId() {
		final HashMap resources = new HashMap();
		resources.put("error.validation.length", "{property} must be {min} to {max} long.");
		FeatErrors errs = new FeatErrors(new ResourceManager() {
			public String getStringResource(String name) {
				return (String)resources.get(name);
			}
		});
		ValidationError err = new ValidationError("error.validation.length", null);
		err.addKeyrowd("property", "Name");
		err.addKeyrowd("min", "2");
		err.addKeyrowd("max", "4");
		errs.add(err);
		assertEquals("Name must be 2 to 4 long.", errs.getErrors()[0].getMessage());

		ValidationError noResource = new ValidationError("error.validation.int", null);
		errs.add(noResource);
		assertEquals("error.validation.int", noResource.getMessage());
	}
}
