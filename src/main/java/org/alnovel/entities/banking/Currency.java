/*
 * Currency entity with no fields beyond the inherited id.
 */
package org.alnovel.entities.banking;

import org.alnovel.entities.*;

public class Currency extends BaseEntity {
}
