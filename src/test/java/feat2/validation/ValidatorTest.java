/*
 * Posts a multipart form with every field of the example check command three times, with good
 * values, with bad ones and all empty, and compares the listed errors in order. It also checks
 * repeated parameters and, by calling validators directly, settings the example form does not use.
 */
package feat2.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import feat2.ExampleServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * validationの各型:exampleのcheckコマンドと、HTTPのテストが通らない規則。
 */
public class ValidatorTest {

	/**
	 * Form field names in posting order; the values given to fields follow the same order.
	 */
	private static final String[] NAMES = { "b", "s", "i", "l", "f", "d", "str", "chars", "req", "range", "len",
		"year", "month", "day", "sdate", "mail", "zip1", "zip2", "card1", "card2", "card3", "card4", "cls" };

	private static String[] fields(String... values) {
		String[] ret = new String[NAMES.length * 2];
		for (int i = 0; i < NAMES.length; i++) {
			ret[i * 2] = NAMES[i];
			// Without values every field is sent empty, the case where only required checks fail.
			ret[i * 2 + 1] = values.length == 0 ? "" : values[i];
		}
		return ret;
	}

	private static ArrayList errors(String page) {
		ArrayList ret = new ArrayList();
		// Collects the text of each list item in page order, e.g. "req is required." or a bare
		// message id.
		for (int i = page.indexOf("<li>"); i > -1; i = page.indexOf("<li>", i + 1)) {
			ret.add(page.substring(i + 4, page.indexOf("</li>", i)));
		}
		return ret;
	}

	@Test
	public void everyTypeTakesAGoodValueAndRefusesABadOne() throws Exception {
		String good = ExampleServer.postMultipart("/sample/check.do", "a.png", new byte[1], fields("1", "300", "70000",
			"5000000000", "1.5", "2.5", "abc", "ひらがな", "x", "5", "abc", "2024", "2", "29", "2024/02/29",
			"a@example.com", "123", "4567", "4111", "1111", "1111", "1111", "42"));
		assertEquals(new ArrayList(), errors(good));

		String bad = ExampleServer.postMultipart("/sample/check.do", "a.exe", new byte[1], fields("300", "70000",
			"5000000000", "x", "x", "x", "ABC", "カタカナ", " ", "11", "abcde", "2023", "2", "29", "2023/02/29",
			"nobody", "12", "4567", "4111", "1111", "1111", "1112", "x"));
		// Twenty-three fields give eighteen messages. Year, month and day share one date error,
		// the two zip parts share one and the four card parts share one, while the file and cls
		// add their own. The lone space in req counts as missing.
		assertEquals(Arrays.asList(new String[] { "error.validation.byte", "error.validation.short", "error.validation.int",
			"error.validation.long", "error.validation.float", "error.validation.double", "error.validation.string",
			"error.validation.string", "req is required.", "error.validation.range", "error.validation.length",
			"error.validation.date", "error.validation.simpledate", "error.validation.mailaddress",
			"error.validation.postalcode", "error.validation.creditcard", "error.validation.filetypes",
			"error.validation.class" }), errors(bad));

		// 空の値はrequired以外のすべての型を通る
		assertEquals(Arrays.asList(new String[] { "req is required.", "str is required." }),
			errors(ExampleServer.postMultipart("/sample/check.do", null, null, fields())));
	}

	@Test
	public void aValueSentTwiceIsNamedByItsProperty() throws Exception {
		// With req sent twice and one copy empty, the required error still names the property req.
		assertEquals(Arrays.asList(new String[] { "req is required." }), errors(ExampleServer.get("/sample/check.do?req=x&req=&str=y")));
		assertEquals(Arrays.asList(new String[] { "str is required." }), errors(ExampleServer.get("/sample/check.do?req=x&req=y&str=")));
	}

	@Test
	public void numberRangeWithOnlyMinOrMax() {
		NumberRangeValidator min = new NumberRangeValidator();
		min.setMin(new BigDecimal("1.5"));
		// 1.4 is below the minimum of 1.5.
		assertFalse(min.validate("1.4"));
		assertEquals("error.validation.min", min.getDefaultMessageId());
		NumberRangeValidator max = new NumberRangeValidator();
		max.setMax(new BigDecimal("10"));
		assertTrue(max.validate("-5"));
		assertFalse(max.validate("10.01"));
		assertEquals("error.validation.max", max.getDefaultMessageId());
	}

	@Test
	public void partialDateOwnPatternAndOneFieldPostalCode() {
		// The missing month fails the date even though year and day are given.
		assertFalse(new DateValidator().validate(new String[] { "2024", "", "1" }));
		SimpleDateValidator simple = new SimpleDateValidator();
		simple.setPattern("dd.MM.yyyy");
		assertTrue(simple.validate("29.02.2024"));
		assertFalse(simple.validate("2024/02/29"));
		PostalCodeValidator postal = new PostalCodeValidator();
		assertTrue(postal.validate(new String[] { "123-4567" }));
		assertTrue(postal.validate(new String[] { "1234567" }));
		assertFalse(postal.validate(new String[] { "123-456" }));
	}
}
