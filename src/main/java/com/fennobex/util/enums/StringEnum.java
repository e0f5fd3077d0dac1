/*
 * Adds a string value to a registered Enum and lets callers find an element of a class by that
 * value.
 */
package com.fennobex.util.enums;

import java.util.Iterator;

/**
 * 带字符串值的枚举
 */
public abstract class StringEnum extends Enum {

    private final String value;

    protected StringEnum(String name, String value) {
        super(name);
        this.value = value;
    }

    /**
     * 按值查找元素，找不到返回null
     */
    public static Enum getEnum(Class enumClass, String value) {
        Iterator it = getEnumList(enumClass).iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof StringEnum) {
                String v = ((StringEnum) o).value;
                // Null-safe comparison: a null argument matches the first element whose value is
                // null; otherwise the case-sensitive equals decides, and the first match in
                // creation order wins.
                if (v == null ? value == null : v.equals(value)) {
                    return (Enum) o;
                }
            }
        }
        return null;
    }
}
