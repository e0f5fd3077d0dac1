package com.fennobex.util.parse;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseString {


  /**
   * Null, or a String that is empty after trimming, counts as null; any other object never does.
   */
  public static boolean isNull(Object object) {
      boolean answer = object == null;
      if(object instanceof String) {
          if(object != null) {
              answer = "".equals(((String)object).trim());
          }
      }
      return answer;
  }

  /**
   * Only 0/no/false and 1/yes/true are recognized, trimmed and case-sensitive; anything else,
   * blank included, gives null.
   */
  public static Boolean  getBoolean(String value) {
    Boolean Answer = null;
    if(value == null) {
        Answer = null;
    } else if("0".equals(value.trim()) || "no".equals(value.trim()) || "false".equals(value.trim())) {
        Answer = new Boolean(false);
    } else if("1".equals(value.trim()) || "yes".equals(value.trim()) || "true".equals(value.trim())) {
        Answer = new Boolean(true);

    }
    return Answer;
  }

  public static Double  getDouble(String value) {
    Double Answer = null;
    // Blank or malformed text gives null rather than an exception.
    if(!isNull(value)) {
        try {
          Answer = new Double(value);
        } catch(NumberFormatException e) { }
    }
    return Answer;
  }

  public static Integer getInteger(String value) {
    Integer answer = null;
    if(!isNull(value)) {
        try {
          // Unlike the Double parse, this does not trim, so " 12" gives null.
          answer = new Integer(value);
        } catch(NumberFormatException e) { }
    }
    return answer;
  }
  /**
   * Missing and malformed input both give 0, which cannot be told apart from a real 0.
   */
  public static int parseInt (final String value) {
      int answer = 0;
      Integer valueInteger = getInteger(value);
      if(valueInteger != null) {
          answer = valueInteger.intValue();
      }
      return answer;
  }

  public static double parseDouble (final String value) {
      double answer = 0;
      Double valueDouble = getDouble(value);
      if(valueDouble != null) {
          answer = valueDouble.doubleValue();
      }
      return answer;
  }

  public static boolean parseBoolean (final String value) {
      boolean answer = false;
      Boolean valueBoolean = getBoolean(value);
      if(valueBoolean != null) {
          answer = valueBoolean.booleanValue();
      }
      return answer;
  }

  public static String findBracketValue(String expression) {
    String value = matchBracketSingle(expression,"{","}");
    if(value == null) return null;
    // Strips the marks: "x{Kmh}y" gives "Kmh", and "{}" gives an empty string.
    return value.substring(1,value.length()-1);
  }
  public static String matchBracketSingle(String expression) {
    return matchBracketSingle(expression,"{","}");
  }
  public static String matchParenthesisSingle(String expression) {
    return matchBracketSingle(expression,"(",")");
  }
  // Find the first bracketed substring.
  public static String matchBracketSingle(String expression,String beginMark,String endMark) {
      // Create a StringBuffer containing regular expression using given marks.
      StringBuffer reExp = new StringBuffer();
      // Marks are backslash-escaped and the content must be word characters, so for braces the
      // pattern is (\{[\w]*\}): "{Kmh}" matches, "{a b}" does not.
      reExp.append("(\\").append(beginMark).append("[\\w]*\\").append(endMark).append(")");
      // Model regular expression using built StringBuffer.
      Pattern p = Pattern.compile(reExp.toString());
      // Create matcher based on model and input expression.
      Matcher m = p.matcher(expression);
      // If matching described above is found...
      boolean result = m.find();
      String answer = result ? m.group() : null;
      return answer;
  }
  // Find all bracketed substrings.
  public static String[] matchBracketMulti(String expression, String beginMark, String endMark) {
      // Create a StringBuffer containing regular expression using given marks.
      StringBuffer reExp = new StringBuffer();
      reExp.append("(\\").append(beginMark).append("[\\w]*\\").append(endMark).append(")");
      // Model regular expression using built StringBuffer.
      Pattern p = Pattern.compile(reExp.toString());
      // Create matcher based on model and input expression.
      Matcher m = p.matcher(expression);
      // If matching described above is found...
      boolean result = m.find();
      // Matches are collected in input order; none gives an empty array.
      Vector  v = new Vector();
      while(result) {
          v.add(m.group());
          result = m.find();
      }
      String answer[] = new String[v.size()];
      v.copyInto(answer);
      return answer;
  }

  public static String replaceBracket(String expression, String oldValue , String newValue ) {
    // Create a StringBuffer containing regular expression using given value name.
    StringBuffer reExp = new StringBuffer();
    // oldValue is read as regex text and newValue as replacement text, where $ and backslash are
    // special; only the first match is replaced.
    reExp.append("(\\{").append(oldValue).append("\\").append("}").append(")");
    // Model regular expression using built StringBuffer.
    Pattern p = Pattern.compile(reExp.toString());
    // Create matcher based on model and input expression.
    Matcher m = p.matcher(expression);
    // Replace the first matched string.
    String result = m.replaceFirst(newValue);
    return result;
  }
  public static String replaceAt(String expression, int index, String value) {
    // Index 1 replaces the first "{1}" in the expression.
    return replaceBracket(expression,String.valueOf(index),value);//{0},{1}
  }

  public static void main(String[] args) {
    String SQL = "Select No , Name , Kmh , Dir From VW_CntAcnt  Where KMH Like '{Kmh}%' And No Like '{1}%'  Order By Kmh , No";
    SQL = "Update WST_Accounts Set MinBalance = {Quota} Where No = {No}";
    System.out.println(replaceBracket(SQL,"Quota","100"));
    System.out.println(replaceBracket(SQL,"No"   ,"'128'"));
  }
}
