/*
 * Adds an int value to a registered Enum and lets callers find an element of a class by that
 * value.
 */
package com.fennobex.util.enums;

import java.util.Iterator;

/**
 * 带整数值的枚举
 */
public abstract class IntEnum extends Enum {

    private final int value;

    protected IntEnum(String name, int value) {
        super(name);
        this.value = value;
    }

    /**
     * 按值查找元素，找不到返回null
     */
    public static Enum getEnum(Class enumClass, int value) {
        // Searches in creation order. Values need not be unique, so the first element holding the
        // value wins, and elements that are not IntEnum are skipped.
        Iterator it = getEnumList(enumClass).iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof IntEnum && ((IntEnum) o).value == value) {
                return (Enum) o;
            }
        }
        return null;
    }
}
