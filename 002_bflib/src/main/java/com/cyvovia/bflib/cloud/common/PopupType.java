/*
 * Two popup kinds, informational and warning, carrying no other data.
 */
package com.cyvovia.bflib.cloud.common;

public enum PopupType {
    INFO,
    WARNING
}
