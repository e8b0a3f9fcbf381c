/*
 * Parameters for menu entry data, naming the configuration.
 */
package org.alnovel.model.contentmanagement.contentitems;

import lombok.*;

import org.alnovel.model.system.configurations.*;

@Data
public class MenuEntryDataParams {
    private ConfigurationVO configuration;
}
