/*
 * Access rules for advertisements. Managing your own web-shop ad needs MY_WEB_SHOP_ENABLE, your
 * own ad of another type needs MY_ADS_MANAGE, and another user's ad needs USER_ADS_MANAGE. Viewing
 * also accepts USER_ADS_VIEW, and the same view rule is registered as the entity check for
 * BasicAd.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.*;
import org.alnovel.entities.users.*;
import org.alnovel.impl.access.*;
import org.alnovel.model.access.*;
import org.alnovel.model.marketplace.advertisements.*;
import org.alnovel.security.*;

@Security
public class AdServiceSecurity extends BaseServiceSecurity {

    public boolean hasManageAccess(final AdType type, final User owner) {
        // The ad type picks the own-ad permission; an owner who holds only MY_WEB_SHOP_ENABLE can
        // manage their own WEB_SHOP ad but not another user's.
        return permissionOptionalValue(owner)
                .my(type == AdType.WEB_SHOP ? Permission.MY_WEB_SHOP_ENABLE : Permission.MY_ADS_MANAGE)
                .user(Permission.USER_ADS_MANAGE)
                .granted();
    }

    public boolean hasViewAccess(final BasicAd ad) {
        // USER_ADS_VIEW lets its holder view any ad, whoever owns it, even without manage access.
        return hasManageAccess(ad.getType(), ad.getOwner()) || hasPermission(Permission.USER_ADS_VIEW);
    }

    public void checkManageAccess(final BasicAd ad) {
        check(hasManageAccess(ad.getType(), ad.getOwner()));
    }

    public void checkViewAccess(final BasicAd ad) {
        check(hasViewAccess(ad));
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<BasicAd>(BasicAd.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final BasicAd entity) {
                return hasViewAccess(entity);
            }
        };
    }
}
