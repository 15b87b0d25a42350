// A small stand-in for the SmartTable library's table annotation, written from this project's
// callers: it marks a row class with a table name and whether a count row is shown.
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SmartTable {

    String name() default "";

    boolean count() default false;
}
