package org.alnovel.security;

import java.lang.annotation.*;

import org.springframework.stereotype.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface Security {
}
