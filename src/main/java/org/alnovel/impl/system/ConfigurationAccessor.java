/*
 * Holds the configuration a session was created with, which may be null.
 */
package org.alnovel.impl.system;

import lombok.*;

import org.alnovel.entities.system.*;

@Getter
@AllArgsConstructor
public class ConfigurationAccessor {
    private final Configuration configuration;
}
