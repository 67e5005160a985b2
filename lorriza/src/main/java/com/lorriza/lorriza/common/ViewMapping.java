/*
 * Runtime annotation for fields and classes carrying an int id; subclasses inherit it only when it
 * is placed on a class.
 */
package com.lorriza.lorriza.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  view 映射
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface ViewMapping {

    // Required, with no default value.
    int id();
}
