/*
 * Ad entity with an owner, a type and a name; web shop ads extend it.
 */
package org.alnovel.entities.marketplace;

import lombok.*;

import org.alnovel.entities.*;
import org.alnovel.entities.users.*;
import org.alnovel.model.marketplace.advertisements.*;

@Getter
@Setter
public class BasicAd extends BaseEntity {
    private User owner;
    private AdType type;
    private String name;
}
