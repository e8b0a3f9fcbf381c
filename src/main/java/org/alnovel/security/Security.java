/*
 * Marker annotation kept at runtime and meta-annotated with @Component, so Spring component
 * scanning treats annotated classes as components.
 */
package org.alnovel.security;

import java.lang.annotation.*;

import org.springframework.stereotype.*;

@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface Security {
}
