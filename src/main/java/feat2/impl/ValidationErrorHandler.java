/*
 * Declares an empty public class in feat2.impl.
 */
package feat2.impl;

public class ValidationErrorHandler {
}
