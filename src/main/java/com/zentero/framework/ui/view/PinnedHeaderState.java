/*
 * Three display states for a pinned header: gone, visible or clipped.
 */
package com.zentero.framework.ui.view;

public enum PinnedHeaderState {
    PINNED_HEADER_GONE,

    PINNED_HEADER_VISIBLE,

    PINNED_HEADER_CLIP

}
