/*
 * Formats doubles as text, or rounds them, to at most a given number of fraction digits using
 * NumberFormat.
 */
package util;

import java.text.NumberFormat;

public class FormatView {

    public static String forDoub(double number, int numberDigits) {

        NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(numberDigits);
        return nf.format(number);
    }

    public static double roundDoub(double number, int numberDigits) {
        // The US locale makes the output use commas only as thousands separators, so stripping
        // them leaves a parseable number: 1234.5678 at 2 digits gives "1,234.57", then 1234.57.
        NumberFormat nf = java.text.NumberFormat.getInstance(java.util.Locale.US);
        nf.setMaximumFractionDigits(numberDigits);
        String temp = nf.format(number);
        temp = temp.replace(",", "");
        return Double.parseDouble(temp);
    }

    

}
