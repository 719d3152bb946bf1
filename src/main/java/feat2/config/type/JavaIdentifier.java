/*
 * Java name, possibly qualified with dots, validated on construction.
 */
package feat2.config.type;

/**
 * Javaの名前(クラス名、プロパティ名)を表します。
 * 「.」で区切った名前も扱います。
 */
public class JavaIdentifier {

    private String value;

    public JavaIdentifier(String value) throws IllegalArgumentException {
        // Each dot-separated part must begin with a Java identifier start character:
        // "java.lang.String" passes, while "1abc", "a..b" and a trailing dot throw.
        if (value == null || !value.matches("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*(\\.\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*)*")) {
            throw new IllegalArgumentException("\""+value+"\"は正しいJavaの名前ではありません");
        }
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
