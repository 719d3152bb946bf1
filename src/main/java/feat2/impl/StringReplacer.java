/*
 * Replaces several search strings with their replacements in one left-to-right pass over the
 * input. A 64-bit mask of the search strings' first characters lets most characters skip the
 * per-string check. Both constructors build the parallel arrays searchStrs and replaceStrs and the
 * mask. replace() then reads them, and copy() grows the output buffer when needed. main is a
 * timing comparison against StringUtils.
 */
package feat2.impl;

import org.apache.commons.lang.StringUtils;

/**
 * 指定文字列を別の文字列に置き換えます。
 * ビットマスクによる先頭文字判定、配列によるマップとし
 * 正規表現などを使わず、なるべく速度が出るようにしています。
 * 
 * ただし検索文字列の(最小単位の)差し替えはサポートしません。
 * 例えば検索文字列が"0"と"01"の場合、"01"は置き換わりません。
 * 
 */
public class StringReplacer {

    private String[] searchStrs;
    private char[][] replaceStrs;
    /**
     * Bit (c % 64) is set for the first character c of each search string. Characters whose codes
     * differ by a multiple of 64 share a bit, so a set bit only means a full check is needed.
     */
    private long searchHash;

    /**
     * 置き換えの準備をします。
     */
    public StringReplacer(String[] searchStrs, String[] replaceStrs) {
        // The array is kept by reference, not copied. replaceStrs must be at least as long as
        // searchStrs, and an empty search string makes getStringArrayHash throw
        // StringIndexOutOfBoundsException.
        this.searchStrs = searchStrs;
        this.replaceStrs = new char[replaceStrs.length][];
        for (int i = 0; i < replaceStrs.length; i++) {
            this.replaceStrs[i] = replaceStrs[i].toCharArray();
        }
        searchHash = getStringArrayHash(searchStrs);
    }

    /**
     * 置き換えの準備をします。
     * (Utility)
     */
    public StringReplacer(String searchChars, String replaceChars) {
        // Maps each character to the character at the same index of replaceChars. A shorter
        // replaceChars throws StringIndexOutOfBoundsException.
        searchStrs = new String[searchChars.length()];
        replaceStrs = new char[searchChars.length()][];
        for (int i = 0; i < searchChars.length(); i++) {
            searchStrs[i] = Character.toString(searchChars.charAt(i));
            replaceStrs[i] = new char[] { replaceChars.charAt(i) };
        }
        searchHash = getStringArrayHash(searchStrs);

    }

    /**
     * 置き換えを実行します。
     */
    public String replace(String input) {
        // The buffer starts at 120% of the input length, so a 10-character input gets 12 slots. An
        // empty input skips the loop and is returned as is.
        char[] o = new char[input.length() * 12 / 10];
        int count = 0;
        int strlen = input.length();
        int oidx = 0;
        char c;
        long hash;
        for (int i = 0; i < strlen; i++, oidx++) {
            c = input.charAt(i);
            hash = (1L << (c % 64));
            if ((searchHash & hash) != 0) {
                int replaceIdx = -1; // regionMatchesが遅いので頭文字判定をする。
                // Search strings are tried in array order, and the first match wins.
                for (int j = 0; j < searchStrs.length; j++) {
                    if (searchStrs[j].length() == 1) {
                        if (searchStrs[j].charAt(0) == c) {
                            replaceIdx = j;
                            break;
                        }
                    } else if (input.regionMatches(i, searchStrs[j], 0,
                            searchStrs[j].length())) {
                        replaceIdx = j;
                        break;
                    }
                }
                if (replaceIdx > -1) {
                    o = copy(replaceStrs[replaceIdx], 0, o, oidx,
                            replaceStrs[replaceIdx].length);
                    // The loop's own increments add one more. For "012" to "{012}", i skips 2
                    // extra characters and oidx 4 extra. An empty replacement sets oidx back one,
                    // so it stays put and the match is deleted.
                    oidx += replaceStrs[replaceIdx].length - 1;
                    i += searchStrs[replaceIdx].length() - 1;
                    count++;
                } else if (oidx < o.length) {
                    o[oidx] = c;
                } else {
                    o = copy(new char[] { c }, 0, o, oidx, 1);
                }
            } else if (oidx < o.length) {
                o[oidx] = c;
            } else {
                o = copy(new char[] { c }, 0, o, oidx, 1);
            }
        }
        if (count > 0) {
            return new String(o, 0, oidx);
        } else {
            // When nothing matched, the original input instance is returned and the buffer is
            // discarded.
            return input;
        }
    }

