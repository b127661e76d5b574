/*
 * Immutable value grouping a store category ID, package ID and amount.
 */
package com.cyvovia.bflib.cloud.common;

public record StoreOrder(
        int categoryID,
        int packageID,
        int amount
) {}
