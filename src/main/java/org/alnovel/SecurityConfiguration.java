package org.alnovel;

import org.alnovel.security.contentmanagement.*;
import org.springframework.context.annotation.*;

/**
 * All beans but the menu entries, which have no local service
 */
@Configuration
@ComponentScan(excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE,
        classes = MenuEntryServiceSecurity.class))
public class SecurityConfiguration {
}
