package com.cyvovia.bflib.cloud.common.item;

import javax.annotation.Nullable;

/**
 * One entry of a case, held by the item's id.
 */
public class CaseContent {

    private final int cloudItemId;

    public CaseContent(int cloudItemId) {
        this.cloudItemId = cloudItemId;
    }

    @Nullable
    public CloudItem<?> getCloudItem() {
        return CloudItem.getCloudItemFromId(this.cloudItemId);
    }
}
