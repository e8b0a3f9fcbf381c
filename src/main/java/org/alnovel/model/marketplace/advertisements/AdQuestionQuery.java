/*
 * Search filter for ad questions by seller and ad type.
 */
package org.alnovel.model.marketplace.advertisements;

import lombok.*;

import org.alnovel.model.users.users.*;

@Data
public class AdQuestionQuery {
    private UserVO seller;
    private AdType type;
}
