/*
 * Signals a template parsing failure; both constructors pass the fixed value 2 to FeatException.
 */
package feat2;

public class TemplateParsingException extends FeatException
{
    public TemplateParsingException(String message)
    {
        super(message, 2);
    }
    
    public TemplateParsingException(String message, Throwable cause)
    {
        super(message, cause, 2);
    }
}
