package com.zenvelix.account.data.entity;

import java.io.Serializable;

/**
 * A store's sales amounts for the dashboard, handed around in DashboardEvent.
 */
public class DashboardAmountEntity implements Serializable {
}
