/*
 * Splits a delimited string into an array of strings or primitive numbers; each one-argument form
 * uses a comma and delegates to the two-argument form, which counts tokens to size the array and
 * then fills it in order.
 */
package com.fennobex.util.parse;

import java.util.StringTokenizer;

public class ParseStringtoArray {
   // ---------- String to array conversion --------
   public static String[] toStringArray(String str) {
     return toStringArray(str,",");
   }
   public static int[] toIntArray(String str) {
     return toIntArray(str,",");
   }
   public static long[] toLongArray(String str) {
     return toLongArray(str,",");
   }
   public static float[] toFloatArray(String str) {
     return toFloatArray(str,",");
   }
   public static double[] toDoubleArray(String str) {
     return toDoubleArray(str,",");
   }
   public static double[] toDoubleArray(String str, String delim) {
     int I = 0;
     // StringTokenizer treats every character of delim as a delimiter and skips empty tokens, so
     // "1,,2" gives two values and "" gives an empty array.
     StringTokenizer st = new StringTokenizer(str,delim);
     int len = st.countTokens();
     double[] val = new double[len];
     while (st.hasMoreTokens()) {
       // Double.parseDouble trims surrounding whitespace, so "1, 2" gives {1.0, 2.0}; any other
       // unparsable token throws NumberFormatException and no array is returned.
       val[I] = Double.parseDouble(st.nextToken());
       ++I; 
     }
     return val;
   }
   public static float[] toFloatArray(String str, String delim) {
     int I = 0;
     StringTokenizer st = new StringTokenizer(str,delim);
     int len = st.countTokens();
     float[] val = new float[len];
     while (st.hasMoreTokens()) {
       val[I] = Float.parseFloat(st.nextToken());
       ++I; 
     }
     return val;
   }
   public static long[] toLongArray(String str, String delim) {
     int I = 0;
     StringTokenizer st = new StringTokenizer(str,delim);
     int len = st.countTokens();
     long[] val = new long[len];
     while (st.hasMoreTokens()) {
       val[I] = Long.parseLong(st.nextToken());
       ++I; 
     }
     return val;
   }
   public static int[] toIntArray(String str, String delim) {
     int I = 0;
     StringTokenizer st = new StringTokenizer(str,delim);
     int len = st.countTokens();
     int[] val = new int[len];
     while (st.hasMoreTokens()) {
       // Integer.parseInt does not trim, so "1, 2" fails on " 2"; passing ", " as delim splits on
       // both characters and avoids it.
       val[I] = Integer.parseInt(st.nextToken());
       ++I; 
     }
     return val;
   }
   public static String[] toStringArray(String str, String delim) {
     int I = 0;
     StringTokenizer st = new StringTokenizer(str,delim);
     int len = st.countTokens();
     String[] val = new String[len];
     while (st.hasMoreTokens()) {
       // Tokens are kept as they are, so "a, b" yields "a" and " b" with its leading space.
       val[I] = st.nextToken();
       ++I; 
     }
     return val;
   }

   public static void main(String[] args) {
       String[] ll = toStringArray("1,2,3,4,5");
       System.out.println("ll.length() = "+ll.length);
   }
}