    /**
     * 文字配列コピーをします。
     * 引数のうち、dest - srcで、srcを入れられなければ
     * destサイズを拡張し、引数destの配列参照を
     * 変更します。これにより返値には、引数と同じ配列を
     * 増やしたものが返されます。
     */
    private char[] copy(char[] src, int srcOffset, char[] dest, int destOffset,
            int len) {
        // On growth the new size is dest.length*12/10 + len, so length 12 with len 5 gives 19.
        // Callers must use the returned array, because dest may have been replaced.
        if (destOffset + len > dest.length) {
            char[] newDest = new char[dest.length * 12 / 10 + len];
            System.arraycopy(dest, 0, newDest, 0, dest.length);
            dest = newDest;
        }
        System.arraycopy(src, srcOffset, dest, destOffset, len);
        return dest;
    }

    /**
     * 文字判定を高速化するためのハッシュ値を作成します。
     * 特定文字が存在するかはシフト演算のような速い処理で
     * 行います。全ての文字が網羅されているわけではありません。
     */
    private long getStringArrayHash(String[] strings) {
        long ret = 0;
        for (int i = 0; i < strings.length; i++) {
            // Applies the same bit rule as replace(), so every first character has its bit set.
            ret |= (1L << (strings[i].charAt(0) % 64));
        }
        return ret;
    }

    // --------------------------------------------------------------------------
    // main

    private static final int LOOP = 1000000;

    /**
     * Times LOOP runs of StringReplacer against StringUtils.replace and StringUtils.replaceChars
     * on the same input, and prints each result and time.
     */
    public static void main(String[] args) {
        String input = "--012-----------GHI---------ABCDEF-----56789----------3345---XYXYXYXYX-----------------";
        input.split("");
        String[] search = new String[] { "012", "345", "678", "ABC", "DEF",
                "GHI", "XYX", "x" };
        String[] replace = new String[] { "{012}", "{345}", "{678}", "a", "d",
                "g", "x", "?" };
        // StringReplacer
        StringReplacer rep = new StringReplacer(search, replace);
        String result = null;
        long start = System.currentTimeMillis();
        for (int i = 0; i < LOOP; i++) {
            result = rep.replace(input);
        }
        double t = (System.currentTimeMillis() - start) / 1e6;
        System.out.println(result);
        System.out.println("StringReplacer:" + t);
        // StringUtils.replace
        start = System.currentTimeMillis();
        for (int i = 0; i < LOOP; i++) {
            result = input;
            for (int j = 0; j < search.length; j++) {
                // Chained calls replace each pair on the previous output. Here "XYX" becomes "x"
                // and then "x" becomes "?", which the single pass of StringReplacer does not do.
                result = StringUtils.replace(result, search[j], replace[j]);
            }
        }
        t = (System.currentTimeMillis() - start) / 1e6;
        System.out.println(result);
        System.out.println("StringUtils.replace():" + t);
        // StringReplacer
        String searchChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Maps digits to '.' and uppercase letters to lowercase, index by index.
        String replacechars = "..........abcdefghijklmnopqrstuvwxyz";
        rep = new StringReplacer(searchChars, replacechars);
        result = null;
        start = System.currentTimeMillis();
        for (int i = 0; i < LOOP; i++) {
            result = rep.replace(input);
        }
        t = (System.currentTimeMillis() - start) / 1e6;
        System.out.println(result);
        System.out.println("StringReplacer(chars):" + t);
        // StringUtils.replaceChars
        result = null;
        start = System.currentTimeMillis();
        for (int i = 0; i < LOOP; i++) {
            result = StringUtils.replaceChars(input, searchChars, replacechars);
        }
        t = (System.currentTimeMillis() - start) / 1e6;
        System.out.println(result);
        System.out.println("StringUtils.replaceChars():" + t);
    }
}
