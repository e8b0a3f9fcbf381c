/*
 * Question a user asks about an ad; the answer stays null until it is answered once.
 */
package org.alnovel.entities.marketplace;

import lombok.*;

import org.alnovel.entities.*;
import org.alnovel.entities.users.*;

@Getter
@Setter
public class AdQuestion extends BaseEntity {
    private BasicAd ad;
    private User owner;
    private String question;
    private String answer;
}
