/*
 * Converts positive integers to Roman numerals in upper or lower case, using two value-to-symbol
 * tables that include subtractive pairs such as 900 and 4. Each method takes the largest table
 * value not above the number, emits its symbol and recurses on the remainder. For example, 1994
 * gives M, CM, XC and IV, which is MCMXCIV.
 */
package app.drawable;

import java.util.TreeMap;

public final class NumeralFormat {

    public static final TreeMap<Integer, String> upperNumerals = new TreeMap<>();
    public static final TreeMap<Integer, String> lowerNumerals = new TreeMap<>();

    static {
        upperNumerals.put(1000, "M");
        upperNumerals.put(900, "CM");
        upperNumerals.put(500, "D");
        upperNumerals.put(400, "CD");
        upperNumerals.put(100, "C");
        upperNumerals.put(90, "XC");
        upperNumerals.put(50, "L");
        upperNumerals.put(40, "XL");
        upperNumerals.put(10, "X");
        upperNumerals.put(9, "IX");
        upperNumerals.put(5, "V");
        upperNumerals.put(4, "IV");
        upperNumerals.put(1, "I");

        lowerNumerals.put(1000, "m");
        lowerNumerals.put(900, "cm");
        lowerNumerals.put(500, "d");
        lowerNumerals.put(400, "cd");
        lowerNumerals.put(100, "c");
        lowerNumerals.put(90, "xc");
        lowerNumerals.put(50, "l");
        lowerNumerals.put(40, "xl");
        lowerNumerals.put(10, "x");
        lowerNumerals.put(9, "ix");
        lowerNumerals.put(5, "v");
        lowerNumerals.put(4, "iv");
        lowerNumerals.put(1, "i");
    }

    public static String toLowerRoman(int number) {
        // A number below 1 has no floor key, and unboxing that null throws NullPointerException.
        // Above 3999 the M simply repeats, so 5000 gives MMMMM.
        int floorValue = lowerNumerals.floorKey(number);
        if ( number == floorValue ) {
            return lowerNumerals.get(number);
        }
        return lowerNumerals.get(floorValue) + toLowerRoman(number-floorValue);
    }


    public static String toUpperRoman(int number) {
        int floorValue = upperNumerals.floorKey(number);
        if ( number == floorValue ) {
            return upperNumerals.get(number);
        }
        return upperNumerals.get(floorValue) + toUpperRoman(number-floorValue);
    }

}
