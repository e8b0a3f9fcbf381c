package org.alnovel;

import org.alnovel.security.contentmanagement.*;
import org.alnovel.security.marketplace.*;
import org.springframework.context.annotation.*;

/**
 * All beans but the menu entries and ad questions, whose local services are not written yet
 */
@Configuration
@ComponentScan(excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE,
        classes = {MenuEntryServiceSecurity.class, AdQuestionServiceSecurity.class}))
public class SecurityConfiguration {
}
