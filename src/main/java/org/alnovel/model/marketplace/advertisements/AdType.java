/*
 * Kinds of ad: a plain advertisement or a web shop ad.
 */
package org.alnovel.model.marketplace.advertisements;

public enum AdType {
    ADVERTISEMENT, WEB_SHOP
}
