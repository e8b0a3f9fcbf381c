package org.alnovel;

import org.alnovel.security.contentmanagement.*;
import org.alnovel.security.marketplace.*;
import org.springframework.context.annotation.*;

/**
 * The library's beans, but for the menu entries and the ad questions, whose local services are not written yet
 */
@Configuration
@ComponentScan(excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE,
        classes = {MenuEntryServiceSecurity.class, AdQuestionServiceSecurity.class}))
public class SecurityConfiguration {
}
