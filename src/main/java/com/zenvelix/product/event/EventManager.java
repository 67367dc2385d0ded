/*
 * Acts as a typed event hub built on the inherited EventBusHost. Senders call a post method with
 * an event object, and receivers call the matching subscribe method with an RxJava Consumer for
 * that event class. Each post method only forwards to the inherited postEvent. Each subscribe
 * method only forwards the event's class literal and the consumer to subscribeEvent and returns
 * its EventSubscription. The single instance is created eagerly and reached through getInstance.
 */
package com.zenvelix.product.event;

import io.reactivex.functions.Consumer;

import unnamed.EventBusHost;
import unnamed.EventSubscription;

public final class EventManager extends EventBusHost {

    /**
     * Assigned during class initialization and never reassigned in this class, so getInstance
     * needs no locking and never returns null.
     */
    private static EventManager sInstance = new EventManager();

    /**
     * Private, and the class is final, so no second hub can be built and every caller goes through
     * getInstance.
     */
    private EventManager() {
    }

    /**
     * Passes the event to postEvent with no null check and no copying; every post method below
     * follows this same shape.
     */
    public void postDiscountPageCloseEvent(DiscountPageCloseEvent event) {
        postEvent(event);
    }

    /**
     * Keys the consumer by the exact DiscountPageCloseEvent class literal; each subscribe method
     * below does the same with its own event class.
     */
    public EventSubscription subscribeDiscountPageCloseEvent(Consumer<DiscountPageCloseEvent> consumer) {
        return subscribeEvent(DiscountPageCloseEvent.class, consumer);
    }

    public void postProductNoExistEvent(ProductNoExistEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeProductNoExistEvent(Consumer<ProductNoExistEvent> consumer) {
        return subscribeEvent(ProductNoExistEvent.class, consumer);
    }

    public void postSalesReturnEvent(SalesReturnEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeSalesReturnEvent(Consumer<SalesReturnEvent> consumer) {
        return subscribeEvent(SalesReturnEvent.class, consumer);
    }

    public void postTransferEvent(TransferEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeTransferEvent(Consumer<TransferEvent> consumer) {
        return subscribeEvent(TransferEvent.class, consumer);
    }

    /**
     * Adding an event type here takes only a new event class plus a post and subscribe pair like
     * this one, because subscribeEvent takes the class as a parameter.
     */
    public void postAddProductSuccessEvent(AddProductSuccessEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeAddProductSuccessEvent(Consumer<AddProductSuccessEvent> consumer) {
        return subscribeEvent(AddProductSuccessEvent.class, consumer);
    }

    public void postPurchaseEvent(PurchaseEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePurchaseEvent(Consumer<PurchaseEvent> consumer) {
        return subscribeEvent(PurchaseEvent.class, consumer);
    }

    public void postCategoryButtonEvent(CategoryButtonEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeCategoryButtonEvent(Consumer<CategoryButtonEvent> consumer) {
        return subscribeEvent(CategoryButtonEvent.class, consumer);
    }

    public void postDiscountOtherEvent(DiscountOtherEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDiscountOtherEvent(Consumer<DiscountOtherEvent> consumer) {
        return subscribeEvent(DiscountOtherEvent.class, consumer);
    }

    public void postProductNoPriceEvent(ProductNoPriceEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeProductNoPriceEvent(Consumer<ProductNoPriceEvent> consumer) {
        return subscribeEvent(ProductNoPriceEvent.class, consumer);
    }

    /**
     * StockNumEvent carries a product id string and two int stock counts, all forwarded unchanged.
     */
    public void postStockNumEvent(StockNumEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeStockNumEvent(Consumer<StockNumEvent> consumer) {
        return subscribeEvent(StockNumEvent.class, consumer);
    }

    public void postDiscountFreeProductEvent(DiscountFreeProductEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDiscountFreeProductEvent(Consumer<DiscountFreeProductEvent> consumer) {
        return subscribeEvent(DiscountFreeProductEvent.class, consumer);
    }

    /**
     * PaySuccessEvent has no fields, so its subscribers learn only that a post happened.
     */
    public void postPaySuccessEvent(PaySuccessEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePaySuccessEvent(Consumer<PaySuccessEvent> consumer) {
        return subscribeEvent(PaySuccessEvent.class, consumer);
    }

    /**
     * DiscountSelectEvent and DiscountFreeProductEvent both carry mutable collections, and the hub
     * forwards them as they are.
     */
    public void postDiscountSelectEvent(DiscountSelectEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeDiscountSelectEvent(Consumer<DiscountSelectEvent> consumer) {
        return subscribeEvent(DiscountSelectEvent.class, consumer);
    }

    /**
     * The type field of ProductSyncEvent takes the TYPE_ constants defined on that class; nothing
     * here checks its value.
     */
    public void postProductSyncEvent(ProductSyncEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeProductSyncEvent(Consumer<ProductSyncEvent> consumer) {
        return subscribeEvent(ProductSyncEvent.class, consumer);
    }

    public void postTransferSuccessEvent(TransferSuccessEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeTransferSuccessEvent(Consumer<TransferSuccessEvent> consumer) {
        return subscribeEvent(TransferSuccessEvent.class, consumer);
    }

    public void postPayScanEvent(PayScanEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePayScanEvent(Consumer<PayScanEvent> consumer) {
        return subscribeEvent(PayScanEvent.class, consumer);
    }

    public void postPurchaseSuccessEvent(PurchaseSuccessEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePurchaseSuccessEvent(Consumer<PurchaseSuccessEvent> consumer) {
        return subscribeEvent(PurchaseSuccessEvent.class, consumer);
    }

    public void postTransferStoreEvent(TransferStoreEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeTransferStoreEvent(Consumer<TransferStoreEvent> consumer) {
        return subscribeEvent(TransferStoreEvent.class, consumer);
    }

    public void postTransferRemarkEvent(TransferRemarkEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeTransferRemarkEvent(Consumer<TransferRemarkEvent> consumer) {
        return subscribeEvent(TransferRemarkEvent.class, consumer);
    }

    public void postPrintEvent(PrintEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribePrintEvent(Consumer<PrintEvent> consumer) {
        return subscribeEvent(PrintEvent.class, consumer);
    }

    /**
     * ScanSuccessEvent keeps its text in content, and the hub neither parses nor validates it.
     */
    public void postScanSuccessEvent(ScanSuccessEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeScanSuccessEvent(Consumer<ScanSuccessEvent> consumer) {
        return subscribeEvent(ScanSuccessEvent.class, consumer);
    }

    public void postSelectDateEvent(SelectDateEvent event) {
        postEvent(event);
    }

    public EventSubscription subscribeSelectDateEvent(
            Consumer<SelectDateEvent> consumer) {
        return subscribeEvent(SelectDateEvent.class, consumer);
    }

    /**
     * Returns the one instance created at class load, so every caller works with the same hub.
     */
    public static EventManager getInstance() {
        return sInstance;
    }
}
