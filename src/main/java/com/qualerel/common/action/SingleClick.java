package com.qualerel.common.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler that should not run twice for one quick double tap. Without the aspect
 * weaving it is a plain marker.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** The shortest time between two handled clicks, in milliseconds. */
    long value() default 1000;
}
