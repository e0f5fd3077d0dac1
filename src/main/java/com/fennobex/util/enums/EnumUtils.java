package com.fennobex.util.enums;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EnumUtils {

    //--------------
    /**
     * <TT>getEnum</TT> finds an enumeration element by its name.
     * @param   enumClass   a <TT>Class</TT> of the enumeration
     * @param   name        a <TT>String</TT> name element of Enum
     * @return  the Enum object found
     */
    public static Enum getEnum(Class enumClass, String name) {
        return Enum.getEnum(enumClass,name);
    }
    public static StringEnum getStringEnum(Class enumClass, String value) {
        // Throws ClassCastException if the element found is not a StringEnum.
        return (StringEnum)StringEnum.getEnum(enumClass,value);
    }
    public static String getStringEnumName(Class enumClass, String value) {
        StringEnum e =  getStringEnum(enumClass,value);
        // A lookup that finds nothing gives an empty name instead of null, so the result can go
        // straight into display text.
        if(e == null) return "";
        return e.getName();
    }
    public static IntEnum getIntEnum(Class enumClass, int value) {
        return (IntEnum)IntEnum.getEnum(enumClass,value);
    }
    public static String getIntEnumName(Class enumClass, int value) {
        IntEnum e = getIntEnum(enumClass,value);
        // Same rule as the string lookup: no match gives an empty name.
        if(e == null) return "";
        return e.getName();
    }
    public static Map getEnumMap(Class enumClass) {
        return Enum.getEnumMap(enumClass);
    }
    public static List getEnumList(Class enumClass) {
        return Enum.getEnumList(enumClass);
    }
    public static Iterator iterator(Class enumClass) {
        return Enum.getEnumList(enumClass).iterator();
    }
}
