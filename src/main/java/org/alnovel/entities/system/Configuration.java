/*
 * Configuration entity that may point to a parent, forming a chain walked by ConfigurationHandler.
 */
package org.alnovel.entities.system;

import lombok.*;

import org.alnovel.entities.*;

@Getter
@Setter
public class Configuration extends BaseEntity {
    private Configuration parent;
}
