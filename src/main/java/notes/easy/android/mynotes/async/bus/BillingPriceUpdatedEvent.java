package notes.easy.android.mynotes.async.bus;

/**
 * Posted when the price of a product (its id, e.g. "PRODUCT_MONTHLY") has been read, so the VIP
 * screens can show it.
 */
public class BillingPriceUpdatedEvent {
    public final String priceItem;

    public BillingPriceUpdatedEvent(String priceItem) {
        this.priceItem = priceItem;
    }
}
