/*
 * Keeps a registry of named constants per class. Each subclass instance registers itself in its
 * constructor under its class, or under its parent for an anonymous body, and the static lookups
 * read that registry. Lookups first force the class's static initialization so its constants
 * exist, then work on a copy of the list in creation order. Names must be unique within a class.
 */
package com.fennobex.util.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型安全的枚举基类，子类以静态常量声明其元素。
 * 每个元素按创建顺序登记在其类下。
 */
public abstract class Enum {

    // 枚举类 -> 元素列表
    private static final Map enumClasses = new HashMap();

    private final String name;

    protected Enum(String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("The Enum name must not be empty");
        }
        this.name = name;
        // Resolved before locking, so constants declared with anonymous bodies share one list with
        // plain ones.
        Class enumClass = getEnumClass(getClass());
        // The map and its lists are shared by every subclass and thread, so the lookup-or-create
        // and the duplicate check both run under this one lock.
        synchronized (enumClasses) {
            List list = (List) enumClasses.get(enumClass);
            if (list == null) {
                list = new ArrayList();
                enumClasses.put(enumClass, list);
            }
            // Linear scan. A second constant with the same name in the same class throws before
            // anything is added, leaving the first one registered.
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(((Enum) list.get(i)).getName())) {
                    throw new IllegalArgumentException("The Enum name must be unique, '" + name
                            + "' has already been added to " + enumClass.getName());
                }
            }
            list.add(this);
        }
    }

    public final String getName() {
        return name;
    }

    /**
     * 按名称查找元素，找不到返回null
     */
    public static Enum getEnum(Class enumClass, String name) {
        // A null name never matches, since equals(null) is false, so the result is null.
        Iterator it = getEnumList(enumClass).iterator();
        while (it.hasNext()) {
            Enum e = (Enum) it.next();
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 名称 -> 元素，按创建顺序
     */
    public static Map getEnumMap(Class enumClass) {
        // LinkedHashMap keeps creation order, and because names are unique no entry is
        // overwritten.
        Map map = new LinkedHashMap();
        Iterator it = getEnumList(enumClass).iterator();
        while (it.hasNext()) {
            Enum e = (Enum) it.next();
            map.put(e.getName(), e);
        }
        return map;
    }

    /**
     * 元素列表，按创建顺序
     */
    public static List getEnumList(Class enumClass) {
        if (enumClass == null) {
            return new ArrayList();
        }
        // Without this, a class whose constants have not been touched yet would report an empty
        // list.
        init(enumClass);
        synchronized (enumClasses) {
            List list = (List) enumClasses.get(enumClass);
            // Returns a fresh copy, so callers can change it without touching the registry; an
            // unknown class gives an empty list.
            return list == null ? new ArrayList() : new ArrayList(list);
        }
    }

    // 先初始化类，使其静态常量登记
    private static void init(Class enumClass) {
        try {
            Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            // 类已加载，不会发生
        }
    }

    // 匿名子类的元素登记在其父类下
    private static Class getEnumClass(Class clazz) {
        while (clazz.isAnonymousClass()) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }
}
