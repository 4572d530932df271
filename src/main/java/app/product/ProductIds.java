/*
 * Store product id lists, grouped as subscription periods, coin packs, a lifetime membership and a
 * theme purchase, each built once when the class loads.
 */
package app.product;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ProductIds {

    public static final List<String> subscriptionIds;
    public static final List<String> coinIds;
    public static final List<String> lifeMemberIds;
    public static final List<String> themeIds;

    static {
        // Three subscription ids in weekly, monthly, yearly order.
        subscriptionIds = CollectionsKt.listOf(new String[]{"app_full_sub_weekly", "app_full_sub_monthly", "app_full_sub_yearly"});
        coinIds = CollectionsKt.listOf(new String[]{"buy_one_coin", "buy_two_coin_new", "buy_three_coin", "buy_four_coin"});
        lifeMemberIds = CollectionsKt.listOf("themepack_life_member");
        themeIds = CollectionsKt.listOf("buy_themes");
    }
}
