/*
 * Parses a scope name into one of five integer constants, LOCAL through APPLICATION. The is...
 * methods and getScope report the result.
 */
package feat2.config.type;

/**
 * スコープの型を表します。
 * フレームワークに予め定義されている
 * スコープがこれに該当します。
 */
public class Scope {

    public static final int LOCAL = 0;
    public static final int REQUEST = 1;
    public static final int USER = 2;
    public static final int SESSION = 3;
    public static final int APPLICATION = 4;

    private int scope;


    /**
     * Matching ignores case, so "Session" and "SESSION" both give SESSION. Any other name throws
     * IllegalArgumentException, and a null name throws NullPointerException from the first
     * equalsIgnoreCase call.
     */
    public Scope(String scopeName) throws IllegalArgumentException {
        if (scopeName.equalsIgnoreCase("local")) {
            scope= LOCAL;
        } else if (scopeName.equalsIgnoreCase("request")) {
            scope= REQUEST;
        } else if (scopeName.equalsIgnoreCase("user")) {
            scope= USER;
        } else if (scopeName.equalsIgnoreCase("session")) {
            scope= SESSION;
        } else if (scopeName.equalsIgnoreCase("application")) {
            scope= APPLICATION;
        }else{
            throw new IllegalArgumentException("\""+scopeName+"\"は正しいスコープではありません");
        }
    }

    public boolean isLocal(){
        return scope==LOCAL;
    }

    public boolean isRequest(){
        return scope==REQUEST;
    }

    public boolean isUser(){
        return scope==USER;
    }

    public boolean isSession(){
        return scope==SESSION;
    }

    public boolean isApplication(){
        return scope==APPLICATION;
    }

    /**
     * Always returns one of the constants 0 to 4, because the constructor either assigns one or
     * throws.
     */
    public int getScope() {
        return scope;
    }
}
