package com.zenvelix.product.data.entity;

//分货
public class PurchaseDispatchEntity {

}
