/*
 * Wraps one servlet request and reads its parameters as strings, arrays or numbers, sending each
 * value through getValue so that ParseString's converters receive "" instead of null.
 */
package com.fennobex.util.parse;

import javax.servlet.http.HttpServletRequest;

public class ParseRequest {

    protected HttpServletRequest request;
    
    public ParseRequest(HttpServletRequest request) {
        this.request = request;
    }
    protected boolean isNull(Object object) {
        return ParseString.isNull(object);
    }
    public String[] getValueArray(final String paraName) {
       String value[] = request.getParameterValues (paraName);
       // An absent parameter gives null from getParameterValues; the empty array lets callers loop
       // without a check.
       if(value == null) {
           value = new String[0];
       }
       return value;
    }
    public String getValue(final String paraName) {
       String value = request.getParameter(paraName);
       // Missing or whitespace-only values become ""; others come back untrimmed, so " 7 " stays "
       // 7 ".
       if(ParseString.isNull(value)) value="";
       return value;
    }
    public String getValueNull(final String paraName) {
       String value = request.getParameter(paraName);
       if(ParseString.isNull(value)) value=null;
       return value;
    }
    public Boolean getBoolean(final String paraName) {
        return ParseString.getBoolean(getValue(paraName));
    }
    public Double getDouble(final String paraName) {
        return ParseString.getDouble(getValue(paraName));
    }
    public Integer getInteger(final String paraName) {
        return ParseString.getInteger(getValue(paraName));
    }
    /**
     * Absent, blank or non-numeric input all give 0; getInteger returns null instead when a caller
     * must tell these apart.
     */
    public int parseInt(final String paraName) {
        return ParseString.parseInt(getValue(paraName));
    }
    public double parseDouble(final String paraName) {
        return ParseString.parseDouble(getValue(paraName));
    }
    public boolean parseBoolean(final String paraName) {
        return ParseString.parseBoolean(getValue(paraName));
    }
}
