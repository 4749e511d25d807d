/*
 * Shared count pattern groups digits by thousands: 1234567 formats as 1,234,567.
 */
package com.pelnolia.floattube.util;

import java.text.DecimalFormat;

public class NumberFormats {

    public static final DecimalFormat COUNT_FORMAT = new DecimalFormat("#,###,###");
}
