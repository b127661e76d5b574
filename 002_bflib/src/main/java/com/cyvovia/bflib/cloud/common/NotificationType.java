/*
 * Two notification kinds, informational and warning, with no other data.
 */
package com.cyvovia.bflib.cloud.common;

public enum NotificationType {
    INFO,
    WARNING
}
