/*
 * Marks a type with a marker annotation that takes no values and is kept in class files but not at
 * runtime.
 */
package com.melnovan.module.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ModuleEvent {
}
