/*
 * Web shop ad, typed WEB_SHOP on construction, with a price, a currency and a stock quantity where
 * null means unlimited.
 */
package org.alnovel.entities.marketplace;

import java.math.*;

import lombok.*;

import org.alnovel.entities.banking.*;
import org.alnovel.model.marketplace.advertisements.*;

@Getter
@Setter
public class AdWebShop extends BasicAd {
    private BigDecimal price;
    private Currency currency;
    private BigDecimal stockQuantity;

    public AdWebShop() {
        setType(AdType.WEB_SHOP);
    }
}
