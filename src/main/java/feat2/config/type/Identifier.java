/*
 * Config name restricted to letters, digits, underscore, hyphen and dot, checked on construction.
 */
package feat2.config.type;

/**
 * 設定で使う名前を表します。
 * 英数字と「_」「-」「.」からなります。
 */
public class Identifier {

    private String value;

    public Identifier(String value) throws IllegalArgumentException {
        // Null and names with any other character, such as "a b", are rejected; "my-form.1"
        // passes.
        if (value == null || !value.matches("[A-Za-z0-9_.\\-]+")) {
            throw new IllegalArgumentException("\""+value+"\"は正しい名前ではありません");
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
