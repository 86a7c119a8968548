/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.mivaro.photoalbum.view;

public interface ViewFlowMarker {
}
