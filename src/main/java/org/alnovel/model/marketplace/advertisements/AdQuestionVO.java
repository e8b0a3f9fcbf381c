/*
 * The id, question text and answer of an ad question.
 */
package org.alnovel.model.marketplace.advertisements;

import lombok.*;

import org.alnovel.model.*;

@Getter
@Setter
public class AdQuestionVO extends EntityVO {
    private String question;
    private String answer;
}
