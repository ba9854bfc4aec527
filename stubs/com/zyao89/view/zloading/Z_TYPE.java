/*
 * Stand-in for the ZLoadingDialog library's Z_TYPE, which no registry here serves: the one type
 * this app names. The stand-in dialog draws no animation for it.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}
