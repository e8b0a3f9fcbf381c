/*
 * Refers to a configuration entity only by the id inherited from EntityVO and adds no fields of
 * its own.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.*;

public class ConfigurationVO extends EntityVO {
}
