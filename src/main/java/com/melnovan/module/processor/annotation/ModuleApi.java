/*
 * Marks a type with an annotation kept in class files but not at runtime; implementationClass
 * defaults to an empty string.
 */
package com.melnovan.module.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ModuleApi {
    String implementationClass() default "";
}
