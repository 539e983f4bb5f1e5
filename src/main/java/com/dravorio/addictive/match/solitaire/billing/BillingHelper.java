package com.dravorio.addictive.match.solitaire.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The in-app SKU table. Coin packs are consumable; the no-ads SKU is non-consumable. Each SKU adds
 * one pack to iap_pack_count.
 */
public class BillingHelper {
    private static final List<String> CONSUMABLE_SKUS = Collections.unmodifiableList(
            Arrays.asList("coins_pack_1", "coins_pack_2", "coins_pack_3"));
    private static final List<String> NO_ADS_SKUS = Collections.unmodifiableList(
            Arrays.asList("remove_ads"));

    private BillingHelper() {
    }

    /** Every SKU, for the product-details query. */
    public static List<String> getSkuList() {
        // Each call returns a fresh mutable list with the consumables first, so callers can change
        // it without touching the tables.
        List<String> all = new ArrayList<>(CONSUMABLE_SKUS);
        all.addAll(NO_ADS_SKUS);
        return all;
    }

    public static List<String> getConsumableSkus() {
        // The list is unmodifiable: add or remove throws UnsupportedOperationException.
        return CONSUMABLE_SKUS;
    }

    public static List<String> getNoAdsSkus() {
        return NO_ADS_SKUS;
    }

    public static boolean isNonConsumableSku(String sku) {
        return NO_ADS_SKUS.contains(sku);
    }

    public static boolean isNoAdsSku(String sku) {
        return NO_ADS_SKUS.contains(sku);
    }

    /** Packs a SKU adds to iap_pack_count: 1 for a known SKU, 0 otherwise. */
    public static int getPackCount(String sku) {
        // A null or unknown SKU gives 0; for example, remove_ads gives 1.
        return CONSUMABLE_SKUS.contains(sku) || NO_ADS_SKUS.contains(sku) ? 1 : 0;
    }
}
