/*
 * Finds the concrete classes that a subclass binds to a generic superclass's type arguments. It
 * walks up the generic superclass chain from clazz until the raw class equals target. Along the
 * way it records each class's type variables mapped to the arguments it was given. Each of
 * target's arguments is then followed through that map and reduced to a raw class.
 */
package com.melnovan.core.utils;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericsUtils {

    public static <T> List<Class<?>> resolveTypeArguments(Class<T> target, Class<? extends T> clazz) {
        Type root = clazz;
        // maps each type variable to the type argument bound to it along the hierarchy
        Map<Type, Type> typeArgMap = new HashMap<>();
        // Only superclasses are followed, via getGenericSuperclass. Interfaces are never visited.
        while (!toRawClass(root).equals(target)) {
            if (root instanceof Class<?>) {
                root = ((Class<?>) root).getGenericSuperclass();
            } else {
                ParameterizedType pt = (ParameterizedType) root;
                Class<?> r = (Class<?>) pt.getRawType();
                Type[] typeArgs = pt.getActualTypeArguments();
                TypeVariable<?>[] typeParams = r.getTypeParameters();
                // Pairs the i-th actual argument with the i-th declared parameter. For B extends
                // A<String>, A's variable maps to String.
                for (int i = 0; i < typeArgs.length; i++) {
                    typeArgMap.put(typeParams[i], typeArgs[i]);
                }
                // When r is target, root stays the parameterized type so its actual arguments are
                // read below.
                if (!r.equals(target)) {
                    root = r.getGenericSuperclass();
                }
            }
        }
        Type[] vts = null;
        if (root instanceof Class<?>) {
            vts = ((Class<?>) root).getTypeParameters();
        } else {
            vts = ((ParameterizedType) root).getActualTypeArguments();
        }
        List<Class<?>> result = new ArrayList<>();
        for (Type t : vts) {
            // Follows chains of variables. For C extends B<Integer> and B<X> extends A<X>, A's
            // argument is X, and X maps to Integer. A variable that is never bound ends up as null
            // from toRawClass.
            while (typeArgMap.containsKey(t)) {
                t = typeArgMap.get(t);
            }
            result.add(toRawClass(t));
        }
        return result;
    }

    /**
     * Returns a Class unchanged and a parameterized type as its raw class. A generic array becomes
     * the array class of its component. Type variables and wildcards give null.
     */
    private static Class<?> toRawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return toRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = toRawClass(((GenericArrayType) type).getGenericComponentType());
            return component != null ? Array.newInstance(component, 0).getClass() : null;
        }
        return null;
    }

}
